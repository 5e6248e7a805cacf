/*
 * Shows one voucher's details. onCreate reads the ids and source type from the intent, sizes the
 * card from the screen width and calls getDataForNet. On success, that call's reply fills the
 * views through setDaiJinQuanLayoutDetail from the first list entry. That method makes the main
 * button either claim the voucher through lingQuQuan or open the use page. A successful claim sets
 * lingQuBiaoZhi and reloads, so the button is rebuilt from the server's new state. backAction
 * turns lingQuBiaoZhi, type and isFormYH into the result returned to the caller.
 */
package com.talretix.onehourparents.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.CodeAndMsgBean;
import com.talretix.onehourparents.bean.KeTangDaiJinQuanXiangQingBean;
import com.talretix.onehourparents.event.LingQuEvent;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.DialogUtil;
import com.talretix.onehourparents.utils.DisplayUtil;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.StringFormatUtil;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.talretix.weishiparent.utils.QRUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Hashtable;

//精选代金券详情
public class JingXuanDaiJinQuanActivity extends BaseActivity {

	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.tv_back_title)
	TextView tvBackTitle;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.tv_action)
	TextView tvAction;
	@BindView(R.id.rl_more_setting)
	RelativeLayout rlMoreSetting;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_daijinquan_tupian)
	ImageView ivDaijinquanTupian;
	@BindView(R.id.tv_shiyong_ketang)
	TextView tvShiyongKetang;
	@BindView(R.id.tv_daijinquan_jine)
	TextView tvDaijinquanJine;
	@BindView(R.id.tv_daijinquan_lingqu_renshu)
	TextView tvDaijinquanLingquRenshu;
	@BindView(R.id.tv_daijinquan_lingqu_youxiaoqi)
	TextView tvDaijinquanLingquYouxiaoqi;
	@BindView(R.id.btn_lingqu)
	Button btnLingqu;
	@BindView(R.id.ll_daijinquan_neirong)
	LinearLayout llDaijinquanNeirong;
	@BindView(R.id.ll_daijinquan)
	LinearLayout llDaijinquan;
	@BindView(R.id.ll_shiyong_guize)
	LinearLayout ll_shiyong_guize;
	@BindView(R.id.rl_tupian_beijing)
	RelativeLayout rl_tupian_beijing;
	@BindView(R.id.ll_titlebar_transparent)
	LinearLayout mLlTitlebarTransparent;
	@BindView(R.id.tv_daijinquan_duihuanma)
	TextView mTvDaijinquanDuihuanma;
	@BindView(R.id.iv_erweima)
	ImageView mIvErweima;
	
	/**
	 * Built on the first tap of the QR icon and reused afterwards, so the QR bitmap is drawn once;
	 * a later change to mDaiJinQuanBianMa does not redraw it.
	 */
	private Dialog mErweimaDialog;
	/*
	 * 点击事件处理
	 */
	@OnClick({ R.id.tv_shiyong_ketang, R.id.ll_back, R.id.iv_erweima, R.id.ll_shiyong_guize })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_shiyong_ketang:
			// This case and the rules case both need a loaded reply with at least one entry;
			// before the first reply mDataBean is null and the tap does nothing.
			if (null != mDataBean && mDataBean.getList().size() > 0) {
				startActivity(new Intent(mContext, JingXuanKeTangZhuYeActivity.class).putExtra("keTangId",
						mDataBean.getList().get(0).getKeTangId()).putExtra("touXiangUrl",
								mDataBean.getList().get(0).getXingXiangZhaoUrl()));
			}
			break;
		case R.id.iv_erweima: //点击二维码
			if (mErweimaDialog == null) {
				mErweimaDialog = DialogUtil.createWrapDialogMid(this, R.layout.layout_erweima);
				mErweimaDialog.findViewById(R.id.iv_close_erweima).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mErweimaDialog.isShowing()) {
							mErweimaDialog.dismiss();
						}
					}
				});
				ImageView ivShowErweima = (ImageView) mErweimaDialog.findViewById(R.id.iv_show_erweima);
				//二维码内容：带前缀的兑换码
				String url = "YiJiaJiaodaiJinQuanBianMa=" + mDaiJinQuanBianMa;
				// Both sides are 250dp converted to pixels, so the code is square on any density;
				// a null bitmap leaves the image view as laid out but the dialog still opens.
				Bitmap qrImage = QRUtils.createQRImage(url, DisplayUtil.dip2px(mContext, 250), DisplayUtil.dip2px(mContext, 250));
				if (qrImage != null) {
					ivShowErweima.setImageBitmap(qrImage);
				}
				mErweimaDialog.show();
			} else {
				// Showing only when hidden avoids calling show() on a dialog already on screen.
				if (!mErweimaDialog.isShowing()) {
					mErweimaDialog.show();
				}
			}
			break;
		case R.id.ll_shiyong_guize:
			// An empty rules text opens nothing.
			if (null != mDataBean && mDataBean.getList().size() > 0
					&& !TextUtils.isEmpty(mDataBean.getList().get(0).getShiYongGuiZe())) {
				startActivity(new Intent(mContext,ShiYongGuiZeActivity.class).putExtra("shiYongGuiZe", mDataBean.getList().get(0).getShiYongGuiZe()));
			}
			break;
		case R.id.ll_back:
			// Back row and system back share backAction so both return the same result.
			backAction();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Read from the intent only when type is 2 (default -1 there), and sent back only when
	 * isFormYH and a claim succeeded; otherwise it stays 0.
	 */
	int position;
	//普通课堂习选代金券详情
	String daiJinQuanId;
	//个人代金券详情加上 使用优惠券
	String yongHuDaiJinQuanId;
	//获取领券状态
	boolean lingQuBiaoZhi = false;
	//为true时领取成功不发送LingQuEvent，返回时带回position
	private boolean isFormYH;
	//来源页面类型，决定返回标题文字
	int type;
	/**
	 * Replaced on every reply; the click handlers read its first list entry.
	 */
	KeTangDaiJinQuanXiangQingBean mDataBean;
	//点击领取时的代金券
	KeTangDaiJinQuanXiangQingBean.ListEntity copyDaiJinQuanListEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jingxuan_daijinquan);
		ButterKnife.bind(this);
		
		// Either id may be absent; getDataForNet sends only the non-empty ones.
		daiJinQuanId = getIntent().getStringExtra("daiJinQuanId");
		yongHuDaiJinQuanId = getIntent().getStringExtra("yongHuDaiJinQuanId");
		isFormYH = getIntent().getBooleanExtra("isFormYH", false);
		// The default -1 matches none of the branches below, leaving the back title as the layout
		// set it.
		type = getIntent().getIntExtra("type", -1);
		line_title.setVisibility(View.GONE);
		if (type == 1) {
			tvBackTitle.setText("机构");
		} else if (type == 0) {
			tvBackTitle.setText("");
		} else if (type == 2) {
			tvBackTitle.setText("优惠");
			position = getIntent().getIntExtra("position", -1);
		} else if (type == 3) {
			tvBackTitle.setText("优惠");
		}
		tvTitle.setText("代金劵");
		// Sizes are set before the request so the card has its final shape while loading.
		initLayoutSize();
		getDataForNet();
	}

	/**
	 * 设置代金券详情布局
	 *
	 */

	private void setDaiJinQuanLayoutDetail(final KeTangDaiJinQuanXiangQingBean.ListEntity entity) {

		

		ImageLoader.getInstance().displayImage(entity.getXingXiangZhaoUrl(), ivDaijinquanTupian,
				ImageTools.getFadeOptionsDefault());
		tvShiyongKetang.setText(entity.getChangDiMing());
		


		tvDaijinquanLingquRenshu.setText("(" + String.valueOf(entity.getLingQuRenShu()) + "人已领)");
		
		

		// A type of 0 shows the amount in orange followed by 通用劵 in dark grey; any other type
		// shows the amount then 元抵用劵.
		if (entity.getLeiXing() == 0) {
			text = Html.fromHtml("<font color=#ffaf30>" + StringFormatUtil.moneyToStr(entity.getMianZhi())
					+ "元</font><font color=#333333>通用劵</font>");
		} else {
			text = Html.fromHtml("</font><font color=#ffaf30>" + StringFormatUtil.moneyToStr(entity.getMianZhi())
						+ "</font><font color=#333333>元抵用劵</font>");
		}

		// Stored only when non-null, so a reply without a code keeps the previous value for the QR
		// dialog.
		if(null !=entity.getDaiJinQuanBianMa()){
			//设置兑换码
			mTvDaijinquanDuihuanma.setText("兑换码:"+entity.getDaiJinQuanBianMa());
			mDaiJinQuanBianMa = entity.getDaiJinQuanBianMa();
		}
		tvDaijinquanJine.setText(text);

		// A month count wins over dates, e.g. 3 gives 自领券日起3个月内有效; with 0, both dates are needed
		// and missing either hides the line.
		if (entity.getYouXiaoYueShu() > 0) {
			tvDaijinquanLingquYouxiaoqi.setText("有效期: 自领券日起" + entity.getYouXiaoYueShu() + "个月内有效");
		} else {
			if (TextUtils.isEmpty(entity.getQiShiShiJian()) || TextUtils.isEmpty(entity.getJieZhiShiJian())) {
				tvDaijinquanLingquYouxiaoqi.setVisibility(View.GONE);
			} else {
				tvDaijinquanLingquYouxiaoqi.setText("有效期：" + entity.getQiShiShiJian() + "至" + entity.getJieZhiShiJian());
			}
		}

		// A usage state other than 0 hides the button whatever the claim state.
		if (entity.getShiYongZhuangTai() == 0) {
			btnLingqu.setVisibility(View.VISIBLE);
		} else {
			btnLingqu.setVisibility(View.GONE);
		}

		// Claimed: the button becomes a use button, the claim count is hidden and the QR icon
		// appears.
		if (entity.getLingQuBiaoZhi() == 1) {

			btnLingqu.setText("立即使用");
			tvDaijinquanLingquRenshu.setVisibility(View.GONE);
			mIvErweima.setVisibility(View.VISIBLE);

			//如果没有使用
			if (entity.getShiYongZhuangTai() == 0) {

				btnLingqu.setBackground(mContext.getResources().getDrawable(R.drawable.sel_bg_orange_20dp));
				btnLingqu.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						//如果生效标志等于0 表示代金券尚未生效
						if (entity.getShengXiaoBiaoZhi() == 0) {
							// split(" ")[0] keeps the start time up to its first space, e.g. a
							// value of the form "day time" shows only the day.
							showToast("该代金劵尚未生效,请在" + entity.getQiShiShiJian().split(" ")[0] + "开始使用");
						} else {
							//跳转使用页面
							Intent intent=new Intent(mContext, CouponUse_NorActivity.class);
							intent.putExtra("keTangId", entity.getKeTangId());
							// The classroom voucher id is added only when the page was opened with
							// one; the user voucher id always comes from the entity.
							if (!TextUtils.isEmpty(daiJinQuanId)) {
								intent.putExtra("keTangDaiJinQuanId", daiJinQuanId);
							}
							intent.putExtra("yongHuDaiJinQuanId", entity.getYongHuDaiJinQuanId());
							intent.putExtra("leiXing", entity.getLeiXing());
							intent.putExtra("mianTiaoJian", entity.getMianTiaoJian());
							intent.putExtra("mianZhi", entity.getMianZhi());
							startActivity(intent);
						}

					}
				});

			} else {
				// Reached with a non-zero usage state, where the button is already hidden above;
				// it is also greyed and disabled.
				btnLingqu.setBackground(mContext.getResources().getDrawable(R.drawable.sel_bg_gray_20dp));
				btnLingqu.setEnabled(false);
			}

		} else {
			
			// Unclaimed: green claim button and no QR icon.
			btnLingqu.setBackgroundResource(R.drawable.sel_bg_green_20dp);
			
			btnLingqu.setText("免费领取");
			mIvErweima.setVisibility(View.GONE);
			btnLingqu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 判断是否登录
					if (application.isLan) {
						// Remembered before the stock check, so it is set even when nothing is
						// left to claim.
						copyDaiJinQuanListEntity = entity;
						// A quantity flag of 0 means none are left and only a toast is shown.
						if (entity.getShuLiangBiaoZhi() == 0) {
							showToast("已领完，请下次早点来");
						}else {
							//领取代金券
							lingQuQuan(entity);
						}
					} else {
						DialogUtil.showLoginDialog((Activity) mContext);
					}
				}
			});
		}
	}

	// 免费领取代金券
	private void lingQuQuan(final KeTangDaiJinQuanXiangQingBean.ListEntity bean) {
		RequestParams params = new RequestParams();
		params.put("keTangId", bean.getKeTangId());
		params.put("yongHuId", DemoApplication.getInstance().landUser.yongHuId);
		params.put("daiJinQuanId", bean.getKeTangDaiJinQuanId());
		// Claims from this page always send lingQuFangShi 2.
		params.put("lingQuFangShi", 2);

		LogUtils.i("URL_JIAZHANGLINGQUKETANGDAIJINQUAN>>   " + (CommLinUtils.URL_JIAZHANGLINGQUKETANGDAIJINQUAN
				+ "?" + params.toString()));
		// Dismissed in both callbacks, on success, server error or network failure.
		showProgressDialog();
		NetUtils.doPost(mContext, CommLinUtils.URL_JIAZHANGLINGQUKETANGDAIJINQUAN, params, new HttpCallBack() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}

			@Override
			public void onOk(String result) {
				CodeAndMsgBean mCodeAndMsgBean = GsonUtils.json2Bean(result, CodeAndMsgBean.class);
				if ("1".equals(mCodeAndMsgBean.getCode())) {// 成功

					// Callers with isFormYH get the result through backAction instead of a
					// LingQuEvent.
					if (!isFormYH) {
						EventBus.getDefault().post(new LingQuEvent());
					}
					getDataForNet();
					// Makes backAction report RESULT_OK on leaving.
					lingQuBiaoZhi = true;
				} else {
					showToast(mCodeAndMsgBean.getMessage());
				}
				dismissProgressDialog();
			}

			@Override
			public void onFail(String error, Throwable e) {
				dismissProgressDialog();
			}
		});
	}
	
	private String mDaiJinQuanBianMa;
	
	Spanned text;

	/*
	 * 联网获取信息
	 */
	private void getDataForNet() {

		RequestParams params = new RequestParams();

		// The user id is sent only while logged in, so a guest gets the voucher without per-user
		// claim state.
		if (application.isLan) {
			params.put("yongHuId", application.landUser.getYongHuId());
		}
		if (!TextUtils.isEmpty(daiJinQuanId)) {
			params.put("daiJinQuanId", daiJinQuanId);
		}
		if (!TextUtils.isEmpty(yongHuDaiJinQuanId)) {
			params.put("yongHuDaiJinQuanId", yongHuDaiJinQuanId);
		}
		LogUtil.i("URL_KETANGDAIJINQUANXIANGQING     "
				+ CommLinUtils.URL_KETANGDAIJINQUANXIANGQING + "?" + params.toString());
		showProgressDialog();
		NetUtils.doPost(mContext, CommLinUtils.URL_KETANGDAIJINQUANXIANGQING, params, new HttpCallBack() {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}

			@Override
			public void onOk(String result) {
				mDataBean = GsonUtils.json2Bean(result, KeTangDaiJinQuanXiangQingBean.class);
				// Only code "1" counts as success; other codes show the server message.
				if ("1".equals(mDataBean.getCode())) {
					// 成功
					setDaiJinQuanLayoutDetail(mDataBean.getList().get(0));
				} else {
					showToast(mDataBean.getMessage());
				}
				dismissProgressDialog();
			}

			@Override
			public void onFail(String error, Throwable e) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * 透明标题栏适配状态栏
	 */
	@Override
	protected void setStatusBar() {
		View statusBarView = findViewById(R.id.ll_titlebar_transparent);
		// Lets the transparent title bar take status bar insets so its content sits below the
		// status bar.
		statusBarView.setFitsSystemWindows(true);
	}

	// 初始化布局大小
	private void initLayoutSize() {
		// 修改布局大小 代金券的宽度 为屏幕宽度的85%
		llDaijinquan.getLayoutParams().width = (int) (DemoApplication.width * 0.85);
		llDaijinquan.requestLayout();
		// 修改布局大小 下边内容的高度 为屏幕宽度的1.2倍
		llDaijinquanNeirong.getLayoutParams().height = (int) (DemoApplication.width * 1.2);
		llDaijinquanNeirong.requestLayout();
		// 修改布局大小 下边背景的高度 为代金券的宽度的0.5倍
		rl_tupian_beijing.getLayoutParams().height = (int) (llDaijinquan.getLayoutParams().width * 0.5);
		rl_tupian_beijing.requestLayout();

	}

	@Override
	public void onBackPressed() {
		backAction();
	}
	
	private void backAction() {
		// Type 1 returns RESULT_OK with no data and isFormYH returns it with position; when both
		// hold, the second call replaces the first.
		if (type == 1 && lingQuBiaoZhi) {
			setResult(RESULT_OK);
		}
		if (isFormYH && lingQuBiaoZhi) {
			setResult(RESULT_OK, new Intent().putExtra("position", position));
		}
		finish();
	}
	
	private AlertDialog.Builder mBuilderEr;
	
	private AlertDialog mAlertDialogEr;
	
	/**
	 * Encodes url as a square QR matrix and copies it into an ARGB bitmap: set cells become opaque
	 * black and the rest stay 0, fully transparent.
	 */
	public static Bitmap createQRCode(String url, int widthAndHeight) throws WriterException {
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

		BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight);

		// Sizes are read back from the matrix so the pixel array matches what encode returned.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index: cell (2, 1) in a 250-wide matrix lands at 1 * 250 + 2 = 252.
				if (matrix.get(x, y))
					pixels[y * width + x] = 0xff000000;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
