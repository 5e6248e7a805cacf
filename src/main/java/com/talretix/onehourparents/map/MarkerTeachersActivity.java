/*
 * Lists the teachers grouped under one map marker, passed in as a serializable CenterMarker extra.
 * onCreate copies the marker's list into myList, counts the online teachers for the title and
 * attaches MyAdapter. MyAdapter binds each row through a reused Holder. Tapping a row opens
 * TeacherZiLiaoActivity with that teacher's yongHuId as laoshiID.
 */
package com.talretix.onehourparents.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.DiTuTeacherBean;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MarkerTeachersActivity extends Activity implements View.OnClickListener {

	private List<DiTuTeacherBean> myList;

	private ListView listView;
	private MyAdapter myAdapter;

	private ImageView img_back;
	private TextView tv_title;
	private int onLineCount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_markerteachers);
		// Reset here so a recreated activity does not add to an earlier count.
		onLineCount=0;
		listView = (ListView) findViewById(R.id.listview);
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_back.setOnClickListener(this);

		myList = new ArrayList<>();
		CenterMarker intent = (CenterMarker) getIntent().getSerializableExtra("marker");

		// Without the extra or its list, myList stays empty and the title keeps its layout text.
		if (null != intent && intent.getList() != null) {
			for(DiTuTeacherBean bean:intent.getList()){
				// Only status "1" counts as online, e.g. statuses 1, 0, 1 give the title "3 位老师(2
				// 位在线)"; equals is called on the field, so a null status throws here.
				if(bean.zaiXianZhuangTai.equals("1")){
					onLineCount++;
				}
			}
			myList.addAll(intent.getList());
			tv_title.setText(intent.getList().size()+" 位老师"+"("+onLineCount+" 位在线)");
			LogUtil.i("onCreate_fujinlaoshi"+intent.getList().size());
		}

		myAdapter = new MyAdapter();
		listView.setAdapter(myAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Views are looked up once per inflated row and kept in the tag; recycled rows reuse
			// them, so every field below must be set again on each bind.
			if (convertView == null) {
				convertView = View.inflate(MarkerTeachersActivity.this, R.layout.item_guanzhu_teacher, null);
				holder = new Holder();// 模板
				holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
				holder.text_nianji_kemu = (TextView) convertView.findViewById(R.id.text_nianji_kemu);
				holder.text_des = (TextView) convertView.findViewById(R.id.text_des);
				holder.text_teacher_age = (TextView) convertView.findViewById(R.id.text_teacher_age);
				holder.text_danjia = (TextView) convertView.findViewById(R.id.text_danjia);
				holder.text_juli = (TextView) convertView.findViewById(R.id.text_juli);
				holder.text_chengjiao = (TextView) convertView.findViewById(R.id.text_chengjiao);
				holder.text_zaixian_state = (TextView) convertView.findViewById(R.id.text_zaixian_state);
				holder.item_rating = (RatingBar) convertView.findViewById(R.id.item_rating);
				holder.img_touxiang = (ImageView) convertView.findViewById(R.id.img_touxiang);
				holder.img_renzheng_state = (ImageView) convertView.findViewById(R.id.img_renzheng_state);
				holder.rela_dianji=(LinearLayout) convertView.findViewById(R.id.rela_dianji);
				convertView.setTag(holder);
			} else {
				// 获取第存过的组件
				holder = (Holder) convertView.getTag();
			}

			DiTuTeacherBean teacher = getItem(position);

			ImageLoader.getInstance().displayImage(teacher.touXiangUrl, holder.img_touxiang, ImageTools.getFadeOptions(
					R.drawable.icon_empty, R.drawable.icon_demo3,
					R.drawable.icon_demo3));
			holder.text_name.setText(teacher.xianShiMing);
			try {
				// "11.0" is shown as more than ten years; any other value keeps the part before
				// the first dot, e.g. "7.5" shows "7", and empty shows "0".
				if (!TextUtils.isEmpty(teacher.jiaoLing)) {
					if (teacher.jiaoLing.equals("11.0")) {
						holder.text_teacher_age.setText("10年以上");
					}else{
						holder.text_teacher_age.setText(teacher.jiaoLing.split("\\.")[0]);
					}
				} else {
					holder.text_teacher_age.setText("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.text_des.setText(teacher.geRenQianMing);
			// Skipped when the score is empty, so a recycled row keeps the previous teacher's
			// rating.
			if (!TextUtils.isEmpty(teacher.pingJiaFenShu)) {
				holder.item_rating.setRating(Float.parseFloat(teacher.pingJiaFenShu));
			}
			
			if (teacher.pingJiaFenShu!=null) {
			
			if(teacher.pingJiaFenShu.length()==5){
			}
			}
			
			// Stage, grade and subject labels from NianJiXueKeUtil are joined first and FilterUtil
			// is applied to the combined string.
			holder.text_nianji_kemu.setText(FilterUtil.FilterStr(NianJiXueKeUtil.xueDuan(teacher.shanChangXueDuan) + NianJiXueKeUtil.nianJi(teacher.shanChangNianji) + NianJiXueKeUtil.xueKe(teacher.shanChangXueKe)));
			holder.text_chengjiao.setText("成交" + teacher.newLeiJiShiChang + "课时");
			holder.text_juli.setText(teacher.juLi + "km");
			// A null lowest price is shown as "￥0.0/时".
			if(teacher.shouKeZuiDiJiaGe!=null){
				holder.text_danjia.setText("￥" + teacher.shouKeZuiDiJiaGe + "/时");
			}else{
				holder.text_danjia.setText("￥" + "0.0" + "/时");
			}
			
			// Only "0" hides the label; any other status shows "[在线]", even one the title count
			// did not include.
			if (teacher.zaiXianZhuangTai.equals("0")) {
				holder.text_zaixian_state.setText("不在线");
				holder.text_zaixian_state.setVisibility(View.INVISIBLE);
			} else {
				holder.text_zaixian_state.setText("[在线]");
				holder.text_zaixian_state.setVisibility(View.VISIBLE);
			}
			
			// 0:未申请,1:已认证,2:未通过
			if (teacher.yiJiaJiaoRenZhengZhuangTai.equals("0")) {
				// Not-applied and certified both use bingo1 and not-passed uses bingo2; any other
				// value leaves the image the recycled row last had.
				holder.img_renzheng_state.setImageResource(R.drawable.bingo1);
			} else if (teacher.yiJiaJiaoRenZhengZhuangTai.equals("1")) {
				holder.img_renzheng_state.setImageResource(R.drawable.bingo1);
			} else if (teacher.yiJiaJiaoRenZhengZhuangTai.equals("2")) {
				holder.img_renzheng_state.setImageResource(R.drawable.bingo2);
			}
			
			// A new listener is set on each bind so that it captures this row's position, and a
			// recycled row opens the teacher now shown in it.
			holder.rela_dianji.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(MarkerTeachersActivity.this, TeacherZiLiaoActivity.class);
					it.putExtra("laoshiID", myList.get(position).yongHuId);
					startActivity(it);
				}
			});
			
			
			return convertView;
		}

		@Override
		public int getCount() {
			// Rows come straight from myList, which is filled only in onCreate.
			return myList.size();
		}

		@Override
		public DiTuTeacherBean getItem(int position) {
			return myList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Caches a row's child views so getView looks each one up only once per inflated row.
	 */
	class Holder {
		TextView text_name;
		TextView text_nianji_kemu;
		TextView text_des;
		TextView text_teacher_age;
		TextView text_danjia;
		TextView text_juli;
		TextView text_chengjiao;
		TextView text_zaixian_state;// 在线状态
		RatingBar item_rating;// 评分
		ImageView img_touxiang;
		ImageView img_renzheng_state;// 认证状态
		LinearLayout rela_dianji;//点击条目
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
