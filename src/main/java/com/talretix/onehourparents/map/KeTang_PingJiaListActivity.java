/*
 * Shows the rating summary and paged comment list for either a teacher or a class, depending on
 * which intent extra arrives. onCreate picks the endpoint, initView binds the header views, filter
 * tabs and list adapter, then getDataForNet posts the current page and filter. Its callback fills
 * the header from the first element of the response list and hands that element's comments to
 * MyEvaluateAdapter. The four filter tabs and the list listener change pingJiaLeiXing or pageNum
 * and call getDataForNet again. Each comment row builds its own nested adapters for replies and
 * reply images.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.KeTangPingJiaBean;
import com.talretix.onehourparents.bean.PingJiaBean;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.ListViewLin;
import com.talretix.onehourparents.view.MyHorizontalScrollView;
import com.talretix.onehourparents.view.SmartImageView;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

//老师主页  课堂评价列表 该页面在老师主页和课堂详情都会跳转

public class KeTang_PingJiaListActivity extends BaseActivity implements View.OnClickListener{

	private TextView text_teacher_name;
	private TextView tv_pingJiaFenShu;
	
	/**
	 * laoshiID and keTangId decide both the endpoint and the body fields; when both are present
	 * the teacher branch wins everywhere.
	 */
	private String laoshiID;
	private String keTangId;
	/**
	 * Used as the header title on each successful load, in place of any name from the response.
	 */
	private String changDiMing;
	private PingJiaBean.pingjiaZ pingjiaZ;
	
	private TextView tv_zongPingJiaShu;
	private TextView tv_haoPingShu;
	private TextView tv_ZhongPingShu;
	private TextView tv_chaPingShu;
	private TextView tv_dengJiMingCheng;
	private RatingBar rb_miaoShuXiangFuPingJia;
	private RatingBar rb_jiaoXueTaiDuPingJia;
	private RatingBar rb_xiangYingSuDuPingJia;
	private String LaoshiName;
	private LinearLayout ll_all;
	private LinearLayout ll_good;
	private LinearLayout ll_center;
	private LinearLayout ll_fail;
	private String REQUEST_URL;
	
	private XListView lv=null;
	
	private boolean isLoadMore=false;
	/**
	 * Sent as dangQianYeMa; onRefresh resets it to 1, onLoadMore adds 1, and filter taps keep
	 * whatever value it holds.
	 */
	private int pageNum=1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia);
		
		showView("评价",0,4,4);
		img_fanhui.setOnClickListener(this);
		
		Intent intent=getIntent();
		laoshiID=intent.getStringExtra("laoshiID");
		LaoshiName=intent.getStringExtra("LaoshiName");
		keTangId=intent.getStringExtra("keTangId");
		changDiMing=intent.getStringExtra("changDiMing");
		
		// If neither id is supplied REQUEST_URL stays null and no body fields are added.
		if(laoshiID!=null){
			LogUtils.i("获取老师更多评价");
			REQUEST_URL="http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeGengDuoPingJia";
		}else if(keTangId!=null){
			LogUtils.i("获取课堂更多评价");
			REQUEST_URL="http://203.0.113.10:8080/onehour_gateway/huoQuKeTangGengDuPingJia";
		}
		
		initView();
		getDataForNet();
	}
	
	private void initView() {
		
		text_teacher_name=(TextView) findViewById(R.id.text_teacher_name);
		tv_pingJiaFenShu=(TextView) findViewById(R.id.tv_pingJiaFenShu);
		tv_zongPingJiaShu=(TextView) findViewById(R.id.tv_zongPingJiaShu);
		tv_haoPingShu=(TextView) findViewById(R.id.tv_haoPingShu);
		tv_ZhongPingShu=(TextView) findViewById(R.id.tv_ZhongPingShu);
		tv_chaPingShu=(TextView) findViewById(R.id.tv_chaPingShu);
		tv_dengJiMingCheng=(TextView) findViewById(R.id.tv_dengJiMingCheng);
		rb_miaoShuXiangFuPingJia=(RatingBar) findViewById(R.id.rb_miaoShuXiangFuPingJia);
		rb_jiaoXueTaiDuPingJia=(RatingBar) findViewById(R.id.rb_jiaoXueTaiDuPingJia);
		rb_xiangYingSuDuPingJia=(RatingBar) findViewById(R.id.rb_xiangYingSuDuPingJia);
		TextView text_fuwu_jiaoxue_taidu=(TextView) findViewById(R.id.text_fuwu_jiaoxue_taidu);
		
		text_fuwu_jiaoxue_taidu.setText("服务态度");
		
		ll_all=(LinearLayout) findViewById(R.id.ll_all);
		ll_good=(LinearLayout) findViewById(R.id.ll_good);
		ll_center=(LinearLayout) findViewById(R.id.ll_center);
		ll_fail=(LinearLayout) findViewById(R.id.ll_fail);
		
		ll_all.setOnClickListener(this);
		ll_good.setOnClickListener(this);
		ll_center.setOnClickListener(this);
		ll_fail.setOnClickListener(this);
		// The all tab starts selected, matching the default filter value "0".
		changeBG(true,false,false,false);
		
		//listview
		lv = (XListView) findViewById(R.id.listView1);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		lv.setXListViewListener(mIXListViewListener);
		
		adapter=new MyEvaluateAdapter(KeTang_PingJiaListActivity.this);
		lv.setAdapter(adapter);
	}
	
	/**
	 * Current filter sent as pingJiaLeiXing; "0" means all ratings and is never put in the request
	 * body.
	 */
	private String pingJiaLeiXing="0";
	
	//没有参数:显示全部评价
	//pingJiaLeiXing=1好评
	//pingJiaLeiXing=2中评
	//pingJiaLeiXing=3差评
	
	private void getDataForNet() {
		showProgressDialog();
		RequestParams params=new RequestParams();
		if(laoshiID!=null){
		
			LogUtils.i("laoshiID:"+laoshiID);
			
			params.addBodyParameter("laoShiId", laoshiID);
			params.addBodyParameter("dangQianYeMa", String.valueOf(pageNum));
			// Teacher requests ask for 50 items per page, while the class branch below asks for
			// 20.
			params.addBodyParameter("meiYeShuLiang", "50");
			if(!pingJiaLeiXing.equals("0")){
				params.addBodyParameter("pingJiaLeiXing", pingJiaLeiXing);
			}
			
		}else if(keTangId!=null){
			
			LogUtils.i("keTangId:"+keTangId);
			
			params.addBodyParameter("keTangId", keTangId);
			params.addBodyParameter("dangQianYeMa", String.valueOf(pageNum));
			params.addBodyParameter("meiYeShuLiang", "20");
			// "0" means all ratings and sends no filter.
			if(!pingJiaLeiXing.equals("0")){
				params.addBodyParameter("pingJiaLeiXing", pingJiaLeiXing);
			}
			
			LogUtils.i("?keTangId="+keTangId+"&dangQianYeMa="+String.valueOf(pageNum)+"&meiYeShuLiang=50"+"&pingJiaLeiXing="+pingJiaLeiXing);
		}
		
		// Both endpoints share this callback, so either response is parsed into KeTangPingJiaBean.
		application.doPost(REQUEST_URL, params,new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				try{
					
					LogUtils.i("返回课堂的详情:" + responseInfo.result);		
					KeTangPingJiaBean keTangPingJiaBean=GsonUtils.json2Bean(responseInfo.result, KeTangPingJiaBean.class);
					
					// A code other than "1", or a null list, leaves the previous header and
					// comment list on screen as they were.
					if(keTangPingJiaBean.code.equals("1")){
						
					if(keTangPingJiaBean.list!=null){	
					
					// Only the first element is read; it carries both the summary figures and the
					// comment list.
					KeTangPingJiaBean.KtPingJia ktPingJia=keTangPingJiaBean.list.get(0);
					
					//获得数据
					text_teacher_name.setText(changDiMing);
					
					
					LogUtils.i("评价总分:"+ktPingJia.pingJiaFenShu);
					
					if(ktPingJia.pingJiaFenShu!=null){
						// Keeps one digit after the point, e.g. "4.567" has its dot at index 1, so
						// substring(0,3) gives "4.5" and the label reads "4.5分".
						tv_pingJiaFenShu.setText(ktPingJia.pingJiaFenShu.substring(0,ktPingJia.pingJiaFenShu.indexOf(".")+2)+"分");
					}
					
					tv_zongPingJiaShu.setText(ktPingJia.zongPingJiaShu);
					tv_haoPingShu.setText("("+ktPingJia.haoPingShu+")");
					tv_ZhongPingShu.setText("("+ktPingJia.zhongPingShu+")");
					tv_chaPingShu.setText("("+ktPingJia.chaPingShu+")");
					tv_dengJiMingCheng.setText(ktPingJia.keTangXingJiMingCheng);
					// Float.parseFloat throws on a null or non-numeric value; the catch then shows
					// the toast and setList below is skipped, so the old comments remain.
					rb_miaoShuXiangFuPingJia.setRating(Float.parseFloat(ktPingJia.miaoShuXiangFuPingJia));
					rb_jiaoXueTaiDuPingJia.setRating(Float.parseFloat(ktPingJia.fuWuTaiDuPingJia));
					rb_xiangYingSuDuPingJia.setRating(Float.parseFloat(ktPingJia.xiangYingSuDuPingJia));
					
					if(ktPingJia.pingLunList!=null){
						adapter.setList(ktPingJia.pingLunList);
					}else{
						// Setting an empty list instead of skipping the call stops a filter with
						// no results from still showing the previous filter's comments.
						adapter.setList(new ArrayList<KeTangPingJiaBean.KtPingLun>());
					}
					
					
					}
					}
					
				}catch (Exception e) {
					showToast("网络出错了,稍后再试");
				}
				
				// Placed after the try/catch so the dialog closes even when parsing or binding
				// throws.
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
				// Failure only logs and closes the dialog; the views keep their previous content
				// and no toast is shown.
				LogUtils.i(msg);
				
				dismissProgressDialog();
			}
		});
	}

	private MyEvaluateAdapter adapter=null;
	
	/**
	 * Each call site passes exactly one true value, so only one tab is selected at a time.
	 */
	private void changeBG(boolean mall,boolean mgood,boolean mcenter,boolean mfail){
		ll_all.setSelected(mall);
		ll_good.setSelected(mgood);
		ll_center.setSelected(mcenter);
		ll_fail.setSelected(mfail);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;

		//全部
		case R.id.ll_all:
			// Each tab stores its filter value, refetches with the current pageNum and then marks
			// itself selected.
			pingJiaLeiXing="0";
			getDataForNet();
			changeBG(true,false,false,false);
			break;
		
		//好评
		case R.id.ll_good:
			pingJiaLeiXing="1";
			getDataForNet();
			changeBG(false,true,false,false);
			break;
			
		//中评
		case R.id.ll_center:
			pingJiaLeiXing="2";
			getDataForNet();
			changeBG(false,false,true,false);
			break;
		
		//差评
		case R.id.ll_fail:
			pingJiaLeiXing="3";
			getDataForNet();
			changeBG(false,false,false,true);
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * Binds one comment per row: avatar, author, time and text, plus a nested list of replies.
	 */
	class MyEvaluateAdapter extends ListViewAdapter<KeTangPingJiaBean.KtPingLun>{
		
		public MyEvaluateAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new row is inflated on every call and convertView is ignored, so every row also
			// gets a new holder and a new reply adapter.
			View view = View.inflate(context, R.layout.view_evaluate_item, null);
			
			class HolderView{
				CircleImageView civ_icon;
				TextView tv_name;
				TextView tv_time;
				TextView tv_msg;
				
				TextView tv_shangKeInfo;//上课的信息
				ListViewLin lv_pingLun;
				TextView tv_rely;//回复
			}

			HolderView holder = new HolderView();
			holder.civ_icon = (CircleImageView) view.findViewById(R.id.civ_icon);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
			holder.lv_pingLun = (ListViewLin) view.findViewById(R.id.lv_pingLun);
			holder.tv_rely = (TextView) view.findViewById(R.id.tv_rely);
			
			KeTangPingJiaBean.KtPingLun pl = myList.get(position);
			
			ImageLoader.getInstance().displayImage(pl.pingJiaRenTouXingUrl, holder.civ_icon,ImageTools.getFadeOptions(
					R.drawable.icon_empty, R.drawable.icon_demo3,
					R.drawable.icon_demo3));
			holder.tv_time.setText(pl.chuangJianShiJian);
			holder.tv_msg.setText(pl.neiRong);
			holder.tv_name.setText(pl.pingJiaRenXingMing);
			
			// When a comment has no reply list, the nested adapter is attached but never given
			// data.
			HuiFuAdapter adap = new HuiFuAdapter(mContext);
			holder.lv_pingLun.setAdapter(adap);
			if(myList.get(position).keTangPingJiaHuiFuList!=null){
				adap.setList(pl.keTangPingJiaHuiFuList);
			}
			return view;
		}
		
		/**
		 * Binds one reply per row as a coloured text line with an optional horizontal strip of
		 * images.
		 */
		class HuiFuAdapter extends ListViewAdapter<KeTangPingJiaBean.KtHuiFuBean>{
			public HuiFuAdapter(Context context) {
				super(context);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				View view = View.inflate(context, R.layout.view_huifu_item, null);
				
				class HolderView{
					MyHorizontalScrollView id_horizontalScrollView;
					TextView tv_huifu;
					TextView text_ddd;
				}
				HolderView holder = new HolderView();
				holder.tv_huifu = (TextView) view.findViewById(R.id.tv_huifu);
				holder.text_ddd = (TextView) view.findViewById(R.id.text_ddd);
				holder.id_horizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.id_horizontalScrollView);
				
				KeTangPingJiaBean.KtHuiFuBean huifu = myList.get(position);
				
				
				holder.text_ddd.setVisibility(View.GONE);
				holder.tv_huifu.setTextColor(getResources().getColor(R.color.lanse));
				// Joins type and content with a full-width colon, e.g. leiXing "A" and neiRong "B"
				// show "A：B".
				holder.tv_huifu.setText(huifu.leiXing+"："+huifu.neiRong);
				
				TuPianAdapter adapter = new TuPianAdapter(mContext);
				// size() is called directly, so the image list has to be non-null; with zero
				// images the scroll view gets no adapter.
				if(huifu.keTangPingJiaHuiFuTuPianList.size()!=0){
					adapter.setList(huifu.keTangPingJiaHuiFuTuPianList);
					holder.id_horizontalScrollView.setAdapter(adapter);
				}
				return view;
			}
			class TuPianAdapter extends ListViewAdapter<KeTangPingJiaBean.KtHuiFuTupianBean>{

				public TuPianAdapter(Context context) {
					super(context);
				}
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					SmartImageView siv;
					// Unlike the two outer adapters, this one reuses convertView and keeps the
					// image view in its tag to skip findViewById.
					if(convertView==null){
						convertView = View.inflate(context, R.layout.view_tupian_item, null);
						siv = (SmartImageView) convertView.findViewById(R.id.imageView1);
						convertView.setTag(siv);
					}else{
						siv = (SmartImageView) convertView.getTag();
					}
					// The same empty icon is passed for all three image states.
					ImageLoader.getInstance().displayImage(myList.get(position).tuPianUrl,siv,ImageTools.getFadeOptions(
							R.drawable.icon_empty, R.drawable.icon_empty,
									R.drawable.icon_empty));
					return convertView;
				}
				
			}
			
		}
	}
	
	//下拉回调
	private XListView.IXListViewListener mIXListViewListener= new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			// Goes back to the first page before refetching.
			isLoadMore = false;
			pageNum=1;
			getDataForNet();
		}
		
		@Override
		public void onLoadMore() {
			// Advances one page; the request sends pageNum as dangQianYeMa with the current
			// filter.
			isLoadMore = true;
			pageNum+=1;
			getDataForNet();
		}
	};
	
	
}
