/*
 * Payment-management screen with a change-password row and a forgot-password row. Both rows check
 * the static TalreTixWalletActivity.mimaOk flag. When it is set they open SetPayPswActivity or
 * TestPhoneActivity. When it is not, a confirm dialog offers to open SetPayPswActivity with the
 * "first" extra set to true, and cancelling does nothing.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.ICallBack;
import com.zcw.togglebutton.ToggleButton;

/**
 * 支付管理
 */

public class PayManagerActivity extends BaseActivity implements OnClickListener
{

	private ToggleButton tog_zidongxufei;
	private Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymanager);
		showView("支付管理", View.VISIBLE, View.GONE, View.GONE);

		tog_zidongxufei = (ToggleButton) findViewById(R.id.tog_zidongxufei);

		img_fanhui.setOnClickListener(this);
		findViewById(R.id.ll_xiugaimima).setOnClickListener(this);
		findViewById(R.id.ll_wangjimima).setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_fanhui:
			finish();
			break;
		// 修改支付密码
		case R.id.ll_xiugaimima:
			// Without a password already set, the change flow is replaced by first-time setup.
			if(TalreTixWalletActivity.mimaOk)
			{
				mIntent  = new Intent(mContext, SetPayPswActivity.class);
				startActivity(mIntent);
			}
			else
			creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack()
			{
				@Override
				public void confirm()
				{
					mIntent  = new Intent(mContext, SetPayPswActivity.class);
					mIntent.putExtra("first", true);
					startActivity(mIntent);
				}

				@Override
				public void cancel()
				{

				}
			});
			break;
		// 忘记密码
		case R.id.ll_wangjimima:
			// Forgot-password falls back to the same first-time setup as the change row when no
			// password is set.
			if(TalreTixWalletActivity.mimaOk)
			{
				startActivity(new Intent(mContext, TestPhoneActivity.class));
			}
			else
			creatDialog("首次使用考拉钱包,请设置支付密码!", new ICallBack()
			{
				@Override
				public void confirm()
				{
					mIntent  = new Intent(mContext, SetPayPswActivity.class);
					mIntent.putExtra("first", true);
					startActivity(mIntent);
				}

				@Override
				public void cancel()
				{

				}
			});
			break;
		default:
			break;
		}

	}

}
