/*
 * Lets the user pick an amount, either one of four preset rows (10, 20, 50, 100 元) or a typed
 * value, and hands it back to the caller as a result intent. onCreate binds the views, then
 * initdata reads the incoming amount and flag to tick a preset row or refill the text box, and
 * initCtrol clears the ticks once typing begins. Preset clicks go through onClick and typed values
 * through sure. Both end in selectPriceFinish, which returns the amount under MONEY_RESULT
 * together with IS_SELECT_PRICE.
 */
package com.talretix.onehourparents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**选择价格
 *
 */
public class Activity_ChoosePriceTag_New extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key used both for the amount passed in for preselection and for the amount sent back.
     */
    public static final String MONEY_RESULT = "MONEY_RESULT";
    /**
     * Extra key for the flag telling whether the amount came from a preset row (true) or the text
     * box (false).
     */
    public static final String IS_SELECT_PRICE = "IS_SELECT_PRICE";

    @BindView(R.id.tv_shiyuan)
    TextView tv_shiyuan;
    @BindView(R.id.im_seb1)
    ImageView im_seb1;
    @BindView(R.id.rl_shiyuan)
    RelativeLayout rl_shiyuan;
    @BindView(R.id.tv_ershi)
    TextView tv_ershi;
    @BindView(R.id.im_seb2)
    ImageView im_seb2;
    @BindView(R.id.rl_ershiyuan)
    RelativeLayout rl_ershiyuan;
    @BindView(R.id.tv_wushi)
    TextView tv_wushi;
    @BindView(R.id.im_seb3)
    ImageView im_seb3;
    @BindView(R.id.rl_wushiyuan)
    RelativeLayout rl_wushiyuan;
    @BindView(R.id.tv_yibai)
    TextView tv_yibai;
    @BindView(R.id.im_seb4)
    ImageView im_seb4;
    @BindView(R.id.rl_yibaiyuan)
    RelativeLayout rl_yibaiyuan;
    @BindView(R.id.tv_subname)
    TextView tv_subname;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.btn_center)
    TextView btn_center;
    @BindView(R.id.btn_right)
    Button btn_right;

    /**
     * Read from the incoming intent, then overwritten by sure or onClick before a result is
     * returned.
     */
    boolean isSelectPrice = false;
    /**
     * Incoming amount; it is null when the caller sent no extra.
     */
    String returnMoney = "";

    @OnClick(R.id.rl_back)
    public void finishd(){
        finish();
    }
    @OnClick(R.id.btn_right)
    public void sure(){
        // Empty text finishes without setResult, so no amount is returned. A typed value such as
        // "35" is returned as is, without the 元 suffix, and flagged false.
        if (!TextUtils.isEmpty(et_money.getText().toString())) {
            isSelectPrice=false;
            selectPriceFinish(et_money.getText().toString());
        } else {
            finish();
        }
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and initdata and initCtrol run after
        // binding because both use the bound views.
        setContentView(R.layout.activity_choose_pricetag_new);
        line_title.setVisibility(View.GONE);
        ButterKnife.bind(this);
        initdata();
        // initCtrol comes after initdata, so refilling the box in initdata does not fire the
        // watcher and clear ticks.
        initCtrol();
    }

    private void initCtrol() {
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = s.toString();
                // Any non-empty text, such as typing "3", clears all four ticks so the typed
                // amount wins; emptying the box does not restore a tick.
                if (money.length() > 0) {
                    checkBoxSelect(false, false, false, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initdata() {
        btn_center.setText(getResources().getString(R.string.price));
        btn_right.setText(getResources().getString(R.string.sure));
        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty covers both
        // null and an empty string.
        returnMoney = getIntent().getStringExtra(MONEY_RESULT);
        isSelectPrice = getIntent().getBooleanExtra(IS_SELECT_PRICE,false);
        // A preset amount only ticks its row and leaves the text box empty.
        if (!TextUtils.isEmpty(returnMoney) && isSelectPrice) {
            initCheckBox();
        }
        // A typed amount from an earlier visit, such as "35", is put back into the box.
        if (!isSelectPrice) {
            et_money.setText(returnMoney);
        }
    }

    private void initCheckBox() {
        // Accepts the bare number or the suffixed result, e.g. "50" becomes "50元" and ticks the
        // third row. Any value other than 10, 20, 50 or 100 ticks nothing.
        if (!returnMoney.endsWith("元")) {
            returnMoney+="元";
        }
        if (returnMoney.equals("10元")) {
            checkBoxSelect(true, false, false, false);
        } else if (returnMoney.equals("20元")) {
            checkBoxSelect(false, true, false, false);
        } else if (returnMoney.equals("50元")) {
            checkBoxSelect(false, false, true, false);
        } else if (returnMoney.equals("100元")) {
            checkBoxSelect(false, false, false,true);
        }
    }

    /**
     * 全部checkBox设置为false 设置某一个checkbox为true
     */
    private void checkBoxSelect(boolean ck1, boolean ck2, boolean ck3, boolean ck4) {

        // Each tick moves only between VISIBLE and INVISIBLE, so a tick in another state, such as
        // GONE, is left alone. For example, (false, true, false, false) shows only the second tick
        // and hides the rest.
        if (ck1) {
            if (im_seb1.getVisibility() == View.INVISIBLE) {
                im_seb1.setVisibility(View.VISIBLE);
            }
        } else {
            if (im_seb1.getVisibility() == View.VISIBLE) {
                im_seb1.setVisibility(View.INVISIBLE);
            }
        }
        if (ck2) {
            if (im_seb2.getVisibility() == View.INVISIBLE) {
                im_seb2.setVisibility(View.VISIBLE);
            }
        } else {
            if (im_seb2.getVisibility() == View.VISIBLE) {
                im_seb2.setVisibility(View.INVISIBLE);
            }

        }
        if (ck3) {
            if (im_seb3.getVisibility() == View.INVISIBLE) {
                im_seb3.setVisibility(View.VISIBLE);
            }
        } else {
            if (im_seb3.getVisibility() == View.VISIBLE) {
                im_seb3.setVisibility(View.INVISIBLE);
            }
        }
        if (ck4) {
            if (im_seb4.getVisibility() == View.INVISIBLE) {
                im_seb4.setVisibility(View.VISIBLE);
            }
        } else {
            if (im_seb4.getVisibility() == View.VISIBLE) {
                im_seb4.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the switch, so every returned amount reports a preset; an
        // unmatched id sets the flag but returns nothing.
        isSelectPrice=true;
        switch (v.getId()) {

            case R.id.rl_shiyuan:
                // Preset results carry the 元 suffix, matching the strings initCheckBox compares
                // against on the next visit.
                selectPriceFinish("10元");
                break;

            case R.id.rl_ershiyuan:
                selectPriceFinish("20元");
                break;

            case R.id.rl_wushiyuan:
                selectPriceFinish("50元");
                break;

            case R.id.rl_yibaiyuan:
                selectPriceFinish("100元");
                break;

            default:
                break;
        }
    }

    /**
     * Sends the price and the current flag with RESULT_OK and closes; callers must set
     * isSelectPrice first, because its value at this point is what gets sent.
     */
    private void selectPriceFinish(String price) {
        Intent intent = new Intent();
        intent.putExtra(MONEY_RESULT, price);
        intent.putExtra(IS_SELECT_PRICE,isSelectPrice);
        setResult(RESULT_OK, intent);
        finish();
    }
}
