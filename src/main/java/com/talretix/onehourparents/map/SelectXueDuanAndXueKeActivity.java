/*
 * Lets the user pick a school stage, a grade and one subject, then returns them to the caller with
 * RESULT_OK as the extras "xueduan", "nianji" and "kemu". onCreate builds a single-choice subject
 * list from the keumu array and a popup with two PickerViews. Picking a stage refills the grade
 * picker, and both pickers write their choice into text_xueduan_nianji as "stage/grade". The
 * confirm button reads that label back and splits it, so the label is where the stage and grade
 * are carried from the popup into the result. The btn_buxian button skips all of this and returns
 * 不限 for every field.
 */
package com.talretix.onehourparents.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.view.PickerView;
import com.talretix.onehourparents.view.PickerView.onSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学段和科目的页面
 */
@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class SelectXueDuanAndXueKeActivity extends BaseActivity implements
		OnClickListener {

	// Popup holding the stage and grade pickers; it is built once in initPopWindow, then shown and
	// dismissed from onClick.
	private PopupWindow PwKeCheng;
	// Last stage picked, used as the prefix when the grade picker rewrites the label; starts as
	// 不限.
	private String SaveXueDuan="不限";
	// Last grade picked; only the grade picker writes it, so picking a new stage does not reset
	// it.
	private String SaveNianji="不限";
	private TextView text_xueduan_nianji;
	private Intent intent;
	private ListView listxueke;
	private MyAdapter adapter;
	// Row model for the subject list: isselect marks the chosen subject, and name is both the row
	// text and the value returned as "kemu".
	class Item {
		boolean isselect;
		String name;
	}
	private ArrayList<String> chilList;

	// Backs the adapter and carries the selection flags that confirm scans; onItemClick keeps at
	// most one flag set.
	private ArrayList<Item> ItemList;
	// These three are filled only on confirm, right before they go into the result intent.
	private String save_xueduan;
	private String save_nianji;
	private String save_kemu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_xueduan_xueke);
		listxueke = (ListView) findViewById(R.id.listxueke);
		showView("授课学科", 0, 4, 0);
		btn_text.setOnClickListener(this);
		initPopWindow();
		findViewById(R.id.btn_buxian).setOnClickListener(this);
		findViewById(R.id.rela_xue).setOnClickListener(this);
		img_fanhui.setOnClickListener(this);
		text_xueduan_nianji = (TextView) findViewById(R.id.text_xueduan_nianji);
		
		
		chilList = new ArrayList<String>();
		ItemList = new ArrayList<Item>();
		// One unselected Item per keumu entry, so confirming without tapping a row returns 不限 as
		// the subject.
		String[] xueke = getResources().getStringArray(R.array.keumu);
		for (int i = 0; i < xueke.length; i++) {
			Item item = new Item();
			item.isselect = false; 
			item.name = xueke[i];
			ItemList.add(item);
			chilList.add(xueke[i]);
		}
		adapter = new MyAdapter(mContext);
		adapter.setList(ItemList);
		listxueke.setAdapter(adapter);

		listxueke.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing every flag before setting the tapped one makes the list single-choice;
				// notifyDataSetChanged then redraws the check marks.
				for (int i = 0; i < ItemList.size(); i++) {
					ItemList.get(i).isselect = false;
				}
				ItemList.get(position).isselect = true;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.btn_text:
			// At most one item is flagged, so this loop yields the chosen subject or leaves
			// save_kemu null.
			for (int i = 0; i < ItemList.size(); i++) {
				if (ItemList.get(i).isselect == true) {
					save_kemu = ItemList.get(i).name;
				}
			}
			if (save_kemu == null) {
				save_kemu = "不限";
			}
			String xueduan_nianji = text_xueduan_nianji.getText().toString().trim();
			// The pickers write the label as "stage/grade", so index 0 is the stage and index 1
			// the grade; for example "初中/八年级" gives xueduan 初中 and nianji 八年级.
			String[] split = xueduan_nianji.split("/");	
			save_xueduan = split[0];
			save_nianji = split[1];
			intent = new Intent();
			intent.putExtra("xueduan", save_xueduan);
			intent.putExtra("nianji", save_nianji);
			intent.putExtra("kemu", save_kemu);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_buxian:
			intent = new Intent();
			intent.putExtra("xueduan", "不限");
			intent.putExtra("nianji", "不限");
			intent.putExtra("kemu", "不限");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		// Both popup buttons only dismiss: the label was already updated live by the picker
		// listeners, so cancel does not undo a choice.
		case R.id.btn_queding:
			PwKeCheng.dismiss();
			break;
		case R.id.rela_xue:
			PwKeCheng.showAsDropDown(img_fanhui);
			break;
		case R.id.btn_quxiao:
			PwKeCheng.dismiss();
			break;
		default:
			break;
		}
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
		
		PickerView pickview=(PickerView) mMenuView.findViewById(R.id.pickview);
		final PickerView pickview2=(PickerView) mMenuView.findViewById(R.id.pickview2);
		List<String> XueDuanList=new ArrayList<>();
		final List<String> XueKe=new ArrayList<>();
		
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
		// Starting the stage picker on 不限 matches the single 不限 grade loaded above.
		pickview.setSelected("不限");
		
		pickview.setOnSelectListener(new onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				// Each known stage empties and refills the shared XueKe list, hands it to
				// pickview2 again, and resets the label to a fixed grade for that stage; for
				// example picking 小学 shows "小学/四年级". Any other text is stored in SaveXueDuan but
				// changes neither the grades nor the label.
				SaveXueDuan=text;
				switch (text) {
				case "不限":
					XueKe.removeAll(XueKe);
					XueKe.add("不限");
					pickview2.setData(XueKe);
					text_xueduan_nianji.setText(SaveXueDuan+"/"+"不限");
					break;
				case "小学":
					XueKe.removeAll(XueKe);
					for (int i = 0; i < xiaoxue_nianji.length; i++) {
						XueKe.add(xiaoxue_nianji[i]);
					}
					pickview2.setData(XueKe);
					text_xueduan_nianji.setText(SaveXueDuan+"/"+"四年级");
					break;
				case "初中":
					XueKe.removeAll(XueKe);
					for (int i = 0; i < zhongxue_nianji.length; i++) {
						XueKe.add(zhongxue_nianji[i]);
					}
					pickview2.setData(XueKe);
					text_xueduan_nianji.setText(SaveXueDuan+"/"+"八年级");
					break;
				case "高中":
					XueKe.removeAll(XueKe);
					for (int i = 0; i < gaozhong_nianji.length; i++) {
						XueKe.add(gaozhong_nianji[i]);
					}
					pickview2.setData(XueKe);
					text_xueduan_nianji.setText(SaveXueDuan+"/"+"高二");

					break;
				default:
					break;
				}
			}

		});
		pickview2.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
					// The label joins the last stage picked with this grade, giving the
					// "stage/grade" form that confirm splits.
					SaveNianji=text;
					text_xueduan_nianji.setText(SaveXueDuan+"/"+SaveNianji);
			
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
	// Renders each Item as its name plus a check mark; a fresh row is inflated on each call
	// instead of reusing convertView.
	class MyAdapter extends ListViewAdapter<Item> {
		public MyAdapter(Context context) {
			super(context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			convertView = View.inflate(mContext, R.layout.item_paixu_list, null);

			TextView text_pxixu = (TextView) convertView.findViewById(R.id.text_pxixu);
			ImageView img_duihao = (ImageView) convertView.findViewById(R.id.img_duihao);
			Item item = myList.get(position);
			
			// INVISIBLE rather than GONE keeps the check mark's space, so row text does not shift
			// when the selection moves.
			if (item.isselect == true) {
				img_duihao.setVisibility(View.VISIBLE);			
			}else{

				img_duihao.setVisibility(View.INVISIBLE);			

			}

			text_pxixu.setText(item.name);
			return convertView;
		}
	}
}
