/*
 * Lists the user's vouchers for one status value, all drawn in gray, on the layout shared with the
 * voucher screen. onCreate hides that layout's two extra sections, turns off pull-to-refresh and
 * load-more, and turns the title bar's right text into a help link. It then fetches the list once.
 * The adapter's voucher method formats each row: it trims the face value, sizes its text by
 * length, builds the minimum-spend line and cuts the start and end times down to their date parts.
 */
package com.talretix.onehourparents.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.DaiJinQuanBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 过期代金券
 */
public class MyTimeOutVoucherActivity extends BaseActivity implements
        View.OnClickListener {

    private XListView xlv = null;
    private MyVoucherAdapter adapter = null;

    private LinearLayout ll_chakanguoqi;
    private LinearLayout ll_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_voucher);
        ll_chakanguoqi = (LinearLayout) findViewById(R.id.ll_chakanguoqi);
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        ll_chakanguoqi.setVisibility(View.GONE);
        ll_button.setVisibility(View.GONE);
        xlv = (XListView) findViewById(R.id.xlv_voucher);
        // Both pull gestures are off, so the single request in onCreate is the only load.
        xlv.setPullLoadEnable(false);
        xlv.setPullRefreshEnable(false);
        adapter = new MyVoucherAdapter(this);
        xlv.setAdapter(adapter);
        // Reuses the shared title bar with the other controls hidden. tv_shaixuan is then shown
        // and repurposed as the "帮助" button.
        showView("代金券", 0, View.GONE, View.GONE);
        tv_shaixuan.setVisibility(View.VISIBLE);
        tv_shaixuan.setText("帮助");
        tv_shaixuan.setOnClickListener(this);
        img_fanhui.setOnClickListener(this);
        getDataForNet();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;
            case R.id.tv_shaixuan:
                startActivity(new Intent(this, VoucherInfoActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class MyVoucherAdapter extends ListViewAdapter<DaiJinQuanBean.DaiJinBean> {

        public MyVoucherAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // The row is bound in both branches; only the holder creation differs between a new
            // row and a recycled one.
            if (v == null) {
                v = View.inflate(context, R.layout.voluer_item, null);
                HolderView holder = new HolderView(v);
                voucher(position, holder);
                v.setTag(holder);
            } else {
                HolderView holder = (HolderView) v.getTag();
                voucher(position, holder);
            }

            return v;
        }

        public void voucher(int position, HolderView holder) {
            DaiJinQuanBean.DaiJinBean daiJinBean = myList.get(position);
            String str;

            // Drops a zero fraction but keeps a non-zero one. "20.00" splits to "20" and "00",
            // parseInt gives 0, so "20" is shown. "20.50" keeps the whole string. "20" has no dot
            // and is shown unchanged.
            if (daiJinBean.mianZhi != null) {
                if (daiJinBean.mianZhi.contains(".")) {
                    String[] strs = daiJinBean.mianZhi.split("\\.");
                    if (strs.length > 1 && Integer.parseInt(strs[1]) > 0) {

                        str = daiJinBean.mianZhi;
                    } else {
                        str = strs[0];
                    }
                } else {
                    str = daiJinBean.mianZhi;
                }
                holder.tv_mainzhi.setText(str);
                // Smaller text for longer values. Lengths 1 and 2 get size 40, 3 gets 27, 4 gets
                // 20, and anything longer gets 10. For example, "20.50" has length 5, so it gets
                // size 10.
                if (str.length() == 1) {
                    holder.tv_mainzhi.setTextSize(40);
                } else if (str.length() == 2) {
                    holder.tv_mainzhi.setTextSize(40);
                } else if (str.length() == 3) {
                    holder.tv_mainzhi.setTextSize(27);
                } else if (str.length() == 4) {
                    holder.tv_mainzhi.setTextSize(20);
                } else if (str.length() > 4) {
                    holder.tv_mainzhi.setTextSize(10);
                }
            }

            if (daiJinBean.biaoTi != null) {
                holder.tv_biaoti.setText(daiJinBean.biaoTi);
            }
            // The minimum-spend line appears only for leiXing 1. It shows the part of mianTiaoJian
            // before the first dot, so "100.00" yields "满100即可使用".
            if (daiJinBean.mianTiaoJian != null && daiJinBean.leiXing == 1) {
                holder.tv_tiaojian
                        .setText("满"
                                + daiJinBean.mianTiaoJian.substring(0, daiJinBean.mianTiaoJian.indexOf(".")) + "即可使用");
            } else {
                holder.tv_tiaojian.setText("");
            }
            try {
                // Keeps only the text before the first space of each timestamp, so "<day> <time>"
                // shows as "<day>". A missing time or any other exception blanks the field instead
                // of failing the row.
                String[] qishi = daiJinBean.qiShiShiJian.split(" ");
                String[] jiezhi = daiJinBean.jieZhiShiJian.split(" ");
                holder.tv_youxiaoqi.setText(qishi[0] + " ~ " + jiezhi[0]);
            } catch (Exception e) {
                holder.tv_youxiaoqi.setText("");
            }
            // Every text view is drawn gray and the line background set white on each bind, so
            // recycled rows never keep a different colour.
            holder.tv_mainzhi.setTextColor(getResources().getColor(
                    R.color.gray_bg));
            holder.tv_tiaojian.setTextColor(getResources().getColor(
                    R.color.gray_bg));
            holder.tv_youxiaoqi.setTextColor(getResources().getColor(
                    R.color.gray_bg));
            holder.tv_biaoti.setTextColor(getResources().getColor(
                    R.color.gray_bg));
            holder.tv_yuan.setTextColor(getResources()
                    .getColor(R.color.gray_bg));

            holder.tv_xianzhitiaojian.setTextColor(
                    getResources().getColor(R.color.gray_bg));
            holder.ll_line.setBackgroundColor(getResources().getColor(R.color.wirte));
        }
    }

    /**
     * Holds the most recent parsed response; only its list is read.
     */
    DaiJinQuanBean daiJinQuanBean;

    private void getDataForNet() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
        // Asks the server for vouchers with status value "1". The user id is the only other
        // parameter.
        params.addBodyParameter("daiJinQuanZhuangTai", "1");
        LogUtils.i("过期代金劵列表  http://203.0.113.1:8080/onehour_gateway/daiJinQuanLieBiao?yongHuId="
                + application.landUser.getYongHuId());
        application.doPost("http://203.0.113.1:8080/onehour_gateway/daiJinQuanLieBiao", params,
                new DemoApplication.httpCallBack() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("过期代金劵代金券:" + responseInfo.result);
                        daiJinQuanBean = GsonUtils.json2Bean(responseInfo.result,
                                DaiJinQuanBean.class);
                        // No result code is checked here. A non-empty list replaces the adapter's
                        // rows, and an empty or missing one leaves them unchanged.
                        if (daiJinQuanBean.list != null
                                && daiJinQuanBean.list.size() != 0) {
                            adapter.setList(daiJinQuanBean.list);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgressDialog();

                    }
                });

    }

    /**
     * Caches the row's views once when the row is inflated; voucher reads them from here on every
     * bind.
     */
    class HolderView {
        public HolderView(View v) {
            tv_mainzhi = (TextView) v.findViewById(R.id.tv_mainzhi);
            tv_tiaojian = (TextView) v.findViewById(R.id.tv_tiaojian);
            tv_youxiaoqi = (TextView) v.findViewById(R.id.tv_youxiaoqi);
            ll_line = (LinearLayout) v.findViewById(R.id.ll_line);
            tv_biaoti = (TextView) v.findViewById(R.id.tv_biaoti);
            tv_yuan = (TextView) v.findViewById(R.id.tv_yuan);
            tv_xianzhitiaojian = (TextView) v.findViewById(R.id.tv_xianzhitiaojian);
        }

        TextView tv_mainzhi;
        TextView tv_tiaojian;
        TextView tv_youxiaoqi;
        LinearLayout ll_line;
        TextView tv_biaoti;
        TextView tv_yuan;
        TextView tv_xianzhitiaojian;
    }
}
