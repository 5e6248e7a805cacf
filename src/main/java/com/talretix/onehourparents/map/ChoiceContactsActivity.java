/*
 * Lists the user's contacts so one can be picked to receive a recommendation of another user. The
 * contact list is fetched from the server, the person being recommended is removed, and each entry
 * is tagged with the upper-case first letter of its pinyin and sorted. A side bar jumps to those
 * letter groups, and a search box narrows the list. The click handler keeps at most one row
 * selected. Confirming posts the chosen contact's id and opens ChatActivity with the returned name
 * card.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.NameCardBean;
import com.talretix.onehourparents.bean.XuanZeLianXiRenLieBiaoBean;
import com.talretix.onehourparents.bean.XuanZeLianXiRenLieBiaoBean.LianXiRenBean;
import com.talretix.onehourparents.utils.CharacterParser;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.SideBar;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择联系人
 */
public class ChoiceContactsActivity extends BaseActivity implements View.OnClickListener {

	// 联系人列表
	private ListView listView;
	/** 右边索引 */
	private SideBar sidebar;
	/** 中间字母 */
	private TextView tv_dialog;
	/** 总数据 */
	private List<XuanZeLianXiRenLieBiaoBean.LianXiRenBean> sourceList;
	/** 自定义标题栏 */
	private View title_bar;

	/**
	 * The search icon and the delete button swap visibility depending on whether the search box
	 * has text.
	 */
	private LinearLayout ll_icon_search;
	private RelativeLayout rl_delete_phone;
	private EditText et_search_content;

	private CharacterParser characterParser;// 根据拼音来排列 ListView 里面的数据

	private MyAdapter adapter; //适配器

	private XuanZeLianXiRenLieBiaoBean xuanZeLianXiRenLieBiaoBean;

	/**
	 * These hold the row selected last, so choosing another row can untick it. Both are null when
	 * nothing is selected.
	 */
	private LianXiRenBean cache_lianXiRenBean = null;
	private ViewHolder cache_holder = null;

	private TextView tv_title;

	private TextView tv_action;

	private TextView tv_back_title;

	/**
	 * Id of the user being recommended, taken from the intent. It is removed from the fetched list
	 * and sent as haoYouYongHuId.
	 */
	private String yongHuId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_contacts);
		
		// 隐藏titlebar分割线
		line_title.setVisibility(View.GONE);
		title_bar = findViewById(R.id.title_bar);
		title_bar.findViewById(R.id.ll_back).setOnClickListener(this);
		tv_back_title = (TextView) title_bar.findViewById(R.id.tv_back_title);
		tv_back_title.setText("取消");
		title_bar.findViewById(R.id.img_back).setVisibility(View.GONE);
		tv_action = (TextView) title_bar.findViewById(R.id.tv_action);
		tv_action.setText("确定");
		tv_action.setOnClickListener(this);
		tv_title = (TextView) title_bar.findViewById(R.id.tv_title);
		tv_title.setText("选择联系人");

		rl_delete_phone = (RelativeLayout) findViewById(R.id.rl_delete_phone);
		rl_delete_phone.setOnClickListener(this);
		ll_icon_search = (LinearLayout) findViewById(R.id.ll_icon_search);
		listView = (ListView) findViewById(R.id.listView);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		sidebar.setVisibility(View.GONE);
		tv_dialog = (TextView) findViewById(R.id.tv_dialog);
		et_search_content = (EditText) findViewById(R.id.et_search_content);
		et_search_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					ll_icon_search.setVisibility(View.GONE);
					rl_delete_phone.setVisibility(View.VISIBLE);
				} else {
					ll_icon_search.setVisibility(View.VISIBLE);
					rl_delete_phone.setVisibility(View.GONE);
				}
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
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
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		// 设置右侧SideBar的中间字母显示
		sidebar.setTextView(tv_dialog);
		// 设置右侧触摸监听
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}

			}
		});

		// Starts empty so that filterData typed before the response arrives works on an empty
		// list.
		sourceList = new ArrayList<XuanZeLianXiRenLieBiaoBean.LianXiRenBean>();
		adapter = new MyAdapter(mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				ViewHolder holder = (ViewHolder) view.getTag();

				XuanZeLianXiRenLieBiaoBean.LianXiRenBean bean = adapter.getList()
						.get(position);

				// Tapping a selected row clears it and forgets the cached selection.
				if (adapter.getList().get(position).isOk) {
					holder.img_choice
							.setImageResource(R.drawable.icon_tab_no);
					bean.isOk = false;

					cache_lianXiRenBean = null;
				} else {
					// Otherwise the previous row's icon and flag are cleared before this row
					// becomes the cached selection, which keeps the selection to one row.
					if (cache_holder != null) {
						cache_holder.img_choice
								.setImageResource(R.drawable.icon_tab_no);

					}
					holder.img_choice
							.setImageResource(R.drawable.icon_tab_yes);
					bean.isOk = true;
					if (cache_lianXiRenBean != null) {
						cache_lianXiRenBean.isOk = false;
					}
					cache_lianXiRenBean = bean;
					cache_holder = holder;
				}
			}
		});

		yongHuId = getIntent().getStringExtra("yongHuId");
		getDataForNet();
	}

	private void getDataForNet() {
		RequestParams params = new RequestParams();
		// The logged-in user and the person being recommended are sent, the latter so the server
		// can build the candidate list.
		params.addBodyParameter("yongHuId",application.landUser.yongHuId);
		params.addBodyParameter("beiTuiJianRenId",yongHuId);
		showProgressDialog();
		LogUtil.i(">>>URL_XUANZELIANXIRENLIEBIAO    http://203.0.113.10:8080/onehour_gateway/xuanZeLianXiRenLieBiao?yongHuId="
				+ application.landUser.yongHuId + "&beiTuiJianRenId="+yongHuId);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/xuanZeLianXiRenLieBiao", params, new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				xuanZeLianXiRenLieBiaoBean = GsonUtils.json2Bean(arg0.result, XuanZeLianXiRenLieBiaoBean.class);
				// Code "1" means success; any other code shows the server's message.
				if ("1".equals(xuanZeLianXiRenLieBiaoBean.code)) {
					if (xuanZeLianXiRenLieBiaoBean.list != null && xuanZeLianXiRenLieBiaoBean.list.size() != 0) {
						sourceList = xuanZeLianXiRenLieBiaoBean.list;
						// 去掉被推荐的人自己
						Iterator<LianXiRenBean> iterator = sourceList.iterator();
						while (iterator.hasNext()) {
							if (iterator.next().haoYouYongHuId.equals(yongHuId)) {
								iterator.remove();
							}
						}
						// filledData must run before the list reaches the adapter, because sorting
						// and the section lookups read sortLetters.
						sourceList = filledData(sourceList);
						adapter.setList(sourceList);
						sidebar.setVisibility(View.VISIBLE);
					} else {
						sidebar.setVisibility(View.GONE);
					}
				} else {
					sidebar.setVisibility(View.GONE);
					showToast(xuanZeLianXiRenLieBiaoBean.message);
				}
				// The progress dialog is dismissed on every success path, including the error-code
				// path.
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

				dismissProgressDialog();
			}
		});

	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param mList
	 */
	private List<LianXiRenBean> filledData(List<LianXiRenBean> mList) {
		// The entries are modified in place and copied into a new list, and the new list is
		// returned.
		List<LianXiRenBean> list = new ArrayList<LianXiRenBean>();
		for (int i = 0; i < mList.size(); i++) {
			// 汉字转换成拼音
			String sortString = characterParser
					.getSelling(mList.get(i).xianShiMing).substring(0, 1)
					.toUpperCase();
			// Anything that is not A–Z goes to "#". For example, a name whose pinyin starts with
			// "3" is tagged "#", and one starting with "z" is tagged "Z".
			if (sortString.matches("[A-Z]")) {
				mList.get(i).sortLetters = sortString;
			} else {
				mList.get(i).sortLetters = "#";
			}
			list.add(mList.get(i));
		}

		// '#' (0x23) sorts before 'A' (0x41), so the "#" group comes first. Collections.sort is
		// stable, so server order is kept within each letter.
		Collections.sort(list, new Comparator<LianXiRenBean>() {
			@Override
			public int compare(LianXiRenBean o1, LianXiRenBean o2) {
				return o1.sortLetters.compareTo(o2.sortLetters);
			}
		});

		return list;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<LianXiRenBean> filterDateList = new ArrayList<LianXiRenBean>();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter uses sourceList itself, so the sort below reorders sourceList in
			// place.
			filterDateList = sourceList;
		} else {
			filterDateList.clear();
			for (LianXiRenBean sortContactsBean : sourceList) {
				String name = sortContactsBean.xianShiMing;
				// A contact matches when the text appears anywhere in its display name or begins
				// its pinyin spelling.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
						filterStr.toString())) {
					filterDateList.add(sortContactsBean);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList,
				new Comparator<LianXiRenBean>() {
					@Override
					public int compare(LianXiRenBean cont1,
											  LianXiRenBean cont2) {
						return cont1.sortLetters.compareTo(cont2.sortLetters);
					}
				});
		// Re-sorting keeps each letter group contiguous, which getPositionForSection relies on to
		// find the group's first row.
		adapter.setList(filterDateList);
	}
	/** 推送给朋友 */
	private void recommendToFriend() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.yongHuId);
		params.addBodyParameter("haoYouYongHuId", yongHuId);
		// Only the rows currently in the adapter are scanned, so the chosen contact is found only
		// while it is visible under the search filter. The last selected id wins, and the click
		// handler allows just one.
		int size = adapter.getList().size();
		String tuiJianMuBiaoRenIds="";
		for (int positon =0;positon<size;positon++) {
			LianXiRenBean cache_bean = adapter.getList().get(positon);
			if (cache_bean.isOk) {
				tuiJianMuBiaoRenIds=cache_bean.haoYouYongHuId;
			}
		}
		// An empty id means no row is selected, so no request is sent.
		if (TextUtils.isEmpty(tuiJianMuBiaoRenIds)) {
			showToast("请选择联系人!");
		}else{
			params.addBodyParameter("tuiJianMuBiaoRenIds", tuiJianMuBiaoRenIds);
			showProgressDialog();
			LogUtil.i(">>>>URL_BAHAOYOUTUIJIANGEIPENGYOU   http://203.0.113.10:8080/onehour_gateway/baHaoYouTuiJianGeiPengYou?yongHuId=" + application.landUser.yongHuId + "&haoYouYongHuId=" + yongHuId + "&tuiJianMuBiaoRenIds=" + tuiJianMuBiaoRenIds);
			application.doPost("http://203.0.113.10:8080/onehour_gateway/baHaoYouTuiJianGeiPengYou", params, new DemoApplication.httpCallBack() {
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					try {
						// code and message are read with JSONObject first. The body is mapped to
						// NameCardBean only on success.
						JSONObject object = new JSONObject(arg0.result);
						String code = object.optString("code");
						String message = object.optString("message");
						if ("1".equals(code)) {
							NameCardBean nameCardBean = GsonUtils.json2Bean(arg0.result, NameCardBean.class);
							Bundle bundle = new Bundle();
							// The name card goes to ChatActivity as a Serializable extra under
							// "namecard".
							bundle.putSerializable("namecard", nameCardBean);
							startActivity(new Intent(mContext, ChatActivity.class).putExtras(bundle));
						} else {
							showToast(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dismissProgressDialog();
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					dismissProgressDialog();
				}
			});
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Clearing the box and filtering with "" restore the full sorted list.
			case R.id.rl_delete_phone:
				et_search_content.setText("");
				rl_delete_phone.setVisibility(View.GONE);
				filterData("");
				break;
			case R.id.ll_back:
				finish();
				break;
			case R.id.tv_action:
				recommendToFriend();
				break;
			default:
				break;
		}

	}

	/**
	 * Caches one row's child views, and is stored as the row's tag so that recycled rows and the
	 * click handler can reach them.
	 */
	class ViewHolder {
		CircleImageView cir_touxiang; // 头像
		TextView tv_xianshiming; // 名字
		TextView tv_neiRong;
		TextView tv_yitianjia;
		Button btn_jieshou;
		ImageView img_choice;
		TextView tv_lettter;
	}

	/**
	 * A SectionIndexer whose section index is simply the char code of an entry's sortLetters, not
	 * an index into getSections.
	 */
	class MyAdapter extends ListViewAdapter<LianXiRenBean> implements SectionIndexer {


		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is offered; otherwise the holder comes
			// from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ChoiceContactsActivity.this.mContext,R.layout.adapter_new_friend_item, null);
				holder.cir_touxiang = (CircleImageView) convertView.findViewById(R.id.cir_touxiang);
				holder.tv_xianshiming = (TextView) convertView
						.findViewById(R.id.tv_xianshiming);
				holder.tv_neiRong = (TextView) convertView.findViewById(R.id.tv_neiRong);
				holder.tv_yitianjia = (TextView) convertView
						.findViewById(R.id.tv_yitianjia);
				holder.btn_jieshou = (Button) convertView.findViewById(R.id.btn_jieshou);
				holder.img_choice = (ImageView) convertView.findViewById(R.id.img_choice);
				holder.tv_lettter = (TextView) convertView.findViewById(R.id.tv_lettter);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Visibility is reset on every bind because recycled rows keep the state of the row
			// they showed before.
			holder.btn_jieshou.setVisibility(View.GONE);
			holder.tv_yitianjia.setVisibility(View.INVISIBLE);
			holder.tv_lettter.setVisibility(View.GONE);
			holder.tv_neiRong.setVisibility(View.GONE);

			XuanZeLianXiRenLieBiaoBean.LianXiRenBean bean = myList.get(position);
			ImageLoader.getInstance().displayImage(bean.touXiangUrl, holder.cir_touxiang, ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty));
			holder.tv_xianshiming.setText(bean.xianShiMing);

			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char的位置，说明这是此首字母中的第一个条目，否则不是第一个条目
			if (position == getPositionForSection(section)) {
				// The letter header shows only on the first row of each group, the row whose
				// position equals the group's first index.
				holder.tv_lettter.setVisibility(View.VISIBLE);
				holder.tv_lettter.setText(bean.sortLetters);
			} else {
				holder.tv_lettter.setVisibility(View.GONE);
			}

			// The checkmark is drawn from the bean's isOk flag, so recycled rows show the right
			// state.
			if (bean.isOk) {
				holder.img_choice.setImageResource(R.drawable.icon_tab_yes);
			} else {
				holder.img_choice.setImageResource(R.drawable.icon_tab_no);
			}

			return convertView;
		}

		@Override
		public Object[] getSections() {
			// Returns null; the side bar jumps by letter through getPositionForSection instead.
			return null;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			// A linear scan that returns the first row whose upper-cased first letter equals the
			// index. For the order [#, A, A, B] and 'A' (65), it returns 1. getView calls it for
			// every row it binds.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = myList.get(i).sortLetters;
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}

			// No entry carries this letter, which the side bar listener checks for before
			// scrolling.
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			// The first char of sortLetters is widened to its int code, which pairs with
			// getPositionForSection.
			return myList.get(position).sortLetters.charAt(0);
		}
	}
}
