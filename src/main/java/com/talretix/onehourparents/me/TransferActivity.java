/*
 * Lists the people the signed-in user can transfer money to, with recent recipients first and then
 * friends. A search box narrows the list, and tapping a person opens a transfer-details screen.
 * getDataForNet labels each item's sortLetters with its group name, appends both groups to the
 * adapter and keeps the combined list as sourceList. filterData rebuilds the adapter contents from
 * sourceList on every text change. The adapter puts a group header above the first row whose label
 * starts with the same character as the current row's label.
 */
package com.talretix.onehourparents.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.ZhuanZhangYongHuLieBiaoBean;
import com.talretix.onehourparents.utils.CharacterParser;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 转账
 * 
 */
public class TransferActivity extends BaseActivity {

	private ListView listview;
	private TransferAdapter mAdapter;
	private ZhuanZhangYongHuLieBiaoBean mZhuanZhangYongHuLieBiaoBean;
	private List<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> zuiJinList;
	private List<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> haoYouList;
	/**
	 * The unfiltered list that filterData searches. It starts empty, so typing before the response
	 * arrives yields an empty list.
	 */
	private List<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> sourceList = new ArrayList<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean>();

	private CharacterParser characterParser;
	private EditText et_name;

	/**
	 * Available balance received from the starting intent and passed on unchanged to the details
	 * screen; it is null if the caller did not supply it.
	 */
	private String keYongJinE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer);
		showView("转账", 0, View.GONE, View.GONE);
		img_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview = (ListView) findViewById(R.id.listview);
		et_name = (EditText) findViewById(R.id.et_name);
		et_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters on every keystroke, using the trimmed text.
				filterData(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mAdapter = new TransferAdapter(mContext);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(mContext, TransferDetailsActivity.class);
				// Reads from the adapter's current contents, so after filtering the tapped row
				// maps to the filtered list, not to sourceList.
				ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean bean = mAdapter.getList().get(position);
				intent.putExtra("yongHuId", bean.yongHuId);
				intent.putExtra("xianShiMing", bean.xianShiMing);
				intent.putExtra("touXiangUrl", bean.touXiangUrl);
				intent.putExtra("keYongJinE", keYongJinE);

				startActivity(intent);
			}
		});

		characterParser = CharacterParser.getInstance();

		keYongJinE = getIntent().getStringExtra("keYongJinE");

		getDataForNet();
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		List<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> filterDateList = new ArrayList<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean>();

		// An empty or whitespace-only query shows the full list again.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = sourceList;
		} else {
			// A name matches if it contains the query, or if the spelling returned by
			// characterParser.getSelling contains it. Both tests are case-sensitive.
			for (ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean sortContactsBean : sourceList) {
				String name = sortContactsBean.xianShiMing;

				// 比对中文、拼音
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())
						|| characterParser.getSelling(name).indexOf(
								filterStr.toString()) != -1) {
					filterDateList.add(sortContactsBean);
				}
			}
		}

		mAdapter.setList(filterDateList);
	}

	private void getDataForNet() {

		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);

		LogUtils.i("转账用户列表>>>  " + "http://203.0.113.10:8080/onehour_gateway/zhuanZhangYongHuLieBiao"
				+ "?yongHuId=" + application.landUser.yongHuId);
		showProgressDialog();

		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/zhuanZhangYongHuLieBiao",
				params, new HttpCallBack() {

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
					}

					@Override
					public void onOk(String json) {
						mZhuanZhangYongHuLieBiaoBean = ((ZhuanZhangYongHuLieBiaoBean) GsonUtils
								.json2Bean(json,
										ZhuanZhangYongHuLieBiaoBean.class));
						if ("1".equals(mZhuanZhangYongHuLieBiaoBean.code)) {
							zuiJinList = mZhuanZhangYongHuLieBiaoBean.zuiJinZhuanZhangRenList;
							haoYouList = mZhuanZhangYongHuLieBiaoBean.haoYouList;

							if (zuiJinList != null && zuiJinList.size() > 0) {

								// Group label for recent recipients; every item in the group
								// shares it, so only the group's first row gets a header.
								String zuijin = "最近转账的人";
								for (ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean bean : zuiJinList) {
									bean.sortLetters = zuijin;
								}
								// Recent recipients are appended before friends, which fixes the
								// order of the two groups and their headers.
								mAdapter.addList(zuiJinList);
							}

							if (haoYouList != null && haoYouList.size() > 0) {
								for (ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean bean : haoYouList) {
									// The two labels start with different characters, which keeps
									// the two groups' headers separate.
									bean.sortLetters = "我的朋友";
								}
								mAdapter.addList(haoYouList);

							}

							// The combined adapter list becomes the search source; if both groups
							// were empty, a fresh empty list is used.
							if (mAdapter.getList() != null
									&& mAdapter.getList().size() > 0) {
								sourceList = mAdapter.getList();
							} else {
								sourceList = new ArrayList<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean>();
							}

						} else {
							showToast(mZhuanZhangYongHuLieBiaoBean.message);
						}
						dismissProgressDialog();
					}

					@Override
					public void onFail(String json, Throwable error) {
						dismissProgressDialog();
					}
				});
	}

	class TransferAdapter extends
			ListViewAdapter<ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean> implements
			SectionIndexer {

		public TransferAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.item_zhuanzhangren, null);
				holder.ll_headView = (LinearLayout) convertView
						.findViewById(R.id.ll_headView);
				holder.tv_headView = (TextView) convertView
						.findViewById(R.id.tv_headView);
				holder.cir_touXiang = (CircleImageView) convertView
						.findViewById(R.id.cir_touXiang);
				holder.tv_friend_name = (TextView) convertView
						.findViewById(R.id.tv_friend_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ZhuanZhangYongHuLieBiaoBean.ZuiJinZhuanZhangRenBean bean = myList.get(position);
			// Reset for recycled rows; it is shown again below only for a group's first row.
			holder.ll_headView.setVisibility(View.GONE);
			// 填充数据
			ImageLoader.getInstance().displayImage(bean.touXiangUrl,
					holder.cir_touXiang, ImageTools.getFadeOptions(
							R.drawable.icon_empty, R.drawable.icon_empty,
							R.drawable.icon_empty));

			holder.tv_friend_name.setText(bean.xianShiMing);

			// For example, with 3 recent recipients, rows 0 and 3 are the first of their labels,
			// so only those two rows show a header.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				holder.ll_headView.setVisibility(View.VISIBLE);
				holder.tv_headView.setText(bean.sortLetters);
			} else {
				holder.ll_headView.setVisibility(View.GONE);
			}

			return convertView;
		}

		@Override
		public Object[] getSections() {
			// No section objects are provided; the adapter uses the section methods only for its
			// own header logic.
			return null;
		}

		/**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
		public int getSectionForPosition(int position) {
			// The section number is the label's first character widened to int, so all rows in one
			// group share a section.
			return myList.get(position).sortLetters.charAt(0);
		}

		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		public int getPositionForSection(int sectionIndex) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = myList.get(i).sortLetters;
				// Upper-casing leaves both labels set in getDataForNet unchanged, so they match
				// the value from getSectionForPosition.
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}

			// Returned when no row's label starts with that character; then no position matches,
			// and getView shows no header.
			return -1;
		}
	}

	static class ViewHolder {
		LinearLayout ll_headView;
		TextView tv_headView;
		CircleImageView cir_touXiang;
		TextView tv_friend_name;

	}

}
