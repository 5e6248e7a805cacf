/*
 * Inflates the teacher profile layout and exposes its views as public fields so that other code
 * can fill them; this class sets no view content itself. The context and id go to PagerBase, while
 * the teacher name and a state string are kept here. The only click handled is on the rating area,
 * which opens the rating list for this teacher.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.ListViewLin;
import com.talretix.onehourparents.view.MyHorizontalScrollView;

/**
 * 老师资料界面
 * 
 */
public class Teacher_Ziliao extends PagerBase implements View.OnClickListener {
	/**
	 * Reassigned on every click, so it holds only the most recent intent.
	 */
	private Intent intent;
	/**
	 * Public so that code outside this class can set their content after getView; they stay null
	 * until getView runs.
	 */
	public TextView text_name, text_age, text_xueli, text_xuexiao,
			text_zhuanye, text_zongpingjiashu, text_pingjunfen, text_miaoshufen,
			text_taidufen, text_sudufen, text_jiazhang, text_xiaoshi,
			text_shang_men, text_xueduan_nianji_kemu, text_des;
	public TextView text_pingjia_time;
	public CircleImageView img_jiazhang_touxiang;
	public ImageView img_jiaoshi, img_xueli, img_zhuanye, img_yixiaoshi,
			img_shenfen; //  老师身份认证IMG,老师获得的资质证书
	public ListViewLin lv_pingLun;
	public MyHorizontalScrollView id_horizontalScrollView; //右左滑动控件
	/**
	 * Sent as the "LaoshiName" extra when the rating list opens.
	 */
	private String LaoshiName;
	private String ZaiXianState;

	/**
	 * Context and id go to the PagerBase constructor; mContext and laoshiID used below are not
	 * declared here and come from PagerBase.
	 */
	public Teacher_Ziliao(Context context, String yongHuId, String laoshiName, String zaiXianState) {
		super(context, yongHuId);
		this.LaoshiName = laoshiName;
		this.ZaiXianState = zaiXianState;
	}

	@Override
	public View getView() {
		// Each call inflates a new view and rebinds every field to it, so earlier views lose their
		// field references.
		View view = View.inflate(mContext, R.layout.teacher_ziliao, null);
		// Only the rating area gets a click listener; the other views are left without one here.
		view.findViewById(R.id.rela_pingjia).setOnClickListener(this);
		/** 用户名 */
		text_name = (TextView) view.findViewById(R.id.text_name);
		/** 老师出身公元 */
		text_age = (TextView) view.findViewById(R.id.text_age);
		/** 老师的头衔-学历 */
		text_xueli = (TextView) view.findViewById(R.id.text_xueli);
		/** 老师的头衔-学校 */
		text_xuexiao = (TextView) view.findViewById(R.id.text_xuexiao);
		text_zhuanye = (TextView) view.findViewById(R.id.text_zhuanye);
		/** 总评价数 */
		text_zongpingjiashu = (TextView) view
				.findViewById(R.id.text_zongpingjiashu);
		text_pingjunfen = (TextView) view.findViewById(R.id.text_pingjunfen);
		/** 描述分 */
		text_miaoshufen = (TextView) view.findViewById(R.id.text_miaoshufen);
		text_taidufen = (TextView) view.findViewById(R.id.text_taidufen);
		/** 响应速度 */
		text_sudufen = (TextView) view.findViewById(R.id.text_sudufen);
		text_jiazhang = (TextView) view.findViewById(R.id.text_jiazhang);
		/** 服务时长 */
		text_xiaoshi = (TextView) view.findViewById(R.id.text_xiaoshi);
		/** 老师的上门教学 */
		text_shang_men = (TextView) view.findViewById(R.id.text_shang_men);
		/** 老师授课学段 - 年级 - 科目 */
		text_xueduan_nianji_kemu = (TextView) view
				.findViewById(R.id.text_xueduan_nianji_kemu);
		/** 家长的评价个性签名 */
		text_des = (TextView) view.findViewById(R.id.text_des);
		/** 家长的评价时间 */
		text_pingjia_time = (TextView) view
				.findViewById(R.id.text_pingjia_time);
		/** 家长的头像 */
		img_jiazhang_touxiang = (CircleImageView) view
				.findViewById(R.id.img_jiazhang_touxiang);
		lv_pingLun = (ListViewLin) view.findViewById(R.id.lv_pingLun);
		img_yixiaoshi = (ImageView) view.findViewById(R.id.img_yixiaoshi);
		img_xueli = (ImageView) view.findViewById(R.id.img_xueli);
		img_jiaoshi = (ImageView) view.findViewById(R.id.img_jiaoshi);
		img_zhuanye = (ImageView) view.findViewById(R.id.img_zhuanye);
		img_shenfen = (ImageView) view.findViewById(R.id.img_shenfen);
		id_horizontalScrollView = (MyHorizontalScrollView) view
				.findViewById(R.id.id_horizontalScrollView);
		return view;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_pingjia:
			// The intent carries both the name given to the constructor and the inherited
			// laoshiID.
			intent = new Intent(mContext, PingJiaListActivity.class);
			intent.putExtra("LaoshiName", LaoshiName);
			intent.putExtra("laoshiID", laoshiID);
			mContext.startActivity(intent);
			break;
		}
	}
}
