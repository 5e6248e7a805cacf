/*
 * Loads one lesson record by its keCiId and shows the teacher, order, subject, time, address and a
 * status label. The taps on the screen act on that record. onCreate binds the views and starts the
 * POST in getDataForNet. Its callback stores the first list entry in bean and sets the label and
 * button visibility from getDingDanLaiYuan, getShangKeBiaoZhi and getKeCiZhuangTai. onClick reads
 * bean, so every action except back is ignored until the load succeeds. From status 1 the button
 * calls queRenChuQing, which on success posts an EventBus event and closes the screen.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chatuidemo.activity.BaiduMapActivity;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.KeCiDetailBean;
import com.talretix.onehourparents.event.EventBusBean;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class KeCiDetailActivity extends BaseActivity {
    /**
     * Stays null until a response with code "1" arrives; onClick uses that null as its "not loaded
     * yet" check.
     */
    KeCiDetailBean.ListEntity bean;
    KeCiDetailBean mKeCiDetailBean;
    String keCiId;
    @BindView(R.id.btn_pingjia)
    Button btnPingjia;
    @BindView(R.id.kecheng_state)
    TextView kechengState;
    @BindView(R.id.cir_teacher_head)
    CircleImageView cirTeacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.img_call_teacher)
    ImageView imgCallTeacher;
    @BindView(R.id.img_msg_teacher)
    ImageView imgMsgTeacher;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.img_loc)
    ImageView imgLoc;
    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecidetail);
        // Must follow setContentView, because binding looks the annotated ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        showView("课次详情", View.VISIBLE,View.INVISIBLE,View.INVISIBLE);
        keCiId=getIntent().getStringExtra("keCiId");
        getDataForNet();
    }

    @OnClick({R.id.img_fanhui, R.id.btn_pingjia, R.id.img_call_teacher,
            R.id.img_msg_teacher, R.id.tv_address,R.id.tv_order_num})
    public void onClick(View view) {
        // Guards every bean dereference below: before the data loads, only the back image still
        // works.
        if (bean == null && view.getId() != R.id.img_fanhui) return;
        switch (view.getId()) {
            case R.id.img_fanhui:
                finish();
                break;
            case R.id.tv_order_num:
                startActivity(new Intent(mContext, DdXiangQingActivity.class).putExtra("dingDanId",bean.getDingDanId()));
                break;
            case R.id.btn_pingjia:
                // The button is shown only for status 1, and this check runs again here so that a
                // tap in any other state sends nothing.
                if(bean.getKeCiZhuangTai()==1){
                    queRenChuQing();
                }
                break;
            case R.id.img_call_teacher:
                // Takes the number from bean at tap time and opens the dialer without placing the
                // call.
                mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getDianHua()));
                startActivity(mIntent);
                break;
            case R.id.img_msg_teacher:
                //发消息
                    mIntent=new Intent(mContext,ChatActivity.class);
                    // Same extras and chatType value as the chat launch in KeCiDealActivity, but
                    // the name comes from getZhenShiXingMing.
                    mIntent.putExtra("chatType",1);
                    mIntent.putExtra("userId", bean.getLaoShiId());
                    mIntent.putExtra("TeacherName",bean.getZhenShiXingMing());
                   mIntent.putExtra("duifangtouxiang",bean.getTouXiangUrl());
                    startActivity(mIntent);
                break;
            case R.id.tv_address:
                if( !TextUtils.isEmpty(bean.getWeiDu()+"") &&!TextUtils.isEmpty(bean.getJingDu()+"") ){
                    mIntent = new Intent(mContext, BaiduMapActivity.class);
                    // WeiDu goes out under the key "latitude" and JingDu under "longitude".
                    mIntent.putExtra("latitude", bean.getWeiDu());
                    mIntent.putExtra("longitude", bean.getJingDu());
                    startActivity(mIntent);
                }
                break;
        }
    }

   /**
    * Sends the parent's confirmation for this single lesson. It posts the user id from
    * application.landUser, the order id, and the lesson id as "ids". On code "1" it shows the
    * server message, posts EventBusBean(5, "day_refresh") for subscribers elsewhere, and finishes.
    * Any other code only shows the message and keeps the screen open.
    */
   private  void queRenChuQing() {
            RequestParams params = new RequestParams();
            params.put("yongHuId", application.landUser.getYongHuId());
            params.put("dingDanId", bean.getDingDanId());
            params.put("ids", bean.getKeCiId());
            LogUtils.i("家长确认出勤>>>  http://203.0.113.10:8080/onehour_gateway/jiaZhangQueRenChuQin?" + params.toString());
            NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/jiaZhangQueRenChuQin", params, new HttpCallBack() {

                @Override
                public void onOk(String json) {
                    try {
                        JSONObject object = new JSONObject(json);
                        String code = object.optString("code");
                        String message = object.optString("message");
                        if ("1".equals(code)) {
                            showToast(message);
                            // Posted before finish so that screens listening for this event can
                            // reload once this one closes.
                            EventBus.getDefault().post(new EventBusBean(5,"day_refresh"));
                            finish();
                        } else {
                            showToast(message);
                        }

                    } catch (JSONException e) {
                        // A body that isn't JSON gives no toast; the screen stays as it was.
                        e.printStackTrace();
                    }
                    // Reached after both the success and parse-failure paths, so the dialog is
                    // dismissed either way.
                    dismissProgressDialog();
                }

                @Override
                public void onFail(String json, Throwable error) {
                    // A network failure only dismisses the dialog: no message is shown and the
                    // screen stays open.
                    dismissProgressDialog();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {

                }
            });

    }

    /**
     * Shows the progress dialog, then POSTs keCiId and parses the reply into KeCiDetailBean. Every
     * UI field is filled in one pass inside onOk, on code "1".
     */
    private void getDataForNet() {
        RequestParams params = new RequestParams();
        params.put("keCiId",keCiId);
        showProgressDialog();
        LogUtils.i("获取家长课次详情>>>  http://203.0.113.10:8080/onehour_gateway/huoQuJiaZhangKeCiXiangQing?" + params.toString());
        NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/huoQuJiaZhangKeCiXiangQing", params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                mKeCiDetailBean = GsonUtils.json2Bean(json, KeCiDetailBean.class);

                if ("1".equals(mKeCiDetailBean.getCode())) {
                    // get(0) needs the list to hold at least one entry; only that first entry is
                    // used.
                    bean = mKeCiDetailBean.getList().get(0);
                    // A source value of 0 hides the status label, and the button below is hidden
                    // on the same condition.
                    if(bean.getDingDanLaiYuan()==0){
                        kechengState.setVisibility(View.GONE);
                    }else{
                        // When getShangKeBiaoZhi is "1", statuses 0–9 each get a label, and
                        // several pairs share text: 2 and 9, 3 and 8, and 4 and 7. A status
                        // outside 0–9 leaves the label visible with its layout text.
                        if("1".equals(bean.getShangKeBiaoZhi())){
                            if (bean.getKeCiZhuangTai()==0) {
                                kechengState.setText("课程状态: 待老师确认");
                            } else if(bean.getKeCiZhuangTai()==1) {
                                kechengState.setText("课程状态: 待确认");
                            }else if(bean.getKeCiZhuangTai()==2) {
                                kechengState.setText("课程状态: 请假");
                            }else if(bean.getKeCiZhuangTai()==3) {
                                kechengState.setText("课程状态: 旷课");
                            }else if(bean.getKeCiZhuangTai()==4) {
                                kechengState.setText("课程状态: 已出勤");
                            }else if(bean.getKeCiZhuangTai()==5) {
                                kechengState.setText("课程状态: 待调课");
                            }else if(bean.getKeCiZhuangTai()==6) {
                                kechengState.setText("课程状态: 已调课");
                            }else if(bean.getKeCiZhuangTai()==7) {
                                kechengState.setText("课程状态: 已出勤");
                            }else if(bean.getKeCiZhuangTai()==8) {
                                kechengState.setText("课程状态: 旷课");
                            }else if(bean.getKeCiZhuangTai()==9) {
                                kechengState.setText("课程状态: 请假");
                            }
                        }else{
                            // When the flag is not "1", only status 6 keeps the label; every other
                            // status hides it.
                            if (bean.getKeCiZhuangTai()==6) {
                                kechengState.setText("课程状态:" + "已调课");
                            }else{
                                kechengState.setVisibility(View.GONE);
                            }
                        }
                    }
                    ImageLoader.getInstance().displayImage(bean.getTouXiangUrl(), cirTeacherHead, ImageTools
                            .getFadeOptions(R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty));
                    tvTeacherName.setText(bean.getZhenShiXingMing());
                    tvOrderNum.setText("订单编号:" + bean.getDingDanBianHao());
                    // Each code is turned into a string with "" + before lookup, and the three
                    // results are joined with no separator.
                    tvSubject.setText(NianJiXueKeUtil.xueDuan("" + bean.getXueDuan())
                            + NianJiXueKeUtil.nianJi("" + bean.getNianJi())
                            + NianJiXueKeUtil.xueKe("" + bean.getXueKe()));
                    // Joins date, weekday from getXingQiJi, start time and length with single
                    // spaces. For example, length 2 ends the line with "2课时".
                    tvTime.setText(bean.getNianYueRi()
                            + " " + StringLinUtils.toWeek("" + bean.getXingQiJi()) + " "
                            + bean.getShiJian() + " " +
                            bean.getShiJianChangDu() + "课时");
                    // setFlags replaces every paint flag with the underline alone, so
                    // anti-aliasing has to be switched back on in the next line.
                    tvAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvAddress.getPaint().setAntiAlias(true);//抗锯齿
                    if (!TextUtils.isEmpty(bean.getDiDian())) {
                        tvAddress.setText(bean.getDiDian());
                    } else {
                        // An empty address hides both the icon and the text, so the map tap can't
                        // be reached.
                        imgLoc.setVisibility(View.GONE);
                        tvAddress.setVisibility(View.GONE);
                    }

                    //是否显示确认出勤按钮

                    if(bean.getDingDanLaiYuan()==0){
                        btnPingjia.setVisibility(View.GONE);
                    }else{
                        if(bean.getKeCiZhuangTai()==1){
                            btnPingjia.setVisibility(View.VISIBLE);
                            btnPingjia.setText("确认出勤");
                        }else{
                            btnPingjia.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a non-"1" code bean stays null, so every tap except back keeps being
                    // ignored.
                    showToast(mKeCiDetailBean.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFail(String json, Throwable error) {
                // bean stays null after a failed load, with no retry.
                dismissProgressDialog();
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }

}
