/*
 * Lists invoice history records for the logged-in user, filtered by one of three tabs. Picking a
 * tab sets leixing to "0", "1" or "2", moves the highlight color to that tab's indicator view and
 * reloads through getDataForNet, which posts the user id and leixing. A response with code "1" and
 * a list replaces the adapter contents. Any other response empties it, and a network failure keeps
 * whatever rows were shown.
 */
package com.talretix.onehourparents.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.KaiPiaoLiShi;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class KaiPiaoLiShiActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;

    private View view1;
    private View view2;
    private View view3;

    /**
     * The highlight and plain colors are read once, so each tab change only repaints the three
     * indicator views.
     */
    private int juse;
    private int shenhei;

    private MyAdapter adapter;

    /**
     * The filter sent to the server; the default "0" matches the tab checked in onCreate.
     */
    String leixing = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaipiaolishi);
        showView("开票记录", 0, View.INVISIBLE, View.INVISIBLE);

        img_fanhui.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyAdapter(mContext);
        listView.setAdapter(adapter);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        juse = getResources().getColor(R.color.juse);
        shenhei = getResources().getColor(R.color.dandanhui);


        RadioGroup rad_group = (RadioGroup) findViewById(R.id.rad_group);

        // The tab is checked before the listener is attached, so this does not trigger a load; the
        // getDataForNet call at the end of onCreate performs the first one.
        rad_group.check(R.id.rad_daikaipiao);


        rad_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case highlights exactly one indicator, sets the matching leixing and
                // reloads; a tab fires this only when the selection actually changes.
                switch (checkedId) {
                    case R.id.rad_daikaipiao:
                        view1.setBackgroundColor(juse);
                        view2.setBackgroundColor(shenhei);
                        view3.setBackgroundColor(shenhei);

                        leixing = "0";
                        getDataForNet();

                        break;
                    case R.id.rad_daiyouji:
                        view1.setBackgroundColor(shenhei);
                        view2.setBackgroundColor(juse);
                        view3.setBackgroundColor(shenhei);

                        leixing = "1";
                        getDataForNet();
                        break;
                    case R.id.rad_yijingchu:
                        view1.setBackgroundColor(shenhei);
                        view2.setBackgroundColor(shenhei);
                        view3.setBackgroundColor(juse);

                        leixing = "2";
                        getDataForNet();
                        break;

                    default:
                        break;
                }

            }
        });

        getDataForNet();


    }

    private void getDataForNet() {
        // Every request, including each tab switch, shows the dialog; both callbacks dismiss it.
        showProgressDialog();

        RequestParams params = new RequestParams();

        // Needs application.landUser to be set, since the user id comes from it.
        params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
        params.addBodyParameter("leiXing", leixing);


        application.doPost("http://203.0.113.10:8080/onehour_gateway/faPiaoKaiJuLiShi", params, new DemoApplication.httpCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                dismissProgressDialog();


                String resultJson = responseInfo.result;

                LogUtils.i("返回开票历史:" + resultJson);

                KaiPiaoLiShi kaiPiaoLiShi = GsonUtils.json2Bean(resultJson, KaiPiaoLiShi.class);

                // The null check covers a code "1" response that has no list, which would
                // otherwise hand null to the adapter.
                if (kaiPiaoLiShi.code.equals("1") && kaiPiaoLiShi.list != null) {
                    adapter.setList(kaiPiaoLiShi.list);
                } else {
                    // An empty list clears the rows from the previous tab, so a response with any
                    // other code never shows another filter's records.
                    adapter.setList(new ArrayList<KaiPiaoLiShi.LiShiZ>());
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i(msg);
                dismissProgressDialog();

            }
        });


    }


    /**
     * Builds each row from a LiShiZ, showing faPiaoTaiTou, shiJian, and jingE with a currency
     * sign.
     */
    class MyAdapter extends ListViewAdapter<KaiPiaoLiShi.LiShiZ> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(KaiPiaoLiShiActivity.this.mContext, R.layout.item_list_kaipiaolishi, null);

            TextView text_taitou = (TextView) view.findViewById(R.id.text_taitou);
            TextView text_time = (TextView) view.findViewById(R.id.text_time);
            TextView text_money = (TextView) view.findViewById(R.id.text_money);

            KaiPiaoLiShi.LiShiZ liShiZ = myList.get(position);

            text_taitou.setText(liShiZ.faPiaoTaiTou);
            text_time.setText(liShiZ.shiJian);
            text_money.setText("¥" + liShiZ.jingE);

            return view;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back arrow is registered with this listener, and it closes the screen.
            case R.id.img_fanhui:
                finish();
                break;

            default:
                break;
        }
    }

}
