/*
 * Edits a name. The field is prefilled from the "name" extra, and each change is passed through
 * FilterUtil.stringFilter. On confirm, a trimmed name of 1 to 20 characters is returned under
 * "childName" with RESULT_OK.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.FilterUtil;

public class ChangeChildNameActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_change_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changechildname);
		et_change_name = (EditText) findViewById(R.id.et_change_name);
		findViewById(R.id.rl_cancel_name).setOnClickListener(this);
		
		showView("名字",0,8,8);
		tv_shaixuan.setVisibility(View.VISIBLE);
		tv_shaixuan.setText("确定");
		tv_shaixuan.setOnClickListener(this);
		img_fanhui.setOnClickListener(this);
		
		//EditText控件过滤输入的特殊表情
		et_change_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// The whole field is reread rather than using s, so the filter always sees the
				// full text.
				String editable = et_change_name.getText().toString();
				String str = FilterUtil.stringFilter(editable.toString());
				if(!editable.equals(str)){
					// setText re-enters this listener. The equality check above ends the chain
					// once the filtered text comes back unchanged, and the cursor is then moved to
					// the end.
					et_change_name.setText(str);
					//设置新的光标所在位置
					et_change_name.setSelection(str.length());
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		// The prefill happens after the watcher is attached, so the initial name also passes
		// through the filter.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
			et_change_name.setText(getIntent().getStringExtra("name"));
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.rl_cancel_name:
			et_change_name.setText("");
			break;
		case R.id.tv_shaixuan:
			// Trimming comes first, so a name of only spaces counts as empty. length() counts
			// UTF-16 units against the limit of 20.
			String name = et_change_name.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				showToast("名字不能为空!");
			}else if (name.length() > 20) {
				showToast("名字长度不能大于20个字符!");
			} else {
				Intent intent = new Intent();
				intent.putExtra("childName", name);
				setResult(RESULT_OK, intent);
				finish();
			}
			
			break;

		default:
			break;
		}
		
	}
	
}
