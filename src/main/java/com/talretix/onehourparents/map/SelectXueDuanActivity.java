/*
 * Lets the user pick a school stage and a grade on two linked PickerView wheels in a popup, and
 * returns the pair to the caller. onCreate loads the stage list from NianJiXueKeUtil, takes the
 * starting values from the intent or from defaults, and then builds the popup. The picker
 * listeners write the live choice straight into the two TextViews. Saving reads those TextViews,
 * so whatever they show is what gets returned. The entry at index 0 of the stage list, and of each
 * grade list, is skipped everywhere.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class SelectXueDuanActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_xueduan, text_nianji;
    private PopupWindow PwKeCheng;
    private List<XueDuanNianJiXueKeListBean.XueDuanNianJiListEntity> xueDuanNianJiListEntities;
    /**
     * These two fields are static, so every instance of this activity shares them and they keep
     * their values until onCreate overwrites them. initPopWindow reads xueduan, so it must be set
     * first.
     */
    private static String xueduan = null;
    private static String nianji = null;
    /**
     * Assigned only when saving; onCreate uses a local variable of the same name instead.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_xueduan);
        showView("辅导学段", 0, 8, 0);

        findViewById(R.id.rela_select).setOnClickListener(this);
        text_xueduan = (TextView) findViewById(R.id.text_xueduan);
        text_nianji = (TextView) findViewById(R.id.text_nianji);
        btn_text.setOnClickListener(this);
        img_fanhui.setOnClickListener(this);
        Intent intent = getIntent();

        xueDuanNianJiListEntities = NianJiXueKeUtil.buXianXueDuanNianJiList();

        // An empty or missing extra falls back to index 1, the first stage the wheel lists. The
        // grade default always comes from index 1 of the stage at index 1, even when a stage was
        // passed in.
        xueduan = TextUtils.isEmpty(intent.getStringExtra("xueduan")) ? xueDuanNianJiListEntities.get(1).getName() : intent.getStringExtra("xueduan");
        nianji = TextUtils.isEmpty(intent.getStringExtra("nianji")) ? xueDuanNianJiListEntities.get(1).getNianJiList().get(1).getName() : intent.getStringExtra("nianji");
        // Called after xueduan and nianji are set, because it fills the grade wheel from xueduan
        // and preselects both values.
        initPopWindow();
        // 设置默认数据显示
        if (xueduan != null && nianji != null) {
            text_xueduan.setText(xueduan);
            text_nianji.setText(nianji);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui: // 返回
                finish();
                break;
            case R.id.btn_text: // 保存
                intent = new Intent();
                // Both values are trimmed before saving; -1 is the value of Activity.RESULT_OK.
                intent.putExtra("xueduan", text_xueduan.getText().toString().trim());
                intent.putExtra("nianji", text_nianji.getText().toString().trim());
                setResult(-1, intent);
                finish();
                break;
            case R.id.rela_select:
                PwKeCheng.showAsDropDown(img_fanhui);
                break;
            // The TextViews already follow the wheels, so confirm and cancel both only close the
            // popup, and neither one restores earlier values.
            case R.id.btn_queding:
                PwKeCheng.dismiss();
                break;
            case R.id.btn_quxiao:
                PwKeCheng.dismiss();
                break;
        }
    }

    private void initPopWindow() {
        PwKeCheng = new PopupWindow(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mMenuView = inflater.inflate(R.layout.popupwindow_select_xueduan_nianji, null);
        mMenuView.findViewById(R.id.btn_quxiao).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_queding).setOnClickListener(this);

        final PickerView pickview = (PickerView) mMenuView.findViewById(R.id.pickview);

        final PickerView pickview1 = (PickerView) mMenuView.findViewById(R.id.pickview2);

        final List<String> xueDuanList = new ArrayList<>();
        final List<String> nianJiList = new ArrayList<>();

        for (int i = 1; i < xueDuanNianJiListEntities.size(); i++) {
            xueDuanList.add(xueDuanNianJiListEntities.get(i).getName());
        }

        // Only the stage whose name equals xueduan contributes grades; if no stage matches, the
        // grade wheel starts empty.
        for (int i = 1; i < xueDuanNianJiListEntities.size(); i++) {
            if (xueduan.equals(xueDuanNianJiListEntities.get(i).getName())) {
                for (int j = 1; j < xueDuanNianJiListEntities.get(i).getNianJiList().size(); j++) {
                    nianJiList.add(xueDuanNianJiListEntities.get(i).getNianJiList().get(j).getName());
                }
            }
        }

        pickview.setData(xueDuanList);
        pickview1.setData(nianJiList);

        pickview.setSelected(xueduan);
        pickview1.setSelected(nianji);

        pickview.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                text_xueduan.setText(text);
                // Empties the same list object the grade wheel already holds, then refills it with
                // the grades of the chosen stage.
                nianJiList.removeAll(nianJiList);
                for (int i = 1; i < xueDuanNianJiListEntities.size(); i++) {
                    if (text.equals(xueDuanNianJiListEntities.get(i).getName())) {
                        for (int j = 1; j < xueDuanNianJiListEntities.get(i).getNianJiList().size(); j++) {
                            nianJiList.add(xueDuanNianJiListEntities.get(i).getNianJiList().get(j).getName());
                        }
                    }
                }
                pickview1.setData(nianJiList);
                // The first grade of the new stage becomes the shown and selected value; this
                // requires the stage to have at least one grade after index 0.
                text_nianji.setText(nianJiList.get(0));
                pickview1.setSelected(nianJiList.get(0));

            }
        });

        pickview1.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                text_nianji.setText(text);
            }
        });
        initPw(PwKeCheng, mMenuView);
    }

    private void initPw(final PopupWindow pwKeCheng, final View mMenuView) {
        pwKeCheng.setContentView(mMenuView);
        pwKeCheng.setWidth(LayoutParams.MATCH_PARENT);
        pwKeCheng.setHeight(LayoutParams.WRAP_CONTENT);
        pwKeCheng.setFocusable(true);
        pwKeCheng.setAnimationStyle(R.style.AnimBottom);
        pwKeCheng.setBackgroundDrawable(null);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top edge of rela_futi marks where the picker panel starts inside the popup.
                // For example, with that top at 400 px, releasing a touch at y 250 closes the
                // popup, while releasing at y 500 does not.
                int height = mMenuView.findViewById(R.id.rela_futi).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        pwKeCheng.dismiss();
                    }
                }
                // Every touch on the popup's root view is consumed, whether or not it closes the
                // popup.
                return true;
            }
        });

    }

}
