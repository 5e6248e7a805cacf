/*
 * Lets the user pick a school stage and grade from a popup of two PickerViews and one subject from
 * four CheckBoxes, then returns them with RESULT_OK as the extras "xueduan", "nianji" and "kemu".
 * The stage picker refills the grade picker and writes the stage and grade into two separate
 * TextViews, which the confirm button reads back. Subject taps go through Select_KeMu so the boxes
 * behave as a single choice, and StrKemu keeps the latest. Back finishes without setting a result.
 */
package com.talretix.onehourparents.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.view.PickerView;
import com.talretix.onehourparents.view.PickerView.onSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学段和科目页面
 */
@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class Select_XueDuanTwoActivity extends BaseActivity implements OnClickListener{

	
	private CheckBox check_yuwen;
	private CheckBox check_shuxue;
	private CheckBox check_yingyu;
	private CheckBox check_buxian;
	// Subject returned as "kemu"; stays 不限 until a subject box is tapped.
	private String StrKemu="不限";
	private TextView text_xueduan;
	private TextView text_nianji;
	private PopupWindow PwKeCheng;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_xueduan_two);
		findViewById(R.id.rela_select).setOnClickListener(this);
		showView("授课学科", 0, 4, 0);
		img_fanhui.setOnClickListener(this);
		btn_text.setText("确定");
		btn_text.setOnClickListener(this);
		text_xueduan = (TextView) findViewById(R.id.text_xueduan);
		text_nianji = (TextView) findViewById(R.id.text_nianji);
		
		check_yuwen = (CheckBox) findViewById(R.id.check_yuwen);
		check_shuxue = (CheckBox) findViewById(R.id.check_shuxue);
		check_yingyu = (CheckBox) findViewById(R.id.check_yingyu);
		check_buxian = (CheckBox) findViewById(R.id.check_buxian);
		
		// All four boxes share onClick, which sets their checked states itself rather than relying
		// on each box's own toggle.
		check_yuwen.setOnClickListener(this);
		check_shuxue.setOnClickListener(this);
		check_yingyu.setOnClickListener(this);
		check_buxian.setOnClickListener(this);
		
		initPopWindow();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.btn_text:
			Intent intent=new Intent();
			// An empty label falls back to 不限, so a stage or grade the user never picked is
			// returned as 不限.
			String XueDuan = text_xueduan.getText().toString().trim();
			String NianJi = text_nianji.getText().toString().trim();
			if (TextUtils.isEmpty(XueDuan)) {
				XueDuan="不限";
			}
			if (TextUtils.isEmpty(NianJi)) {
				NianJi="不限";
			}
			intent.putExtra("xueduan", XueDuan);
			intent.putExtra("nianji", NianJi);
			intent.putExtra("kemu",StrKemu);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.rela_select:
			PwKeCheng.showAsDropDown(img_fanhui);
			break;
		// Both popup buttons only dismiss; the labels were already updated live by the pickers, so
		// there is nothing to commit or undo.
		case R.id.btn_queding:
			PwKeCheng.dismiss();
			break;
		case R.id.check_yuwen:
			// A CheckBox toggles itself before its click listener runs, so tapping the
			// already-checked box unchecks it for a moment and Select_KeMu checks it again; one
			// box always ends up checked.
			Select_KeMu(true, false, false,false);
			StrKemu="语文";
			break;
		case R.id.check_shuxue:
			Select_KeMu(false, true, false,false);
			StrKemu="数学";
			break;
		case R.id.check_yingyu:
			Select_KeMu(false, false, true,false);
			StrKemu="英语";
			break;
		case R.id.check_buxian:
			Select_KeMu(false, false, false,true);
			StrKemu="不限";
			break;
		case R.id.btn_quxiao:
			PwKeCheng.dismiss();
			break;
		default:
			break;
		}
	}
	
	// 选择科目的逻辑
	private void Select_KeMu(boolean kemu_yuwen, boolean kemu_shuxue, boolean kemu_yingyu,boolean kemu_buxian) {
		// Each call from onClick passes exactly one true, which clears the other three boxes.
		check_yuwen.setChecked(kemu_yuwen);
		check_shuxue.setChecked(kemu_shuxue);
		check_yingyu.setChecked(kemu_yingyu);
		check_buxian.setChecked(kemu_buxian);
	}

	

	// 初始化学段 年级PopWindow
	private void initPopWindow() {
		// Inflates the popup, sends its two buttons to onClick, fills the stage picker from the
		// xueduan array and gives the grade picker only 不限 until a stage is chosen.
		PwKeCheng = new PopupWindow(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(
				R.layout.popupwindow_select_xueduan_nianji, null);

		mMenuView.findViewById(R.id.btn_quxiao).setOnClickListener(this);
		mMenuView.findViewById(R.id.btn_queding).setOnClickListener(this);

		PickerView pickview = (PickerView) mMenuView
				.findViewById(R.id.pickview);
		final PickerView pickview2 = (PickerView) mMenuView
				.findViewById(R.id.pickview2);
		List<String> XueDuanList = new ArrayList<String>();
		final List<String> XueKe = new ArrayList<String>();

		String[] xueduan = getResources().getStringArray(R.array.xueduan);
		final String[] xiaoxue_nianji = getResources().getStringArray(R.array.xiaoxue_nianji);
		final String[] zhongxue_nianji = getResources().getStringArray(R.array.zhongxue_nianji);
		final String[] gaozhong_nianji = getResources().getStringArray(R.array.gaozhong_nianji);

		for (int j = 0; j < xueduan.length; j++) {
			XueDuanList.add(xueduan[j]);
		}
		XueKe.add("不限");
		pickview.setData(XueDuanList);
		pickview2.setData(XueKe);
		pickview.setSelected("不限");
		
		pickview.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text) {
				// The stage label is set first; then a known stage refills the grade list and
				// resets the grade label to a fixed default, for example 高中 gives 高二. Any other
				// text only updates the stage label.
				text_xueduan.setText(text);
				switch (text) {
				case "不限":
					// removeAll called with the list itself empties it, and the same list instance
					// is passed to pickview2 each time.
					XueKe.removeAll(XueKe);
					XueKe.add("不限");
					pickview2.setData(XueKe);
					text_nianji.setText("不限");
					break;
				case "小学":
					XueKe.removeAll(XueKe);
					for (int i = 0; i < xiaoxue_nianji.length; i++) {
						XueKe.add(xiaoxue_nianji[i]);
					}
					pickview2.setData(XueKe);
					text_nianji.setText("四年级");
					break;
				case "初中":
					XueKe.removeAll(XueKe);
					for (int i = 0; i < zhongxue_nianji.length; i++) {
						XueKe.add(zhongxue_nianji[i]);
					}
					pickview2.setData(XueKe);
					text_nianji.setText("八年级");
					break;
				case "高中":
					XueKe.removeAll(XueKe);
					for (int i = 0; i < gaozhong_nianji.length; i++) {
						XueKe.add(gaozhong_nianji[i]);
					}
					pickview2.setData(XueKe);
					text_nianji.setText("高二");

					break;
				default:
					break;
				}
			}

		});
		pickview2.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				// A grade choice overwrites only the grade label; the stage label keeps whatever
				// the stage picker wrote.
				text_nianji.setText(text);

			}
		});
		initPw(PwKeCheng, mMenuView);

	}

	// Sets the popup to full width and content height, focusable, with the AnimBottom animation.
	private void initPw(final PopupWindow pwKeCheng2, final View mMenuView) {
		// 设置弹出窗体的View
		pwKeCheng2.setContentView(mMenuView);
		// 设置弹出窗体的宽
		pwKeCheng2.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		pwKeCheng2.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		pwKeCheng2.setFocusable(true);
		// 设置弹出窗体动画效果
		pwKeCheng2.setAnimationStyle(R.style.AnimBottom);
		// 设置弹出窗体的背景
		pwKeCheng2.setBackgroundDrawable(null);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// y is relative to mMenuView, so a finger lifted above the top of rela_futi
				// dismisses the popup. Returning true consumes every touch that reaches mMenuView
				// itself.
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

}
