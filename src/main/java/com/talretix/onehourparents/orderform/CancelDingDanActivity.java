/*
 * Lets a parent cancel an order. The screen shows the order number, teacher and subject from the
 * launching Intent, and offers three fixed reasons plus an "other" option with free text. The four
 * check boxes act as a single choice through SeleCheck, and onClick stores the chosen label in
 * BeiZhuSb. getDataForNet then reads that field, the "other" box and the text box to build the
 * POST, with the TYPE extra picking one of two gateway endpoints. The confirm button's background
 * only hints whether a reason is ready; submission is still checked in getDataForNet.
 */
package com.talretix.onehourparents.orderform;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;

public class CancelDingDanActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox checkbox_chidao;
    private CheckBox checkbox_fangshi;
    private CheckBox checkbox_taidu;
    private CheckBox checkbox_qita;
    private EditText edittext_neirong;
    private ScrollView view_sv;
    /**
     * Label of the selected reason, null until a check box is clicked, which getDataForNet treats
     * as no choice made. It is always sent as quXiaoBeiZhu, and also as quXiaoYuanYin unless
     * "other" is chosen.
     */
    private String BeiZhuSb = null;
    private Button btn_anniu;
    private String dingDanId;
    /**
     * Order kind from the TYPE extra: "1" selects the before-payment cancel endpoint, and any
     * other value selects the after-payment one.
     */
    private String tYPE;
    private CheckBox[] checkbox_shuzus;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_quxiao_dingdan);
        view_sv = (ScrollView) findViewById(R.id.view_sv);
        showView("订单取消", 0, 4, 4);

        img_fanhui.setOnClickListener(this);
        Intent intent = getIntent();
        dingDanId = intent.getStringExtra("dingDanId");
        String teacher_name = intent.getStringExtra("teacher_name");
        String xueduankemu = intent.getStringExtra("xueduankemu");
        String dingDanBianHao = intent.getStringExtra("dingDanBianHao");
        tYPE = intent.getStringExtra("TYPE");


        TextView text_11 = (TextView) findViewById(R.id.text_11);
        TextView text_12 = (TextView) findViewById(R.id.text_12);
        TextView text_13 = (TextView) findViewById(R.id.text_13);

        text_11.setText("老师迟到");
        text_12.setText("老师授课方式不能接受");
        text_13.setText("老师态度很差");

        TextView text_dingdan_number = (TextView) findViewById(R.id.text_dingdan_number);
        TextView text_name = (TextView) findViewById(R.id.text_name);
        TextView text_kemu = (TextView) findViewById(R.id.text_kemu);
        TextView text_quxiaoyuanyin = (TextView) findViewById(R.id.text_quxiaoyuanyin);
        text_quxiaoyuanyin.setText("请选择取消原因");
        text_name.setText(teacher_name);
        text_kemu.setText(xueduankemu);
        checkbox_shuzus = new CheckBox[4];
        checkbox_chidao = (CheckBox) findViewById(R.id.checkbox_chidao);
        checkbox_fangshi = (CheckBox) findViewById(R.id.checkbox_fangshi);
        checkbox_taidu = (CheckBox) findViewById(R.id.checkbox_taidu);
        checkbox_qita = (CheckBox) findViewById(R.id.checkbox_qita);

        checkbox_chidao.setOnClickListener(this);
        checkbox_fangshi.setOnClickListener(this);
        checkbox_taidu.setOnClickListener(this);
        checkbox_qita.setOnClickListener(this);

        edittext_neirong = (EditText) findViewById(R.id.edittext_neirong);
        edittext_neirong.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI});
        // Blocks emoji input and caps the text at 200 characters.
        edittext_neirong.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI, new InputFilter.LengthFilter(200)});
        // Starts unfocusable so a tap cannot open the keyboard until the "other" box makes it
        // focusable.
        edittext_neirong.setFocusable(false);
        edittext_neirong.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing ScrollView from taking over this gesture so the text box can
                // scroll its own content; returning false lets the EditText still handle the touch
                // normally.
                view_sv.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        text_dingdan_number.setText(dingDanBianHao);
        btn_anniu = (Button) findViewById(R.id.btn_anniu);
        btn_anniu.setText("确认取消");
        btn_anniu.setOnClickListener(this);

        edittext_neirong.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lights the button as soon as any text exists and greys it when emptied,
                // whichever check box is selected.
                if (s.toString().length() != 0) {
                    btn_anniu.setBackgroundResource(R.drawable.button_land_juse);
                } else {
                    btn_anniu.setBackgroundResource(R.drawable.button_land_huise_yuanjiao);
                }
                LogUtils.i("length>>>  " + s.toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                LogUtils.i("afterTextChanged:" + s.toString().length());
            }
        });

    }

    /**
     * Makes the four boxes behave as one choice: exactly the flags passed are checked, and t sets
     * whether the text box may take focus. A fixed reason always gives the active drawable. With
     * only "other" checked and blank text the button turns grey, and with text present the
     * drawable is left as the text watcher set it.
     */
    private void SeleCheck(boolean b, boolean c, boolean d, boolean e, boolean t) {

        checkbox_chidao.setChecked(b);
        checkbox_fangshi.setChecked(c);
        checkbox_taidu.setChecked(d);
        checkbox_qita.setChecked(e);
        edittext_neirong.setFocusable(t);
        if (b || c || d) {
            btn_anniu.setBackgroundResource(R.drawable.button_land_juse);
        } else {
            if (e) {
                if (TextUtils.isEmpty(edittext_neirong.getText().toString().trim())) {
                    btn_anniu.setBackgroundResource(R.drawable.button_land_huise_yuanjiao);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.img_fanhui:
                finish();
                break;
            case R.id.checkbox_chidao:
                // Each fixed reason stores its label, lights the button, clears the other boxes
                // and makes the text box unfocusable again.
                BeiZhuSb = "老师迟到";
                btn_anniu.setBackgroundResource(R.drawable.button_land_juse);
                SeleCheck(true, false, false, false, false);
                break;
            case R.id.checkbox_fangshi:
                BeiZhuSb = "老师授课方式不能接受";
                btn_anniu.setBackgroundResource(R.drawable.button_land_juse);
                SeleCheck(false, true, false, false, false);
                break;
            case R.id.checkbox_taidu:
                BeiZhuSb = "老师态度很差";
                btn_anniu.setBackgroundResource(R.drawable.button_land_juse);
                SeleCheck(false, false, true, false, false);
                break;
            case R.id.checkbox_qita:
                // For "other" the stored label is generic and the real reason is read from the
                // text box at submit time. Focus in touch mode must also be enabled, or a tap
                // would not focus the box after it was made unfocusable.
                BeiZhuSb = "其他原因";
                edittext_neirong.setFocusable(true);
                edittext_neirong.setFocusableInTouchMode(true);
                edittext_neirong.requestFocus();
                SeleCheck(false, false, false, true, true);
                break;
            case R.id.btn_anniu:
                getDataForNet();
                break;
        }
    }

    private void getDataForNet() {

        // A reason must be chosen first. If it is "other", the trimmed text must also be
        // non-empty, so whitespace-only input is rejected before any progress dialog appears.
        if (TextUtils.isEmpty(BeiZhuSb)) {
            showToast("请选择取消订单原因");
        } else {
            String neiRong = BeiZhuSb;
            if (checkbox_qita.isChecked()) {
                neiRong = edittext_neirong.getText().toString().trim();
                if (TextUtils.isEmpty(neiRong)) {
                    showToast("请输入投诉内容");
                    return;
                }
            }

            showProgressDialog();
            String Request_URl = null;
            if (tYPE.equals("1")) {
                Request_URl = "http://203.0.113.1:8080/onehour_gateway/daiZhiFuQuXiaoDingDan";
                LogUtils.i("付款前取消");
            } else {
                Request_URl = "http://203.0.113.1:8080/onehour_gateway/yiZhiFuQuXiaoDingDan";
                LogUtils.i("付款后取消");
            }

            RequestParams params = new RequestParams();
            // With "other" checked, quXiaoYuanYin carries the typed text and quXiaoBeiZhu the
            // generic label; otherwise both hold the same fixed label.
            params.put("dingDanId", dingDanId);
            params.put("quXiaoYuanYin", neiRong);
            params.put("quXiaoBeiZhu", BeiZhuSb);

            LogUtils.i("取消订单>>>> " + Request_URl + "?" + params.toString());

            NetUtils.doPost(mContext, Request_URl, params, new HttpCallBack() {

                @Override
                public void onOk(String json) {
                    LogUtils.i("返回的数据:" + json);
                    LandBean landBean = GsonUtils.json2Bean(json, LandBean.class);
                    // Code "1" means the cancellation was accepted and the screen closes. Any
                    // other code shows the server's message and leaves the form filled for another
                    // try.
                    if (landBean.code.equals("1")) {
                        showToast("取消成功");
                        finish();
                    } else {
                        showToast(landBean.message);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onProgress(int currentCount, int totalCount) {

                }

                @Override
                public void onFail(String json, Throwable error) {
                    // Failures only hide the dialog and show a retry hint; the selection and text
                    // stay as they were.
                    dismissProgressDialog();
                    showToast("取消失败，请检查网络后重试");
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Closes directly, without a confirmation step.
        finish();
    }

    /**
     * Builds a confirm dialog whose positive button closes the screen; the negative button just
     * dismisses it.
     */
    private void tuichu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否确认取消订单?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

}
