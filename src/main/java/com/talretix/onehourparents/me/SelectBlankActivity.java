/*
 * Lets the user pick a bank and returns its name to the calling screen. onCreate wires the back
 * button and finds the list, then posts with no parameters to fetch bank names and icon URLs. A
 * non-empty reply is shown through a CommonLvAdapter. Tapping a row sets RESULT_OK with the bank
 * name in the "SelectYinHang" extra and finishes, so the caller reads the choice as an activity
 * result.
 */
package com.talretix.onehourparents.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.CommonLvAdapter;
import com.talretix.onehourparents.adapter.CommonLvViewHolder;
import com.talretix.onehourparents.bean.YingHangIconBean;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SelectBlankActivity extends BaseActivity {
	ListView list_yinhang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_yinhang);
		showView("选择银行", 0, 4, 4);
		img_fanhui .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing without setResult hands RESULT_CANCELED back to the caller.
				finish();
			}
		});
		
		list_yinhang = (ListView)findViewById(R.id.list_yinhang);
		getDataForNet();
	}
	
	private void getDataForNet() {
		showProgressDialog();
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/huoQuYinHanMingTuBiaoList", null, new HttpCallBack() {
			@Override
			public void onOk(String json) {
				LogUtils.i("获取银行名图标>>>"+json);
				YingHangIconBean yingHangIconBean = GsonUtils.json2Bean(json, YingHangIconBean.class);
				// A null or empty list leaves the ListView without an adapter; the dialog is
				// dismissed either way.
				if (yingHangIconBean.getList() != null&&yingHangIconBean.getList().size()!=0) {
					list_yinhang.setAdapter(new CommonLvAdapter<YingHangIconBean.ListEntity>(
							mContext, yingHangIconBean.getList(), R.layout.item_yinhang) { 
						@Override
						public void convert(CommonLvViewHolder holder, final YingHangIconBean.ListEntity bean) {
							holder.setText(R.id.text_yinhang, bean.getBankName());
							ImageLoader.getInstance().displayImage(bean.getImgUrl(), (ImageView) holder.getView(R.id.img_yinhang),
									ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty));
							
							holder.setOnClickListener(R.id.ll_line, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();  
									intent.putExtra("SelectYinHang",bean.getBankName());  
									setResult(Activity.RESULT_OK, intent); 
						            finish(); 
								}
							});
						 
						}
					});
					
				}
				
				dismissProgressDialog();
			}
			
			// Progress is ignored; the dialog stays until a result arrives.
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
			
			@Override
			public void onFail(String content, Throwable error) {
				// On failure only the dialog is closed; the list stays empty and no message is
				// shown.
				dismissProgressDialog();
			}
		});

	}
}
