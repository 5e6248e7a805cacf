/*
 * Shows the add-friend screen, with entries for phone search, phone contacts, and WeChat and QQ
 * invitations, and loads the invitation text when created. getDataForNet posts the logged-in
 * user's ID behind a progress dialog and stores neiRong when the response code is "1"; for any
 * other code it toasts the server message. The dialog closes on success, on a parse error and on
 * failure. onClick passes neiRong to the WeChat and QQ share calls, so those two entries do
 * nothing until it is non-empty.
 */
package com.talretix.onehourparents.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;
import cn.sharesdk.onekeyshare.SharedUtils;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.map.PhoneCantactsActivity;
import com.talretix.onehourparents.map.SearchPhoneActivity;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：添加好友
 */
public class TianJiaHaoYouActivity extends BaseActivity implements View.OnClickListener {

    private View title_bar;
    private TextView tv_back_title;
    private TextView tv_title;

    /**
     * Invitation text from the server, null until a response with code "1" arrives.
     */
    private String neiRong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Hides the base activity's title line because this layout has its own title bar.
        line_title.setVisibility(View.GONE);

        title_bar = findViewById(R.id.title_bar);
        title_bar.findViewById(R.id.ll_back).setOnClickListener(this);
        tv_back_title = (TextView) title_bar.findViewById(R.id.tv_back_title);
        tv_back_title.setText("新的朋友");
        tv_title = (TextView) title_bar.findViewById(R.id.tv_title);
        tv_title.setText("添加好友");

        findViewById(R.id.ll_phone_friend).setOnClickListener(this);
        findViewById(R.id.ll_weixin_friend).setOnClickListener(this);
        findViewById(R.id.ll_qq_friend).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);

        getDataForNet();


    }

    @Override
    protected void setStatusBar() {
        // Lets the layout's title bar fit system windows, so it is padded below the status bar.
        findViewById(R.id.title_bar).setFitsSystemWindows(true);
    }


    private void getDataForNet() {

        RequestParams params = new RequestParams();
        // Requires application.landUser to be set, that is, a user must be logged in.
        params.addBodyParameter("yongHuId", application.landUser.yongHuId);

        showProgressDialog();


        LogUtil.i("URL_TIANJIAHAOYOUHUOQUFASONGNEIRONG>>>>>    " + CommLinUtils.URL_TIANJIAHAOYOUHUOQUFASONGNEIRONG + "?yongHuId=" + application.landUser.yongHuId);
        application.doPost(CommLinUtils.URL_TIANJIAHAOYOUHUOQUFASONGNEIRONG, params, new DemoApplication.httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {


                try {
                    JSONObject object = new JSONObject(arg0.result);
                    // optString returns an empty string for a missing code, which fails this check
                    // and leads to the toast branch.
                    if (object.optString("code").equals("1")) {
                        neiRong = object.optString("neiRong");
                    } else {
                        showToast(object.optString("message"));
                    }

                } catch (JSONException e) {
                    // A malformed body is only logged: neiRong keeps its previous value and the
                    // dialog is still dismissed below.
                    e.printStackTrace();
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                dismissProgressDialog();
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                startActivity(SearchPhoneActivity.class);
                break;
            case R.id.ll_phone_friend:
                startActivity(PhoneCantactsActivity.class);
                break;
            case R.id.ll_weixin_friend:
                // A tap before the text loads, or after a failed load, does nothing.
                if (!TextUtils.isEmpty(neiRong)) {
                    SharedUtils.showShare_2(mContext, Wechat.NAME, "邀请好友!", neiRong, false);
                }
                break;
            case R.id.ll_qq_friend:
                if (!TextUtils.isEmpty(neiRong)) {
                    SharedUtils.showShare_2(mContext, QQ.NAME, "邀请好友!", neiRong, false);
                }
                break;

            case R.id.ll_back:
                this.finish();
                break;
        }
    }
}
