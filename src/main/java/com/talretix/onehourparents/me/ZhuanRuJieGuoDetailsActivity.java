/*
 * Shows the progress of one request as a three-stage indicator made of icons, connector views,
 * texts and dates. The "step" extra picks the mode. Step 1 draws the early stages from dates
 * passed in the intent and shows tv_shaixuan as a button that closes the screen. Any other step
 * needs jiaoYiLiuShuiId and loads the record through getData. getData fills zhuanRuJinDuBean, the
 * name, the amount and the dates, then calls setStep(2) or setStep(3) according to
 * getChuLiZhuangTai. btOnClick reads the phone number from that bean.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.ZhuanRuJinDuBean;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanRuJieGuoDetailsActivity extends BaseActivity implements View.OnClickListener{

    private View zhuanru_img_1;
    private View zhuanru_img_2;
    private View zhuanru_img_3;
    private View zhuanru_view_1;
    private View zhuanru_view_2;
    private View zhuanru_view_3;
    private View zhuanru_view_4;
    private TextView zhuanru_text_1;
    private TextView zhuanru_text_2;
    private TextView zhuanru_text_3;
    private TextView zhuanru_date_1;
    private TextView zhuanru_date_2;
    private TextView zhuanru_date_3;
    private TextView zhuanru_name;
    private TextView zhuanru_price;
    private RelativeLayout zhuanru_layout_2;
    private LinearLayout zhuanru_layout_top;
    private Button zhuanru_call;

    /**
     * Request id taken from the intent. It is required when step is not 1 and is sent as the only
     * request parameter.
     */
    String jiaoYiLiuShuiId;		
    /**
     * 1 selects the local mode that uses the intent dates. Any other value selects the network
     * mode.
     */
    int step = 0;
    String shenQingShiJian;		//申请时间
    String yuJiWanChengShiJian;	//预计完成时间

    /**
     * Set only by getData when the reply code is "1". It stays null until then.
     */
    ZhuanRuJinDuBean zhuanRuJinDuBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanrujieguo_details);
        zhuanru_layout_top = (LinearLayout) findViewById(R.id.zhuanru_layout_top);
        zhuanru_layout_2 = (RelativeLayout) findViewById(R.id.zhuanru_layout_2);
        zhuanru_name = (TextView) findViewById(R.id.zhuanru_name);
        zhuanru_price = (TextView) findViewById(R.id.zhuanru_price);
        zhuanru_img_1 = findViewById(R.id.zhuanru_img_1);
        zhuanru_img_2 = findViewById(R.id.zhuanru_img_2);
        zhuanru_img_3 = findViewById(R.id.zhuanru_img_3);
        zhuanru_view_1 = findViewById(R.id.zhuanru_view_1);
        zhuanru_view_2 = findViewById(R.id.zhuanru_view_2);
        zhuanru_view_3 = findViewById(R.id.zhuanru_view_3);
        zhuanru_view_4 = findViewById(R.id.zhuanru_view_4);
        zhuanru_text_1 = (TextView) findViewById(R.id.zhuanru_text_1);
        zhuanru_text_2 = (TextView) findViewById(R.id.zhuanru_text_2);
        zhuanru_text_3 = (TextView) findViewById(R.id.zhuanru_text_3);
        zhuanru_date_1 = (TextView) findViewById(R.id.zhuanru_date_1);
        zhuanru_date_2 = (TextView) findViewById(R.id.zhuanru_date_2);
        zhuanru_date_3 = (TextView) findViewById(R.id.zhuanru_date_3);
        zhuanru_call = (Button) findViewById(R.id.zhuanru_call);
        // The default of 1 means an intent without "step" opens the local mode.
        step = getIntent().getIntExtra("step", 1);
        shenQingShiJian = getIntent().getStringExtra("shenQingShiJian");
        yuJiWanChengShiJian = getIntent().getStringExtra("yuJiWanChengShiJian");
        jiaoYiLiuShuiId = getIntent().getStringExtra("jiaoYiLiuShuiId");

        if(step == 1){
            zhuanru_layout_2.setVisibility(View.VISIBLE);
            showView("结果详情", 0, 8, 8);
            tv_shaixuan.setText("完成");
            tv_shaixuan.setVisibility(View.VISIBLE);
            tv_shaixuan.setOnClickListener(this);
            // Here setStep draws from the intent dates in shenQingShiJian and yuJiWanChengShiJian,
            // not from the gateway.
            setStep(step);
        }else{
            // Without an id there is nothing to query, so the screen shows a toast and closes
            // without sending a request.
            if(!TextUtils.isEmpty(jiaoYiLiuShuiId)){
                showView("进度", 0, 8, 8);
                getData();
            }else{
                showToast("没流水号");
                finish();
            }
        }

        // The back icon has its own listener, so this activity's onClick only has to handle
        // tv_shaixuan.
        img_fanhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_shaixuan:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Builds a tel: URI from getJiGouDianHua and opens it with ACTION_DIAL. The dialer shows the
     * number but does not place the call. getData makes zhuanru_call visible only when that number
     * is non-empty.
     */
    public void btOnClick(View v) {
        //使用隐式意图
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + zhuanRuJinDuBean.getJiGouDianHua()));
        //开启一个拨打电话的意图
        startActivity(intent);
    }

    /**
     * Step 1 marks stage one, leaves stage two grey and hides stage three. Step 2 colours the
     * first three connectors and shows stage three with a grey last connector and no date. Step 3
     * colours all four connectors and shows the third date. Step 3 sets no icon or text for stage
     * three, so callers set those first. Values other than 1 to 3 change nothing.
     */
    private void setStep(int step){
        if(step == 1){
            zhuanru_img_1.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_1));
            zhuanru_text_1.setText(getResources().getString(R.string.zhuanru_tishi_1));
            zhuanru_view_1.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_2.setBackgroundColor(getResources().getColor(R.color.grey_9f));
            zhuanru_img_2.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_2));
            zhuanru_text_2.setText(getResources().getString(R.string.zhuanru_tishi_2));

            // Each date is formatted with StringLinUtils.dateToString5 only when present. A null
            // or empty extra leaves that date view as the layout drew it.
            if(!TextUtils.isEmpty(shenQingShiJian))
                zhuanru_date_1.setText(StringLinUtils.dateToString5(shenQingShiJian));
            if(!TextUtils.isEmpty(yuJiWanChengShiJian))
                zhuanru_date_2.setText(StringLinUtils.dateToString5(yuJiWanChengShiJian));
            // Stage three is hidden entirely at step 1, including its connectors.
            zhuanru_view_3.setVisibility(View.GONE);
            zhuanru_view_4.setVisibility(View.GONE);
            zhuanru_img_3.setVisibility(View.GONE);
            zhuanru_text_3.setVisibility(View.GONE);
            zhuanru_date_3.setVisibility(View.GONE);
        }else if(step == 2){

            zhuanru_img_1.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_1));
            zhuanru_text_1.setText(getResources().getString(R.string.zhuanru_tishi_3));
            zhuanru_view_1.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_2.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_img_2.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_3));
            zhuanru_text_2.setText(getResources().getString(R.string.zhuanru_tishi_4));
            zhuanru_view_3.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_4.setBackgroundColor(getResources().getColor(R.color.grey_9f));
            zhuanru_img_3.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_4));
            zhuanru_text_3.setText(getResources().getString(R.string.zhuanru_tishi_6));
            zhuanru_view_3.setVisibility(View.VISIBLE);
            zhuanru_view_4.setVisibility(View.VISIBLE);
            zhuanru_img_3.setVisibility(View.VISIBLE);
            zhuanru_text_3.setVisibility(View.VISIBLE);
            // At step 2 the third date stays hidden. Only step 3 makes it visible.
            zhuanru_date_3.setVisibility(View.GONE);
        }else if(step == 3){
            zhuanru_img_1.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_1));
            zhuanru_text_1.setText(getResources().getString(R.string.zhuanru_tishi_3));
            zhuanru_view_1.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_2.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_img_2.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_3));
            zhuanru_text_2.setText(getResources().getString(R.string.zhuanru_tishi_4));
            zhuanru_view_3.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_4.setBackgroundColor(getResources().getColor(R.color.support_yellow));
            zhuanru_view_3.setVisibility(View.VISIBLE);
            zhuanru_view_4.setVisibility(View.VISIBLE);
            zhuanru_img_3.setVisibility(View.VISIBLE);
            zhuanru_text_3.setVisibility(View.VISIBLE);
            // This branch changes no date text. The caller fills all three dates, either before or
            // after this call.
            zhuanru_date_3.setVisibility(View.VISIBLE);

        }
    }




    /**
     * Posts jiaoYiLiuShuiId with NetUtils and shows a progress dialog. The dialog is dismissed in
     * both onOk and onFail.
     */
    private void getData(){
        RequestParams params = new RequestParams();
        params.put("jiaoYiLiuShuiId", jiaoYiLiuShuiId);
        LogUtils.i("获取转入进度>>> http://203.0.113.10:8080/onehour_gateway/huoQuShenQingErpZhuanChuJingDu?jiaoYiLiuShuiId="+jiaoYiLiuShuiId);
        showProgressDialog();
        NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/huoQuShenQingErpZhuanChuJingDu", params, new HttpCallBack() {

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }

            @Override
            public void onOk(String json) {
                String message;
                try {
                    JSONObject obj = new JSONObject(json) ;
                    // optString returns an empty string when a key is missing, so a reply without
                    // "code" fails the check below instead of throwing.
                    String code = obj.optString("code");
                    message = obj.optString("message");
                    // Any code other than "1" leaves the views unchanged and only dismisses the
                    // dialog.
                    if(code.equals("1")){
                        JSONArray array = obj.getJSONArray("list");
                        // Only the first entry of "list" is used. On an empty array, get(0) throws
                        // JSONException, which the catch reports as a toast.
                        zhuanRuJinDuBean = GsonUtils.json2Bean(array.get(0).toString(), ZhuanRuJinDuBean.class);
                        // getJinE is parsed as a double and printed with two decimals, so "12.5"
                        // shows as ￥12.50 in red between grey labels.
                        Spanned price = Html.fromHtml("<font color=#333333>金额："+
                                "</font><font color=#ff4536>￥"+
                                String.format("%.2f", Double.parseDouble(zhuanRuJinDuBean.getJinE()))
                                +"</font><font color=#333333>元</font>");
                        zhuanru_price.setText(price);
                        zhuanru_name.setText(zhuanRuJinDuBean.getStudentName()+"-"+zhuanRuJinDuBean.getSchoolName());


                        // The call button is shown only when a phone number came back, which keeps
                        // btOnClick from dialling an empty number.
                        if(!TextUtils.isEmpty(zhuanRuJinDuBean.getJiGouDianHua()))
                            zhuanru_call.setVisibility(View.VISIBLE);

                        // The top block and the stage block are shown here, after their text is
                        // filled.
                        zhuanru_layout_top.setVisibility(View.VISIBLE);

                        zhuanru_layout_2.setVisibility(View.VISIBLE);

                        // chuLiZhuangTai 0 or 1 maps to step 2. Status 2 maps to step 3 with the
                        // completion time as the third date. Status 3 maps to step 3 with its
                        // own text, icon and completion time. Other values leave the indicator as
                        // the layout draws it.
                        if(zhuanRuJinDuBean.getChuLiZhuangTai() == 0 || zhuanRuJinDuBean.getChuLiZhuangTai() == 1){
                            zhuanru_date_1.setText(StringLinUtils.dateToString5(zhuanRuJinDuBean.getShenQingShiJian()));
                            zhuanru_date_2.setText(StringLinUtils.dateToString5(zhuanRuJinDuBean.getChuLiZhongShiJian()));
                            // setStep(2) does not touch dates 1 and 2, so the values set just
                            // above stay. It does set stage three's text and icon and hides date
                            // 3.
                            setStep(2);
                        }else if(zhuanRuJinDuBean.getChuLiZhuangTai() == 2){
                            zhuanru_date_1.setText(StringLinUtils.dateToString5(zhuanRuJinDuBean.getShenQingShiJian()));
                            zhuanru_date_2.setText(StringLinUtils.dateToString5(zhuanRuJinDuBean.getChuLiZhongShiJian()));
                            zhuanru_date_3.setText(StringLinUtils.dateToString5(zhuanRuJinDuBean.getWanChengShiJian()));
                            zhuanru_text_3.setText(getResources().getString(R.string.zhuanru_tishi_6));
                            zhuanru_img_3.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_5));
                            // setStep(3) does not set img_3 or text_3, so the text and icon chosen
                            // just above are the ones shown.
                            setStep(3);
                        }else if(zhuanRuJinDuBean.getChuLiZhuangTai() == 3){
                            zhuanru_text_3.setText(getResources().getString(R.string.zhuanru_tishi_7));
                            zhuanru_img_3.setBackground(getResources().getDrawable(R.drawable.zhuanru_icon_6));
                            setStep(3);
                            // The dates can come after setStep(3) because that branch never writes
                            // date text.
                            zhuanru_date_1.setText(StringLinUtils.dateToString5(zhuanRuJinDuBean.getShenQingShiJian()));
                            zhuanru_date_2.setText(StringLinUtils.dateToString5(zhuanRuJinDuBean.getChuLiZhongShiJian()));
                            zhuanru_date_3.setText(StringLinUtils.dateToString5(zhuanRuJinDuBean.getWanChengShiJian()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("获取进度失败");

                }
                // This sits after the try/catch, so the dialog also closes when parsing throws.
                dismissProgressDialog();
            }

            @Override
            public void onFail(String json, Throwable error) {
                // A failed request only closes the dialog. No toast is shown and the views are
                // left as they were.
                dismissProgressDialog();
            }

        });
    }




}
