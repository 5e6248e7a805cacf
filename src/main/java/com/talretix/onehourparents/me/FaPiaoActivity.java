/*
 * Collects invoice request fields from five text inputs and a three-part location shown in labels,
 * checks that each input is filled, then posts them through application.doPost. The location
 * labels are filled on every onResume from the SharedPreferences keys fapiao_sheng, fapiao_shi and
 * fapiao_xian, and the tappable location row opens Select_ShengActivity. A response with code "1"
 * shows success and finishes the screen; any other code keeps the screen open and shows a failure
 * toast.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.map.Select_ShengActivity;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 发票开具界面
 *
 */
public class FaPiaoActivity extends BaseActivity implements OnClickListener{

	private Intent intent;
	private EditText editext_taitou;
	private EditText editext_jine;
	private EditText editext_dizhi_jiedao;
	private EditText editext_shoujianren;
	private EditText editext_phone;
	private RelativeLayout rela_location;
	private TextView text_location;
	private TextView text_location2;
	private TextView text_location3;
	
	/**
	 * These fields are filled from the trimmed inputs only when submit runs, so they hold nothing
	 * before the first submit.
	 */
	String faPiaoTaiTou; //发票台头
	String faPiaoJingE; //发票金额
	String youJiDiZhi; //邮寄地址
	String shouJianRen; //收件人
	String lianXiDianHua; //联系电话
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fapiao);

		showView("发票工具", 0, 4, 4);
		img_fanhui.setOnClickListener(this);
		findViewById(R.id.btn_tijiao).setOnClickListener(this);
		editext_taitou = (EditText) findViewById(R.id.editext_taitou); //发票台头
		editext_jine = (EditText) findViewById(R.id.editext_jine); //发票金额
		editext_dizhi_jiedao = (EditText) findViewById(R.id.editext_dizhi_jiedao);
		editext_shoujianren = (EditText) findViewById(R.id.editext_shoujianren);
		editext_phone = (EditText) findViewById(R.id.editext_phone);
		
		rela_location = (RelativeLayout) findViewById(R.id.rela_location);
		rela_location.setOnClickListener(this);
		text_location = (TextView) findViewById(R.id.text_location);
		text_location2 = (TextView) findViewById(R.id.text_location2);
		text_location3 = (TextView) findViewById(R.id.text_location3);
		findViewById(R.id.text_jilv).setOnClickListener(this);
	
	
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.text_jilv:
			// Uses the BaseActivity helper that starts an activity by class, opening the invoice
			// history screen.
			startActivity(KaiPiaoLiShiActivity.class); //开票记录
			break;
		case R.id.rela_location:

			// Started with plain startActivity, so no result comes back here; the labels pick up
			// new values only through the SharedPreferences read in onResume.
			intent = new Intent(mContext,Select_ShengActivity.class);
			startActivity(intent);

			break;
		case R.id.btn_tijiao:
			PostDataToNet();
			break;
		default:
			break;
		}

	}


	@Override
	protected void onResume() {
		super.onResume();

		// Reading in onResume rather than onCreate refreshes the labels each time the screen
		// returns to the front, including after the location screen closes; missing keys give
		// empty labels.
		String sheng = SharedPreferencesUtils.getString(mContext, "fapiao_sheng", "");
		String shi = SharedPreferencesUtils.getString(mContext, "fapiao_shi", "");
		String xian = SharedPreferencesUtils.getString(mContext, "fapiao_xian", "");
		text_location.setText(sheng);
		text_location2.setText(shi);
		text_location3.setText(xian);
		
		
		
	}
	
	
	/**
	 * 发送数据到服务器
	 */
	private void PostDataToNet() {

		faPiaoTaiTou = editext_taitou.getText().toString().trim();
		faPiaoJingE = editext_jine.getText().toString().trim();
		youJiDiZhi = editext_dizhi_jiedao.getText().toString().trim();
		shouJianRen = editext_shoujianren.getText().toString().trim();
		lianXiDianHua = editext_phone.getText().toString().trim();
		
		// Checks run in field order and stop at the first empty field, so each tap shows at most
		// one toast; the three location labels are not checked and may be empty.
		if (TextUtils.isEmpty(faPiaoTaiTou)) {
			showToast("请填写发票抬头");
			return;
		}

		if (TextUtils.isEmpty(faPiaoJingE)) {
			showToast("请填写金额");
			return;
		}

		if (TextUtils.isEmpty(youJiDiZhi)) {
			showToast("请填写地址");
			return;
		}
		
		if (TextUtils.isEmpty(shouJianRen)) {
			showToast("请填写收件人");
			return;
		}
		
		if (TextUtils.isEmpty(lianXiDianHua)) {
			showToast("请填写联系电话");
			return;
		}
		
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		params.addBodyParameter("faPiaoTaiTou",faPiaoTaiTou);
		params.addBodyParameter("faPiaoJingE",faPiaoJingE);
		// The address is the three labels and the street text joined with no separators: labels
		// "A", "B", "C" and street "D" send "ABCD".
		params.addBodyParameter("youJiDiZhi",text_location.getText().toString() + text_location2.getText().toString() + text_location3.getText().toString() + youJiDiZhi);
		params.addBodyParameter("shouJianRen",shouJianRen);
		params.addBodyParameter("lianXiDianHua",lianXiDianHua);
		
		application.doPost("http://203.0.113.10:8080/onehour_gateway/faPiaoKaiJu", params, new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgressDialog();
				LogUtils.i("返回发票的数据:" + responseInfo.result);
				
				LandBean landBean = GsonUtils.json2Bean(responseInfo.result,LandBean.class);
				// Only code "1" counts as success; any other code shows the failure toast and
				// keeps the entered text for another try.
				if (landBean.code.equals("1")) {
					showToast("开票成功");
					finish();
				}else{
					showToast("开票失败");
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only closes the progress dialog and shows no message to the
				// user.
				dismissProgressDialog();
			}

		});

	}

}
