/*
 * Shows the invite screen with a back button and an invite button that only shows a "发送邀请" toast;
 * the other three text views are looked up in onCreate and left as the layout defines them.
 */
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 我要邀请
 *
 */
public class MyYaoQingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_yaoqingma;
    private TextView tv_xinjiaoshi_jine;
    private TextView tv_xinjiazhang_jine;
    private Button btn_yaoqing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myyaoqing);
        showView("我要邀请", 0, View.INVISIBLE, View.INVISIBLE);
        img_fanhui.setOnClickListener(this);
        tv_yaoqingma = (TextView) findViewById(R.id.tv_yaoqingma);
        tv_xinjiaoshi_jine = (TextView) findViewById(R.id.tv_xinjiaoshi_jine);
        tv_xinjiazhang_jine = (TextView) findViewById(R.id.tv_xinjiazhang_jine);
        btn_yaoqing = (Button) findViewById(R.id.btn_yaoqing);
        btn_yaoqing.setOnClickListener(this);
    }

    /**
     * Only calls through to the superclass, so nothing is refreshed when the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;
            // No request is made here; tapping the button only shows the toast.
            case R.id.btn_yaoqing:
                showToast("发送邀请");
                break;

            default:
                break;
        }
    }

}
