/*
 * Lets the user build a list of class time slots, each a date plus a whole-hour start and end, and
 * returns them to the calling activity. The slot text, start stamp, end stamp and hour count live
 * in four parallel lists that are always added to and removed from at the same index. onCreate
 * restores these lists from shared preferences, btn_add validates and appends a slot, a list tap
 * deletes one, and the confirm button saves the lists back and finishes with a result Intent.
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

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Select_ShangKeTimeActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listview;
	/**
	 * Slot labels shown in the list, in the form date, two spaces, then "9:00~11:00"; the
	 * two-space gap is what the overlap check splits on.
	 */
	private ArrayList<String> arrayListTime;
	private TextView text_left;
	private TextView text_right;
	private PopupWindow PwKeCheng;
	private String time_left;
	private String time_right;
	/**
	 * Date text read from text_select_riqi when a slot is added, in the year-month-day form the
	 * date dialog produces.
	 */
	private String data;
	private TextView text_select_riqi;
	private MyAdapter adapter;
	/**
	 * Today's day, month and year, read once in onCreate and compared against the picked date in
	 * getData and btn_add.
	 */
	private int dayOfMonth;//获取月份中的第几天
	private int month;//月
	private int currentYears;
	/**
	 * Year, month and day of the last date accepted or rejected in getData; btn_add uses them to
	 * tell whether the slot falls on today.
	 */
	private int riLi_Year;//年
	private int riLi_Month;//月
	private int RiLi_Day;//天
	/**
	 * Start stamps such as date plus " 9:00:00", kept at the same index as the matching label in
	 * arrayListTime.
	 */
	private ArrayList<String> kaishiTimeList;
	private StringBuilder kaishiTimeSB;
	private StringBuilder jiezhiTimeSB;
	/**
	 * End stamps, kept at the same index as the matching label.
	 */
	private ArrayList<String> jiezhiTimeList;
	/**
	 * Length of each slot in whole hours, kept at the same index as the matching label.
	 */
	private ArrayList<Integer> KeShiList;
	/**
	 * Hour of day when the activity was created; it is not refreshed later.
	 */
	private int DangQian_Hour;
	/**
	 * Each saved string joins its list with a leading "#" before every item, so splitting on "#"
	 * yields an empty first element.
	 */
	private String Save_StrTime="";
	private String Save_StrKaiShiTime="";
	private String Save_StrJieZhiTime="";
	private String Save_StrKeCi="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_shangke_time);
		showView("上课时间", 0, 4, 0);
		img_fanhui.setOnClickListener(this);
		
		btn_text.setText("确定");
		btn_text.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		text_select_riqi = (TextView) findViewById(R.id.text_select_riqi);
		findViewById(R.id.rela_data).setOnClickListener(this);
		findViewById(R.id.rela_time).setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		text_left = (TextView) findViewById(R.id.text_left);
		text_right = (TextView) findViewById(R.id.text_right);
		arrayListTime = new ArrayList<String>();
		text_title.setOnClickListener(this);
		adapter = new MyAdapter(mContext);
		listview.setAdapter(adapter);
		kaishiTimeList = new ArrayList<String>();
		jiezhiTimeList = new ArrayList<String>();
		KeShiList = new ArrayList<Integer>();
		kaishiTimeSB = new StringBuilder();
		jiezhiTimeSB = new StringBuilder();
		
		Save_StrTime=SharedPreferencesUtils.getString(mContext, "Save_StrTime", "");
		Save_StrKaiShiTime=SharedPreferencesUtils.getString(mContext, "Save_StrKaiShiTime", "");
		Save_StrJieZhiTime=SharedPreferencesUtils.getString(mContext, "Save_StrJieZhiTime", "");
		Save_StrKeCi=SharedPreferencesUtils.getString(mContext, "Save_StrKeCi", "");
		
		// Index 0 is skipped because the stored string starts with "#"; for example "#a#b" splits
		// to an empty string, then a and b.
		if(Save_StrTime.length()!=0){
			String[] StrTime = Save_StrTime.split("#");
			for (int i = 0; i < StrTime.length; i++) {
				if (i!=0) {
					arrayListTime.add(StrTime[i]);
					adapter.setList(arrayListTime);
				}
			}
		}
		if(Save_StrKaiShiTime.length()!=0){
			String[] StrTime = Save_StrKaiShiTime.split("#");
			for (int i = 0; i < StrTime.length; i++) {
				if (i!=0) {
					kaishiTimeList.add(StrTime[i]);
				}
			}
		}
		if(Save_StrJieZhiTime.length()!=0){
			String[] StrTime = Save_StrJieZhiTime.split("#");
			for (int i = 0; i < StrTime.length; i++) {
				if (i!=0) {
					jiezhiTimeList.add(StrTime[i]);
				}
			}
		}
		if(Save_StrKeCi.length()!=0){
			String[] StrTime = Save_StrKeCi.split("#");
			for (int i = 0; i < StrTime.length; i++) {
				if (i!=0) {
					// The hour counts are stored as text, so they are parsed back to Integer here.
					KeShiList.add(new Integer(StrTime[i]));
				}
			}
		}
		initPopWindow();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private AlertDialog dialog;

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("是否删除此上课时段?");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The same position is removed from all four lists so that labels,
								// stamps and hour counts stay aligned.
								arrayListTime.remove(position);
								adapter.setList(arrayListTime);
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
		
		Calendar calendar = Calendar.getInstance();
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);// 获取月份中的第几天
		// Calendar.MONTH counts from 0, so 1 is added to match the month parsed from the date
		// dialog.
		month = calendar.get(Calendar.MONTH)+1;   //月
		currentYears = calendar.get(Calendar.YEAR); //年
		
		//获取当前的时间。小时
		 DangQian_Hour = calendar.get(Calendar.HOUR_OF_DAY);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.btn_text:
			if (arrayListTime.size() == 0) {
				showToast("请选择时间");
			} else {
				Intent intent = new Intent();
				// Sum of all slot hours, sent back as "keshi"; for slots 9~11 and 14~15 it is 3.
				int keshiTime = 0;
				Save_StrTime="";
				Save_StrKaiShiTime="";
				Save_StrJieZhiTime="";
				Save_StrKeCi="";
				
				// Builds a comma-separated list of start stamps for the result and rebuilds the
				// "#"-prefixed string for preferences in the same pass.
				for (int i = 0; i < kaishiTimeList.size(); i++) {
					if (i == (kaishiTimeList.size() - 1)) {
						kaishiTimeSB.append(kaishiTimeList.get(i) + "");

					} else {
						kaishiTimeSB.append(kaishiTimeList.get(i) + ",");
					}
					Save_StrKaiShiTime=Save_StrKaiShiTime+"#"+kaishiTimeList.get(i);
				}

				// The last-item test uses the start list's size, which equals the end list's size
				// because both grow and shrink together.
				for (int i = 0; i < jiezhiTimeList.size(); i++) {
					if (i == (kaishiTimeList.size() - 1)) {
						jiezhiTimeSB.append(jiezhiTimeList.get(i) + "");

					} else {
						jiezhiTimeSB.append(jiezhiTimeList.get(i) + ",");
					}
					Save_StrJieZhiTime=Save_StrJieZhiTime+"#"+jiezhiTimeList.get(i);
				}

				for (int i = 0; i < KeShiList.size(); i++) {
					keshiTime = keshiTime + KeShiList.get(i);
					Save_StrKeCi=Save_StrKeCi+"#"+String.valueOf(KeShiList.get(i));
				}

				for (int i = 0; i < arrayListTime.size(); i++) {
					Save_StrTime=Save_StrTime+"#"+arrayListTime.get(i);
				}
				SharedPreferencesUtils.putString(mContext, "Save_StrTime", Save_StrTime);
				SharedPreferencesUtils.putString(mContext, "Save_StrKaiShiTime", Save_StrKaiShiTime);
				SharedPreferencesUtils.putString(mContext, "Save_StrJieZhiTime", Save_StrJieZhiTime);
				SharedPreferencesUtils.putString(mContext, "Save_StrKeCi", Save_StrKeCi);
				
				
				// The slot count is sent as a String, while the hour total goes in as an int.
				intent.putExtra("shangkecishu", arrayListTime.size() + "");
				intent.putExtra("shangkekaishishijian", kaishiTimeSB.toString());
				intent.putExtra("shangkejieshushijian", jiezhiTimeSB.toString());
				intent.putExtra("keshi", keshiTime);
				// The first slot in list order, not the earliest one by time.
				intent.putExtra("firstTime", arrayListTime.get(0));
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.rela_time:
			PwKeCheng.showAsDropDown(img_fanhui);
			break;
		// 添加
		case R.id.btn_add:
			time_left = text_left.getText().toString().trim();
			time_right = text_right.getText().toString().trim();
			data = text_select_riqi.getText().toString().trim();
			// 拿到点击的数字 例如 6:00 转化成 6
			time_left = time_left.split(":")[0];
			time_right = time_right.split(":")[0];
			
			LogUtil.i("time_left:" + time_left);
			LogUtil.i("time_right:" + time_right);
			// Rejects the add while the date field still shows its prompt or is empty.
			if (data.contains("点击选择日期") || data.equals("")) {
				showToast("请选择日期");
				return;
			}
			if (text_left.getText().toString().contains("00:00") || text_right.getText().toString().contains("00:00")) {
				showToast("请选择合理的时间段");
				return;
			}
			
			//预约时间不能小于当前时间
			if(DangQian_Hour>Integer.parseInt(time_left)){
				if(dayOfMonth>=RiLi_Day){
					if(riLi_Month==month && riLi_Year==currentYears){
						showToast("开始时间不能小于当前时间");
						return;
					}
				}
			}
			
			// Builds the start and end stamps, e.g. date plus " 9:00:00" and date plus "
			// 11:00:00".
			String qishiTime_1=data + " " + time_left + ":00:00";
			String jieZhiTime_1=data + " " + time_right + ":00:00";
			
			int kaishiTime = Integer.parseInt(time_left);
			int jiezhiTime = Integer.parseInt(time_right);
			
			String time = data + "  " + time_left + ":00~" + time_right + ":00";
			// An exact copy of an existing slot is caught here, before the overlap scan.
			if (arrayListTime.contains(time)) {
				showToast("请不要添加重复的时段");
			} else if (kaishiTime == jiezhiTime) {
				showToast("开始上课时间不能等于或者小于截止上课时间");
			} else if (jiezhiTime < kaishiTime) {
				showToast("开始上课时间不能等于或者小于截止上课时间");
			} else {
				
				if (arrayListTime.size() != 0) {
					for (int i = 0; i < arrayListTime.size(); i++) {

						// Each stored label is parsed back into its start and end hours, using the
						// two-space gap and the "~" separator.
						String TIME = arrayListTime.get(i);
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

						if (split[0].equals(data)) {
							// 如果在当前日期的某个时间段内有选择的时间段。就显示有时间冲突
							
							if (minTime < selectMinTime && selectMinTime < maxTime) {
								showToast("此日期下选择的时间有冲突，请重新选择");
								return;
							} else if (selectMinTime<=minTime && minTime<selectMaxTime && selectMaxTime<=maxTime) {
								showToast("此日期下选择的时间有冲突，请重新选择.");
								return;
							} else if (selectMinTime<=minTime && selectMaxTime>maxTime) {
								showToast("此日期下选择的时间有冲突，请重新选择...");
								return;
							}
						}
					}
				}
				
				kaishiTimeList.add(qishiTime_1);
				jiezhiTimeList.add(jieZhiTime_1);
				// The hour count is the end minus the start, so 9~11 gives 2.
				int keshi = jiezhiTime - kaishiTime;
				KeShiList.add(keshi);
				arrayListTime.add(time);
				LogUtil.i("时间:" + time);

			}
			// Refreshes the list after both success and a rejected add.
			adapter.setList(arrayListTime);
			break;
		// Both popup buttons only close the popup; the chosen hours are already in text_left and
		// text_right through the picker listeners.
		case R.id.btn_queding:
		case R.id.btn_quxiao:
			PwKeCheng.dismiss();
			break;
		case R.id.rela_data:
			getData();

			break;

		}
	}

	/**
	 * Opens the date dialog and accepts a date only if it is not before today. The dialog stays
	 * open on rejection, so the user can pick again.
	 */
	private void getData() {

		ToolLinlUtils.showDilogTime(mContext,
				new ToolLinlUtils.OnTimaDialogCallBack() {
					@Override
					public void onOk(AlertDialog dialog, String string) {
						if (string == null) {
							showToast("请选择日期");
						} else {
							// The dialog string is read as year, month and day separated by "-".
							String[] split = string.split("-");
							riLi_Year = Integer.parseInt(split[0]);
							riLi_Month = Integer.parseInt(split[1]);
							RiLi_Day = Integer.parseInt(split[2]);
							if (currentYears > riLi_Year) {
								showToast("请选择当前的年份或以后的年份");
							} else if (currentYears == riLi_Year
									&& month > riLi_Month) {
								showToast("请选择当前的月份");

							} else if (month < riLi_Month) {
								text_select_riqi.setText(string);
								dialog.dismiss();
							}
							 else if (currentYears == riLi_Year
									&& RiLi_Day < dayOfMonth) {
								showToast("请选择今天或者往后几天");

							}
							else {
								text_select_riqi.setText(string);
								dialog.dismiss();
							}
						}
					}
				});

	}

	/* 选择上课时间段 */
	private void initPopWindow() {
		// Builds the hour popup: two pickers list 0:00 through 23:00, and each selection is
		// written straight into text_left or text_right.
		PwKeCheng = new PopupWindow(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(
				R.layout.popupwindow_select_shangke_time, null);
		mMenuView.findViewById(R.id.btn_quxiao).setOnClickListener(this);
		mMenuView.findViewById(R.id.btn_queding).setOnClickListener(this);
		final PickerView pickview = (PickerView) mMenuView
				.findViewById(R.id.pickview);
		final PickerView PickerView2 = (PickerView) mMenuView
				.findViewById(R.id.pickview2);
		initPw(PwKeCheng, mMenuView);
		// Both pickers share one list of 24 whole-hour labels.
		List<String> timeList = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			timeList.add(i + ":00");
		}
		pickview.setData(timeList);
		PickerView2.setData(timeList);
		pickview.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				text_left.setText(text);
			}
		});
		PickerView2.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				text_right.setText(text);
			}
		});
	}

	/** 初始化PopWindow并开启监听事件 */
	private void initPw(final PopupWindow pwKeCheng, final View mMenuView) {
		// The popup fills the screen and takes focus; a null background drawable is passed here.
		pwKeCheng.setContentView(mMenuView);
		pwKeCheng.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pwKeCheng.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		pwKeCheng.setFocusable(true);
		pwKeCheng.setAnimationStyle(R.style.AnimBottom);
		pwKeCheng.setBackgroundDrawable(null);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released above the top of rela_futi, i.e. on the dimmed area over the
				// panel, closes the popup.
				int height = mMenuView.findViewById(R.id.rela_futi).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						pwKeCheng.dismiss();
					}
				}
				// Returning true consumes every touch on the popup's root view.
				return true;
			}
		});
	}

	/**
	 * Shows each slot label in item_shangke_time, reusing recycled rows through Holder; the rows
	 * come from myList, filled by setList.
	 */
	class MyAdapter extends ListViewAdapter<String> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.item_shangke_time, null);
				holder = new Holder();
				holder.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holder.img_shanchu = (ImageView) convertView
						.findViewById(R.id.img_shanchu);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			String titme = myList.get(position);
			holder.text_time.setText(titme);
			return convertView;
		}

	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	class Holder {
		TextView text_time;
		ImageView img_shanchu;
	}

}
