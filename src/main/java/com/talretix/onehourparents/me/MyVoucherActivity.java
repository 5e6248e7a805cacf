/*
 * Shows the user's vouchers fetched from the server, lets the user add one by typing or scanning a
 * code, and, when opened from the payment page, lets the user pick a voucher and hands it back to
 * the caller. onCreate builds the list and calls getDataForNet, whose response fills
 * MyVoucherAdapter. Adding a voucher posts the code and then reloads the list. The field
 * daiJinQuanId is shared by every path: it starts as the caller's preselected voucher, is cleared
 * when that row is tapped again, and is what OnBack returns. A row tap checks status flags and
 * then either returns the voucher through setResult and finish, or shows a toast or a confirm
 * dialog.
 */
package com.talretix.onehourparents.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.DaiJinQuanBean;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.view.DialogLin;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zxing.activity.CaptureActivity;

public class MyVoucherActivity extends BaseActivity implements View.OnClickListener {

	private XListView xlv = null;

	private LinearLayout ll_button, ll_chakanguoqi;

	private MyVoucherAdapter adapter = null;

	DaiJinQuanBean daiJinQuanBean;

	/**
	 * VOCHER1 and VOCHER2 are the values of an item's leiXing, which getItemViewType returns
	 * directly; getViewTypeCount returns 2, so leiXing must be 0 or 1.
	 */
	private static final int VOCHER1 = 0;

	private static final int VOCHER2 = 1;

	/**
	 * Request code for the scanner screen, matched again in onActivityResult.
	 */
	public static final int SCAN_CODE = 1;

	/**
	 * Entry marker from the caller; only the value "zhifuyemian" makes rows selectable. onCreate
	 * replaces null with "0", so the equals calls in voucher1 and voucher2 have a non-null
	 * receiver.
	 */
	private String zhifuyemian;

	/**
	 * Id of the currently chosen voucher. It is preset from the intent, cleared on deselect,
	 * compared in each row to show the ready label, and returned by OnBack.
	 */
	private String daiJinQuanId;

	/**
	 * Face value of the caller's preselected voucher; OnBack returns it only while daiJinQuanId is
	 * non-empty.
	 */
	private float mianZhi;
	
	/**
	 * Order amount. Type-0 rows compare it with the face value, and type-1 rows compare it with
	 * the spending threshold.
	 */
	private float shiJiJinE;
	
	/**
	 * When this is non-empty and not "1", vouchers whose xianZhiTiaoJian is "1" are refused on
	 * tap.
	 */
	private String xuanZeKeTangBiaoZhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_voucher);

		ll_chakanguoqi = (LinearLayout) findViewById(R.id.ll_chakanguoqi);
		ll_button = (LinearLayout) findViewById(R.id.ll_button);
		ll_chakanguoqi.setVisibility(View.VISIBLE);
		ll_button.setVisibility(View.VISIBLE);
		ll_chakanguoqi.setOnClickListener(this);

		xlv = (XListView) findViewById(R.id.xlv_voucher);
		xlv.setPullLoadEnable(false);
		xlv.setPullRefreshEnable(false);
		adapter = new MyVoucherAdapter(this);
		xlv.setAdapter(adapter);

		findViewById(R.id.btn_addVoucher).setOnClickListener(this);
		findViewById(R.id.saomiao).setOnClickListener(this);

		// The title bar's right-hand text view is reused as a help button that opens
		// VoucherInfoActivity.
		showView("代金券", View.VISIBLE, View.GONE, View.GONE);
		tv_shaixuan.setVisibility(View.VISIBLE);
		tv_shaixuan.setText("帮助");
		tv_shaixuan.setOnClickListener(this);
		img_fanhui.setOnClickListener(this);
		// The list request starts here, before the extras below are read. Rows dereference
		// zhifuyemian and daiJinQuanId, so those fields must be set before any row is bound.
		getDataForNet();

		Intent intent = getIntent();

		zhifuyemian = intent.getStringExtra("zhifuyemian");

		daiJinQuanId = intent.getStringExtra("daiJinQuanId");

		mianZhi = intent.getFloatExtra("mianZhi", 0);
		
		   // The extra key is "ShiJiJinE", with a capital S. If it is absent, the amount is 0, so
		   // every type-0 tap opens the confirm dialog (0 < face value) and every type-1 tap with
		   // a positive threshold is refused.
		   shiJiJinE = intent.getFloatExtra("ShiJiJinE",0);
		   
		   xuanZeKeTangBiaoZhi = intent.getStringExtra("xuanZeKeTangBiaoZhi");

		LogUtils.i("daiJinQuanId = " + daiJinQuanId);

		if (zhifuyemian == null) {
			zhifuyemian = "0";
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果（添加扫到的代金券）
		if (requestCode == SCAN_CODE) {
			if (resultCode == RESULT_OK) {
				// The scanner returns the decoded text under the key "result"; a non-empty result
				// is posted as a voucher code.
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				if (result != null && !TextUtils.isEmpty(result)) {
					startAddVoucher(result);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			OnBack();
			break;

		case R.id.tv_shaixuan:

			startActivity(new Intent(MyVoucherActivity.this,
					VoucherInfoActivity.class));

			break;

		case R.id.btn_addVoucher:

			// Opens an input dialog. onOk passes the entered text straight to startAddVoucher, and
			// cancel does nothing.
			DialogLin.showDialog(MyVoucherActivity.this, "温馨提示", "请输入您的代金券码：",
					true, true, DialogLin.BtnCount.two,
					new NiftyDialogBuilder.OnNiftyDialogCallBack() {

						@Override
						public void onOk(String msg) {
							startAddVoucher(msg);
						}

						@Override
						public void onCancel() {

						}
					});

			break;

		case R.id.saomiao:

			startActivityForResult(
					new Intent(MyVoucherActivity.this, CaptureActivity.class),
					SCAN_CODE);

			break;

		case R.id.ll_chakanguoqi:

			startActivity(MyTimeOutVoucherActivity.class);

			break;

		default:
			break;
		}

	}

	/**
	 * 从网络上添加代金券
	 */
	private void startAddVoucher(String daiJinQuanBianMa) {
		// The progress dialog is dismissed in both callbacks. On success getDataForNet opens its
		// own dialog and refreshes the list, so the newly added voucher appears.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		params.addBodyParameter("daiJinQuanBianMa", daiJinQuanBianMa);
		application.doPost(
				"http://203.0.113.10:8080/onehour_gateway/tianJiaDaiJinQuan", params,
				new DemoApplication.httpCallBack() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						LandBean json2Bean = GsonUtils.json2Bean(
								response.result, LandBean.class);
						// The server's message is shown whatever the outcome it reports, and the
						// list is reloaded either way.
						showToast(json2Bean.message);
						dismissProgressDialog();
						getDataForNet();
					}

					@Override
					public void onFailure(HttpException error, String message) {
						dismissProgressDialog();
					}
				});
	}

	/**
	 * 从网络获取数据
	 */
	private void getDataForNet() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		// The list is requested with status filter "0".
		params.addBodyParameter("daiJinQuanZhuangTai", "0");

		showProgressDialog();
		LogUtils.i("我的代金券>>>   http://203.0.113.10:8080/onehour_gateway/daiJinQuanLieBiao?yongHuId="
				+ application.landUser.getYongHuId() + "&daiJinQuanZhuangTai=0");
		application.doPost("http://203.0.113.10:8080/onehour_gateway/daiJinQuanLieBiao", params,
				new DemoApplication.httpCallBack() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {

						LogUtils.i("代金券:" + response.result);
						daiJinQuanBean = GsonUtils.json2Bean(response.result,
								DaiJinQuanBean.class);
						// If the response has no list, the adapter keeps the rows it already had.
						if (daiJinQuanBean.list != null) {
							adapter.setList(daiJinQuanBean.list);
						}
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String message) {
						dismissProgressDialog();
					}
				});

	}

	@Override
	public void onBackPressed() {
		OnBack();
	}

	private void OnBack() {
		Intent intent2 = new Intent();
		LogUtils.i("daiJinQuanId = " + daiJinQuanId);
		LogUtils.i("mianZhi = " + mianZhi);
		// The float is turned into text, so 20f becomes "20.0".
		String tempMianZhi = mianZhi+"";
		// Both branches report RESULT_OK. With no selected id, the caller receives "0" and an
		// empty id, which happens after a deselect even if a face value was preset.
		if (!TextUtils.isEmpty(daiJinQuanId)) {
			intent2.putExtra("daijinquan_mianzhi", tempMianZhi);
			intent2.putExtra("daiJinQuanId", daiJinQuanId);
			setResult(RESULT_OK, intent2);
			finish();
		} else {

			intent2.putExtra("daijinquan_mianzhi", "0");
			intent2.putExtra("daiJinQuanId", "");
			setResult(RESULT_OK, intent2);
			finish();
		}
	}

	/**
	 * Caches one row's views. Each view type has its own holder class, and getView casts the
	 * recycled view's tag by the row's type.
	 */
	class HolderView {
		TextView tv_mainzhi;
		TextView tv_tiaojian;
		TextView tv_youxiaoqi;
		LinearLayout ll_line;
		TextView tv_biaoti;
		TextView tv_yuan;
		TextView tv_xianzhitiaojian;

		public HolderView(View v) {
			super();
			this.tv_mainzhi = (TextView) v.findViewById(R.id.tv_mainzhi);
			this.tv_tiaojian = (TextView) v.findViewById(R.id.tv_tiaojian);
			this.tv_youxiaoqi = (TextView) v.findViewById(R.id.tv_youxiaoqi);
			this.ll_line = (LinearLayout) v.findViewById(R.id.ll_line);
			this.tv_biaoti = (TextView) v.findViewById(R.id.tv_biaoti);
			this.tv_yuan = (TextView) v.findViewById(R.id.tv_yuan);
			this.tv_xianzhitiaojian = (TextView) v
					.findViewById(R.id.tv_xianzhitiaojian);
		}
	}

	class HolderView2 {
		TextView tv_mainzhi;
		TextView tv_tiaojian;
		TextView tv_youxiaoqi;
		LinearLayout ll_line;
		TextView tv_biaoti;
		TextView tv_yuan;
		TextView tv_xianzhitiaojian;

		public HolderView2(View v) {
			super();
			this.tv_mainzhi = (TextView) v.findViewById(R.id.tv_mainzhi);
			this.tv_tiaojian = (TextView) v.findViewById(R.id.tv_tiaojian);
			this.tv_youxiaoqi = (TextView) v.findViewById(R.id.tv_youxiaoqi);
			this.ll_line = (LinearLayout) v.findViewById(R.id.ll_line);
			this.tv_biaoti = (TextView) v.findViewById(R.id.tv_biaoti);
			this.tv_yuan = (TextView) v.findViewById(R.id.tv_yuan);
			this.tv_xianzhitiaojian = (TextView) v
					.findViewById(R.id.tv_xianzhitiaojian);
		}
	}

	/**
	 * Binds the voucher list, with rows held in myList from ListViewAdapter. Both types inflate
	 * voluer_item but fill it differently: type 0 shows a status label, and type 1 shows a
	 * spending threshold plus a status.
	 */
	private class MyVoucherAdapter extends ListViewAdapter<DaiJinQuanBean.DaiJinBean> {

		public MyVoucherAdapter(Context context) {
			super(context);
		}

		@Override
		public int getItemViewType(int position) {
			return myList.get(position).leiXing;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * For a new view, the holder is created, bound and stored as the tag. A recycled view is
		 * bound again through its stored holder, and ListView only recycles a view into a row of
		 * the same type.
		 */
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			HolderView holder = null;
			HolderView2 holder2 = null;
			int type = getItemViewType(position);
			if (v == null) {
				switch (type) {
				case VOCHER1:
					v = View.inflate(context, R.layout.voluer_item, null);
					holder = new HolderView(v);
					voucher1(position, holder);
					v.setTag(holder);
					break;

				case VOCHER2:
					v = View.inflate(context, R.layout.voluer_item, null);
					holder2 = new HolderView2(v);
					voucher2(position, holder2);
					v.setTag(holder2);
					break;

				default:
					break;
				}

			} else {
				switch (type) {
				case VOCHER1:
					holder = (HolderView) v.getTag();
					voucher1(position, holder);
					break;
				case VOCHER2:
					holder2 = (HolderView2) v.getTag();
					voucher2(position, holder2);
					break;
				}

			}

			return v;
		}

		public void voucher1(int position, HolderView holder) {

			final DaiJinQuanBean.DaiJinBean daiJinBean = myList.get(position);

			// A "1" in xianZhiTiaoJian adds the restricted-use note. Otherwise the text is cleared
			// so that a recycled row does not keep the old note.
			if (!TextUtils.isEmpty(daiJinBean.xianZhiTiaoJian)
					&& daiJinBean.xianZhiTiaoJian.equals("1")) {

				holder.tv_xianzhitiaojian.setText("仅限考拉社区课堂使用");

			} else {
				holder.tv_xianzhitiaojian.setText("");
			}

			// Whole amounts lose a zero fraction: "50.00" splits into ["50","00"], the fraction
			// parses to 0, and "50" is shown. "12.50" is kept whole. Text size then shrinks with
			// length: "50" gets 40, and "12.50" (5 chars) gets 10. Any parse failure skips both
			// steps.
			try {
				String str;
				if (daiJinBean.mianZhi.contains(".")) {
					String strs[] = daiJinBean.mianZhi.split("\\.");
					if (strs.length > 1 && Integer.parseInt(strs[1]) > 0) {
						str = daiJinBean.mianZhi;
					} else {
						str = strs[0];
					}

				} else {
					str = daiJinBean.mianZhi;
				}

				holder.tv_mainzhi.setText(str);
				if (str.length() == 1) {
					holder.tv_mainzhi.setTextSize(40);
				} else if (str.length() == 2) {
					holder.tv_mainzhi.setTextSize(40);
				} else if (str.length() == 3) {
					holder.tv_mainzhi.setTextSize(27);
				} else if (str.length() == 4) {
					holder.tv_mainzhi.setTextSize(20);
				} else if (str.length() > 4) {
					holder.tv_mainzhi.setTextSize(10);
				}
			} catch (Exception e) {
			}

			holder.tv_biaoti.setText(daiJinBean.biaoTi);

			// Status order: used wins, expired counts only when the voucher is not flagged
			// not-yet-valid, and then comes not-yet-valid. An unused voucher whose id matches the
			// chosen one is labelled ready, and any other unused voucher gets a blank label.
			if (daiJinBean.shiYongZhuangTai.equals("1")
					|| (daiJinBean.guoQiBiaoZhi.equals("1") && daiJinBean.weiDaoShiYongQiBiaoZhi
							.equals("0"))) {

				if (daiJinBean.shiYongZhuangTai.equals("1")) {
					holder.tv_tiaojian.setText("<已使用>");
				}

				else {
					holder.tv_tiaojian.setText("<已过期>");
				}
			}

			else if (daiJinBean.weiDaoShiYongQiBiaoZhi.equals("1")) {
				holder.tv_tiaojian.setText("<未到使用期>");
			}

			else if (daiJinBean.shiYongZhuangTai.equals("0")) {

				LogUtils.i("daiJinQuanId = "
						+ daiJinQuanId);
				if (daiJinBean.daiJinQuanId.equals(daiJinQuanId)) {
					holder.tv_tiaojian.setText("<准备使用>");
				} else {
					holder.tv_tiaojian.setText("");
				}

			}
			// Only the part before the first space of each start and end time is shown, joined by
			// " ~ ". A failure leaves the previous text.
			try {
				String temp[] = daiJinBean.qiShiShiJian.split(" ");
				String temp1[] = daiJinBean.jieZhiShiJian.split(" ");
				holder.tv_youxiaoqi.setText(temp[0] + " ~ " + temp1[0]);
			} catch (Exception e) {
			}

			// Tap handling is attached only when the screen is opened from the payment page;
			// otherwise rows do not respond.
			if (zhifuyemian.equals("zhifuyemian")) {

				holder.ll_line.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (daiJinBean.shiYongZhuangTai.equals("1")) {

							showToast("代金券已使用");

						} else if (daiJinBean.guoQiBiaoZhi.equals("1")
								&& daiJinBean.weiDaoShiYongQiBiaoZhi
										.equals("0")) {

							showToast("代金券过期");

						}

						else if (daiJinBean.weiDaoShiYongQiBiaoZhi.equals("1")) {

							showToast("代金劵未到使用期");

						} else {

							// Tapping the already chosen voucher deselects it. Clearing the id and
							// calling notifyDataSetChanged rebinds every row, so its ready label
							// disappears.
							if (daiJinBean.daiJinQuanId.equals(daiJinQuanId)) {

								showToast("取消选择操作成功");
								daiJinQuanId = "";
								adapter.notifyDataSetChanged();
							} else {




    							// A restricted voucher is refused when the caller's flag is set to
    							// something other than "1". An empty flag lets it through.
    							if(!TextUtils.isEmpty(daiJinBean.xianZhiTiaoJian)&&daiJinBean.xianZhiTiaoJian.equals("1")
                     			   &&!TextUtils.isEmpty(xuanZeKeTangBiaoZhi)&& !xuanZeKeTangBiaoZhi.equals("1")){
                     		    	
                     		    	showToast("仅限在壹家教认证课堂使用!");
                     		    	
                     	        }else{
								
							
								
								
								// This local value shadows the field mianZhi, which holds the
								// preselected voucher's value.
								float mianZhi = Float.parseFloat(daiJinBean.mianZhi);
								
								LogUtils.i("shiJiJinE = "
										+shiJiJinE);
								LogUtils.i("mianZhi = "
										+mianZhi);
								
								

								// Example: with an order of 30 and a face value of "50.00", 30 <
								// 50, so the user must confirm. With an order of 60, the voucher
								// is returned at once.
								if (shiJiJinE < mianZhi) {

									TiXintDialog(daiJinBean);

								} else {

									LogUtils.i("ll_message_item的点击事件");
									Intent intent2 = new Intent();
									intent2.putExtra("daijinquan_mianzhi",
											daiJinBean.mianZhi);
									intent2.putExtra("daiJinQuanId",
											daiJinBean.daiJinQuanId);
									setResult(RESULT_OK, intent2);
									finish();

								}
                     	     }
							

							}
						}

					}

					// Asks for confirmation when the order is smaller than the face value. "OK"
					// returns the same extras as a direct pick, while cancel keeps the screen open
					// and the selection unchanged.
					private void TiXintDialog(final DaiJinQuanBean.DaiJinBean daiJinBean) {

						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setMessage("当前订单金额小于代金券面额，是否继续使用?");

						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent2 = new Intent();
										intent2.putExtra("daijinquan_mianzhi",
												daiJinBean.mianZhi);
										intent2.putExtra("daiJinQuanId",
												daiJinBean.daiJinQuanId);
										setResult(RESULT_OK, intent2);
										finish();
									}
								});

						builder.setNegativeButton("取消", null);
						builder.show();

					}
				});
			}
		}

		public void voucher2(int position, HolderView2 holder2) {

			final DaiJinQuanBean.DaiJinBean daiJinBean2 = myList.get(position);

			if (!TextUtils.isEmpty(daiJinBean2.xianZhiTiaoJian)
					&& daiJinBean2.xianZhiTiaoJian.equals("1")) {

				holder2.tv_xianzhitiaojian.setText("仅限考拉社区课堂使用");

			} else {
				holder2.tv_xianzhitiaojian.setText("");
			}

			// The same whole-number formatting as voucher1 but without a try block, and with sizes
			// 30 and 15 for 3 and more than 4 characters.
			String str;

			if (daiJinBean2.mianZhi.contains(".")) {
				String strs[] = daiJinBean2.mianZhi.split("\\.");
				if (strs.length > 1 && Integer.parseInt(strs[1]) > 0) {
					str = daiJinBean2.mianZhi;
				} else {
					str = strs[0];
				}

			} else {
				str = daiJinBean2.mianZhi;
			}

			holder2.tv_mainzhi.setText(str);
			if (str.length() == 1) {
				holder2.tv_mainzhi.setTextSize(40);
			} else if (str.length() == 2) {
				holder2.tv_mainzhi.setTextSize(40);
			} else if (str.length() == 3) {
				holder2.tv_mainzhi.setTextSize(30);
			} else if (str.length() == 4) {
				holder2.tv_mainzhi.setTextSize(20);
			} else if (str.length() > 4) {
				holder2.tv_mainzhi.setTextSize(15);
			}

			try {
				String temp[] = daiJinBean2.qiShiShiJian.split(" ");
				String temp1[] = daiJinBean2.jieZhiShiJian.split(" ");
				holder2.tv_youxiaoqi.setText(temp[0] + " ~ " + temp1[0]);
			} catch (Exception e) {
			}

			holder2.tv_biaoti.setText(daiJinBean2.biaoTi);
			// The threshold text keeps mianTiaoJian up to its first ".", so "100.00" shows as 100.
			// This requires mianTiaoJian to contain ".". The status branches below overwrite this
			// text with a suffix added.
			holder2.tv_tiaojian.setText("满"
					+ daiJinBean2.mianTiaoJian.substring(0,
							daiJinBean2.mianTiaoJian.indexOf(".")) + "即可使用");

			// The same status order as voucher1. The difference is that an unused, unselected
			// voucher shows only the threshold text.
			if (daiJinBean2.shiYongZhuangTai.equals("1")||(daiJinBean2.weiDaoShiYongQiBiaoZhi.equals("0")&&daiJinBean2.guoQiBiaoZhi
					.equals("1"))) {

				if (daiJinBean2.shiYongZhuangTai.equals("1")) {
					holder2.tv_tiaojian.setText("满"
							+ daiJinBean2.mianTiaoJian.substring(0,
									daiJinBean2.mianTiaoJian.indexOf("."))
							+ "即可使用<已使用>");
				} else {
					holder2.tv_tiaojian.setText("满"
							+ daiJinBean2.mianTiaoJian.substring(0,
									daiJinBean2.mianTiaoJian.indexOf("."))
							+ "即可使用<已过期>");
				}
			}

			else if (daiJinBean2.weiDaoShiYongQiBiaoZhi.equals("1")) {
				holder2.tv_tiaojian.setText("满"
						+ daiJinBean2.mianTiaoJian.substring(0,
								daiJinBean2.mianTiaoJian.indexOf("."))
						+ "即可使用<未到使用期>");
			} else {

				if (daiJinBean2.daiJinQuanId.equals(daiJinQuanId)) {
					holder2.tv_tiaojian.setText("满"
							+ daiJinBean2.mianTiaoJian.substring(0,
									daiJinBean2.mianTiaoJian.indexOf("."))
							+ "即可使用<准备使用>");
				} else {

					holder2.tv_tiaojian.setText("满"
							+ daiJinBean2.mianTiaoJian.substring(0,
									daiJinBean2.mianTiaoJian.indexOf("."))
							+ "即可使用");

				}

			}

			if (zhifuyemian.equals("zhifuyemian")) {

				holder2.ll_line.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The tap checks run in a different order from voucher1. Not-yet-valid is
						// checked before expired, and deselect is checked before the restriction,
						// so the chosen voucher can always be deselected.
						if (daiJinBean2.shiYongZhuangTai.equals("1")) {

							showToast("代金劵已使用");

						} else if (daiJinBean2.weiDaoShiYongQiBiaoZhi.equals("1")) {

							showToast("代金劵未到使用期");

						} else if (daiJinBean2.guoQiBiaoZhi.equals("1")
								&& daiJinBean2.weiDaoShiYongQiBiaoZhi
										.equals("0")) {
							showToast("代金劵已过期");

						} else if (daiJinBean2.daiJinQuanId.equals(daiJinQuanId)) {

							showToast("取消选择操作成功");
							daiJinQuanId = "";
							adapter.notifyDataSetChanged();

						} else {

    							if(!TextUtils.isEmpty(daiJinBean2.xianZhiTiaoJian)&&daiJinBean2.xianZhiTiaoJian.equals("1")
                     			   &&!TextUtils.isEmpty(xuanZeKeTangBiaoZhi)&& !xuanZeKeTangBiaoZhi.equals("1")){
                     		    	
                     		    	showToast("仅限在壹家教认证课堂使用!");
                     		    	
                     	        }else{
							
							// The threshold is parsed in full. Example: with an order of 80 and a
							// threshold of "100.00", the tap is refused with a toast. With 120,
							// the voucher's face value and id are returned.
							if (shiJiJinE < Float
									.parseFloat(daiJinBean2.mianTiaoJian)) {

								showToast("订单未满" + daiJinBean2.mianTiaoJian
										+ ",不可使用");

							} else {
								Intent intent2 = new Intent();
								intent2.putExtra("daijinquan_mianzhi",
										daiJinBean2.mianZhi);
								intent2.putExtra("daiJinQuanId",
										daiJinBean2.daiJinQuanId);
								setResult(RESULT_OK, intent2);
								finish();
							}
							
    						}
						}

					}
				});
			}
		}

	}
}
