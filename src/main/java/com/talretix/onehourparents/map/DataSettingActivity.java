/*
 * Settings screen for one contact, built from intent extras: recommend the contact to others,
 * share, or delete the friend. Sharing uses the caller's title, text and image when type is 1 or
 * fixed text when type is 2. The share row is then disabled and mHandler turns it back on one
 * second later. Deleting asks for confirmation first. The deletion request then sets result -1 and
 * closes the screen when the server returns code "1".
 */
package com.talretix.onehourparents.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.NetUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSettingActivity extends BaseActivity implements
        View.OnClickListener {

    private View title_bar;
    private TextView tv_title;
    private LinearLayout ll_share;
    /**
     * The delete row is hidden when this is non-empty and not "1"; when it is missing or "1", the
     * row stays.
     */
    private String friend_tag;
    private String yongHuId;
    private String biaoti, neirong, tupianUrl;
    /**
     * Defaults to 0 when the extra is missing. That matches neither share branch, yet the share
     * row is still disabled for a second.
     */
    private int type;
    /**
     * Kept so the confirm button's handler can dismiss the dialog it belongs to.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_setting);
        line_title.setVisibility(View.GONE);

        title_bar = findViewById(R.id.title_bar);
        title_bar.findViewById(R.id.ll_back).setOnClickListener(this);
        tv_title = (TextView) title_bar.findViewById(R.id.tv_title);
        tv_title.setText("资料设置");
        yongHuId = getIntent().getStringExtra("yongHuId");
        biaoti = getIntent().getStringExtra("biaoti");
        neirong = getIntent().getStringExtra("neirong");
        tupianUrl = getIntent().getStringExtra("tupianUrl");
        friend_tag = getIntent().getStringExtra("friend_tag");
        type = getIntent().getIntExtra("type", 0);

        findViewById(R.id.ll_recommend).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete_friend).setOnClickListener(this);

        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        if (!"1".equals(friend_tag) && !TextUtils.isEmpty(friend_tag)) {
            findViewById(R.id.ll_delete_friend).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending re-enable message so it cannot reach views after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * The positive button runs the deletion request. The negative button has no listener, which
     * only closes the dialog.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // 然后再调用AlertDialog.Builder对象的各种setter()方法对该对象进行设置
        // setter()方法返回的依然是AlertDialog.Builder对象，因此可以连缀调用
        builder.setMessage("是否删除好友?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete_friend();
                mAlertDialog.dismiss();
            }
        });
        builder.setNegativeButton("否", null);
        // 上面设置事件监听方法的第二个参数既可以是是一个事件监听器对象，
        // 也可以设置为null,设置null将关闭对话框
        // 必须调用AlertDialog.Builder对象的show()方法来显示对话框
        mAlertDialog = builder.show();
    }

    /**
     * Message 1, sent one second after a share tap, turns the share row back on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ll_share.setEnabled(true);

            }
        }

    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_delete_friend:
                showAlertDialog();
                break;
            case R.id.ll_share:
                if (type == 1) {
                    SharedUtils.showShare(mContext, biaoti, neirong, tupianUrl, "", false);
                }
                if (type == 2) {
                    SharedUtils.showShare(mContext, "壹家教---一款O2O找好老师的学习服务平台!(壹家教。壹心壹意做家教\n来自壹家教)", "壹家教---一款O2O找好老师的学习服务平台!(壹家教。壹心壹意做家教\n来自壹家教)", "", "", false);
                }
                // Disabling for 1000 ms stops quick repeated taps from opening the share sheet
                // twice.
                ll_share.setEnabled(false);
                mHandler.sendEmptyMessageDelayed(1, 1000);
                break;
            case R.id.ll_recommend:
                // Hands the contact's id to the contact picker so it can be recommended to others.
                Intent intent = new Intent(mContext, ChoiceContactsActivity.class);
                intent.putExtra("yongHuId", yongHuId);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing without a contact id. It otherwise sends the signed-in user's id and the
     * friend's id.
     */
    private void delete_friend() {
        if (!TextUtils.isEmpty(yongHuId)) {

            RequestParams params = new RequestParams();
            params.put("yongHuId", application.landUser.getYongHuId());
            params.put("haoYouYongHuId", yongHuId);
            NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/shanChuHaoYou",
                    params, new HttpCallBack() {

                        @Override
                        public void onProgress(int bytesWritten,
                                               int totalSize) {
                        }

                        @Override
                        public void onOk(String json) {
                            try {
                                JSONObject object = new JSONObject(json);
                                String code = object.optString("code");
                                String message = object.optString("message");
                                if ("1".equals(code)) {
                                    // -1 is Activity.RESULT_OK, telling the caller the friend was
                                    // removed.
                                    setResult(-1);
                                    finish();
                                } else {
                                    showToast(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFail(String json, Throwable error) {
                            // Network failure only shows a toast; the screen stays open for
                            // another try.
                            showToast("删除好友失败");
                        }
                    });
        }
    }
}
