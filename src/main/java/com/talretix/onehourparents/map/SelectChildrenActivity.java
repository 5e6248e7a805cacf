/*
 * Shows the logged-in parent's children, loaded from the server, and returns the tapped child to
 * the caller as the activity result. onResume calls getDataForNet every time, so a child added
 * through AddChildrenActivity appears on return. A failed code or an empty list hides the list and
 * shows rl_kola, which prompts the user to add a child. Both that prompt and the add icon open
 * AddChildrenActivity. Tapping a row puts the child's fields into the result intent as strings and
 * finishes.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.DefaultChildBean;
import com.talretix.onehourparents.me.AddChildrenActivity;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SelectChildrenActivity extends BaseActivity implements View.OnClickListener {

	private ListView childrenList;
	/**
	 * Holds the last parsed reply. The item click reads haiZiList from it by position, and the
	 * list is visible only after that same haiZiList was given to the adapter.
	 */
	private DefaultChildBean defaultChildBean;
	private MyAdapter adapter;
	private RelativeLayout rl_kola;											
	private TextView  tv_no_children;
	private Spanned text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_children);
		showView("选择孩子", 0, 0, View.GONE);
		img_shuaixuan.setImageResource(R.drawable.add_chil);
		img_shuaixuan.setOnClickListener(this);
		img_fanhui.setOnClickListener(this);
		childrenList = (ListView) findViewById(R.id.childrenList);
		rl_kola = (RelativeLayout) findViewById(R.id.rl_kola);
		tv_no_children = (TextView) findViewById(R.id.tv_no_children);
		// Html.fromHtml colours only the add word within the prompt.
		text = Html.fromHtml("暂无孩子,赶紧去<font color=#FE8277>添加</font>吧!");
		tv_no_children.setText(text);
		rl_kola.setOnClickListener(this);
		// The empty-state prompt stays hidden until a reply shows there are no children.
		rl_kola.setVisibility(View.GONE);
		// A transparent selector removes the highlight when a row is pressed.
		childrenList.setSelector(android.R.color.transparent);
		adapter = new MyAdapter(mContext);
		childrenList.setAdapter(adapter);
		
		childrenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The numeric fields are turned into strings with +"", so the caller reads every
				// extra as a string.
				intent.putExtra("childName", defaultChildBean.haiZiList.get(position).haiZiXingMing);
				intent.putExtra("xingBie", defaultChildBean.haiZiList.get(position).xingBie+"");
				intent.putExtra("HaiZiXueDuan", defaultChildBean.haiZiList.get(position).xueDuan+"");
				intent.putExtra("HaiZiNianJi", defaultChildBean.haiZiList.get(position).nianJi+"");
				intent.putExtra("touXiangUrl", defaultChildBean.haiZiList.get(position).touXiangUrl);
				intent.putExtra("haiZiId", defaultChildBean.haiZiList.get(position).haiZiId);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate refreshes the list each time the activity comes
		// back to the front.
		getDataForNet();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.img_shuaixuan:
			startActivity(AddChildrenActivity.class);
			break;
		case R.id.rl_kola:
			startActivity(AddChildrenActivity.class);
			break;
		}
	}
	class MyAdapter extends ListViewAdapter<DefaultChildBean.HaiZiList>{

		public MyAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if(convertView == null){
				convertView = View.inflate(SelectChildrenActivity.this.mContext, R.layout.item_children_list, null);
				holder = new Holder();
				holder.img_touxiang = (CircleImageView) convertView.findViewById(R.id.img_touxiang);
				holder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
				holder.img_child_sex = (ImageView) convertView.findViewById(R.id.img_child_sex);
				holder.tv_child_sex = (TextView) convertView.findViewById(R.id.tv_child_sex);
				holder.tv_child_xueduan = (TextView) convertView.findViewById(R.id.tv_child_xueduan);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			// Entries come from the haiZiList passed to setList in getDataForNet.
			DefaultChildBean.HaiZiList  haiziBean = myList.get(position);
			
			// 加载头像
			ImageLoader.getInstance().displayImage(
					haiziBean.touXiangUrl, holder.img_touxiang,
					ImageTools.getFadeOptions(R.drawable.icon_empty,
							R.drawable.icon_empty, R.drawable.icon_empty));
			// 加载姓名
			holder.tv_child_name.setText(haiziBean.haiZiXingMing);
			// xingBie is unboxed here. 0 picks the girl icon and any other value picks the boy
			// icon.
			if (haiziBean.xingBie.intValue() == 0) {
				// 加载性别
				holder.img_child_sex.setImageResource(R.drawable.icon_girl);
			} else {
				// 加载性别
				holder.img_child_sex.setImageResource(R.drawable.icon_boy);

			}

			// 加载性别说明
			holder.tv_child_sex.setText(StringLinUtils
					.XingBie(haiziBean.xingBie + ""));

			// 加载学段和年级
			holder.tv_child_xueduan.setText(NianJiXueKeUtil.xueDuan(haiziBean.xueDuan
					+ "")
					+ NianJiXueKeUtil.nianJi(haiziBean.nianJi + ""));
			return convertView;
		}
	
	}
	
	class Holder{
		CircleImageView img_touxiang;
		TextView tv_child_name;
		ImageView img_child_sex;
		TextView tv_child_sex;
		TextView tv_child_xueduan;
	}


	/**
	 * 创建网络请求
	 */
	private void getDataForNet() {
		// The dialog is dismissed in both callbacks, including after a caught exception.
		showProgressDialog();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("jiaZhangId", application.landUser.getYongHuId());
		LogUtil.i("huoquhaiziliebiao==http://203.0.113.10:8080/onehour_gateway/huoQuJiaZhangHaiZiLieBiao?jiaZhangId="
				+ application.landUser.getYongHuId());
		application.doPost("http://203.0.113.10:8080/onehour_gateway/huoQuJiaZhangHaiZiLieBiao", params, new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Any exception thrown while parsing or reading the reply shows a network-error
				// toast instead of changing the views.
				try {
					LogUtils.i("返回的孩子:" + responseInfo.result);
					defaultChildBean = GsonUtils.json2Bean(responseInfo.result, DefaultChildBean.class);
					// The empty state covers three cases: a code other than 1, a missing list and
					// an empty list.
					if (!defaultChildBean.code.equals("1")||defaultChildBean.haiZiList==null||defaultChildBean.haiZiList.size()==0) {
						rl_kola.setVisibility(View.VISIBLE);
						childrenList.setVisibility(View.GONE);
					}else{
						adapter.setList(defaultChildBean.haiZiList);
						rl_kola.setVisibility(View.GONE);
						childrenList.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					showToast("网络出错了,稍后再试");
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String str) {
				// On failure only the message is logged, so the views keep whatever the previous
				// load showed.
				LogUtils.i(str);
				dismissProgressDialog();
			}
		});
	}

}
