/*
 * Shows one course's detail page. It reads the course id, a title name and an optional broker code
 * from the launching Intent, then requests the course by id together with the device location held
 * in DemoApplication. Gson turns the response's data object into a CourseHomeBean, and setView
 * fills the header, price, badges, organization, address, tag, teacher and parent views from that
 * bean. The title-bar buttons follow or unfollow the course through addAttention and
 * cancelAttention, which keep isAttention and the icon in step, or share a link built from id.
 * Taps on the bound views arrive in onClick, and the consult dialog it opens reports back through
 * confirm and cancel; these read mCourseHomeBean, which is assigned only when a response succeeds.
 */
package com.talretix.weidianstudent.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.google.gson.Gson;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.activity.JingXuanKeTangZhuYeActivity;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.DialogUtil;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.StringFormatUtil;
import com.talretix.onehourparents.utils.shareutil.ShareSomething;
import com.talretix.weidianstudent.bean.CourseHomeBean;
import com.talretix.weidianstudent.utils.HttpUtil;
import com.talretix.weidianstudent.utils.ICallBack;
import com.talretix.weidianstudent.utils.StringUtils;
import com.talretix.weidianstudent.utils.XCFlowLayout;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 课程详情
 */
public class CourseHomeActivity extends UIFragmentActivity implements ICallBack {

    /**
     * Shown instead of the scroll content and the bottom bar whenever there is no course to
     * display; every path that changes one of these three views changes all three together.
     */
    @BindView(R.id.course_home_fail_txt)
    TextView mCourseHomeFailTxt;
    @BindView(R.id.course_home_bottom_ly)
    LinearLayout mCourseHomeBottomLy;
    @BindView(R.id.course_home_sv)
    ScrollView mCourseHomeSv;
    @BindView(R.id.course_home_head_img)
    ImageView mCourseHomeHeadImg;
    @BindView(R.id.excellent_course_img)
    ImageView mExcellentCourseImg;
    @BindView(R.id.course_home_name)
    TextView mCourseHomeName;
    @BindView(R.id.course_home_price)
    TextView mCourseHomePrice;//课程价格
    @BindView(R.id.excellent_course_ry)
    RelativeLayout mExcellentCourseRy;
    @BindView(R.id.course_home_discount_txt)
    TextView mCourseHomeDiscountTxt;
    @BindView(R.id.course_home_discount_ly)
    LinearLayout mCourseHomeDiscountLy;
    @BindView(R.id.course_home_class_name)
    TextView mCourseHomeClassName;
    @BindView(R.id.course_home_ratingBar)
    RatingBar mCourseHomeRatingBar;
    @BindView(R.id.course_home_comment_num)
    TextView mCourseHomeCommentNum;//评论个数
    @BindView(R.id.course_home_distance)
    TextView mCourseHomeDistance;//距离
    @BindView(R.id.course_home_address_txt)
    TextView mCourseHomeAddressTxt;
    @BindView(R.id.course_home_flowLayout)
    XCFlowLayout mCourseHomeFlowLayout;
    @BindView(R.id.course_home_teacher_img)
    ImageView mCourseHomeTeacherImg;
    @BindView(R.id.course_home_teacher_name)
    TextView mCourseHomeTeacherName;
    @BindView(R.id.course_home_teaching_year)
    TextView mCourseHomeTeachingYear;
    @BindView(R.id.course_home_education)
    TextView mCourseHomeEducation;
    @BindView(R.id.course_home_teaching_characteristic)
    TextView mCourseHomeTeachingCharacteristic;
    @BindView(R.id.course_home_parent_head_rv)
    RecyclerView mCourseHomeParentHeadRv;
    @BindView(R.id.course_home_parent_num)
    TextView mCourseHomeParentNum;
    @BindView(R.id.course_home_teacher_ry)
    RelativeLayout mCourseHomeTeacherRy;

    /**
     * Stays null until a response with code 0 is parsed in initData; while it is null, setView
     * shows only the failure text.
     */
    private CourseHomeBean mCourseHomeBean;

    /**
     * Course id from the Intent, empty if absent. It is used as the request id, the followed
     * content id, the share link id and the id passed to the more-teachers screen.
     */
    private String id = "";
    private String name = "";
    /**
     * Tag texts for the flow layout; setView appends to this list and then renders every entry in
     * it.
     */
    private List<String> courseDetailList = new ArrayList<>();
    private CommonAdapter<CourseHomeBean.PEntity> mCommonAdapter;//报名家长头像
    /**
     * "1" means the course is followed and any other value means it is not. It starts as "0" and
     * is replaced by the server value in setView or by the follow calls.
     */
    private String isAttention = "0";
    /**
     * Built on the first tap of the what-is-excellent text and reused on later taps.
     */
    private Dialog actionDialog;
    /**
     * Set to 1 when the Intent carries brokerCode and left at 0 otherwise; it is forwarded to
     * PredictionActivity together with brokerCode.
     */
    private int from = 0;
    private String brokerCode = "";
    /**
     * Supplies the location sent with the request and the isLan flag checked before
     * pre-registration.
     */
    private DemoApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the ids exist. Both must come before
        // initView and initData, which touch the bound fields and the application reference.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_home_activity);
        ButterKnife.bind(this);
        application = DemoApplication.getInstance();
        initView();
        initData();
    }

    /**
     * 初始化界面
     */
    public void initView() {
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
        }
        // Only the presence of brokerCode switches from to 1; id and name keep their empty
        // defaults when their extras are missing.
        if (getIntent().hasExtra("brokerCode")) {
            brokerCode = getIntent().getStringExtra("brokerCode");
            from = 1;
        }
        // The title is whatever name the Intent carried, not the course name returned by the
        // server.
        setTitle(name);
        //显示关注
        title_right_attention.setVisibility(View.VISIBLE);
        //显示分享
        title_right_share_image.setVisibility(View.VISIBLE);

        //关注、取消关注
        title_right_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the call from the last known state, which changes only after the server
                // confirms with code 0.
                if (isAttention.equals("1")) {
                    //取消关注
                    cancelAttention(3, id);
                } else {
                    //添加关注
                    addAttention(3, id);
                }
            }
        });
        //分享
        title_right_share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                showShare(CourseHomeActivity.this);
            }
        });
    }

    /***
     * 执行Http请求后调用此方法给控件设值
     */
    public void setView() {
        // With no bean, only the failure text stays visible and no other view is filled.
        if (mCourseHomeBean == null) {
            mCourseHomeFailTxt.setVisibility(View.VISIBLE);
            mCourseHomeBottomLy.setVisibility(View.GONE);
            mCourseHomeSv.setVisibility(View.GONE);
        } else {
            mCourseHomeFailTxt.setVisibility(View.GONE);
            mCourseHomeBottomLy.setVisibility(View.VISIBLE);
            mCourseHomeSv.setVisibility(View.VISIBLE);

            // An empty server value keeps the current isAttention instead of clearing it.
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getIsAttention())) {
                isAttention = mCourseHomeBean.getCourse().getIsAttention();
            }
            // The follow icon is chosen from the state just resolved, so it matches which call the
            // title-bar tap will make.
            if (isAttention.equals("1")) {
                title_right_attention.setImageResource(R.drawable.icon_collection_hightlight);
            } else {
                title_right_attention.setImageResource(R.drawable.icon_collection);
            }
            //课程图片
            Picasso.with(this)
                    .load("http://cdn.example/" + mCourseHomeBean.getCourse().getCoverUrl())
                    .config(Bitmap.Config.ARGB_8888)
                    .placeholder(R.drawable.course_cover_default)//占位图
                    .error(R.drawable.course_cover_default)//错误图
                    .into(mCourseHomeHeadImg);
            //课程名称
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getName())) {
                mCourseHomeName.setText(mCourseHomeBean.getCourse().getName());

                // Tapping the course name opens JingXuanKeTangZhuYeActivity with the Intent's
                // course id as keTangId and no type extra, unlike the organization link below.
                mCourseHomeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CourseHomeActivity.this, JingXuanKeTangZhuYeActivity.class);
                        intent.putExtra("keTangId", id);
                        startActivity(intent);
                    }
                });
            }
            //课程价格
            if (!StringUtils.isEmpty(String.valueOf(mCourseHomeBean.getCourse().getPrice()))) {
                // The price passes through StringFormatUtil.keciToStr before the currency sign is
                // prepended.
                mCourseHomePrice.setText("￥" + StringFormatUtil.keciToStr(mCourseHomeBean.getCourse().getPrice()));
            }
            //精品课
            if (!StringUtils.isEmpty(String.valueOf(mCourseHomeBean.getPrimeState())) &&
                    1 == mCourseHomeBean.getPrimeState()) {
                // primeState 1 shows both the badge on the image and the explanation row; any
                // other value hides both.
                mExcellentCourseImg.setVisibility(View.VISIBLE);
                mExcellentCourseRy.setVisibility(View.VISIBLE);
            } else {
                mExcellentCourseImg.setVisibility(View.GONE);
                mExcellentCourseRy.setVisibility(View.GONE);
            }
            //折扣
            if (!StringUtils.isEmpty(String.valueOf(mCourseHomeBean.getCourse().getSale())) && 1 == mCourseHomeBean.getCourse().getSale()) {
                // sale 1 shows the discount row, with deposit and saleMoney joined into one
                // sentence. For deposit 50 and saleMoney 200 the text starts "50元预报名可抵扣￥200".
                mCourseHomeDiscountLy.setVisibility(View.VISIBLE);//0代表不抵扣，1代表抵扣
                mCourseHomeDiscountTxt.setText(mCourseHomeBean.getCourse().getDeposit() + "元预报名可抵扣￥" + mCourseHomeBean.getCourse().getSaleMoney() + " | 预报名费用可抵课程费用");
            } else {
                mCourseHomeDiscountLy.setVisibility(View.GONE);
            }
            //机构名称
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getOrganization().getName())) {
                mCourseHomeClassName.setText(mCourseHomeBean.getCourse().getOrganization().getName());
            }

            final String orgId = mCourseHomeBean.getCourse().getOrganization().getSchoolIdErp();
            // orgAvatar is read here so that the listener below can capture it as a final local.
            final String orgAvatar = mCourseHomeBean.getCourse().getOrganization().getAvatar();
            LogUtils.d("getErpSchoolId:" + orgId);
            LogUtils.d("ID:" + mCourseHomeBean.getCourse().getOrganization().getId());

            //跳转到机构主页
            mCourseHomeClassName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseHomeActivity.this, JingXuanKeTangZhuYeActivity.class);
                    // The organization page is keyed by getSchoolIdOne, turned into a String by
                    // concatenation, and is sent with type 1 and the avatar URL.
                    intent.putExtra("keTangId", "" + mCourseHomeBean.getCourse().getOrganization().getSchoolIdOne());
                    intent.putExtra("touXiangUrl", orgAvatar);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });
            //机构评分
            if (!StringUtils.isEmpty(String.valueOf(mCourseHomeBean.getCourse().getOrganization().getScore()))) {
                // The organization score is passed to the RatingBar unchanged.
                mCourseHomeRatingBar.setRating(mCourseHomeBean.getCourse().getOrganization().getScore());
            }
            //评论数
            if (!StringUtils.isEmpty(String.valueOf(mCourseHomeBean.getCourse().getOrganization().getCommentCount()))) {
                mCourseHomeCommentNum.setText(mCourseHomeBean.getCourse().getOrganization().getCommentCount() + "条点评");
            }
            //距离
            if (!StringUtils.isEmpty(mCourseHomeBean.getJuLi())) {
                // The server distance is shown as given with a km suffix; for example, "3.2"
                // becomes "3.2km".
                mCourseHomeDistance.setText(mCourseHomeBean.getJuLi() + "km");
            }
            //机构地址
            final StringBuffer address = new StringBuffer();
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getOrganization().getProvinceStr())) {
                address.append(mCourseHomeBean.getCourse().getOrganization().getProvinceStr());
            }
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getOrganization().getCityStr())) {
                address.append(mCourseHomeBean.getCourse().getOrganization().getCityStr());
            }
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getOrganization().getDistrictStr())) {
                address.append(mCourseHomeBean.getCourse().getOrganization().getDistrictStr());
            }
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getOrganization().getAddress())) {
                address.append(mCourseHomeBean.getCourse().getOrganization().getAddress());
            }

            // If every part is empty, the text view keeps the text it already had.
            if (!StringUtils.isEmpty(address.toString())) {
                mCourseHomeAddressTxt.setText(address.toString());
            }

            //设置文字带下划线
            mCourseHomeAddressTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mCourseHomeAddressTxt.getPaint().setAntiAlias(true);

            mCourseHomeAddressTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the assembled address and the organization's latitude and longitude
                    // to TeachingAddressActivity.
                    Intent addressIntent = new Intent(CourseHomeActivity.this, TeachingAddressActivity.class);
                    addressIntent.putExtra("address", address.toString());
                    addressIntent.putExtra("latitude", mCourseHomeBean.getCourse().getOrganization().getLatPointer());
                    addressIntent.putExtra("longitude", mCourseHomeBean.getCourse().getOrganization().getLngPointer());
                    startActivity(addressIntent);
                }
            });
            //课程详情
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getSubText())) {
                // Tags are added in a fixed order: sub text, course count, section text, then
                // start time.
                courseDetailList.add(mCourseHomeBean.getCourse().getSubText());
            }
            if (!StringUtils.isEmpty(String.valueOf(mCourseHomeBean.getCourse().getCourseTimes()))) {
                courseDetailList.add("共" + mCourseHomeBean.getCourse().getCourseTimes() + "课次");
            }
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getSectionText()) &&
                    !StringUtils.isEmpty(mCourseHomeBean.getCourse().getGradeText())) {
                // The section text is added only when the grade text is non-empty as well.
                courseDetailList.add(mCourseHomeBean.getCourse().getSectionText());
            }
            if (!StringUtils.isEmpty(mCourseHomeBean.getCourse().getStartTime())) {
                courseDetailList.add(mCourseHomeBean.getCourse().getStartTime() + " 开课");
            }

            // Clearing the layout first keeps a later setView call from stacking a second set of
            // tag views.
            mCourseHomeFlowLayout.removeAllViews();
            // One MarginLayoutParams with 10 px on each side is shared by every tag.
            ViewGroup.MarginLayoutParams slp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slp.leftMargin = 10;
            slp.rightMargin = 10;
            slp.topMargin = 10;
            slp.bottomMargin = 10;

            for (int i = 0; i < courseDetailList.size(); i++) {
                // Each tag is a one-line TextView, cut off with an ellipsis at the end and padded
                // 30 px at the sides and 20 px above and below. Its text size is given in sp.
                TextView view = new TextView(this);
                view.setPadding(30, 20, 30, 20);
                view.setText(courseDetailList.get(i));
                view.setTextSize(15);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setMaxLines(1);
                view.setSingleLine(true);
                view.setTextColor(getResources().getColor(R.color.text_color));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_white_stoke_little));
                mCourseHomeFlowLayout.addView(view, slp);
            }

            //老师
            if (mCourseHomeBean.getTcList() != null && !mCourseHomeBean.getTcList().isEmpty()) {
                mCourseHomeTeacherRy.setVisibility(View.VISIBLE);
                CourseHomeBean.TcEntity tcEntity = mCourseHomeBean.getTcList().get(0);

                if (!StringUtils.isEmpty(tcEntity.getAvatar())) {
                    Picasso.with(this).load("http://cdn.example/" + tcEntity.getAvatar())
                            .placeholder(R.drawable.img_head_medium).into(mCourseHomeTeacherImg);
                }
                // Each teacher field is set only when non-empty, so a missing value leaves the
                // layout's text; the teaching years and the education get a suffix appended.
                if (!StringUtils.isEmpty(tcEntity.getName())) {
                    mCourseHomeTeacherName.setText(tcEntity.getName());
                }
                if (!StringUtils.isEmpty(tcEntity.getTeachingYear())) {
                    mCourseHomeTeachingYear.setText(tcEntity.getTeachingYear() + "年教龄");
                }
                if (!StringUtils.isEmpty(tcEntity.getEducation())) {
                    mCourseHomeEducation.setText(tcEntity.getEducation() + "学历");
                }
                if (!StringUtils.isEmpty(tcEntity.getTeachingCharacter())) {
                    mCourseHomeTeachingCharacteristic.setText(tcEntity.getTeachingCharacter());
                }

            } else {
                mCourseHomeTeacherRy.setVisibility(View.GONE);
            }
            //家长
            if(mCourseHomeBean.getCourse().getNums()!=0){
                // The count comes from the course's nums; zero selects the no-parents message
                // instead of a sentence with 0 in it.
                mCourseHomeParentNum.setText("共有" + mCourseHomeBean.getCourse().getNums() + "名家长报名此课程");
            }else{
                mCourseHomeParentNum.setText("暂无家长报名此课程");
            }
            
            // Parent avatars come from pList through a CommonAdapter built anew on each call; the
            // row hides when the list is null or empty.
            if (mCourseHomeBean.getPList() != null && !mCourseHomeBean.getPList().isEmpty()) {
                mCourseHomeParentHeadRv.setVisibility(View.VISIBLE);

                mCommonAdapter = new CommonAdapter<CourseHomeBean.PEntity>
                        (this, R.layout.course_home_parent_img_item, mCourseHomeBean.getPList()) {
                    @Override
                    protected void convert(ViewHolder holder, CourseHomeBean.PEntity pEntity, int position) {
                        // Each item loads the parent's avatar into course_home_parent_head_img and
                        // shows the default head until the image arrives.
                        Picasso.with(CourseHomeActivity.this)
                                .load("http://cdn.example/" + pEntity.getAvatar())
                                .placeholder(R.drawable.man_defult_img)//占位图
                                .into((ImageView) holder.getView(R.id.course_home_parent_head_img));
                    }
                };
                // One span laid out horizontally gives a single scrolling row of avatars.
                mCourseHomeParentHeadRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                mCourseHomeParentHeadRv.setAdapter(mCommonAdapter);
            } else {
                mCourseHomeParentHeadRv.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 网络请求
     */
    public void initData() {
        // The progress dialog is dismissed in both onOk and onFail.
        showProgressDialog();

        RequestParams params = new RequestParams();
        // The location fields from DemoApplication are sent as x and y alongside the course id.
        params.put("x", application.jingDuY);
        params.put("y", application.weiDuX);
        params.put("id", id);

        LogUtils.d("面授课详情：" + CommLinUtils.MAINCOURSE_URL + "?" + params.toString());

        HttpUtil.startHttp(this, CommLinUtils.MAINCOURSE_URL, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The content is made visible before the code is checked, then hidden again when
                // the code is non-zero.
                mCourseHomeFailTxt.setVisibility(View.GONE);
                mCourseHomeBottomLy.setVisibility(View.VISIBLE);
                mCourseHomeSv.setVisibility(View.VISIBLE);
                dismissProgressDialog();

                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    JSONObject data = obj.optJSONObject("data");
                    // The data object is serialized back to text for Gson, and setView then fills
                    // the views from the new bean.
                    mCourseHomeBean = new Gson().fromJson(data.toString(), CourseHomeBean.class);
                    setView();
                } else {
                    mCourseHomeFailTxt.setVisibility(View.VISIBLE);
                    mCourseHomeBottomLy.setVisibility(View.GONE);
                    mCourseHomeSv.setVisibility(View.GONE);
                    // For a non-zero code, the server's msg is shown as a toast.
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                // A failed request shows the failure text with no toast.
                mCourseHomeFailTxt.setVisibility(View.VISIBLE);
                mCourseHomeBottomLy.setVisibility(View.GONE);
                mCourseHomeSv.setVisibility(View.GONE);
                dismissProgressDialog();
            }
        });

    }

    /***
     * 按逗号划分字符串
     */
    public List<String> spritByComma(String str) {
        // String.split drops trailing empty pieces but keeps inner ones, so "a,,b," gives ["a",
        // "", "b"]; str must not be null.
        String[] aa = str.split(",");
        List<String> strList = new ArrayList<String>();
        for (int i = 0; i < aa.length; i++) {
            strList.add(aa[i]);
        }
        return strList;
    }

    /**
     * These six ids match the listeners attached in CourseHomeActivity$$ViewBinder, which passes
     * the tapped view here.
     */
    @OnClick({R.id.course_home_more_detail_ry, R.id.course_home_zixun_layout, R.id.course_home_yubaoming_layout,
            R.id.course_home_more_teacher_ry, R.id.course_home_phone_img, R.id.what_excellent_txt})
    public void onClick(View view) {
        // Dispatches on the tapped view's id; any other id falls through to default and does
        // nothing.
        switch (view.getId()) {

            // Opens the consult dialog with this activity as its ICallBack, so its two buttons
            // come back to confirm and cancel.
            case R.id.course_home_zixun_layout:
                //咨询
                CommonUtils.showZiXuDialog(this, this, mCourseHomeBean.getCourse().getOrganization().getPhone());

                break;
            //预报名
            case R.id.course_home_yubaoming_layout:
                // When isLan is not set, a login prompt is shown and pre-registration stops here.
                if (!application.isLan) {
                    DialogUtil.showLoginDialog(this);
                    return;
                }

                // PredictionActivity receives the broker data from the Intent, plus the course,
                // price, deposit and organization fields from the bean.
                Intent intent_pre = new Intent(this, PredictionActivity.class);
                intent_pre.putExtra("from", from);
                intent_pre.putExtra("brokerCode", brokerCode);
                intent_pre.putExtra("sale", mCourseHomeBean.getCourse().getSale());
                intent_pre.putExtra("className", mCourseHomeBean.getCourse().getOrganization().getName());
                intent_pre.putExtra("classAvatar", mCourseHomeBean.getCourse().getOrganization().getAvatar());
                intent_pre.putExtra("classPhone", mCourseHomeBean.getCourse().getOrganization().getPhone());
                intent_pre.putExtra("preNum", mCourseHomeBean.getCourse().getNums());
                intent_pre.putExtra("courseName", mCourseHomeBean.getCourse().getName());
                intent_pre.putExtra("price", mCourseHomeBean.getCourse().getPrice());
                intent_pre.putExtra("startTime", mCourseHomeBean.getCourse().getStartTime());
                intent_pre.putExtra("courseTimes", mCourseHomeBean.getCourse().getCourseTimes());
                intent_pre.putExtra("courseId", mCourseHomeBean.getCourse().getId());
                intent_pre.putExtra("deposit", mCourseHomeBean.getCourse().getDeposit());
                intent_pre.putExtra("saleMoney", mCourseHomeBean.getCourse().getSaleMoney());
                intent_pre.putExtra("primeState", mCourseHomeBean.getCourse().getPrimeState());
                startActivity(intent_pre);

                break;

            case R.id.what_excellent_txt:

                //查看什么是精选课
                if (actionDialog == null) {
                    // Created once with mContext and then kept; its OK button only dismisses it,
                    // so later taps reuse the same dialog.
                    actionDialog = DialogUtil.createNewDialogForContentViewMid(mContext, R.layout.what_excellent_course_dialog);
                    actionDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionDialog.dismiss();
                        }
                    });

                }
                // show is called on every tap, whether the dialog was just built or is being
                // reused.
                actionDialog.show();
                break;

            // Calls the organization's phone number from the bean directly, without the consult
            // dialog.
            case R.id.course_home_phone_img:
                //拨打电话
                CommonUtils.takePhoneCall(this, mCourseHomeBean.getCourse().getOrganization().getPhone());
                break;

            case R.id.course_home_more_detail_ry:
                //更多课程详情
                Intent intent1 = new Intent(this, CourseDetailActivity.class);
                // The detail screen is keyed by the bean's course id, not by the id from the
                // Intent.
                intent1.putExtra("id", mCourseHomeBean.getCourse().getId());
                startActivity(intent1);
                break;

            case R.id.course_home_more_teacher_ry:
                //更多老师
                Intent intent_moreTeacher = new Intent(this, MoreTeacherActivity.class);
                // Passes the Intent's course id with type 1 to MoreTeacherActivity.
                intent_moreTeacher.putExtra("id", id);
                intent_moreTeacher.putExtra("type", 1);
                startActivity(intent_moreTeacher);

                break;

            default:
                break;

        }
    }

    /***
     * 添加关注
     * type:3代表课程
     * id是课程的主键ID
     */
    public void addAttention(int type, String contentId) {
        // Sends type and contentID. On code 0 it marks the course followed and lights the icon; on
        // other codes it toasts msg; on a network failure it only closes the progress dialog.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("contentID", contentId);
        HttpUtil.startHttp(this, CommLinUtils.ADDATTENTION_URL, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                dismissProgressDialog();
                Log.d("ZJM", "添加关注：" + obj);
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    showToast("关注成功");
                    isAttention = "1";//代表关注
                    title_right_attention.setImageResource(R.drawable.icon_collection_hightlight);

                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                dismissProgressDialog();
            }
        });
    }

    /***
     * 取消关注
     * type:3代表课程
     * id是课程的主键ID
     */
    public void cancelAttention(int type, String contentIDJSON) {
        // Mirrors addAttention, but the id travels under the key contentIDJSON exactly as passed,
        // and success resets isAttention to "0" and restores the plain icon.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("contentIDJSON", contentIDJSON);
        HttpUtil.startHttp(this, CommLinUtils.DELETEATTENTION, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                dismissProgressDialog();
                Log.d("ZJM", "取消关注：" + obj);
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    showToast("取消关注成功");
                    isAttention = "0";//代表未关注
                    title_right_attention.setImageResource(R.drawable.icon_collection);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                dismissProgressDialog();
            }
        });
    }

    public void showShare(Context context) {//分享到第三方应用
        // The shared link is CommLinUtils.URL plus shareH5/shareCourseMainH5 with the course id as
        // the query; for example, id 12 ends in ?id=12. The title and type strings come from
        // resources.
        Log.d("ZJM", CommLinUtils.URL + "shareH5/shareCourseMainH5?id=" + id);
        new ShareSomething(mContext).forShare(getResources().getString(R.string.app_share_title),
                getResources().getString(R.string.app_share_type_kecheng),
                getResources().getString(R.string.app_share_title) + "\n" + getResources().getString(R.string.app_share_type_kecheng),
                "", CommLinUtils.URL + "shareH5/shareCourseMainH5?id=" + id, false);
    }

    //第一个按钮：拨打电话
    @Override
    public void confirm() {
        // Dials the organization's phone number from the bean, then closes the consult dialog
        // opened in onClick.
        CommonUtils.takePhoneCall(this, mCourseHomeBean.getCourse().getOrganization().getPhone());
        //关闭dialog
        CommonUtils.dismissZiXunDialog();
    }

    //第二个按钮：环信咨询
    @Override
    public void cancel() {
        // Opens a chat using the course's RuankuID with the organization's name and avatar, then
        // closes the consult dialog.
        CommonUtils.toChat(this,
                mCourseHomeBean.getCourse().getRuankuID(),
                mCourseHomeBean.getCourse().getOrganization().getName(),
                mCourseHomeBean.getCourse().getOrganization().getAvatar());
        //关闭dialog
        CommonUtils.dismissZiXunDialog();
    }
}
