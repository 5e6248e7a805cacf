/*
 * Shows an order confirmation for a set of selected course sessions and submits it. initViews
 * reads the selection and pricing extras from the launching Intent, fills the summary views and
 * the session list, then requests the user's default child. The user can replace that child
 * through SelectChildrenActivity, which is started with request code 3. The submit row requires a
 * non-empty childName and childId before qianWangZhifuNew posts the order with one indexed list
 * entry per session. queRenZhiFuComplete then opens YingKeZhiFuActivity with the returned
 * dingDanId when the code is "1". childName and childId are shared by the default-child request,
 * onActivityResult and the submit check.
 */
package com.talretix.onehourparents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.YKSelectKeCiAdapter;
import com.talretix.onehourparents.bean.YKSelectKeCIBean;
import com.talretix.onehourparents.map.SelectChildrenActivity;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YkConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.yk_order_haizi_tv)
    TextView ykOrderHaiziTv;
    @BindView(R.id.yk_order_haizi_ll)
    LinearLayout ykOrderHaiziLl;
    @BindView(R.id.yk_order_coursename_tv)
    TextView ykOrderCoursenameTv;
    @BindView(R.id.yk_order_ketang_tv)
    TextView ykOrderKetangTv;
    @BindView(R.id.yk_order_keci_tv)
    TextView ykOrderKeciTv;
    @BindView(R.id.yk_order_rv)
    RecyclerView ykOrderRv;
    @BindView(R.id.yk_order_zongjia_tv)
    TextView ykOrderZongjiaTv;
    @BindView(R.id.ykbm_ll_op)
    LinearLayout ykbmLlOp;
    @BindView(R.id.ykbm_footer)
    LinearLayout ykbmFooter;
    @BindView(R.id.ykbm_zhifu_keci)
    TextView ykbmZhifuKeci;
    @BindView(R.id.ykbm_zhifu_price)
    TextView ykbmZhifuPrice;
    /**
     * The selected sessions. Their count is shown on screen and sent as keCi, and each one becomes
     * one list[i] entry in the submit request.
     */
    private List<YKSelectKeCIBean.DataBean.CuListBean> selects;
    private YKSelectKeCiAdapter adapter;
    private String orgName;
    private String primecourseId;
    private int orderType;
    private String courseName;
    private String laoShiId;
    private String keTangId;
    private double keChengDanJia;
    /**
     * Total displayed as-is from the "price" extra. It is not computed from keChengDanJia and is
     * not sent with the order.
     */
    private int price;
    private int zongKeShi;
    private String shangKeDiZhi;
    private String miaoShu;
    private int xueDuan;
    private int xueKe;
    private String banJiUuid;
    /**
     * Set either by the default-child response or by the picker result. An empty value blocks
     * submission.
     */
    private String childName;
    private String childId;
    private String description;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yk_confirm_order);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        showView("确认订单", 0, 4, 4);
        // Runs after binding because initViews writes into the bound views.
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // Expects the Intent to carry a "data" bundle whose "selects" entry is a list of
        // CuListBean. The cast is unchecked.
        selects = (List<YKSelectKeCIBean.DataBean.CuListBean>) intent.getBundleExtra("data").getSerializable("selects");
        orgName = intent.getStringExtra("orgName");
        primecourseId = intent.getStringExtra("primecourseId");
        // orderType, xueDuan and xueKe default to 1, and the numeric amounts to 0, when the caller
        // omits them.
        orderType = intent.getIntExtra("orderType", 1);
        courseName = intent.getStringExtra("courseName");
        laoShiId = intent.getStringExtra("laoShiId");
        keTangId = intent.getStringExtra("keTangId");
        keChengDanJia = intent.getDoubleExtra("keChengDanJia", 0.00);
        zongKeShi = intent.getIntExtra("zongKeShi", 0);
        price = intent.getIntExtra("price", 0);
        shangKeDiZhi = intent.getStringExtra("shangKeDiZhi");
        xueDuan = intent.getIntExtra("xueDuan", 1);
        xueKe = intent.getIntExtra("xueKe", 1);
        banJiUuid = intent.getStringExtra("banJiUuid");
        if (!TextUtils.isEmpty(orgName)) {
            ykOrderKetangTv.setText(orgName);
        }
        if (!TextUtils.isEmpty(courseName)) {
            ykOrderCoursenameTv.setText(courseName);
        }
        // When no selection was passed, both count views keep their layout text.
        if (selects != null) {
            ykbmZhifuKeci.setText("共" + selects.size() + "课次 合计：");
            ykOrderKeciTv.setText(selects.size() + "次");

        }
        // The int price is printed unformatted; price 300 shows "￥300" in both the summary and the
        // footer.
        ykOrderZongjiaTv.setText("￥" + price);
        ykbmZhifuPrice.setText("￥" + price);
        adapter = new YKSelectKeCiAdapter(this, selects, R.layout.item_ykbm, false);
        ykOrderRv.setLayoutManager(new LinearLayoutManager(this));
        ykOrderRv.setItemAnimator(new DefaultItemAnimator());
        ykOrderRv.setAdapter(adapter);
        // Called last, because its callback writes the child name into ykOrderHaiziTv.
        getHaiZiFromNet();
    }

    @Override
    protected void setStatusBar() {
        line_title.setFitsSystemWindows(true);
    }

    @OnClick({R.id.yk_order_haizi_ll, R.id.ykbm_ll_op})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yk_order_haizi_ll:
                Intent intent = new Intent(this, SelectChildrenActivity.class);
                // Request code 3 must match the check in onActivityResult, or the picked child is
                // ignored.
                startActivityForResult(intent, 3);
                break;
            case R.id.ykbm_ll_op:
                // optString yields "" for a missing field, so a default-child response without a
                // name or id also lands here.
                if (TextUtils.isEmpty(childName) || TextUtils.isEmpty(childId)) {
                    showToast("请选择孩子");
                    return;
                }
                qianWangZhifuNew();
                break;
        }
    }

    //获取孩子
    private void getHaiZiFromNet() {
        // Every outcome closes the dialog: onOk dismisses it in finally, and onFail dismisses it
        // directly.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("yongHuId", application.landUser.yongHuId);
        NetUtils.doPost(this, CommLinUtils.HUOQUMORENHAIZI_URL, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // A missing code defaults to 0, so the response is handled as unsuccessful and
                    // the child stays unset.
                    int code = obj.optInt("code", 0);
                    String msg = obj.optString("msg");
                    if (code == 1) {
                        JSONArray list = obj.optJSONArray("list");
                        if (list != null && list.length() > 0) {
                            // Only the first child in the list is used as the default.
                            JSONObject bean = list.optJSONObject(0);
                            if (bean != null) {
                                childName = bean.optString("xingMing");
                                childId = bean.optString("haiZiId");
                                ykOrderHaiziTv.setText(childName);
                            }
                        }

                    }
                } catch (JSONException e) {
                    showToast("网络出错，稍后再试");
                } finally {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFail(String json, Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onProgress(int currentBytes, int totalBytes) {

            }
        });
    }

    //前往支付
    private void qianWangZhifuNew() {
        RequestParams params = new RequestParams();
        params.put("yongHuId", application.landUser.getYongHuId());
        params.put("laoShiId", laoShiId);
        params.put("orderType", orderType);
        // zongKeShi is wrapped in a BigDecimal before being added to the params.
        params.put("zongKeShi", new BigDecimal(zongKeShi));
        params.put("keCi", selects.size());
        params.put("shouKeLeiXing", 1);
        params.put("keChengDanJia", keChengDanJia);
        if (!TextUtils.isEmpty(miaoShu)) {
            params.put("miaoShu", miaoShu);
        }
        params.put("haiZiId", childId);
        params.put("primecourseId", primecourseId);
        params.put("parentId", application.parentInfo.pId);
        params.put("xueDuan", xueDuan);
        params.put("xueKe", xueKe);
        params.put("banJiUuid", banJiUuid);
        // Session ids are comma-joined with no trailing comma; ids 11, 12 and 13 give "11,12,13".
        StringBuilder curriculumId = new StringBuilder();
        if (selects != null && selects.size() > 0) {
            // The region values are read once per submit. The stored "sheng", "shi" and "xian"
            // preferences win, and the literal defaults apply only when a key is absent.
            String sheng = SharedPreferencesUtils.getString(mContext, "sheng", "广东省");
            String shi = SharedPreferencesUtils.getString(mContext, "shi", "深圳市");
            String xian = SharedPreferencesUtils.getString(mContext, "xian", "南山区");
            for (int i = 0; i < selects.size(); i++) {
                YKSelectKeCIBean.DataBean.CuListBean cuListBean = selects.get(i);
                curriculumId.append(cuListBean.id);
                if (i != selects.size() - 1) {
                    curriculumId.append(",");
                }
                // Builds keys such as "list[0].keTangId" and "list[1].keTangId". keTangId, the
                // address and the region repeat in every entry; only the times differ per session.
                String ziDuanName = "list[" + i + "].";
                params.put(ziDuanName + "keTangId", keTangId);
                params.put(ziDuanName + "shangKeDiZhi", shangKeDiZhi);
                params.put(ziDuanName + "sheng", sheng);
                params.put(ziDuanName + "shi", shi);
                params.put(ziDuanName + "xian", xian);
                // Time fields are sent only when both the start and end time are non-empty;
                // otherwise the entry has neither.
                if (!TextUtils.isEmpty(cuListBean.startTime2) && !TextUtils.isEmpty(cuListBean.endTime2)) {
                    params.put(ziDuanName + "qiShiShiJian", cuListBean.startTime2);
                    params.put(ziDuanName + "jieZhiShiJian", cuListBean.endTime2);
                }
            }
            // curriculumId is sent only for a non-empty selection.
            params.put("curriculumId", curriculumId.toString());
        }
        // Logs the endpoint with every parameter, child and parent ids included.
        LogUtils.i("URL_qianWangZhiFuNew>> " + CommLinUtils.YINGKE_QIANWANGZHIFUNEW + "?" + params.toString());
        NetUtils.doPost(mContext, CommLinUtils.YINGKE_QIANWANGZHIFUNEW, params, new HttpCallBack() {

            @Override
            public void onProgress(int currentBytes, int totalBytes) {

            }

            @Override
            public void onOk(String json) {

                LogUtils.d("影课前往支付结果》》" + json);
                // The whole response body goes to queRenZhiFuComplete, which decides between
                // opening payment and showing the server message.
                queRenZhiFuComplete(json);

            }

            @Override
            public void onFail(String json, Throwable e) {
                showToast("网络出错，稍后再试");
            }
        });
    }

    private void queRenZhiFuComplete(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The code is read as a string; optString also turns a numeric 1 into "1", so both
            // JSON forms pass the check below.
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");
            // If dingDanId is absent, it is "" and is passed on to the payment screen as such.
            String dingDanId = jsonObject.optString("dingDanId");
            if ("1".equals(code)) {
                Intent intent = new Intent(mContext, YingKeZhiFuActivity.class);
                intent.putExtra("dingDanId", dingDanId);
                intent.putExtra("content", 0);
                startActivity(intent);
                // Finishing removes this screen, so going back from payment does not return to an
                // already submitted confirmation.
                finish();
            } else {
                showToast(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("网络出错，稍后再试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result Intent keeps the previously chosen child.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            String xingBie = data.getStringExtra("xingBie");
            String haiZiXueDuan = data.getStringExtra("HaiZiXueDuan");
            String haiZiNianJi = data.getStringExtra("HaiZiNianJi");
            String touXiangUrl = data.getStringExtra("touXiangUrl");
            childName = data.getStringExtra("childName");
            // The picker returns the id under "haiZiId", the same key the submit request uses.
            childId = data.getStringExtra("haiZiId");
            ykOrderHaiziTv.setText(childName);
        }
    }
}
