/*
 * Supplies one pager page showing a teacher's record: a list of past experience entries, the first
 * success case and a self-evaluation. getView inflates the layout and keeps its views in fields,
 * and initData then loads the data with a POST keyed by the teacher id, so getView must run first
 * or the callback finds null views. A failed request, or any exception while reading the response,
 * shows the same error toast, and the progress dialog is dismissed in every case.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.ChengGongBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.view.ListViewLin;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class ChengGong_Ziliao extends PagerBase implements View.OnClickListener {

	private String  KeFuDianHua,ZaiXianState;
   
    
    public Button btn_zixun,btn_yueke,rela_zixun;
    private TextView text_title,text_fenshu,text_xueyuan,text_tedian,text_des,guowang,text_ziwopingjia;
    private ListViewLin lvl_jingLi;
    private JingLiAdapter adapter;
    private Intent intent;
    
    

	/**
	 * laoshiID is handed to PagerBase, which supplies it to the request; the other two values are
	 * kept in this class.
	 */
	public ChengGong_Ziliao(Context context, String laoshiID,String keFu,String ZaiXianState) {
		super(context, laoshiID);
		this.KeFuDianHua=keFu;
		this.ZaiXianState=ZaiXianState;
	}


	@Override
	public View getView() {
		View view = View.inflate(mContext, R.layout.teacher_cganli, null);
		guowang = (TextView)view.findViewById(R.id.guowang);
		btn_yueke = (Button) view.findViewById(R.id.btn_yueke);
		text_title = (TextView) view.findViewById(R.id.text_title);
		text_fenshu = (TextView) view.findViewById(R.id.text_fenshu);
		text_xueyuan = (TextView) view.findViewById(R.id.text_xueyuan);
		text_tedian = (TextView) view.findViewById(R.id.text_tedian);
		text_des = (TextView) view.findViewById(R.id.text_des);
		
		view.findViewById(R.id.rela_zixun).setOnClickListener(this);
		text_ziwopingjia=(TextView) view.findViewById(R.id.text_ziwopingjia);
		rela_zixun = (Button) view.findViewById(R.id.rela_zixun);
		btn_zixun = (Button)view.findViewById(R.id.btn_zixun);
		lvl_jingLi=(ListViewLin) view.findViewById(R.id.lvl_jingLi);
		// The adapter starts empty and is filled only when the response carries experience
		// entries.
		adapter = new JingLiAdapter(mContext);
		lvl_jingLi.setAdapter(adapter);
		
		return view;
	}
	@Override
	public void initData() {
		getDataFotNet();
	}
	
	private void getDataFotNet() {
		
		showProgressDialog(); 
		RequestParams params = new RequestParams();
		params.addBodyParameter("laoShiId", laoshiID);
		
		 application.doPost("http://203.0.113.1:8080/onehour_gateway/huoQuLaoShiZhuYeJingLiXingXi", params, new DemoApplication.httpCallBack(){

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					LogUtils.i("ChengGong_Ziliao返回老师成功经历数据:"+arg0.result);
				
					ChengGongBean cbb = GsonUtils.json2Bean(arg0.result, ChengGongBean.class);
					// Only the first element of list is read; if list is empty, get(0) throws and
					// control goes to the catch, which shows the error toast. The guowang
					// placeholder is shown when there are no experience entries and made
					// invisible, still taking space, otherwise.
					if (cbb.list.get(0).guoWangJingLiList==null||cbb.list.get(0).guoWangJingLiList.size()==0) {
						guowang.setVisibility(View.VISIBLE);
						
					}else {
						adapter.setList(cbb.list.get(0).guoWangJingLiList);
						guowang.setVisibility(View.INVISIBLE);
						
					}
					// Only the first success case is shown. With none, the title label shows a
					// centered placeholder and the other labels keep their layout text.
					if(cbb.list.get(0).chengGongAnLiList.size()!=0){
						ChengGongBean.chengGongAnLi sda_item = cbb.list.get(0).chengGongAnLiList.get(0);
						text_title.setText(sda_item.biaoTi);
						text_fenshu.setText(sda_item.chengJiTiGao+"分");
						text_xueyuan.setText(sda_item.jiuDuXueXiao);
						text_tedian.setText(sda_item.xueShengTeDian);
						text_des.setText(sda_item.neiRong);
					}else {
						text_title.setText("暂无成功案例");
						text_title.setGravity(Gravity.CENTER);
					}
					text_ziwopingjia.setText(cbb.list.get(0).ziWoPingJia);
				} catch (Exception e) {
					ToolLinlUtils.showToast(mContext, "网络出错了,稍后再试");
				}
				// Placed outside the try so the dialog closes whether the parse succeeded or
				// threw.
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.i(arg1);
				ToolLinlUtils.showToast(mContext, "网络出错了,稍后再试");
				dismissProgressDialog();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
    
	/**
	 * Renders each experience entry as a start~end time range and a description, reusing recycled
	 * rows through a ViewHolder kept in each row's tag.
	 */
	private class JingLiAdapter extends ListViewAdapter<ChengGongBean.guoWangJingLi> {
		public JingLiAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder ; 
			if (v==null) {
				v = View.inflate(context, R.layout.view_jingli_item,null);
				holder = new ViewHolder();
				holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
				holder.tv_msg = (TextView) v.findViewById(R.id.tv_msg);
				v.setTag(holder);
			}else {
				holder = (ViewHolder) v.getTag();
			}
			
			ChengGongBean.guoWangJingLi guoWangJingLi = myList.get(position);
			
			// A start of "A" and an end of "B" display as "A~B".
			holder.tv_time.setText(guoWangJingLi.kaiShiShiJian+"~"+guoWangJingLi.jieShuShiJian);
			holder.tv_msg.setText(guoWangJingLi.miaoShu);
			
			
			return v;
		}
		
		class ViewHolder{
			TextView tv_time,tv_msg;
		}
	}
	
	
}
