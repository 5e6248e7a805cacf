/*
 * Shows the user's children in a swipe list and lets the user make one the home-screen child,
 * delete one, or open AddChildrenActivity to edit or add a child. The list is fetched from the
 * server in onStart, kept in childrenBean, and every swipe action indexes childrenBean.list by the
 * tapped row position. Swipe items are handled by index: 0 sets the home-screen child, 1 deletes,
 * 2 edits, matching the order they are added in the menu creator. Choosing a home-screen child
 * stores its name under "childrenname" in shared preferences, returns RESULT_OK and closes;
 * deleting the child whose name matches the one passed in by the caller clears that preference.
 */
package com.talretix.onehourparents.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.ChildrenBean;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.db.DBManager;
import com.talretix.onehourparents.db.Person;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.utils.UIUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenListActivity extends BaseActivity implements
		View.OnClickListener {
	private SwipeMenuListView child_list;
	private Intent intent;
	private MyAdapter adapter;
	/**
	 * Set in onCreate from DemoApplication.getInstance(); within this class it hides the base
	 * class field of the same name.
	 */
	private DemoApplication application;
	/**
	 * Used only by the delete path, to remove the stored Person for the logged-in user.
	 */
	private DBManager mgr;
	/**
	 * Last reply of the child-list request; the swipe handlers and the adapter both work from its
	 * list.
	 */
	private ChildrenBean childrenBean;
	// 主页显示的孩子姓名
	private String zhuYeHaiZiXingMing = "";
	// 待设置为主页显示的孩子姓名
	private String defaultChildName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_children);
		showView("孩子列表", 0, 0, 8);
		// Replaces the empty-string default with whatever the caller passed under this key.
		zhuYeHaiZiXingMing = getIntent().getStringExtra("zhuYeHaiZiXingMing");
		// The top-right icon is reused as an add button; its click opens AddChildrenActivity with
		// no extras.
		img_shuaixuan.setImageResource(R.drawable.add_chil);
		img_shuaixuan.setOnClickListener(this);

		adapter = new MyAdapter(mContext);
		child_list = (SwipeMenuListView) findViewById(R.id.child_list);
		child_list.setAdapter(adapter);

		img_fanhui.setOnClickListener(this);

		application = DemoApplication.getInstance();
		mgr = new DBManager(this);

		// Each row gets three items of 48, 48 and 38 dp; the order they are added in fixes the
		// index values handled in onMenuItemClick.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setWidth(UIUtils.dip2px(mContext, 48));
				openItem.setIcon(R.drawable.btn_send);
				menu.addMenuItem(openItem);

				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setWidth(UIUtils.dip2px(mContext, 48));
				deleteItem.setIcon(R.drawable.btn_delete);
				menu.addMenuItem(deleteItem);

				SwipeMenuItem editItem = new SwipeMenuItem(
						getApplicationContext());
				editItem.setWidth(UIUtils.dip2px(mContext, 38));
				editItem.setIcon(R.drawable.bianji);
				menu.addMenuItem(editItem);
			}

		};

		child_list.setMenuCreator(creator);
		child_list
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					// Shared by the case 0 and case 1 dialogs and holds the one shown last, which
					// the positive-button handlers dismiss, directly or through setDefaultChild.
					private AlertDialog alertDialog;
					// Hides the activity's intent field inside this listener; case 2 builds its
					// edit intent here.
					private Intent intent;

					@Override
					public boolean onMenuItemClick(final int position,
							SwipeMenu menu, int index) {
						LogUtils.i("onMenuItemClick:" + index);
						switch (index) {
						case 0:
							// 弹出对话框
							AlertDialog.Builder builder2 = new AlertDialog.Builder(
									mContext);
							builder2.setMessage("是否在主页显示?");
							builder2.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											// The name is saved in defaultChildName before the
											// request because setDefaultChild's success handler
											// writes that field to preferences.
											String xingming = childrenBean.list
													.get(position).xingMing;
											defaultChildName = xingming;
											setDefaultChild(
													childrenBean.list
															.get(position).haiZiId,
													alertDialog);
										}
									});
							builder2.setNegativeButton("取消", null);
							alertDialog = builder2.show();

							break;
						case 1:
							// 弹出对话框
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									mContext);
							builder.setMessage("是否要删除该孩子的信息?");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											DeleChild();
											// The confirm dialog closes as soon as the request is
											// started, not when it finishes; the progress dialog
											// covers the wait.
											alertDialog.dismiss();
										}

										private void DeleChild() {
											// 正在删除...
											showProgressDialog();
											RequestParams params = new RequestParams();
											params.addBodyParameter(
													"haiZiId",
													childrenBean.list
															.get(position).haiZiId);
											application
													.doPost(
															"http://203.0.113.10:8080/onehour_gateway/shanChuHaiZi",
															params,
															new DemoApplication.httpCallBack() {
																@Override
																public void onSuccess(
																		ResponseInfo<String> responseInfo) {
																	LogUtils.i("删除孩子返回的信息:"
																			+ responseInfo.result);
																	LandBean landBean = GsonUtils
																			.json2Bean(
																					responseInfo.result,
																					LandBean.class);
																	if (landBean.code
																			.equals("1")) {
																		
																		// The Person passed to deleteOldPerson carries only
																		// the logged-in user's id, not the deleted child's
																		// id.
																		Person person = new Person();
																		person.yonghuid = application.landUser
																				.getYongHuId();
																		mgr.deleteOldPerson(person);
																		// 如果等于主页面选择的名字,然后删除了
																		if(zhuYeHaiZiXingMing.equals(childrenBean.list.get(position).xingMing)){
																			LogUtils.i("置空操作");
																				SharedPreferencesUtils.putString(mContext, "childrenname", "");
																		}
																		// Removed only after the name check above, since
																		// that check reads the same position; setList then
																		// hands the shortened list to the adapter.
																		childrenBean.list
																				.remove(position);
																		adapter.setList(childrenBean.list);
																		showToast("删除成功");
																	} else {
																		showToast(landBean.message);
																	}
																	dismissProgressDialog();
																}

																@Override
																public void onFailure(
																		HttpException arg0,
																		String arg1) {
																	LogUtils.i(arg1);
																	dismissProgressDialog();
																}
															});
										}
									});
							builder.setNegativeButton("取消", null);
							alertDialog = builder.show();

							break;
						case 2:

							// Stage, grade and gender are converted to display text before being
							// passed; the child id and avatar URL go over unchanged.
							intent = new Intent(mContext,
									AddChildrenActivity.class);
							intent.putExtra("xingming", childrenBean.list.get(
									position).xingMing);
							intent.putExtra("xueduan", NianJiXueKeUtil
									.xueDuan(childrenBean.list.get(position).xueDuan));
							intent.putExtra("nianji",
									NianJiXueKeUtil.nianJi(childrenBean.list
											.get(position).nianJi));
							intent.putExtra("xingbie", StringLinUtils
									.XingBie(childrenBean.list.get(position).xingBie));
							intent.putExtra("haiziID",
									childrenBean.list.get(position).haiZiId);
							intent.putExtra("touXiangUrl",
									childrenBean.list.get(position).touXiangUrl);
							startActivity(intent);

							break;
						}
						// In SwipeMenuListView, returning false closes the opened menu after the
						// click.
						return false;
					}
				});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including the return from AddChildrenActivity, so added or edited
		// children show up without further wiring.
		getDataForNet();
	}

	// 设置默认孩子
	private void setDefaultChild(String haiZiId,
			final AlertDialog alertDialog) {

		// Sends the user id and the chosen child id; on code "1" it saves defaultChildName,
		// dismisses the confirm dialog passed in, and finishes with RESULT_OK.
		showProgressDialog();
		RequestParams params = new RequestParams();

		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		params.addBodyParameter("id", haiZiId);
		LogUtils.i("http://203.0.113.10:8080/onehour_gateway/sheZhiZhuYeHaiZi?yongHuId="+ application.landUser.getYongHuId()+"&id="+haiZiId);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/sheZhiZhuYeHaiZi",
						params, new DemoApplication.httpCallBack() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// The progress dialog is closed first, so it is gone even when
								// parsing below throws.
								dismissProgressDialog();
								LogUtils.i("返回默认孩子设置信息 = "+responseInfo.result);
								// The reply is read as raw JSON rather than through LandBean; a
								// JSONException is only printed, leaving the screen open.
								try {
									JSONObject jsonObject = new JSONObject(
											responseInfo.result);
									LogUtils.i("返回默认孩子设置信息 = "+jsonObject.optString("message") +
											"-------jsonObject.getString(\"code\") = "+
											jsonObject.getString("code"));
									if (jsonObject.getString("code").equals("1")) {
										SharedPreferencesUtils.putString(mContext,
												"childrenname",
												defaultChildName);
										showToast(jsonObject
												.optString("message"));
										// Tells a caller that started this screen for a result
										// that the home-screen child changed.
										setResult(RESULT_OK);
										alertDialog.dismiss();
										finish();
									} else {
										showToast(jsonObject
												.optString("message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								dismissProgressDialog();
							}
						});
	}

	private void getDataForNet() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		application
				.doPost(
						"http://203.0.113.10:8080/onehour_gateway/haiZiLieBiao",
						params, new DemoApplication.httpCallBack() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								LogUtils.i("返回我和孩子的数据:" + responseInfo.result);

								childrenBean = GsonUtils.json2Bean(
										responseInfo.result, ChildrenBean.class);
								// A missing or empty list leaves the adapter with whatever rows it
								// already held.
								if (childrenBean.list != null
										&& childrenBean.list.size() != 0) {
									adapter.setList(childrenBean.list);
								}
								dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								LogUtils.i(msg);
								dismissProgressDialog();
							}
						});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.img_shuaixuan:
			intent = new Intent(mContext, AddChildrenActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	class Holder {
		CircleImageView img_touxiang;
		ImageView img_child_sex;
		TextView tv_child_name;
		TextView tv_child_sex;
		TextView tv_child_xueduan;
	}
	class MyAdapter extends ListViewAdapter<ChildrenBean.HaiZiBean>{

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A null convertView means no recycled row is available, so the layout is inflated and
			// a new Holder attached; otherwise the cached Holder is reused.
			if (convertView == null)
			{
				convertView = View.inflate(ChildrenListActivity.this.mContext, R.layout.item_children_list, null);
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
			// myList is the list last handed to setList.
			ChildrenBean.HaiZiBean haiziBean = myList.get(position);
			ImageLoader.getInstance().displayImage(haiziBean.touXiangUrl, holder.img_touxiang, ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
			
			holder.tv_child_name.setText(haiziBean.xingMing);
			// A gender code of "0" shows the girl icon; every other value shows the boy icon,
			// while the text comes from StringLinUtils.
			if (haiziBean.xingBie.equals("0")) {
				holder.img_child_sex.setImageResource(R.drawable.icon_girl);
			} else {
				holder.img_child_sex.setImageResource(R.drawable.icon_boy);
			}
			holder.tv_child_sex.setText(StringLinUtils.XingBie(haiziBean.xingBie));
			// Stage and grade display strings are joined with no separator.
			holder.tv_child_xueduan.setText(NianJiXueKeUtil.xueDuan(haiziBean.xueDuan)+NianJiXueKeUtil.nianJi(haiziBean.nianJi));
			return convertView;
		}
	}
}
