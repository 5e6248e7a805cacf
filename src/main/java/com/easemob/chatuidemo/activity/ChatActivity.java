// Stand-in for the Easemob chat screen (there is no chat server here): it shows whom the chat is with
// (or the name card handed to it), and the messages typed in this screen; nothing is sent anywhere.
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.NameCardBean;
import com.talretix.onehourparents.utils.ImageTools;

/**
 * 聊天: 对方 userId, 名字 TeacherName, 头像 duifangtouxiang, chatType (1 单聊); 或者要发送的名片 namecard
 */
public class ChatActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		String name = getIntent().getStringExtra("TeacherName");
		String touXiang = getIntent().getStringExtra("duifangtouxiang");
		NameCardBean card = (NameCardBean) getIntent().getSerializableExtra("namecard");
		showView(TextUtils.isEmpty(name) ? "聊天" : name, View.VISIBLE, View.GONE, View.GONE);
		final TextView tv_messages = (TextView) findViewById(R.id.tv_stand_in_info);
		if (card != null) {
			touXiang = card.touXiangUrl;
			tv_messages.setText("名片: " + card.xianShiMing + "\n" + card.message);
		} else {
			tv_messages.setText("对方: " + getIntent().getStringExtra("userId")
					+ (getIntent().getIntExtra("chatType", 1) == 1 ? " (单聊)" : " (群聊)"));
		}
		if (!TextUtils.isEmpty(touXiang)) {
			ImageView iv_touxiang = (ImageView) findViewById(R.id.iv_stand_in);
			iv_touxiang.setVisibility(View.VISIBLE);
			ImageTools.getImageLoader().displayImage(touXiang, iv_touxiang,
					ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty));
		}
		final EditText et_message = (EditText) findViewById(R.id.et_stand_in);
		et_message.setVisibility(View.VISIBLE);
		Button btn_send = (Button) findViewById(R.id.btn_stand_in);
		btn_send.setVisibility(View.VISIBLE);
		btn_send.setText("发送");
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(et_message.getText())) {
					tv_messages.append("\n我: " + et_message.getText());
					et_message.setText("");
				}
			}
		});
	}
}
