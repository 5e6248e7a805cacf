/*
 * Shows the lessons of one order as a list and routes taps on them to other screens. onCreate
 * wires the list, its row click handler and the title-bar buttons, then reads dingDanId and the
 * touXiangUrl, xianShiMing, dianHua and laoShiId extras from the launching Intent. onResume posts
 * the user id and dingDanId so the list is reloaded each time the screen comes back. The parsed
 * TimeTableList is kept in mTimeTableList, which the title-bar button reads, while the adapter
 * holds the rows that the row click handler indexes. Row taps open KeCiDealActivity only for some
 * keCiZhuangTai values, and the adapter styles each row from the same status through fillView.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.TimeTableList;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;

/**
 * 课表
 */
public class TimeTableActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by the row click handler and the title-bar button; each builds a fresh Intent before
     * starting an activity.
     */
    private Intent intent;
    private ListView listView;
    private TimeTableAdapter mAdapter;
    /**
     * Last parsed server response; null until the first request returns, and checked by the
     * title-bar button before it forwards the list.
     */
    private TimeTableList mTimeTableList;
    /**
     * Read from the launching Intent; when it is empty getDataForNet sends no request, so the list
     * stays blank.
     */
    private String dingDanId;
    /**
     * These four values are forwarded unchanged to KeCiDealActivity and ChoiceKeCiActivity as
     * extras under the same names.
     */
    private String touXiangUrl;
    private String xianShiMing;
    private String dianHua;
    private String laoShiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        showView("课表", View.VISIBLE, View.GONE, View.GONE);
        // Reuses the base activity's title-bar text view as an action button whose taps are
        // handled in onClick.
        getTextShaiXuan().setVisibility(View.VISIBLE);
        getTextShaiXuan().setText("操作");
        getTextShaiXuan().setOnClickListener(this);
        img_fanhui.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);
        // The adapter starts empty; rows appear only after getDataForNet hands it a non-empty
        // list.
        mAdapter = new TimeTableAdapter(mContext);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the row from the adapter's own list, so position indexes the same data the
                // row was drawn from.
                TimeTableList.TimeTableBean mTimeTableBean = mAdapter.getList().get(position);

                // Each tap builds a new Intent with the four forwarded extras, but it is started
                // only when the status matches a branch below, so rows with status 0, 1, 4 or 7 do
                // nothing.
                intent = new Intent(mContext, KeCiDealActivity.class);
                intent.putExtra("touXiangUrl", touXiangUrl);
                intent.putExtra("xianShiMing", xianShiMing);
                intent.putExtra("dianHua", dianHua);
                intent.putExtra("laoShiId", laoShiId);

                // Statuses 2, 5, 6 and 9 open the detail screen with type 0 and a reason under the
                // shenQingTiaoKeYuanYin key: 5 and 6 send the shenQingTiaoKeYuanYin field, while 2
                // and 9 send qingJiaShiYou under that same key. For example a row with status 9
                // sends its qingJiaShiYou text as shenQingTiaoKeYuanYin.
                if (mTimeTableBean.keCiZhuangTai.equals("2") || mTimeTableBean.keCiZhuangTai.equals("6") || mTimeTableBean.keCiZhuangTai.equals("9") || mTimeTableBean.keCiZhuangTai.equals("5")) {
                    if (mTimeTableBean.keCiZhuangTai.equals("5") || mTimeTableBean.keCiZhuangTai.equals("6")) {
                        intent.putExtra("shenQingTiaoKeYuanYin", mTimeTableBean.shenQingTiaoKeYuanYin);
                    } else {
                        intent.putExtra("shenQingTiaoKeYuanYin", mTimeTableBean.qingJiaShiYou);
                    }
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else if (mTimeTableBean.keCiZhuangTai.equals("3") || mTimeTableBean.keCiZhuangTai.equals("8")) {
                    // Statuses 3 and 8 open the same screen with type 1 and the kuangKeYuanYin
                    // text instead.
                    intent.putExtra("kuangKeYuanYin", mTimeTableBean.kuangKeYuanYin);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });

        // Read here in onCreate, before onResume issues the first request that needs dingDanId.
        dingDanId = getIntent().getStringExtra("dingDanId");
        touXiangUrl = getIntent().getStringExtra("touXiangUrl");
        xianShiMing = getIntent().getStringExtra("xianShiMing");
        dianHua = getIntent().getStringExtra("dianHua");
        laoShiId = getIntent().getStringExtra("laoShiId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list whenever this screen returns to
        // the foreground, such as after KeCiDealActivity or ChoiceKeCiActivity closes.
        getDataForNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;
            case R.id.tv_shaixuan:
                // Opens ChoiceKeCiActivity only once a non-empty list has been loaded; otherwise a
                // toast is shown.
                if (mTimeTableList == null || mTimeTableList.list == null || mTimeTableList.list.size() == 0) {
                    showToast("课表为空");
                    break;
                }
                intent = new Intent(mContext, ChoiceKeCiActivity.class);
                // Starts the next screen without the window transition animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle bundle = new Bundle();
                // The cast succeeds only if the list object's runtime class is Serializable.
                bundle.putSerializable("timeTableList", (Serializable) mTimeTableList.list);
                intent.putExtras(bundle);
                intent.putExtra("touXiangUrl", touXiangUrl);
                intent.putExtra("xianShiMing", xianShiMing);
                intent.putExtra("dianHua", dianHua);
                intent.putExtra("laoShiId", laoShiId);
                startActivity(intent);
                break;
        }
    }

    private void getDataForNet() {
        // With no dingDanId the whole request is skipped, so no progress dialog is shown and the
        // list stays as it was.
        if (!TextUtils.isEmpty(dingDanId)) {
            RequestParams params = new RequestParams();
            params.put("yongHuId", application.landUser.getYongHuId());
            params.put("dingDanId", dingDanId);
            // Shown before the request and dismissed in both onOk and onFail.
            showProgressDialog();
            LogUtils.i("家长查看课次列表>>>  http://203.0.113.10:8080/onehour_gateway/jiaZhangChaKanKeCiLieBiao?yongHuId=" + application.landUser.getYongHuId() + "&dingDanId=" + dingDanId);
            NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/jiaZhangChaKanKeCiLieBiao", params, new HttpCallBack() {

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                }

                @Override
                public void onOk(String json) {
                    // The parsed response replaces mTimeTableList even when its code is not 1.
                    mTimeTableList = GsonUtils.json2Bean(json, TimeTableList.class);
                    // Code 1 is success; only a non-empty list is pushed to the adapter, so an
                    // empty success leaves any rows from an earlier load on screen.
                    if ("1".equals(mTimeTableList.code)) {
                        if (mTimeTableList.list != null && mTimeTableList.list.size() != 0) {
                            mAdapter.setList(mTimeTableList.list);
                        }
                    } else {
                        // Any other code shows the server's message as a toast.
                        showToast(mTimeTableList.message);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFail(String json, Throwable error) {
                    // On failure only the dialog is closed; the rows and mTimeTableList keep their
                    // previous contents.
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Holds a row's child views in the row view's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tv_number;// 序号
        TextView tv_keci_state;// 状态
        ImageView img_state;// 大图标
        TextView tv_year_month_day;// 年月日
        TextView tv_week_time;// 星期 + 时间
        TextView tv_time_length;// 时长
    }

    /**
     * Draws one row per TimeTableBean from the base adapter's myList, styling it by keCiZhuangTai.
     */
    class TimeTableAdapter extends ListViewAdapter<TimeTableList.TimeTableBean> {

        public TimeTableAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled convertView already carries its ViewHolder as its tag; only fresh views
            // are inflated and looked up.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.adapter_item_timetable, null);
                holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tv_keci_state = (TextView) convertView.findViewById(R.id.tv_keci_state);
                holder.tv_year_month_day = (TextView) convertView.findViewById(R.id.tv_year_month_day);
                holder.tv_week_time = (TextView) convertView.findViewById(R.id.tv_week_time);
                holder.tv_time_length = (TextView) convertView.findViewById(R.id.tv_time_length);
                holder.img_state = (ImageView) convertView.findViewById(R.id.img_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The large icon is hidden on every bind.
            holder.img_state.setVisibility(View.GONE);
            TimeTableList.TimeTableBean mTimeTableBean = myList.get(position);
            // The number is one-based: position 0 shows 1.
            holder.tv_number.setText(position + 1 + "");

            // Each status picks the number badge, the label and the text colour: status 0 is green
            // with no label when shangKeBiaoZhi is 0 and gray otherwise, 5 is yellow, and the
            // other listed statuses are gray. A value outside 0 to 9 calls no fillView, so a
            // recycled row keeps the badge, label and colours it showed last.
            switch (mTimeTableBean.keCiZhuangTai) {
                case "0":
                    if (mTimeTableBean.shangKeBiaoZhi.equals("0")) {
                        fillView(holder, R.drawable.icon_keci_green, "", R.color.main_green);
                    } else {
                        fillView(holder, R.drawable.icon_keci_gray, "待老师确认", R.color.low_gray);
                    }
                    break;
                case "1":
                    fillView(holder, R.drawable.icon_keci_gray, "待确认出勤", R.color.low_gray);
                    break;
                case "2":
                    fillView(holder, R.drawable.icon_keci_gray, "请假", R.color.low_gray);
                    break;
                case "3":
                    fillView(holder, R.drawable.icon_keci_gray, "旷课", R.color.low_gray);
                    break;
                case "4":
                    fillView(holder, R.drawable.icon_keci_gray, "已出勤", R.color.low_gray);
                    break;
                case "5":
                    fillView(holder, R.drawable.icon_keci_yellow, "待调课", R.color.support_yellow);
                    break;
                case "6":
                    fillView(holder, R.drawable.icon_keci_gray, "已调课", R.color.low_gray);
                    break;
                case "7":
                    fillView(holder, R.drawable.icon_keci_gray, "已出勤", R.color.low_gray);
                    break;
                case "8":
                    fillView(holder, R.drawable.icon_keci_gray, "旷课", R.color.low_gray);
                    break;
                case "9":
                    fillView(holder, R.drawable.icon_keci_gray, "请假", R.color.low_gray);
                    break;
            }

            // Date and time both come from qiShiShiJian through splitTime with part 0 and part 1,
            // while the weekday comes from xingQiJi through toWeek.
            holder.tv_year_month_day.setText(StringLinUtils.splitTime(mTimeTableBean.qiShiShiJian, 0));
            holder.tv_week_time.setText(StringLinUtils.toWeek(mTimeTableBean.xingQiJi) + " " + StringLinUtils.splitTime(mTimeTableBean.qiShiShiJian, 1));
            // shiJianChangDu is shown as it is, followed by the 课时 suffix.
            holder.tv_time_length.setText(mTimeTableBean.shiJianChangDu + "课时");

            return convertView;
        }
    }

    /**
     * Applies one status style: color is a drawable id for the number badge's background, and
     * tvColor is a colour resource applied to the label and the three time texts, leaving the
     * number's own text colour unchanged.
     */
    @SuppressWarnings("deprecation")
    private void fillView(ViewHolder holder, int color, String text, int tvColor) {
        holder.tv_number.setBackgroundResource(color);
        holder.tv_keci_state.setText(text);
        // Resources.getColor(int) is the deprecated one-argument form, hence the suppression on
        // this method.
        holder.tv_keci_state.setTextColor(mContext.getResources().getColor(tvColor));
        holder.tv_year_month_day.setTextColor(mContext.getResources().getColor(tvColor));
        holder.tv_week_time.setTextColor(mContext.getResources().getColor(tvColor));
        holder.tv_time_length.setTextColor(mContext.getResources().getColor(tvColor));
    }
}
