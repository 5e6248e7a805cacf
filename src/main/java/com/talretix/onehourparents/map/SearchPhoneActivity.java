/*
 * Lets the user search their phone contacts by number, name or the spelling form of the name, then
 * asks the server about each match and lists them with an add button or an added label. onCreate
 * starts a background thread that reads the contacts and posts them into sourceList on the main
 * thread; a SecurityException sends message 1 instead, which shows a toast. Pressing Enter runs
 * filterPhone, which hands the matches to getDataForNet. That method merges the server's reply
 * into the matches, sorts them and gives them to the adapter. Tapping add opens AskVerifyActivity
 * with request code 0x55, and an OK result passes the number back to this activity's caller.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.PhoneContactBean;
import com.talretix.onehourparents.bean.ShouJiLianXiRenLieBiao;
import com.talretix.onehourparents.utils.CharacterParser;
import com.talretix.onehourparents.utils.ContactUtil;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchPhoneActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_phone_search;
	private RelativeLayout rl_delete_phone;
	private ListView listView;
	
	private TextView tv_no_result;
	/**
	 * Starts empty and is filled only when the runnable posted by getPhoneContacts runs, so a
	 * search before then reports that there are no contacts.
	 */
	private List<PhoneContactBean> sourceList;
	private   ContactUtil contactUtil;
	private MyAdapter adapter; 
	private CharacterParser mCharacterParser = CharacterParser.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_phone);
		line_title.setVisibility(View.GONE);
		findViewById(R.id.tv_back).setOnClickListener(this);
		
		et_phone_search = (EditText) findViewById(R.id.et_phone_search);
		rl_delete_phone =  (RelativeLayout) findViewById(R.id.rl_delete_phone);
		rl_delete_phone.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		tv_no_result = (TextView) findViewById(R.id.tv_no_result);
		adapter = new MyAdapter(mContext);
		listView.setAdapter(adapter);
		// Only onTextChanged is used, to show the clear button while the box holds at least one
		// character.
		et_phone_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//如果有文字就显示小红叉
				if(s.length()>0){
					rl_delete_phone.setVisibility(View.VISIBLE);
				}else{
					rl_delete_phone.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		et_phone_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is consumed on both key down and key up, but only key down gets past the
				// next check, so each press runs at most one search.
				if (KeyEvent.KEYCODE_ENTER == keyCode) {
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					LogUtil.i("key_enter   >>>>>     key_enter");
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);  
				     if (imm.isActive()) {  
				         // 如果开启  
				         imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				     }
					
					if(TextUtils.isEmpty(et_phone_search.getText().toString().trim())){
						showToast("输入号码不能为空!");
					}else {
						// A blank or whitespace-only query is rejected first, so filterPhone
						// always gets a non-empty trimmed string.
						if(sourceList!=null&&sourceList.size()>0){
							filterPhone();
						}else{
							showToast("您当前没有手机联系人!");
						}
					}
					return true;
				}
				return false;
			}
		});
		// sourceList must exist before getPhoneContacts, because the runnable that thread posts
		// adds to it.
		sourceList = new ArrayList<PhoneContactBean>();
		contactUtil = new ContactUtil(mContext);
		
		getPhoneContacts();
	}
	/**
	 * Created as a field of the activity, so it runs on the main thread; what 1 is the only
	 * message handled.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				showToast("读取联系人权限被拒绝");
				break;
			}
		};
	};
	/**
	 * 获取电话联系人列表
	 */
	private void getPhoneContacts(){
		// Reads the contacts off the main thread and copies them into a new list before handing
		// them over.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final List<PhoneContactBean> contacts = new ArrayList<PhoneContactBean>(contactUtil.getContacts());
					// Adding on the main thread keeps sourceList changed only on the thread where
					// filterPhone iterates it.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							sourceList.addAll(contacts);
						}
					});
				} catch (SecurityException e) {
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	/**销毁*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mHandler!=null){
			// Drops any contacts post or permission message still queued, so neither runs after
			// the activity is destroyed.
			mHandler.removeCallbacksAndMessages(null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0x55 is the request code the add button uses to start AskVerifyActivity, so only its OK
		// result is relayed to this activity's caller.
		if(requestCode == 0x55&&resultCode==RESULT_OK){
			  String shouJiHaoMa = data.getStringExtra("shouJiHaoMa");
			  setResult(RESULT_OK,new Intent().putExtra("shouJiHaoMa", shouJiHaoMa));
			  finish();
		}
	}
	/**
	 * Keeps each contact whose phone, display name or getSelling form of the name contains the
	 * query as a case-sensitive substring, for example the query 138 matches the phone
	 * 13800001111.
	 */
	private void filterPhone() {
		String filterString = et_phone_search.getText().toString().trim();
		List<PhoneContactBean>  list = new ArrayList<PhoneContactBean>();
		for (PhoneContactBean phoneContactBean : sourceList) {
			boolean flag = false;
			flag = phoneContactBean.Phone.indexOf(filterString) != -1||
					phoneContactBean.getDisPlayName().indexOf(filterString)!=-1||
					mCharacterParser.getSelling(phoneContactBean.getDisPlayName()).indexOf(filterString)!=-1 ;
			if(flag){
				list.add(phoneContactBean);
			}
		}
		// With no matches the no-result text is shown at once and no request is made.
		if(list.size()>0){
			getDataForNet(list);
			tv_no_result.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else{
			tv_no_result.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	//从网上获取这些手机号对应的用户标识
	private void getDataForNet(final List<PhoneContactBean> list) {
		RequestParams params = new RequestParams();
		String shouJiHaoMas = "";
		// Joins the phones with commas between them and none at the end, so the phones A, B and C
		// give A,B,C.
		for (int i = 0; i < list.size(); i++) {
			if(i == list.size()-1){
				shouJiHaoMas += list.get(i).Phone;
			}else{
				shouJiHaoMas += list.get(i).Phone+",";
			}
		}
		params.addBodyParameter("yongHuId",application.landUser.yongHuId);
		params.addBodyParameter("shouJiHaoMas", shouJiHaoMas);
		showProgressDialog();
		LogUtil.i("shouJiLianXiRenLieBiao>>>>>>          http://203.0.113.10:8080/onehour_gateway/shouJiLianXiRenLieBiao?yongHuId="+ 
				application.landUser.yongHuId+"&shouJiHaoMas="+shouJiHaoMas);
		// The progress dialog shown above is dismissed in both callbacks.
		application.doPost("http://203.0.113.10:8080/onehour_gateway/shouJiLianXiRenLieBiao", params, new DemoApplication.httpCallBack() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("手机联系人列表>>>>   "+responseInfo.result);
				ShouJiLianXiRenLieBiao  shouJiLianXiRenLieBiao = GsonUtils.json2Bean(responseInfo.result, ShouJiLianXiRenLieBiao.class);
				// Code "1" means success and anything else shows the server message. On success
				// with an empty list the no-result text is shown instead.
				if(shouJiLianXiRenLieBiao.code.equals("1")){
					List<PhoneContactBean> cache_list = shouJiLianXiRenLieBiao.list;
					if(cache_list!=null&&cache_list.size()>0){
						// The i-th entry of the reply updates the i-th match, so the reply is read
						// as being in the same order as the phones that were sent.
						for (int i = 0; i < cache_list.size(); i++) {
							list.get(i).biaoZhi = cache_list.get(i).biaoZhi;
							list.get(i).touXiangUrl = cache_list.get(i).touXiangUrl;
							// A null yongHuId in the reply leaves the contact's own value in
							// place.
							if(cache_list.get(i).yongHuId!=null){
								list.get(i).yongHuId = cache_list.get(i).yongHuId;
							}
						}
						// biaoZhi "1" is moved ahead and "2" behind, others stay between.
						// biaoZhi must be non-null here.
						Collections.sort(list, new Comparator<PhoneContactBean>() {
							@Override
							public int compare(PhoneContactBean cont0, PhoneContactBean cont1) {
								// Ranks are 0 for 1, 2 for 2 and 1 for anything else, so rows with
								// 1, 0, 2 and 1 end up ordered 1, 1, 0, 2. Collections.sort is
								// stable, so rows with equal ranks keep their search order.
								int r0 = cont0.biaoZhi.equals("1") ? 0 : (cont0.biaoZhi.equals("2") ? 2 : 1);
								int r1 = cont1.biaoZhi.equals("1") ? 0 : (cont1.biaoZhi.equals("2") ? 2 : 1);
								return r0 - r1;
							}
						});
						if(list.size()>0){
							adapter.setList(list);
							tv_no_result.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}else{
							tv_no_result.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}else{
						tv_no_result.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}else{
					showToast(shouJiLianXiRenLieBiao.message);
				}
				dismissProgressDialog();
			}
			@Override
			public void onFailure(HttpException error, String str) {
				dismissProgressDialog();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();//返回
			break;
		case R.id.rl_delete_phone:
			et_phone_search.setText("");//清空输入框
			break;
		}
	}
	
	/**
	 * Caches the row's views in the convertView tag so recycled rows skip findViewById.
	 */
	class ViewHolder{
		TextView tv_name;
		Button btn_add;
		TextView tv_yitianjia;
	}
	class MyAdapter extends ListViewAdapter<PhoneContactBean>{
	
		public MyAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(SearchPhoneActivity.this.mContext).inflate(R.layout.adapter_phone_item, null);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.btn_add = (Button) convertView.findViewById(R.id.btn_add);
				viewHolder.tv_yitianjia = (TextView) convertView.findViewById(R.id.tv_yitianjia);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// myList holds the list last given through setList, which is the sorted match list
			// from getDataForNet.
			final PhoneContactBean bean = myList.get(position);
			viewHolder.tv_name.setText(bean.DisPlayName);
			//标识为0或1时显示添加按钮,为2时显示已添加
			if(bean.biaoZhi.equals("1")||bean.biaoZhi.equals("0")){
				viewHolder.btn_add.setVisibility(View.VISIBLE);
				viewHolder.tv_yitianjia.setVisibility(View.GONE);
			}else if(bean.biaoZhi.equals("2")){
				viewHolder.tv_yitianjia.setVisibility(View.VISIBLE);
				viewHolder.btn_add.setVisibility(View.GONE);
			}
			// The listener is set again on every bind, so a recycled row's button always sends the
			// phone of the contact now shown.
			viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchPhoneActivity.this.mContext, AskVerifyActivity.class);
					intent.putExtra("shouJiHaoMa", bean.Phone);
					// The greeting uses the user's real name when it is set and the nickname
					// otherwise.
					intent.putExtra("neiRong",  "我是"+(application.landUser.zhenShiXingMin==null?application.landUser.niCheng:application.landUser.zhenShiXingMin));
					SearchPhoneActivity.this.startActivityForResult(intent, 0x55);
				}
			});
			return convertView;
		}

	}

}
