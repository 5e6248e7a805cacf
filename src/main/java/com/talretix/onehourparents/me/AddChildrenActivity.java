/*
 * Screen for adding a new child or editing an existing one. onCreate reads the child's fields from
 * the launching Intent and picks add or edit mode by whether a child id was passed. Tapping a row
 * opens an editor: a name activity for a result, a sex list popup, a two-column stage/grade
 * picker, or a picture chooser. Each editor stores its choice in fields that the confirm button
 * later reads to build a multipart POST. The activity finishes only when the JSON reply carries
 * code "1". initPopWindow must run after the stage list and the stage/grade defaults are set,
 * because it builds the picker from them.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean;
import com.talretix.onehourparents.map.ChangeChildNameActivity;
import com.talretix.onehourparents.utils.BitmapLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.GetPictureFragment;
import com.talretix.onehourparents.view.PickerView;
import com.talretix.onehourparents.view.PopupWindowLin;
import com.talretix.onehourparents.view.SelectPicPopupWindow;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own rows, for the stage/grade popup's buttons and for the
 * picture popup, which is constructed with this activity as its listener.
 */
public class AddChildrenActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView img_child_touxing;
    private TextView tv_child_name;
    private TextView tv_child_sex;
    private TextView tv_child_xueduan;
    private SelectPicPopupWindow spw;
    /**
     * Set only by the picture callback. Null means no new avatar was chosen: an add request then
     * refuses to send, and an edit request uses the endpoint without an attachment.
     */
    private Uri imageUri = null;
    /**
     * Set to true when the avatar row is tapped and never reset here. The photo buttons only exist
     * after that tap, so the picture fragment is created with mode 22 from this screen.
     */
    private boolean upLoadTouXiang = false;
    private GetPictureFragment getPicture;
    private Intent intent;
    /**
     * Request code that onActivityResult matches for the name editor's reply.
     */
    private static final int CHILD_NAME = 1;
    private List<XueDuanNianJiXueKeListBean.XueDuanNianJiListEntity> xueDuanNianJiListEntities;
    private List<String> listSex;
    private CheckBox cb_child_default;
    private LinearLayout ll_default_child;
    /**
     * Stage/grade picker popup, built once in onCreate. DismissOrFinsh checks it before closing
     * the screen.
     */
    private PopupWindow PwKeCheng;
    /**
     * Stage currently chosen in the picker; the grade listener needs it to rebuild the combined
     * label.
     */
    private String ZXueduan;
    /**
     * Stage and grade codes that are sent to the server, recomputed on every picker change.
     */
    private String param_xueDuan_int;
    private String param_grade_int;
    private String param_sex;//1:男，0：女
    private String child_name;
    private String child_xueduan;
    private String child_nianji;
    private String child_sex;
    private String child_id;
    /**
     * Chosen in onCreate. Its value also decides add versus edit when confirm is tapped, and the
     * edit request overwrites it.
     */
    private String url_post;
    private String touXiangUrl;
    /**
     * Only the value "1" makes an edit request mark the child as the default.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_children);

        img_child_touxing = (CircleImageView) findViewById(R.id.img_child_touxing);
        tv_child_name = (TextView) findViewById(R.id.tv_child_name);
        tv_child_sex = (TextView) findViewById(R.id.tv_child_sex);
        tv_child_xueduan = (TextView) findViewById(R.id.tv_child_xueduan);
        cb_child_default = (CheckBox) findViewById(R.id.cb_child_default);
        ll_default_child = (LinearLayout) findViewById(R.id.ll_default_child);
        // Hidden at first; only the add branch below shows the default-child row.
        ll_default_child.setVisibility(View.GONE);
        findViewById(R.id.ll_child_touxiang).setOnClickListener(this);
        findViewById(R.id.ll_child_name).setOnClickListener(this);
        findViewById(R.id.ll_child_sex).setOnClickListener(this);
        findViewById(R.id.ll_child_xueduan).setOnClickListener(this);
        // Every loop over this list starts at index 1, and index 1 supplies the defaults.
        xueDuanNianJiListEntities = NianJiXueKeUtil.buXianXueDuanNianJiList();
        listSex = new ArrayList<>();
        listSex.add("男");
        listSex.add("女");
        Intent intent = getIntent();
        child_name = intent.getStringExtra("xingming");
        // A missing stage falls back to the name of entry 1, and a missing grade to grade 1 of
        // that same entry. With empty extras, stage becomes list[1] and grade becomes
        // list[1].grades[1].
        child_xueduan = TextUtils.isEmpty(intent.getStringExtra("xueduan")) ?
                xueDuanNianJiListEntities.get(1).getName() : intent.getStringExtra("xueduan");
        child_nianji = TextUtils.isEmpty(intent.getStringExtra("nianji")) ?
                xueDuanNianJiListEntities.get(1).getNianJiList().get(1).getName() : intent.getStringExtra("nianji");
        ZXueduan = child_xueduan;
        child_sex = intent.getStringExtra("xingbie");
        child_id = intent.getStringExtra("haiziID");
        touXiangUrl = intent.getStringExtra("touXiangUrl");
        flag = intent.getStringExtra("flag");

        // A non-empty child id means edit mode; otherwise the screen adds a child.
        if (!TextUtils.isEmpty(child_id)) {//修改
            url_post = "http://203.0.113.10:8080/onehour_gateway/xiuGaiHaiZiWithFuJian";
            showView("修改孩子信息", View.VISIBLE, View.GONE, View.GONE);
            ImageLoader.getInstance().displayImage(touXiangUrl, img_child_touxing,
                    ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty));
            tv_child_xueduan.setText(child_xueduan + " " + child_nianji);
        } else {
            url_post = "http://203.0.113.10:8080/onehour_gateway/tianJiaHaiZiWithFuJian";
            showView("添加孩子", View.VISIBLE, View.GONE, View.GONE);
            ll_default_child.setVisibility(View.VISIBLE);
            // In add mode the label stays blank even though defaults exist, until the stage row or
            // the picker fills it.
            tv_child_xueduan.setText("");
        }
        tv_shaixuan.setVisibility(View.VISIBLE);
        tv_shaixuan.setText("确定");
        tv_shaixuan.setOnClickListener(this);
        img_fanhui.setOnClickListener(this);
        if (!TextUtils.isEmpty(child_name)) {
            tv_child_name.setText(child_name);
        }

        // Also computed from the defaults, so a request carries stage and grade codes even if the
        // picker is never touched.
        param_xueDuan_int = NianJiXueKeUtil.xueDuanToInt(child_xueduan);
        param_grade_int = NianJiXueKeUtil.nianJiToInt(child_nianji);
        // A non-empty value other than the first option maps to "0". An empty value leaves
        // param_sex unset.
        if (!TextUtils.isEmpty(child_sex)) {
            if (child_sex.equals("男")) {
                param_sex = "1";
                tv_child_sex.setText("男");
            } else {
                param_sex = "0";
                tv_child_sex.setText("女");
            }
        }
        // Relies on child_xueduan being non-null, which the fallback above guarantees, because the
        // picker compares stage names against it.
        initPopWindow();
    }

    /**
     * Resolves the picture Uri to a path through BitmapLinUtils.getPathUri and wraps it in a File
     * without checking that the file exists. The FileNotFoundException the callers catch comes
     * from RequestParams.put.
     */
    private File urlToFilePath(Uri url) {
        File image = new File(BitmapLinUtils.getPathUri(this, url));
        return image;
    }

    private void initPopWindow() {
        PwKeCheng = new PopupWindow(mContext);
        // 获取自定义布局文件的视图
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popupwindow_select_xueduan_nianji, null);
        mMenuView.findViewById(R.id.btn_quxiao).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_queding).setOnClickListener(this);

        PickerView pickview = (PickerView) mMenuView.findViewById(R.id.pickview);
        final PickerView pickview1 = (PickerView) mMenuView.findViewById(R.id.pickview2);

        final List<String> xueDuanList = new ArrayList<>();
        final List<String> nianJiList = new ArrayList<>();

        // Left column: stage names, skipping entry 0 as the rest of this class does.
        for (int i = 1; i < xueDuanNianJiListEntities.size(); i++) {
            xueDuanList.add(xueDuanNianJiListEntities.get(i).getName());
        }

        // Right column: grades of the stage matching child_xueduan, again skipping grade 0.
        for (int i = 1; i < xueDuanNianJiListEntities.size(); i++) {
            if (child_xueduan.equals(xueDuanNianJiListEntities.get(i).getName())) {
                for (int j = 1; j < xueDuanNianJiListEntities.get(i).getNianJiList().size(); j++) {
                    nianJiList.add(xueDuanNianJiListEntities.get(i).getNianJiList().get(j).getName());
                }
            }
        }

        pickview.setData(xueDuanList);
        pickview1.setData(nianJiList);
        pickview.setSelected(child_xueduan);
        pickview1.setSelected(child_nianji);

        pickview.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                param_xueDuan_int = NianJiXueKeUtil.xueDuanToInt(text);
                ZXueduan = text;
                // Empties the same list instance that pickview1 already holds, then refills it
                // with the newly chosen stage's grades.
                nianJiList.removeAll(nianJiList);

                for (int i = 1; i < xueDuanNianJiListEntities.size(); i++) {
                    if (text.equals(xueDuanNianJiListEntities.get(i).getName())) {
                        for (int j = 1; j < xueDuanNianJiListEntities.get(i).getNianJiList().size(); j++) {
                            nianJiList.add(xueDuanNianJiListEntities.get(i).getNianJiList().get(j).getName());
                        }
                    }
                }
                pickview1.setData(nianJiList);
                child_xueduan = text;
                // Picking a stage resets the grade to the first listed grade of that stage and
                // updates the grade code, label and right-column selection to match.
                child_nianji = nianJiList.get(0);
                tv_child_xueduan.setText(text + " " + nianJiList.get(0));
                param_grade_int = NianJiXueKeUtil.nianJiToInt(nianJiList.get(0));
                pickview1.setSelected(nianJiList.get(0));
            }
        });

        pickview1.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Changes only the grade. The stage half of the label comes from ZXueduan, which
                // the stage listener keeps current.
                param_grade_int = NianJiXueKeUtil.nianJiToInt(text);
                child_nianji = text;
                tv_child_xueduan.setText(ZXueduan + " " + text);
            }
        });
        initPw(PwKeCheng, mMenuView);
    }


    private void initPw(final PopupWindow popupWindow, final View mMenuView) {
        popupWindow.setContentView(mMenuView);
        popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Not focusable, so touches outside the popup still reach the activity. Dismissal is
        // handled by the touch listener below instead.
        popupWindow.setFocusable(false);// 设置非pop可点击
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setBackgroundDrawable(null);
        // Touch事件监听,用于点击空白处 使 pop消失
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the top of rela_futi (the empty part of the content view)
                // dismisses the popup. Returning true consumes every touch on the content view.
                int height = mMenuView.findViewById(R.id.rela_futi).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_child_touxiang:
                upLoadTouXiang = true;
                spw = new SelectPicPopupWindow(AddChildrenActivity.this, this);
                //显示窗口
                spw.showAtLocation(img_fanhui, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.ll_child_name:
                intent = new Intent(mContext, ChangeChildNameActivity.class);
                intent.putExtra("name", tv_child_name.getText().toString().trim());
                startActivityForResult(intent, CHILD_NAME);
                break;
            case R.id.ll_child_sex:
                new PopupWindowLin(mContext, listSex, new PopupWindowLin.OnSelectItem() {
                    @Override
                    public void onIndex(int index) {
                        tv_child_sex.setText(listSex.get(index));
                        param_sex = StringLinUtils.XingBie_Int(listSex.get(index));
                    }
                }).showAtLocation(img_fanhui, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_child_xueduan:
                // Writes the current pair into the label before opening the picker; in add mode
                // this is what first fills the blank label.
                tv_child_xueduan.setText(child_xueduan + " " + child_nianji);
                PwKeCheng.showAsDropDown(img_fanhui);
                break;
            case R.id.img_fanhui://返回
                DismissOrFinsh();
                break;
            case R.id.tv_shaixuan://确定
                // Mode is decided by comparing url_post with the add endpoint. Edit mode only ever
                // sets the edit variants, so it never matches.
                if (url_post.equals("http://203.0.113.10:8080/onehour_gateway/tianJiaHaiZiWithFuJian")) {
                    tianJiaChildToNet();
                } else {
                    xiuGaiChildToNet();
                }
                break;
            // Both buttons only dismiss. The picker listeners already applied each change live, so
            // cancel does not revert anything.
            case R.id.btn_queding://确定
                PwKeCheng.dismiss();
                break;
            case R.id.btn_quxiao:
                PwKeCheng.dismiss();
                break;
            case R.id.btn_pick_photo://从相册中获取
                // Mode argument 2 or 22 follows upLoadTouXiang; the boolean is true for the
                // gallery and false for the camera.
                getPicture = GetPictureFragment.newInstance(!upLoadTouXiang ? 2 : 22, true, mOnGetPictureListener);
                getPicture.show(getSupportFragmentManager(), "tag");
                break;
            case R.id.btn_take_photo://拍照
                getPicture = GetPictureFragment.newInstance(!upLoadTouXiang ? 2 : 22, false, mOnGetPictureListener);
                getPicture.show(getSupportFragmentManager(), "tag");
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the add path, sends the current values without validating them first.
     */
    private void xiuGaiChildToNet() {
        showProgressDialog();
        final RequestParams params = new RequestParams();
        params.put("haiZiId", child_id);
        params.put("xingMing", tv_child_name.getText().toString().trim());
        params.put("xueDuan", param_xueDuan_int);
        params.put("nianJi", param_grade_int);
        params.put("xingBie", param_sex);
        // The default flag comes from the launching Intent, because the checkbox is hidden in edit
        // mode. Any other value is sent as a single space.
        if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
            params.put("shiFouMoRen", "1");
            LogUtil.i("shiFouMoRen>>>1");
        } else {
            params.put("shiFouMoRen", " ");
            LogUtil.i("shiFouMoRen>>>0");
        }
        // With a new avatar the request goes to the attachment endpoint; without one it goes to
        // the plain edit endpoint.
        if (imageUri != null) {
            try {
                params.put("touXiang", urlToFilePath(imageUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToast("头像读取失败");
                dismissProgressDialog();
                return;
            }
            url_post = "http://203.0.113.10:8080/onehour_gateway/xiuGaiHaiZiWithFuJian";//上传头像走这一条借口
        } else {
            url_post = "http://203.0.113.10:8080/onehour_gateway/xiuGaiHaiZi";
        }
        NetUtils.doPost(mContext, url_post, params, new HttpCallBack() {

            @Override
            public void onOk(String json) {
                LogUtil.i("添加孩子返回的信息:" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    String message = object.optString("message");
                    // Code "1" shows success and finishes. Any other code shows the server's
                    // message, and unparseable JSON shows a generic failure. In every case the
                    // dialog is dismissed afterwards.
                    if (object.optString("code").equals("1")) {
                        showToast("修改成功");
                        finish();
                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("修改失败");
                }
                dismissProgressDialog();
            }

            @Override
            public void onFail(String json, Throwable error) {
                showToast("修改失败");
                dismissProgressDialog();
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    /**
     * Checks name, stage code, grade code, sex and avatar in that order. The first one missing
     * shows its toast, and nothing is sent.
     */
    private void tianJiaChildToNet() {
        String haizi_name = tv_child_name.getText().toString().trim();
        if (TextUtils.isEmpty(haizi_name)) {
            showToast("请输入孩子的名字");
        } else if (TextUtils.isEmpty(param_xueDuan_int)) {
            showToast("请选择学段");
        } else if (TextUtils.isEmpty(param_grade_int)) {
            showToast("请选择年级");
        } else if (TextUtils.isEmpty(param_sex)) {
            showToast("请选择孩子性别");
        } else if (imageUri == null) {
            showToast("请上传孩子头像");
        } else {
            showProgressDialog();
            RequestParams params = new RequestParams();
            // The parent id comes from the logged-in user held on the application object.
            params.put("jiaZhangId", application.landUser.getYongHuId());
            params.put("xingMing", haizi_name);
            params.put("xueDuan", param_xueDuan_int);
            params.put("nianJi", param_grade_int);
            params.put("xingBie", param_sex);
            try {
                params.put("touXiang", urlToFilePath(imageUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToast("头像读取失败");
                dismissProgressDialog();
                return;
            }
            // In add mode the default flag comes from the visible checkbox; unchecked sends a
            // single space.
            if (cb_child_default.isChecked()) {
                params.put("shiFouMoRen", "1");
            } else {
                params.put("shiFouMoRen", " ");
            }

            NetUtils.doPost(mContext, url_post, params, new HttpCallBack() {

                @Override
                public void onOk(String json) {
                    LogUtil.i("添加孩子返回的信息:" + json);
                    try {
                        JSONObject object = new JSONObject(json);
                        String message = object.optString("message");
                        if (object.optString("code").equals("1")) {
                            showToast("添加成功");
                            finish();
                        } else {
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("添加失败");
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFail(String json, Throwable error) {
                    showToast("添加失败");
                    dismissProgressDialog();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        DismissOrFinsh();
    }

    /**
     * Shared by the back key and the title back icon. If the picker is open, the first press only
     * closes it, and the next press finishes.
     */
    private void DismissOrFinsh() {
        if (PwKeCheng != null && PwKeCheng.isShowing()) {
            PwKeCheng.dismiss();
        } else {
            finish();
        }
    }

    /**
     * 获取图片的接口回调
     */
    private GetPictureFragment.OnGetPictureListener mOnGetPictureListener = new GetPictureFragment.OnGetPictureListener() {
        @Override
        public void onComplete(Uri bitmap) {
            // Dismisses both the fragment and spw. spw was created by the avatar tap that led
            // here.
            getPicture.dismiss();
            spw.dismiss();
            // The Uri is stored before decoding, so it is still uploaded even if the preview
            // bitmap fails to load.
            imageUri = bitmap;
            try {
                Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                img_child_touxing.setImageBitmap(bitmap1);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCancel() {
            getPicture.dismiss();
            spw.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for CHILD_NAME is handled. The "childName" extra updates the
        // label, and that label text is what both requests send as the name.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHILD_NAME://改名
                    child_name = data.getStringExtra("childName");
                    tv_child_name.setText(child_name);
                    break;
                default:
                    break;
            }
        }

    }
}
