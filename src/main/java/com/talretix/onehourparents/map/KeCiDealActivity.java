/*
 * Shows a read-only view of one teacher's leave or absence case, using only the data passed in the
 * launching Intent. onCreate reads the extras into fields, hides the input widgets of a shared
 * layout, and picks the title and reason text from "type". onResume then fills in the avatar and
 * display name from those same fields. onClick uses the stored phone number to open the dialer, or
 * the teacher id, name and avatar to open ChatActivity.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class KeCiDealActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_neirong;
    private TextView tv_name,tv_neirong;

    /**
     * Starts at -1 so that a missing "type" extra matches neither handled case.
     */
    private int type=-1;
    private String touXiangUrl;
    private String xianShiMing;
    private String dianHua;
    private String laoShiId;
    private String shenQingTiaoKeYuanYin;
    private String kuangKeYuanYin;

    private CircleImageView cir_touxiang;
    private LinearLayout ll_phone,ll_msg;
    /**
     * Reused for both the dial and the chat launches, so it only holds whichever Intent was built
     * last.
     */
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keci_deal);
        cir_touxiang= (CircleImageView) findViewById(R.id.cir_touxiang);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_neirong= (TextView) findViewById(R.id.tv_neirong);
        ll_phone= (LinearLayout) findViewById(R.id.ll_phone);
        ll_msg= (LinearLayout) findViewById(R.id.ll_msg);
        ll_phone.setOnClickListener(this);
        ll_msg.setOnClickListener(this);
        et_neirong= (EditText) findViewById(R.id.et_qingjia);
        // The layout also holds an editable form; hiding the top bar, submit button, counter and
        // input leaves only the header, name, reason text and the two contact rows.
        findViewById(R.id.ll_top).setVisibility(View.GONE);
        findViewById(R.id.btn_tijiao).setVisibility(View.GONE);
        findViewById(R.id.tv_zishu).setVisibility(View.GONE);
        et_neirong.setVisibility(View.GONE);
        type=getIntent().getIntExtra("type",-1);
        touXiangUrl=getIntent().getStringExtra("touXiangUrl");
        xianShiMing=getIntent().getStringExtra("xianShiMing");
        dianHua=getIntent().getStringExtra("dianHua");
        laoShiId=getIntent().getStringExtra("laoShiId");
        shenQingTiaoKeYuanYin=getIntent().getStringExtra("shenQingTiaoKeYuanYin");
        kuangKeYuanYin=getIntent().getStringExtra("kuangKeYuanYin");
        // Only 0 and 1 are handled. Any other value, including the -1 default, skips showView and
        // leaves tv_neirong with its layout text.
        if (type==0){
            showView("请假处理", View.VISIBLE,View.GONE,View.GONE);
            // An empty reason keeps the layout's text instead of blanking the view.
            if (!TextUtils.isEmpty(shenQingTiaoKeYuanYin)){
                tv_neirong.setText(shenQingTiaoKeYuanYin);
            }
        }else if (type==1){
            showView("旷课处理", View.VISIBLE,View.GONE,View.GONE);
            if (!TextUtils.isEmpty(kuangKeYuanYin)){
                tv_neirong.setText(kuangKeYuanYin);
            }
        }
        img_fanhui.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not once, so the avatar and name are applied again each time
        // the screen comes back to the front. The same icon_empty resource is passed for all three
        // option arguments.
        if (!TextUtils.isEmpty(touXiangUrl)){
            ImageLoader.getInstance().displayImage(touXiangUrl,cir_touxiang,ImageTools.getFadeOptions(R.drawable.icon_empty,R.drawable.icon_empty,R.drawable.icon_empty));
        }
        if (!TextUtils.isEmpty(xianShiMing)){
            tv_name.setText(xianShiMing);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;
            case R.id.ll_phone:
                //打电话
                if (!TextUtils.isEmpty(dianHua)){
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. For example, dianHua "12345" becomes "tel:12345".
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dianHua));
                    startActivity(intent);
                }
                break;

            case R.id.ll_msg:
                //发消息
                if (!TextUtils.isEmpty(laoShiId)&&!TextUtils.isEmpty(xianShiMing)&&!TextUtils.isEmpty(touXiangUrl)){
                    intent=new Intent(mContext,ChatActivity.class);
                    intent.putExtra("chatType",1);
                    intent.putExtra("userId", laoShiId);
                    intent.putExtra("TeacherName",xianShiMing);
                    intent.putExtra("duifangtouxiang",touXiangUrl);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
}
