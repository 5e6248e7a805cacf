// Billing stand-in for moving money from a school's ERP account into the wallet (no bank or ERP service
// here): it lists the ERP students the wallet handed over and every transfer answers unpaid.
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转入: extra json 是 huoQuErpXueShengXinXiLieBiao 的回答 (list: studentName, schoolName, yuE)
 */
public class MoneyIntoActivity extends BaseActivity {

	/** 转入 or 转出 */
	protected String fangXiang() {
		return "转入";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView(fangXiang(), View.VISIBLE, View.GONE, View.GONE);
		StringBuilder sb = new StringBuilder("机构学员");
		try {
			JSONArray list = new JSONObject(getIntent().getStringExtra("json")).optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject s = list.getJSONObject(i);
				sb.append("\n").append(s.optString("studentName")).append("-").append(s.optString("schoolName"))
						.append("  余额 ￥").append(s.optString("yuE"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sb.append("\n\n").append(fangXiang()).append("金额 (元)");
		((TextView) findViewById(R.id.tv_stand_in_info)).setText(sb);
		EditText et_jine = (EditText) findViewById(R.id.et_stand_in);
		et_jine.setVisibility(View.VISIBLE);
		et_jine.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		Button btn = (Button) findViewById(R.id.btn_stand_in);
		btn.setVisibility(View.VISIBLE);
		btn.setText("确认" + fangXiang());
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast(fangXiang() + "未完成");
			}
		});
	}
}
