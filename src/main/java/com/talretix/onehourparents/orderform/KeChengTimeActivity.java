/*
 * Lists the class sessions of an order and greys out those whose start has passed. The list is not
 * fetched here but read from the shared application object. The adapter is attached only when that
 * list is non-empty, so a null or empty list leaves the ListView blank. onCreate records the
 * current year, month, day and hour once, and MyAdapter compares each row's start against those
 * fields, so greying reflects the moment the screen opened rather than when a row is drawn. Each
 * row also shows an optional code, hidden when absent.
 */
package com.talretix.onehourparents.orderform;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.DingDanBean;
import com.talretix.onehourparents.utils.LogUtils;

import java.util.Calendar;

public class KeChengTimeActivity extends BaseActivity implements View.OnClickListener {
    private String dingDanZhuangTai;
    private int year;
    private int dayOfMonth;
    private int month;
    private int DangQian_Hour;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_kechengtime);
        showView("课程时间", 0, 4, 4);
        dingDanZhuangTai = getIntent().getStringExtra("dingDanZhuangTai");
        img_fanhui.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.listView);
        MyAdapter adapter = new MyAdapter(mContext);

        if (application.shangKeTimeList != null && application.shangKeTimeList.size() != 0) {
            adapter.setList(application.shangKeTimeList);
            listView.setAdapter(adapter);
        }
        Calendar calendar = Calendar.getInstance();// 获得当前时间的实例
        year = calendar.get(Calendar.YEAR);
        dayOfMonth = calendar.get(Calendar.DATE);// 获得当月的某一天
        // Calendar months start at 0, so 1 is added to match the month numbers parsed from session
        // dates.
        month = calendar.get(Calendar.MONTH) + 1;
        // Only the hour is kept, so minutes never affect whether a session counts as past.
        DangQian_Hour = calendar.get(Calendar.HOUR_OF_DAY);
        LogUtils.i("日月 时:" + dayOfMonth + ";" + month + ";" + DangQian_Hour);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_fanhui:
                finish();
                break;
        }
    }

    /**
     * Caches a row's three text views in the row's tag, so recycled rows skip findViewById.
     */
    class Holder {
        TextView text_kaishi;
        TextView text_jiezhi;
        TextView text_shiyongma;
    }

    class MyAdapter extends ListViewAdapter<DingDanBean.shangKeShiJian> {


        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(KeChengTimeActivity.this.mContext, R.layout.item_dingdang_shangketime, null);
                holder.text_kaishi = (TextView) convertView.findViewById(R.id.text_kaishi);
                holder.text_jiezhi = (TextView) convertView.findViewById(R.id.text_jiezhi);

                holder.text_shiyongma = (TextView) convertView.findViewById(R.id.text_shiyongma);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            DingDanBean.shangKeShiJian shangKeShiJian = myList.get(position);

            // Each time string is read as a date part and a time part separated by a space. The
            // date is split on '-' into year, month and day, and the time on ':' to take the hour.
            String[] kaiShiTime = shangKeShiJian.qiShiShiJian.split(" ");
            String[] jieZhiTime = shangKeShiJian.jieZhiShiJian.split(" ");

            String[] nianyueri = kaiShiTime[0].split("-", 3);
            String nian = nianyueri[0];
            String yue = nianyueri[1];
            String ri = nianyueri[2];

            String[] kaiShiShiJian = kaiShiTime[1].split(":");
            LogUtils.i("开始时间:" + kaiShiShiJian[0]);
            LogUtils.i("年月日:" + nian + ";" + yue + ";" + ri);


            int nian_int = Integer.parseInt(nian);
            int yue_int = Integer.parseInt(yue);
            int ri_int = Integer.parseInt(ri);
            int kaishiShiJian = Integer.parseInt(kaiShiShiJian[0]);
            // A start in an earlier year is always greyed. Otherwise the row stays active when the
            // year is later, the month is later, or it is the same month on today's day or after.
            // A later year with an earlier month still passes through the year check. Same-day
            // rows are decided by hour: at 14:40, sessions at 15 or 14 keep normal colors (14 <=
            // 15, 14 <= 14), while one at 13 is greyed.
            if (year > nian_int) {
                LogUtils.i("颜色变灰色11");
                holder.text_kaishi.setTextColor(getResources().getColor(R.color.yuehui));

                holder.text_shiyongma.setTextColor(getResources().getColor(R.color.yuehui));
                holder.text_jiezhi.setTextColor(getResources().getColor(R.color.yuehui));

            } else {
                if (year < nian_int || month < yue_int || (month == yue_int && dayOfMonth <= ri_int)) {
                    if (year == nian_int && month == yue_int && dayOfMonth == ri_int) {
                        if (DangQian_Hour <= kaishiShiJian) {
                            LogUtils.i("时间颜色没变");
                            holder.text_kaishi.setTextColor(getResources().getColor(R.color.shenhei));
                            holder.text_shiyongma.setTextColor(getResources().getColor(R.color.juse));
                            holder.text_jiezhi.setTextColor(getResources().getColor(R.color.shenhei));
                        } else {
                            LogUtils.i("颜色变灰色444");
                            holder.text_kaishi.setTextColor(getResources().getColor(R.color.yuehui));
                            holder.text_shiyongma.setTextColor(getResources().getColor(R.color.yuehui));
                            holder.text_jiezhi.setTextColor(getResources().getColor(R.color.yuehui));
                        }
                    } else {
                        LogUtils.i("时间颜色没变");
                        holder.text_kaishi.setTextColor(getResources().getColor(R.color.shenhei));
                        holder.text_shiyongma.setTextColor(getResources().getColor(R.color.juse));
                        holder.text_jiezhi.setTextColor(getResources().getColor(R.color.shenhei));
                    }
                } else {
                    LogUtils.i("颜色变灰色222");
                    holder.text_kaishi.setTextColor(getResources().getColor(R.color.yuehui));
                    holder.text_shiyongma.setTextColor(getResources().getColor(R.color.yuehui));
                    holder.text_jiezhi.setTextColor(getResources().getColor(R.color.yuehui));
                }
            }

            // Shows the date, then start and end as the first five characters of each time part
            // (hour:minute); the end date itself is not shown.
            holder.text_kaishi.setText(kaiShiTime[0] + "  " + kaiShiTime[1].substring(0, 5) + "-" + jieZhiTime[1].subSequence(0, 5));
            // A null or empty code hides both the code view and text_jiezhi, so the row keeps only
            // the time line.
            if (shangKeShiJian.suiJiMa == null || shangKeShiJian.suiJiMa.equals("")) {
                holder.text_shiyongma.setVisibility(View.GONE);
                holder.text_jiezhi.setVisibility(View.GONE);
            } else {
                holder.text_shiyongma.setVisibility(View.VISIBLE);
                holder.text_jiezhi.setVisibility(View.VISIBLE);
                holder.text_shiyongma.setText(shangKeShiJian.suiJiMa);
            }
            return convertView;
        }
    }

}
