/*
 * Builds one teacher card for a map ViewPager page and fills it from a teacher-detail request.
 * getView inflates the layout and keeps the child views in fields, and getTeacherDataForNet writes
 * the parsed reply into those fields, so getView must run first. The request sends the teacher id
 * with coordinates held by DemoApplication. A progress dialog covers the request and is dismissed
 * on both success and failure. Tapping the card either opens the teacher detail screen or, when
 * DemoApplication reports no login, shows a prompt that can send the user to the login screen.
 */
package com.talretix.onehourparents.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.LandActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.FuJinTeacherZiLiaoBean;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.CustomProgressDialog;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 描述: 地图页面ViewPage脚布类
 * 
 */
public class TeacherPager implements View.OnClickListener {
	public Context mContext;
	/**
	 * Teacher id sent as "laoShiId" in the request and passed on as the "laoshiID" extra when the
	 * card is tapped.
	 */
	public String LaoShiID;
	private TextView text_age, text_jiage, text_name;
	public TextView text_xueduan_kemu;
	private RatingBar item_rating;
	private TextView text_des;
	public TextView text_teacher_juli;
	private RelativeLayout rela_dianji;
	private CircleImageView img_touxiang;
	/**
	 * Holds the login prompt from the latest tap so that its cancel button can dismiss it.
	 */
	private AlertDialog alertDialog;
	public String changYongDiZhiJingDu;
	public String changYongDiZhiWeiDu;
	private String Teacher_JuLi;

	/**
	 * Only stores the arguments; no view exists until getView runs.
	 */
	public TeacherPager(Context context, String yongHuId,String JingDu,String WeiDu,String JuLi) {
		this.mContext = context;
		this.LaoShiID = yongHuId;
		this.changYongDiZhiJingDu = JingDu;
		this.changYongDiZhiWeiDu = WeiDu;
		this.Teacher_JuLi = JuLi ;
	}

	/**
	 * Each call inflates a new view and rebinds the fields to it, so a later reply fills only the
	 * most recently built view.
	 */
	public View getView() {
		View view = View.inflate(mContext, R.layout.teacher_pager_view, null);
		img_touxiang = (CircleImageView) view.findViewById(R.id.img_touxiang);
		text_name = (TextView) view.findViewById(R.id.text_name);
		item_rating = (RatingBar) view.findViewById(R.id.item_rating);
		text_age = (TextView) view.findViewById(R.id.text_age);
		text_xueduan_kemu = (TextView) view
				.findViewById(R.id.text_xueduan_kemu);
		text_des = (TextView) view.findViewById(R.id.text_des);
		text_jiage = (TextView) view.findViewById(R.id.text_jiage);
		text_teacher_juli=(TextView) view.findViewById(R.id.text_teacher_juli);
		rela_dianji = (RelativeLayout) view.findViewById(R.id.rela_dianji);
		// The whole card area forwards its clicks to onClick below.
		rela_dianji.setOnClickListener(this);
		return view;
	}

	/**
	 * The request coordinates come from DemoApplication, not from the values passed to the
	 * constructor.
	 */
	public void getTeacherDataForNet() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("laoShiId", LaoShiID);
		params.addBodyParameter("jingDu",
				DemoApplication.getInstance().jingDuY);
		params.addBodyParameter("weiDu",
				DemoApplication.getInstance().weiDuX);
		DemoApplication.getInstance().doPost(
				"http://203.0.113.10:8080/onehour_gateway/laoShiXiangQing", params,
				new DemoApplication.httpCallBack() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("返回老师详情接口数据 :" + responseInfo.result);
						FuJinTeacherZiLiaoBean bean = GsonUtils.json2Bean(
								responseInfo.result,
								FuJinTeacherZiLiaoBean.class);
						LogUtils.i("ViewPage控件设置成功1");
						// Only a code of "1" fills the views, and only the first list entry is
						// used; on any other code the dialog is still dismissed below.
						if (bean.code.equals("1")) {
							FuJinTeacherZiLiaoBean.TeacherZiLiaoBean list = bean.list
									.get(0);
							LogUtils.i("ViewPage控件设置成功3");
							ImageLoader.getInstance()
									.displayImage(
											list.touXiangUrl,
											img_touxiang,
											ImageTools
													.getFadeOptions(
															R.drawable.icon_empty,
															R.drawable.icon_demo3,
															R.drawable.icon_demo3));
							LogUtils.i("ViewPage控件设置成功4");
							text_name.setText(list.xianShiMing);
							LogUtils.i("ViewPage控件设置成功5");
							// An empty score shows zero stars; otherwise the string is parsed, so
							// "4.5" gives 4.5 stars.
							item_rating.setRating(TextUtils.isEmpty(list.pingJiaFenShu) ? 0f : Float
									.parseFloat(list.pingJiaFenShu));
							// The value "11.0" gets its own fixed label; other values keep only
							// the part before the dot, so "7.5" shows "7" followed by the suffix,
							// and an empty value shows 0.
							if (!TextUtils.isEmpty(list.jiaoLing)) {
								if (list.jiaoLing.equals("11.0")) {
									text_age.setText("10年以上教龄");
								} else {
									text_age.setText(list.jiaoLing.split("\\.")[0]
											+ "年教龄");
								}
							} else {
								text_age.setText("0年教龄");
							}
							String xueduan =  NianJiXueKeUtil
									.xueDuan(list.shanChangXueDuan);
							String nianji =NianJiXueKeUtil
											.nianJi(list.shanChangNianji);
							String kemu =NianJiXueKeUtil
											.xueKe(list.shanChangXueKe);
							// The three converted parts are joined without separators and the
							// result is passed through FilterUtil.FilterStr before display.
							text_xueduan_kemu.setText(FilterUtil.FilterStr(xueduan+ nianji + kemu));
							text_des.setText(list.geRenQianMing);
							text_teacher_juli.setText(list.juLi+"km");

							// A null price is shown as 0.0 per hour instead of the text "null".
							if (list.shouKeZuiDiJiaGe!=null) {
								text_jiage.setText("￥"
										+ list.shouKeZuiDiJiaGe + "/小时");
							} else {
								text_jiage.setText("￥0.0" + "/小时");
							}
							LogUtils.i("ViewPage控件设置成功2");
						}
						// Sits after the code check so the dialog closes whatever code the server
						// returns.
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(msg);
						dismissProgressDialog();
						Toast.makeText(mContext, "网络出错了,稍后再试", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	private CustomProgressDialog pd;

	/**
	 * Reuses the dialog while one exists; because dismissProgressDialog clears pd, the next call
	 * after a dismiss creates a fresh one.
	 */
	public void showProgressDialog() {
		if (pd == null) {
			pd = CustomProgressDialog.createDialog(mContext);
			pd.setMessage("努力加载中...");
		}
		pd.setCanceledOnTouchOutside(true);
		pd.show();
	}

	public void dismissProgressDialog() {
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_dianji: {
			//点击查看老师详细资料;游客模式下提示登录
			if (!DemoApplication.getInstance().isLan) {
				// The prompt and its two button listeners are built fresh on every tap.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mContext);
				View view = View.inflate(
						mContext,
						R.layout.alert_youkemoshi,
						null);
				view.findViewById(R.id.tv_debglu)
						.setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(
											View v) {
										// The flag is set before LandActivity starts; mContext
										// must be a MainUI here because it is cast in order to
										// finish it.
										DemoApplication
												.getInstance().YouKeTuiChu = true;
										Intent intent = new Intent(
												mContext,
												LandActivity.class);
										mContext.startActivity(intent);
										((MainUI) mContext)
												.finish();
									}
								});
				view.findViewById(R.id.tv_cancle)
						.setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(
											View v) {
										// alertDialog is assigned by builder.show() below, before
										// this button can be tapped.
										alertDialog
												.dismiss();
									}
								});
				builder.setView(view);
				alertDialog = builder
						.show();
			} else {
				// Logged-in users go straight to the detail activity with the teacher id as the
				// "laoshiID" extra.
				Intent intent = new Intent(
						mContext,
						TeacherZiLiaoActivity.class);
				intent.putExtra("laoshiID",
						LaoShiID);
				mContext.startActivity(intent);
			}
			break;
		}
		}
	}

}
