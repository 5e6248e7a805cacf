/*
 * Lets the user build a list of class time slots for one classroom and hands them back to the
 * calling screen. A dialog supplies the date, and a popup with two pickers supplies the start and
 * end hours. A query button validates the choice locally, then posts it to a gateway; when seats
 * remain, the slot is appended to four index-aligned lists shown in the ListView. Tapping a row
 * deletes that index from all four lists after confirmation. The confirm button joins the lists
 * into comma-separated strings and a total hour count, caches the display strings in
 * SharedPreferences, and finishes with a result intent that also echoes the extras received at
 * launch.
 */
package com.talretix.onehourparents.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.TimeBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.view.PickerView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KeTangXinXiActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Read from the launch intent in onCreate and passed back unchanged in the result intent;
	 * keTangID is also sent as keTangId in every seat query.
	 */
	private String keTangID;
	private String shangkedidian;
	private String jingdu;
	private String weidu;
	private String ketangdanjia;
	
	private ListView time_listview;
	private TextView text_time1;
	private TextView text_time2;
	/**
	 * Today's date, captured once in onCreate; the date dialog rejects picks before it. month is
	 * 1-based because Calendar.MONTH starts at 0.
	 */
	private int dayOfMonth;
	private int month;
	private int currentYear;
	private PopupWindow PwKeCheng;
	
	/**
	 * Display strings, one per accepted slot, laid out as the date, two spaces, then start~end
	 * such as 9:00~11:00; getDataForNet parses them back by that exact layout to detect overlaps.
	 */
	private List<String> shangkeTimeList;
	private TextView text_xuewei;
	/**
	 * Hour parts of the two picker labels, e.g. "9" from "9:00"; set in getDataForNet and read
	 * again later by the request callback.
	 */
	private String time_left;
	private String time_right;
	private MyAdapter adapter;
	
	/**
	 * Full start and end timestamps of the slot being queried: the date, the hour, then ":00:00".
	 * The callback adds these field values to the lists.
	 */
	private String qiShiShiJian = "";
	private String jieZhiShiJian = "";
	private String dataTime;
	private String time3;
	private String time4;
	
	
	/**
	 * Parallel to shangkeTimeList: entry i of each list belongs to the same slot. That is why
	 * additions happen together in the callback and deletions remove the same position from all
	 * four. KeShiList holds each slot's length in hours.
	 */
	private ArrayList<String> kaishiTimeList;
	private ArrayList<String> jiezhiTimeList;
	private ArrayList<Integer> KeShiList;
	private StringBuilder kaishiTimeSB;
	private StringBuilder jiezhiTimeSB;
	private TextView text_data;
	private TextView text_12;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_ketang_ziliao);
		Intent intent = getIntent();
		String ketangName = intent.getStringExtra("ketangName");
		keTangID = intent.getStringExtra("KeTangID");
		shangkedidian = intent.getStringExtra("shangkedidian");
		jingdu = intent.getStringExtra("jingdu");
		weidu = intent.getStringExtra("weidu");
		ketangdanjia = intent.getStringExtra("ketangdanjia");
		LogUtils.i("课堂ID:"+keTangID);
		showView(ketangName, 0, 8, 0);
		btn_text.setVisibility(View.VISIBLE);
		btn_text.setText("确定");
		btn_text.setOnClickListener(this);
		kaishiTimeList = new ArrayList<String>();
		jiezhiTimeList = new ArrayList<String>();
		KeShiList = new ArrayList<Integer>();
		kaishiTimeSB = new StringBuilder();
		jiezhiTimeSB = new StringBuilder();
		img_fanhui.setOnClickListener(this);
		text_12 = (TextView) findViewById(R.id.text_12);
		findViewById(R.id.line_time1).setOnClickListener(this);
		findViewById(R.id.line_time2).setOnClickListener(this);
		findViewById(R.id.rela_data).setOnClickListener(this);
		text_data = (TextView) findViewById(R.id.text_data);
		shangkeTimeList = new ArrayList<String>();
		time_listview = (ListView) findViewById(R.id.time_listview);
		text_time1 = (TextView) findViewById(R.id.text_time1);
		text_time2 = (TextView) findViewById(R.id.text_time2);
		text_xuewei = (TextView) findViewById(R.id.text_xuewei);
		findViewById(R.id.btn_chakan).setOnClickListener(this);
		initPopWindow();
		adapter = new MyAdapter(mContext);
		time_listview.setAdapter(adapter);
		// On confirm, the tapped position is removed from all four parallel lists so their indexes
		// stay aligned.
		time_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private AlertDialog dialog;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("是否删除此上课时段?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						shangkeTimeList.remove(position);
						adapter.setList(shangkeTimeList);
						kaishiTimeList.remove(position);
						jiezhiTimeList.remove(position);
						KeShiList.remove(position);
						dialog.dismiss();
					}
                });
                builder.setNegativeButton("取消", null);
                dialog = builder.show();
			}
		});

		Calendar cal = Calendar.getInstance();
		dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH) + 1;
		currentYear = cal.get(Calendar.YEAR);
    
	}

	/**
	 * Validates the picked date and hours, then asks the gateway how many seats remain in that
	 * slot. Checks run in order: a date must be chosen, the end hour must exceed the start hour,
	 * the exact start and end must not both already be listed, and the slot must not overlap one
	 * already on the same date. Any failure shows a toast and sends nothing.
	 */
	private void getDataForNet() {
		String text = text_data.getText().toString();
		if(text.contains("请点击选择时间")){
			showToast("请选择日期");
		}else{
			// Keeps only the hour before the colon, so "9:00" gives "9"; minutes are always
			// written back as :00.
			time_left = text_time1.getText().toString().trim().split(":")[0];
			time_right = text_time2.getText().toString().trim().split(":")[0];
			dataTime = text_data.getText().toString();

			time3 = time_left + ":00";
			time4 = time_right + ":00";
			String Save_qiShiShiJian = dataTime + " " + time_left + ":00:00";
			String Save_jieZhiShiJian = dataTime + " " + time_right + ":00:00";
			// Equal hours are refused too, so 9:00 to 9:00 never reaches the request.
			if (Integer.parseInt(time_right) <= Integer.parseInt(time_left)) {
				showToast("结束时间须晚于开始时间,请重新选择时段.");
			} else if(kaishiTimeList.contains(Save_qiShiShiJian)&&jiezhiTimeList.contains(Save_jieZhiShiJian)){
				showToast("请不要选择重复的时间段");
			}else{
				// 检查同一日期下与已选时段是否冲突
				if(shangkeTimeList.size()!=0){
					for(int i=0;i< shangkeTimeList.size();i++){
						String TIME = shangkeTimeList.get(i);
						// Splits a stored entry such as date, two spaces, 9:00~11:00 on the two
						// spaces, then on ~ and : to recover the hours 9 and 11.
						String[] split = TIME.split("  ");
						String[] split2 = split[1].split("~");
						String[] split3 = split2[0].split(":");
						String[] split4 = split2[1].split(":");
						String MinTime = split3[0];
						String MaxTime = split4[0];
						int selectMinTime = Integer.parseInt(time_left);
						int selectMaxTime = Integer.parseInt(time_right);
						int minTime = Integer.parseInt(MinTime);
						int maxTime = Integer.parseInt(MaxTime);
						if(split[0].equals(dataTime)){
							// Suppose 9 to 11 is stored for the same date. A new 10 to 12 hits
							// this first branch, and 8 to 10 or 9 to 10 hits the second. A new 8
							// to 12 or 9 to 12 encloses the stored slot and hits the third. Slots
							// that only touch, such as 11 to 12, pass all three.
							if(minTime<selectMinTime&&selectMinTime<maxTime){
								showToast("此日期下选择的时间有冲突，请重新选择");
								return;
							}else if(selectMinTime<=minTime&&minTime<selectMaxTime&&selectMaxTime<=maxTime){
								showToast("此日期下选择的时间有冲突，请重新选择.");
								return;
							}else if(selectMinTime<=minTime&&selectMaxTime>maxTime){
								showToast("此日期下选择的时间有冲突，请重新选择...");
								return;
							}
						}
					}
				}
				qiShiShiJian = dataTime + " " + time_left + ":00:00";
				jieZhiShiJian = dataTime + " " + time_right + ":00:00";
				showProgressDialog();
				RequestParams params = new RequestParams();
				params.addBodyParameter("keTangId", keTangID);
				params.addBodyParameter("qiShiShiJian", qiShiShiJian);
				params.addBodyParameter("jieZhiShiJian", jieZhiShiJian);
				LogUtils.i("qiShiShiJian:"+qiShiShiJian);
				LogUtils.i("jieZhiShiJian:"+jieZhiShiJian);
				LogUtils.i("keTangId:"+keTangID);
				// The callback runs after this method has returned, which is why the slot values
				// are kept in fields rather than locals.
				application.doPost("http://203.0.113.10:8080/onehour_gateway/keTangShiYongQingKuang", params,
						new DemoApplication.httpCallBack() {
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								try {
									LogUtils.i("课堂使用情况的数据:"+ arg0.result);
									TimeBean timeBean = GsonUtils.json2Bean(arg0.result, TimeBean.class);
									// Only code "1" with a positive seat count in the first list
									// entry adds the slot. Any parse error, null field or empty
									// list throws into the catch.
									if(timeBean.code.equals("1")){
										text_12.setText(dataTime+" "+time_left+":00~"+time_right+":00时段剩余学位:");
										if (Long.parseLong(timeBean.list.get(0).shengYuXueWei)>0) {
											text_xuewei
													.setText(timeBean.list.get(0).shengYuXueWei);
											kaishiTimeList.add(qiShiShiJian);
											jiezhiTimeList.add(jieZhiShiJian);
											int kaishiTime = Integer.parseInt(time_left);
											int jiezhiTime = Integer.parseInt(time_right);
											// Slot length in whole hours, e.g. 9 to 11 gives 2;
											// the end hour was already checked to be greater.
											int keshi = jiezhiTime-kaishiTime;
											KeShiList.add(keshi);
											String time = dataTime+"  "+time3+"~"+time4;
											shangkeTimeList.add(time);
											adapter.setList(shangkeTimeList);
										}else{
											showToast("此时段没有剩余座位数,请重新选择时段.");
										}
									}
									// The server message is shown for every parsed response, after
									// any seat toast.
									showToast(timeBean.message);
								} catch (Exception e) {
									showToast("网络出错了,稍后再试");
								}
								// Placed outside the try so the progress dialog closes on both the
								// parsed path and the error path.
								dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// The failure path only logs and closes the dialog; the user gets
								// no toast.
								LogUtils.i(arg1);
								dismissProgressDialog();
							}
				});
			}
			
		}
		
	}

	/**
	 * Accumulates "#"-prefixed slot strings, e.g. "#A#B" for two slots, before being cached under
	 * KeTang_Save_StrTime.
	 */
	private String Save_StrTime = "";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.btn_text:
			// Requires at least one slot. Builds comma-joined start and end timestamps with no
			// trailing comma, e.g. "A,B", and sums KeShiList into the total hour count.
			if(shangkeTimeList.size()!=0){
				Intent intent = new Intent();
				int keshiTime = 0;
				for(int i = 0;i<kaishiTimeList.size();i++){
					if (i!=kaishiTimeList.size()-1) {
						kaishiTimeSB.append(kaishiTimeList.get(i)+",");
					}else{
						kaishiTimeSB.append(""+kaishiTimeList.get(i));
					}
				}
				for(int i = 0;i<jiezhiTimeList.size();i++){
					if (i!=jiezhiTimeList.size()-1) {
						jiezhiTimeSB.append(jiezhiTimeList.get(i)+",");
					}else{
						jiezhiTimeSB.append(""+jiezhiTimeList.get(i));
					}
				}
				for(int i = 0;i<KeShiList.size();i++){
					keshiTime += KeShiList.get(i);
				}
				
				for(int i=0;i<shangkeTimeList.size();i++){
					Save_StrTime +="#"+shangkeTimeList.get(i);
				}
				/**
				 *  使用SharedPreferences缓存已选的上课时段
				 */
				SharedPreferencesUtils.putString(mContext, "KeTang_Save_StrTime", Save_StrTime);
				intent.putExtra("shangkedidian", shangkedidian);
				intent.putExtra("jingdu", jingdu);
				intent.putExtra("weidu", weidu);
				intent.putExtra("ketangdanjia", ketangdanjia);
				intent.putExtra("keTangId", keTangID);
				intent.putExtra("shangkecishu", String.valueOf(shangkeTimeList.size()));
				intent.putExtra("shangkekaishishijian", kaishiTimeSB.toString());
				intent.putExtra("shangkejieshushijian", jiezhiTimeSB.toString());
				intent.putExtra("keshi", keshiTime);
				// -1 is the value of Activity.RESULT_OK.
				setResult(-1, intent);
				finish();
			}else{
				showToast("请选择上课时间");
			}
			break;
		case R.id.btn_queding:
			PwKeCheng.dismiss();
			break;
		case R.id.rela_data:
			ToolLinlUtils.showDilogTime(mContext, new ToolLinlUtils.OnTimaDialogCallBack() {

				@Override
				public void onOk(AlertDialog dialog, String date) {
					if(date == null){
						showToast("请选择日期");
					}else{
						LogUtils.i("课堂  今日:"+ month+";"+dayOfMonth);
						// The dialog date is split on "-" into year, month and day, each parsed as
						// an integer.
						String[] time = date.split("-");
						int RiLi_Year = Integer.parseInt(time[0]);
						int RiLi_Month = Integer.parseInt(time[1]);
						int RiLi_Day = Integer.parseInt(time[2]);
						
						if (currentYear > RiLi_Year) {						//如果 currentYear 大于RiLi_Year ,说明选择的年份有误差
							showToast("请选择当前的年份或以后的年份");
						} else if(currentYear == RiLi_Year && month > RiLi_Month ){
														//如果 currentYear 等于RiLi_Year ,说明在同一年份下 month （当前的月份）
															//大于 RiLi_Month （选择的月份）,说明选择的月份有误差
							showToast("请选择当前的月份");
						} else if(month < RiLi_Month ){		//选择的月份大于当前的月份，不需要比较天数
							// Reached when the year is not earlier and a later month was picked;
							// the day is not compared in this case.
							text_data.setText(date);
							dialog.dismiss();
						}else if(currentYear == RiLi_Year && RiLi_Day < dayOfMonth ){
							//如果 currentYear 等于RiLi_Year ,说明在同一年份下 dayOfMonth （当前天）
								//大于 RiLi_Day （选择的天）,说明选择的天有误差
							showToast("请选择今天或者往后几天");
						}else{
							// Reached when the month is not later and the day is not before today
							// in the same year. A later year with an equal or earlier month also
							// lands here.
							text_data.setText(date);
							dialog.dismiss();
						}
					}
					
				}
			});
			break;
		case R.id.line_time1:
			// Both time rows open the same popup, which holds both pickers, so either row lets the
			// user set the start and end together.
			PwKeCheng.showAsDropDown(img_fanhui);
			break;
		case R.id.line_time2:
			PwKeCheng.showAsDropDown(img_fanhui);
			break;
		
		case R.id.btn_chakan:
			getDataForNet();
			break;
		case R.id.btn_quxiao:
			PwKeCheng.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the hour popup once, from onCreate. Both pickers list the 24 values 0:00 through
	 * 23:00, and each selection is written straight into text_time1 or text_time2, which
	 * getDataForNet later reads. Cancel and confirm both only dismiss, since the chosen values are
	 * already on screen.
	 */
	private void initPopWindow() {
		PwKeCheng = new PopupWindow(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(
				R.layout.popupwindow_select_shangke_time, null);
		mMenuView.findViewById(R.id.btn_quxiao).setOnClickListener(this);// 取消
		mMenuView.findViewById(R.id.btn_queding).setOnClickListener(this);// 确定
		final PickerView pickview = (PickerView) mMenuView.findViewById(R.id.pickview);
		final PickerView pickview2 = (PickerView) mMenuView.findViewById(R.id.pickview2);
		initPw(PwKeCheng, mMenuView);
		List<String> timeList= new ArrayList<String>();
		for(int i=0; i<24; i++){
			timeList.add(i+":00");
		}
		pickview.setData(timeList);
		pickview2.setData(timeList);
		pickview.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				text_time1.setText(text);
			}
		});
		pickview2.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				text_time2.setText(text);
			}
		});
	}
	
	/**
	 * 初始化popupWindow
	 * 
	 * @param pwKeCheng2
	 * @param mMenuView
	 */
	private void initPw(final PopupWindow pwKeCheng2, final View mMenuView) {
		// Full-width, content-height popup that takes focus so it receives input while shown.
		pwKeCheng2.setContentView(mMenuView);
		pwKeCheng2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// PopupWindow的宽
		pwKeCheng2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// PopupWindow的高
		pwKeCheng2.setFocusable(true);
		pwKeCheng2.setAnimationStyle(R.style.AnimBottom);// 指定popupwindow的加载效果
		pwKeCheng2.setBackgroundDrawable(null);
		// On release, a touch above the top edge of rela_futi dismisses the popup. Returning true
		// consumes every touch on the content view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.rela_futi).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						pwKeCheng2.dismiss();
					}
				}
				return true;
			}
		});
	}
	/**
	 * Renders each slot string into an item_shangke_time row, reusing recycled views through the
	 * Holder stored in the view tag.
	 */
	class MyAdapter extends ListViewAdapter<String>{

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			Holder holder;
			if(convertView == null){
				convertView = View.inflate(mContext, R.layout.item_shangke_time,null);
				holder = new Holder();
				holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
				holder.img_shanchu = (ImageView) convertView.findViewById(R.id.img_shanchu);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			// Reads the row text from the inherited myList.
			String titme = myList.get(position);
			holder.text_time.setText(titme);
			return convertView;
		}
		
	}
	/**
	 * Caches a row's views so findViewById runs only once per inflated row.
	 */
	class Holder{
		public TextView text_time;
		public ImageView img_shanchu;
	}
	
}
