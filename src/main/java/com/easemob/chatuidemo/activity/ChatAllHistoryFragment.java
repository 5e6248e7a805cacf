// Stand-in for the Easemob chat demo's conversation list (there is no chat server here): the chat stand-in
// keeps no conversations, so the list shows whose chat account is signed in and that there is no
// conversation yet.
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.talretix.onehourparents.R;

/**
 * 会话列表
 */
public class ChatAllHistoryFragment extends Fragment {

	private TextView tv_conversations;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_stand_in, container, false);
		tv_conversations = (TextView) view.findViewById(R.id.tv_stand_in_info);
		refresh();
		return view;
	}

	/** 重新读取会话 */
	public void refresh() {
		if (tv_conversations == null) {
			return;
		}
		String user = EMChatManager.getInstance().getCurrentUser();
		tv_conversations.setText(user == null ? "未登录聊天账号" : "聊天账号: " + user + "\n暂无会话");
	}
}
