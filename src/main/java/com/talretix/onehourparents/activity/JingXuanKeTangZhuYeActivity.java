/*
 * Shows one item's home page, identified by the "keTangId" intent extra: a header image, rating,
 * address and distance, a list of DaiJinQuan entries, and two horizontal card lists. onCreate
 * binds the views, builds the two card adapters with empty data and starts a single POST whose
 * success callback fills everything through setLayoutView, addDaiJinQuanItem and the adapters.
 * Each DaiJinQuan row can be claimed either directly through lingQuQuan or through
 * JingXuanDaiJinQuanActivity, whose result comes back in onActivityResult. Both paths read the
 * shared fields copyDaiJinQuanListEntity and copyView, which a row tap sets just before.
 * guanZhuBiaoZhi is shared by setLayoutView, the iv_shoucang click and guanZhu.
 */
package com.talretix.onehourparents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.google.gson.Gson;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.CommonLvAdapter;
import com.talretix.onehourparents.adapter.CommonLvViewHolder;
import com.talretix.onehourparents.bean.CodeAndMsgBean;
import com.talretix.onehourparents.bean.JingXuanKeTangZhuYeBean;
import com.talretix.onehourparents.event.EventBusBean;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.DialogUtil;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.StatusBarUtils;
import com.talretix.onehourparents.utils.StringFormatUtil;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.utils.shareutil.ShareSomething;
import com.talretix.onehourparents.view.MyHorizontalScrollView;
import com.talretix.onehourparents.view.ObservableScrollView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.talretix.weidianstudent.activity.CourseCommentActivity;
import com.talretix.weidianstudent.activity.CourseHomeActivity;
import com.talretix.weidianstudent.activity.CourseListActivity;
import com.talretix.weidianstudent.activity.TeachingAddressActivity;
import com.talretix.weidianstudent.bean.WriteCommentBean;
import com.talretix.weidianstudent.utils.HttpUtil;
import com.talretix.weidianstudent.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选课堂首页
 */
public class JingXuanKeTangZhuYeActivity extends BaseActivity {

    /**
     * The binder fills all of these view fields during ButterKnife.bind in onCreate. Before that
     * call they are null, and they are null again after the bindings are cleared.
     */
    @BindView(R.id.ll_dianping)
    LinearLayout llDianping;
    @BindView(R.id.iv_beijing)
    ImageView ivBeijing;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_shoucang)
    ImageView ivShoucang;
    @BindView(R.id.iv_fenxiang)
    ImageView ivFenxiang;
    @BindView(R.id.ll_fanhui_fenxiang)
    LinearLayout llFanhuiFenxiang;
    @BindView(R.id.tv_xiangce_shuliang)
    TextView tvXiangceShuliang;
    @BindView(R.id.rl_xiangce)
    RelativeLayout rlXiangce;
    @BindView(R.id.rl_beijing)
    RelativeLayout rlBeijing;
    @BindView(R.id.tv_ketang_quancheng)
    TextView tvKetangQuancheng;
    @BindView(R.id.ll_renzheng_state)
    LinearLayout llRenzhengState;
    @BindView(R.id.ll_ketang_quancheng)
    LinearLayout llKetangQuancheng;
    @BindView(R.id.rat_ketang)
    RatingBar ratKetang;
    @BindView(R.id.tv_ketang_pingfen)
    TextView tvKetangPingfen;
    @BindView(R.id.tv_pinglun_shuliang)
    TextView tvPinglunShuliang;
    @BindView(R.id.ll_ketang_pinglun)
    LinearLayout llKetangPinglun;
    @BindView(R.id.ll_dianhua)
    LinearLayout llDianhua;
    @BindView(R.id.tv_ketang_dizhi)
    TextView tvKetangDizhi;
    @BindView(R.id.tv_ketang_juli)
    TextView tvKetangJuli;
    @BindView(R.id.ll_dizhi)
    LinearLayout llDizhi;
    @BindView(R.id.ll_youhuijuan)
    LinearLayout llYouhuijuan;
    @BindView(R.id.tv_jingxuan_more_quan_number)
    TextView tvJingxuanMoreQuanNumber;
    @BindView(R.id.ll_jingxuan_more_quan_btn)
    LinearLayout llJingxuanMoreQuanBtn;
    @BindView(R.id.ll_youhuijuan_liebiao)
    LinearLayout llYouhuijuanLiebiao;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.mingshi_horizontalScrollView)
    MyHorizontalScrollView mingshiHorizontalScrollView;
    @BindView(R.id.tv_more_mingshi)
    TextView tvMoreMingshi;
    @BindView(R.id.ll_mingshi)
    LinearLayout llMingshi;
    @BindView(R.id.msk_horizontalScrollView)
    MyHorizontalScrollView mskHorizontalScrollView;
    @BindView(R.id.tv_more_msk)
    TextView tvMoreMsk;
    @BindView(R.id.ll_mianshouke)
    LinearLayout llMianshouke;
    @BindView(R.id.tv_jianjie_content)
    TextView tvJianjieContent;
    @BindView(R.id.ll_jianjie)
    LinearLayout llJianjie;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    /**
     * Holds the most recently parsed response and is replaced on each successful getDataForNet
     * callback.
     */
    JingXuanKeTangZhuYeBean jingXuanKeTangZhuYeBean;
    /**
     * Holds the first element of getJingXuanKeTangZhuYe. It stays null until a response with code
     * "1" and a non-empty list arrives, which is why most onClick branches check it first.
     */
    JingXuanKeTangZhuYeBean.JingXuanKeTangZhuYeEntity jingXuanKeTangZhuYeEntity;
    CommonLvAdapter<JingXuanKeTangZhuYeBean.KeTangMingShiEntity> commonLvAdapter;
    CommonLvAdapter<JingXuanKeTangZhuYeBean.WdKeChengListEntity> keChengCommonLvAdapter;
    /**
     * Also read later by the "more" button's listener, which re-renders the whole list from this
     * field.
     */
    List<JingXuanKeTangZhuYeBean.DaiJinQuanListEntity> daiJinQuanListEntityList;
    String keTangId;
    String touXiangUrl;
    /**
     * The height of ivBeijing after the first layout pass. It is 0 until onGlobalLayout runs and
     * serves as the scroll distance over which the header becomes opaque.
     */
    int imageHeight;
    /**
     * A format pattern loaded from resources. String.format fills it with the number of DaiJinQuan
     * entries hidden behind the "more" button.
     */
    String format;
    /**
     * Set from the response before setLayoutView draws the icon, flipped by guanZhu after a
     * successful request, and passed to guanZhu to pick which request to send.
     */
    int guanZhuBiaoZhi = 0;//关注标志   0未关注  1关注

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks up every required
        // view in the content view and throws if one is missing.
        setContentView(R.layout.activity_jingxuanketangzhuye);
        ButterKnife.bind(this);
        keTangId = getIntent().getStringExtra("keTangId");
        touXiangUrl = getIntent().getStringExtra("touXiangUrl");
        format = mContext.getResources().getString(R.string.more_quan);

        // line_title comes from the base class. It is hidden so the llFanhuiFenxiang row acts as
        // this page's title bar.
        line_title.setVisibility(View.GONE);
        // On API 19 and above, the top padding equals the status bar height, so the row's content
        // starts below the status bar area.
        if (Build.VERSION.SDK_INT >= 19) {
            llFanhuiFenxiang.setPadding(0, StatusBarUtils.statusBarHeight(this), 0, 0);
        }

        // Both adapters start with empty lists. Their data is supplied only in getDataForNet's
        // success callback, via setDatas, just before each adapter is attached to its horizontal
        // scroll view.
        commonLvAdapter = new CommonLvAdapter<JingXuanKeTangZhuYeBean.KeTangMingShiEntity>(mContext, new ArrayList<JingXuanKeTangZhuYeBean.KeTangMingShiEntity>(), R.layout.adapter_zy_mingshi) {
            @Override
            public void convert(CommonLvViewHolder holder, final JingXuanKeTangZhuYeBean.KeTangMingShiEntity bean, int position) {
                setThisTeacherLayoutContent(holder, bean, position);
            }
        };
        keChengCommonLvAdapter = new CommonLvAdapter<JingXuanKeTangZhuYeBean.WdKeChengListEntity>(mContext, new ArrayList<JingXuanKeTangZhuYeBean.WdKeChengListEntity>(), R.layout.adapter_zy_kecheng) {
            @Override
            public void convert(CommonLvViewHolder holder, final JingXuanKeTangZhuYeBean.WdKeChengListEntity bean, int position) {
                setMianShouKeContent(holder, bean, position);
            }
        };
        // Starts fully transparent, matching what the scroll listener sets for y <= 0, so the
        // header looks the same before and after the first scroll event.
        llFanhuiFenxiang.setBackgroundColor(Color.argb(0, 8, 206, 91));
        initListeners();
        // With no keTangId no request is made, so the page keeps the layout's default content and
        // jingXuanKeTangZhuYeEntity stays null.
        if (!TextUtils.isEmpty(keTangId)) {
            getDataForNet(keTangId);
        }
    }

    /**
     * Waits for the first global layout because ivBeijing.getHeight() is still 0 before that. The
     * listener removes itself so the height is read only once, and only then attaches the scroll
     * listener that depends on it.
     */
    private void initListeners() {
        ViewTreeObserver vto = ivBeijing.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivBeijing.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = ivBeijing.getHeight();
                scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // Maps the scroll offset to header alpha. With imageHeight = 600 and y =
                        // 150, scale is 0.25 and alpha 63.75, which becomes 63 after the cast. Any
                        // y above 600 gives 255. If imageHeight were 0, every y > 0 would skip the
                        // middle branch and go straight to fully opaque.
                        if (y <= 0) {
                            llFanhuiFenxiang.setBackgroundColor(Color.argb(0, 8, 206, 91));
                        } else if (y > 0 && y <= imageHeight) {
                            float scale = (float) y / imageHeight;
                            float alpha = (255 * scale);
                            llFanhuiFenxiang.setBackgroundColor(Color.argb((int) alpha, 8, 206, 91));
                        } else {
                            llFanhuiFenxiang.setBackgroundColor(Color.argb(0xFF, 8, 206, 91));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills one card of the second horizontal list and makes a tap on it open CourseHomeActivity
     * with the item's id and name.
     */
    private void setMianShouKeContent(CommonLvViewHolder holder, final JingXuanKeTangZhuYeBean.WdKeChengListEntity bean, int position) {
       final LinearLayout ll_kecheng_click= (LinearLayout) holder.getView(R.id.ll_kecheng_click);
        // dip2px turns 165 dp into pixels for the current screen density, so the card width looks
        // the same on every screen.
        ll_kecheng_click.getLayoutParams().width = ToolLinlUtils.dip2px(mContext, 165);
    // Only the first card gets a 0 left margin, and every later card gets 10 dp, so spacing
    // appears between cards but not before the first one. Both branches assign the margin, so a
    // view that already has a margin still ends up with the right value.
    if(position == 0){
        ( (LinearLayout.LayoutParams) holder.getView(R.id.ll_kecheng_click).getLayoutParams()).leftMargin = ToolLinlUtils.dip2px(mContext, 0);
    }else {
        ( (LinearLayout.LayoutParams) holder.getView(R.id.ll_kecheng_click).getLayoutParams()).leftMargin = ToolLinlUtils.dip2px(mContext, 10);
    }
        // The width and margin were changed directly on the LayoutParams object, and requestLayout
        // makes the view measure again with them.
        ll_kecheng_click.requestLayout();
        // The cover path from the entity is appended to a fixed base prefix to form the absolute
        // image address passed to ImageLoader.
        String url = "http://cdn.example/" + bean.getCoverUrl();
        ImageLoader.getInstance().displayImage(url, (ImageView) holder.getView(R.id.iv_kecheng_beijing), ImageTools.getFadeOptionsDefault());
        holder.setText(R.id.tv_baoming_renshu,bean.getNums()+"人报名");
        holder.setText(R.id.tv_kecheng_mingcheng,bean.getName());
        // The price goes through StringFormatUtil.moneyToStr before display, while getDisCount on
        // the next line is concatenated as-is.
        holder.setText(R.id.tv_jiage,"￥"+ StringFormatUtil.moneyToStr(bean.getPrice()));
        holder.setText(R.id.tv_kecheng_zhekou,"预报名抵扣￥"+bean.getDisCount());
        holder.setOnClickListener(R.id.ll_kecheng_click, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseHomeActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("name", bean.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Fills one teacher card. Tapping it opens TeacherZiLiaoActivity with that teacher's id.
     */
    private void setThisTeacherLayoutContent(CommonLvViewHolder holder, final JingXuanKeTangZhuYeBean.KeTangMingShiEntity bean, final int position) {
        // getNiCheng is used only when getZhenShiXingMing is null or empty.
        String name;
        if (TextUtils.isEmpty(bean.getZhenShiXingMing())) {
            name = bean.getNiCheng();
        } else {
            name = bean.getZhenShiXingMing();
        }
        String nj = NianJiXueKeUtil.xueDuan(bean.getShanChangXueDuan());//学段
        String xk = NianJiXueKeUtil.xueKe(bean.getShanChangXueKe());//学科
        // The literal 不限 is removed from both helper results before they are joined. If nj is
        // exactly 不限, only name, two spaces and xk remain.
        holder.setText(R.id.tv_laoshi_mingzi_nianji_xueke, name + "  " + nj.replace("不限", "") + xk.replace("不限", ""));
        //老师评分
        ((RatingBar) holder.getView(R.id.rat_laoshi)).setRating(bean.getPingJiaFenShu());
        //评分数字
        holder.setText(R.id.tv_pingfen, bean.getPingJiaFenShu() + "");
        //价格
        holder.setText(R.id.tv_jiage, "￥" + bean.getShouKeZuiDiJiaGe() + "元/小时");
        //背景头像
        ImageLoader.getInstance().displayImage(bean.getXingXiangZhaoUrl(), (ImageView) holder.getView(R.id.iv_laoshi_beijing), ImageTools.getFadeOptionsDefault());
        // Uses the same first-card margin rule as setMianShouKeContent: 0 for position 0 and 10 dp
        // for every other position.
        if (position == 0) {
            ( (LinearLayout.LayoutParams) holder.getView(R.id.ll_laoshi_click).getLayoutParams()).leftMargin = ToolLinlUtils.dip2px(mContext, 0);
        } else {
            ( (LinearLayout.LayoutParams) holder.getView(R.id.ll_laoshi_click).getLayoutParams()).leftMargin = ToolLinlUtils.dip2px(mContext, 10);
        }
        holder.getView(R.id.ll_laoshi_click).requestLayout();
        holder.getView(R.id.ll_laoshi_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, TeacherZiLiaoActivity.class).putExtra("laoshiID", bean.getLaoShiId()));

            }
        });

    }

    /**
     * Sends keTangId and the position held on application (jingDuY, weiDuX). yongHuId is added
     * only when application.isLan is true, so the request also works without a logged-in user.
     */
    private void getDataForNet(String keTangId) {
        RequestParams params = new RequestParams();
        if (application.isLan) {
            params.put("yongHuId", application.landUser.getYongHuId());
        }
        params.put("keTangId", keTangId);
        params.put("jingDu", application.jingDuY);
        params.put("weiDu", application.weiDuX);
        LogUtils.i("URL_KETANGJINGXUANZHUYE     " + CommLinUtils.URL_KETANGJINGXUANZHUYE + "?" + params.toString());
        NetUtils.doPost(mContext, CommLinUtils.URL_KETANGJINGXUANZHUYE, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                // Only code "1" updates the page. Any other code, and onFail, leave the screen as
                // it was without a message.
                jingXuanKeTangZhuYeBean = GsonUtils.json2Bean(json, JingXuanKeTangZhuYeBean.class);
                if ("1".equals(jingXuanKeTangZhuYeBean.getCode())) {
                    // guanZhuBiaoZhi is assigned before setLayoutView because setLayoutView reads
                    // it to pick the icon. The header fields and the two count labels are filled
                    // only when the entity list is non-empty.
                    if (jingXuanKeTangZhuYeBean.getJingXuanKeTangZhuYe().size() > 0) {
                        jingXuanKeTangZhuYeEntity = jingXuanKeTangZhuYeBean.getJingXuanKeTangZhuYe().get(0);
                        //关注标志   0未关注  1关注
                        guanZhuBiaoZhi = jingXuanKeTangZhuYeBean.getGuanZhuBiaoZhi();
                        setLayoutView(jingXuanKeTangZhuYeEntity);
                        tvXiangceShuliang.setText(jingXuanKeTangZhuYeBean.getXiangCeCount() + "张");
                        tvPinglunShuliang.setText(jingXuanKeTangZhuYeBean.getZongPingJiaShu() + "条");
                    }
                    //代金券 数据
                    daiJinQuanListEntityList = jingXuanKeTangZhuYeBean.getDaiJinQuanList();
                    // With more than three entries, only the first three are shown, and the button
                    // shows the remainder. For example, with 5 entries the button shows 2 and
                    // three rows are added. With three or fewer entries, every row is shown and
                    // the button is hidden.
                    if (daiJinQuanListEntityList.size() > 3) {
                        llJingxuanMoreQuanBtn.setVisibility(View.VISIBLE);
                        tvJingxuanMoreQuanNumber.setText(String.format(format, daiJinQuanListEntityList.size() - 3));
                        addDaiJinQuanItem(daiJinQuanListEntityList,true);
                        llJingxuanMoreQuanBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The first three rows are already in llYouhuijuan, so the
                                // container is cleared before adding the full list. Otherwise
                                // those three would appear twice.
                                llYouhuijuan.removeAllViews();
                                addDaiJinQuanItem(daiJinQuanListEntityList,false);
                                llJingxuanMoreQuanBtn.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        llJingxuanMoreQuanBtn.setVisibility(View.GONE);
                        addDaiJinQuanItem(daiJinQuanListEntityList,false);
                    }
                    //名师
                    if (jingXuanKeTangZhuYeBean.getKeTangMingShi().size() > 0) {
                        llMingshi.setVisibility(View.VISIBLE);
                        commonLvAdapter.setDatas(jingXuanKeTangZhuYeBean.getKeTangMingShi());
                        mingshiHorizontalScrollView.setAdapter(commonLvAdapter);
                    } else {
                        llMingshi.setVisibility(View.GONE);
                    }
                    //面授课
                    if (jingXuanKeTangZhuYeBean.getWdKeChengList() != null && jingXuanKeTangZhuYeBean.getWdKeChengList().size() > 0) {
                        llMianshouke.setVisibility(View.VISIBLE);
                        keChengCommonLvAdapter.setDatas(jingXuanKeTangZhuYeBean.getWdKeChengList());
                        mskHorizontalScrollView.setAdapter(keChengCommonLvAdapter);
                    } else {
                        llMianshouke.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String json, Throwable error) {

            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    /**
     * When isMore is true, exactly three rows are added, so the caller must pass a list with at
     * least three items (getDataForNet calls it that way only when the list has more than three).
     * Otherwise every item is added in list order.
     */
    private void addDaiJinQuanItem(List<JingXuanKeTangZhuYeBean.DaiJinQuanListEntity> listEntities, boolean isMore) {
        int size;
        if(isMore){
            size = 3;
        }else {
            size = listEntities.size();
        }
        for (int i = 0; i < size; i++) {
            llYouhuijuan.addView(createDaiJinQuanItem(listEntities.get(i)));
        }
    }

    /**
     * Inflates one row and chooses the button state from the entity. If getLingQuBiaoZhi is 1 and
     * getShiYongZhuangTai is 0, the button is a yellow "使用" button. If getLingQuBiaoZhi is 1 and
     * getShiYongZhuangTai is not 0, it is gray and disabled. Any other getLingQuBiaoZhi value
     * gives a green "领取" button that claims the entry.
     */
    private View createDaiJinQuanItem(final JingXuanKeTangZhuYeBean.DaiJinQuanListEntity entity) {
        final View view = View.inflate(mContext, R.layout.item_jingxuan_more_quan, null);
        ((TextView) view.findViewById(R.id.item_jingxuan_quan_price)).setText("￥" + StringFormatUtil.moneyToStr(entity.getMianZhi()));
        // getLeiXing 0 shows a fixed label. Any other value shows the getMianTiaoJian threshold,
        // formatted with moneyToStr.
        if (entity.getLeiXing() == 0) {//0通用券
            ((TextView) view.findViewById(R.id.item_jingxuan_quan_miaosu)).setText("通用券");
        } else {
            ((TextView) view.findViewById(R.id.item_jingxuan_quan_miaosu)).setText("满" + StringFormatUtil.moneyToStr(entity.getMianTiaoJian()) + "减");

        }
        ((TextView) view.findViewById(R.id.item_jingxuan_quan_lingqu_number)).setText(entity.getLingQuRenShu() + "人已领");
        //领券详情按钮点击事件
        final View ll_daijinjuan_click=view.findViewById(R.id.ll_daijinjuan_click);
        // Stores this row's entity and view in the shared copy fields before starting the detail
        // screen with request code 1. onActivityResult relies on those fields to know which row to
        // update.
        ll_daijinjuan_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDaiJinQuanListEntity = entity;
                copyView = view;
                startActivityForResult(new Intent(mContext, JingXuanDaiJinQuanActivity.class)
                        .putExtra("daiJinQuanId", entity.getDaiJinQuanId())
                        .putExtra("type", 1),1);
            }
        });
        Button item_jingxuan_quan_btn = (Button) view.findViewById(R.id.item_jingxuan_quan_btn);
        if (entity.getLingQuBiaoZhi() == 1) {//已领
            item_jingxuan_quan_btn.setText("使用");
            if (entity.getShiYongZhuangTai() == 0) {//未使用
                item_jingxuan_quan_btn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_yellow_3dp));
                item_jingxuan_quan_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.getShengXiaoBiaoZhi() == 0) {//0未生效    1生效
                            // split(" ")[0] keeps the text of getQiShiShiJian up to its first
                            // space. If there is no space, the whole string is used.
                            showToast("该代金券尚未生效,请在" + entity.getQiShiShiJian().split(" ")[0] + "开始使用");
                        } else {
                            startActivity(new Intent(mContext, CouponUse_NorActivity.class).putExtra("keTangId", keTangId)
                                    .putExtra("keTangDaiJinQuanId", entity.getDaiJinQuanId())
                                    .putExtra("leiXing", entity.getLeiXing())
                                    .putExtra("mianTiaoJian", entity.getMianTiaoJian())
                                    .putExtra("mianZhi", entity.getMianZhi())
                            );
                        }
                    }
                });
            } else {//已使用
                item_jingxuan_quan_btn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_3dp));
                item_jingxuan_quan_btn.setEnabled(false);
            }
        } else {
            item_jingxuan_quan_btn.setBackgroundResource(R.drawable.shape_green_3dp);
            item_jingxuan_quan_btn.setText("领取");
            item_jingxuan_quan_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no user is logged in, only the login dialog appears and no request is
                    // sent.
                    if(!application.isLan){
                        DialogUtil.showLoginDialog((Activity) mContext);
                    }else {
                        // The copy fields are updated here too, even though lingQuQuan immediately
                        // takes its own snapshot of copyView.
                        copyDaiJinQuanListEntity = entity;
                        copyView = view;
                        // If getShuLiangBiaoZhi is 0, a toast is shown and no claim request is
                        // sent.
                        if (entity.getShuLiangBiaoZhi() == 0) {//0数量已用完    1数量未用完
                            showToast("已领完，请下次早点来");
                        } else {
                            lingQuQuan(  entity);
                        }
                    }
                }
            });
        }
        return view;
    }

    /**
     * Posts the claim for one entry. On code "1", it updates the entity and the row in place and
     * does not reload the page. On any other code, it shows the server message.
     */
    private void lingQuQuan(final JingXuanKeTangZhuYeBean.DaiJinQuanListEntity bean) {
        RequestParams params = new RequestParams();
        params.put("keTangId", keTangId);//课堂ID
        params.put("yongHuId", DemoApplication.getInstance().landUser.yongHuId);//用户ID
        params.put("daiJinQuanId", bean.getDaiJinQuanId());//代金券Id
        params.put("lingQuFangShi", 2);//领取方式 2：APP领取
        // Captures copyView now, so that if another row is tapped while this request is running,
        // the response still updates the row that started it.
        final View claimView = copyView;
        LogUtils.i("URL_JIAZHANGLINGQUKETANGDAIJINQUAN>>   " + CommLinUtils.URL_JIAZHANGLINGQUKETANGDAIJINQUAN + "?" + params.toString());
        NetUtils.doPost(mContext, CommLinUtils.URL_JIAZHANGLINGQUKETANGDAIJINQUAN, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                CodeAndMsgBean mCodeAndMsgBean = GsonUtils.json2Bean(json, CodeAndMsgBean.class);
                if ("1".equals(mCodeAndMsgBean.getCode())) {
                    // Tells other EventBus subscribers that a claim succeeded, using event type 7
                    // and the "jingxuan_ketang_refresh" tag.
                    EventBus.getDefault().post(new EventBusBean(7, "jingxuan_ketang_refresh"));
                    // The in-memory entity is changed as well as the label. If the list is
                    // re-rendered, for example by the "more" button, the row is rebuilt in its
                    // claimed state. A count of 12 becomes 13.
                    bean.setLingQuBiaoZhi(1);
                    bean.setLingQuRenShu(bean.getLingQuRenShu() + 1);
                    ((TextView) claimView.findViewById(R.id.item_jingxuan_quan_lingqu_number)).setText(bean.getLingQuRenShu() + "人已领");

                    //领取 加一
                    claimView.findViewById(R.id.item_jingxuan_quan_lingqu_add_one).setVisibility(View.VISIBLE);
                    // Clears any running animation on the "+1" view so that startAnimation below
                    // plays it again from the start.
                    claimView.findViewById(R.id.item_jingxuan_quan_lingqu_add_one).clearAnimation();
                    claimView.findViewById(R.id.item_jingxuan_quan_btn).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yellow_3dp));
                    ((Button) claimView.findViewById(R.id.item_jingxuan_quan_btn)).setText("使用");
                    // Replaces the claim listener with the same use logic that
                    // createDaiJinQuanItem installs for entries claimed earlier.
                    claimView.findViewById(R.id.item_jingxuan_quan_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bean.getShengXiaoBiaoZhi() == 0) {//0未生效    1生效
                                showToast("该代金券尚未生效,请在" + bean.getQiShiShiJian().split(" ")[0] + "开始使用");
                            } else {
                                startActivity(new Intent(mContext, CouponUse_NorActivity.class).putExtra("keTangId", keTangId)
                                        .putExtra("keTangDaiJinQuanId", bean.getDaiJinQuanId())
                                        .putExtra("leiXing", bean.getLeiXing())
                                        .putExtra("mianTiaoJian", bean.getMianTiaoJian())
                                        .putExtra("mianZhi", bean.getMianZhi()));
                            }
                        }
                    });
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.add_one_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The "+1" view is visible only while the animation runs and is hidden
                            // again when it ends.
                            claimView.findViewById(R.id.item_jingxuan_quan_lingqu_add_one).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    claimView.findViewById(R.id.item_jingxuan_quan_lingqu_add_one).startAnimation(animation);
                } else {
                    showToast(mCodeAndMsgBean.getMessage());
                }
            }

            @Override
            public void onFail(String json, Throwable error) {

            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    /**
     * Fills the header from the first entity. The ivShoucang icon is made visible when a user is
     * logged in, but this method never hides it, so otherwise its visibility stays as the layout
     * set it.
     */
    private void setLayoutView(JingXuanKeTangZhuYeBean.JingXuanKeTangZhuYeEntity entity) {
        //关注标志   0未关注  1关注
        if (application.isLan) {
            ivShoucang.setVisibility(View.VISIBLE);
        }

        if (guanZhuBiaoZhi == 0) {
            ivShoucang.setBackgroundResource(R.drawable.concern_normal);
        } else {
            ivShoucang.setBackgroundResource(R.drawable.concern_press);
        }
        ImageLoader.getInstance().displayImage(entity.getBeiJingTuUrl(), ivBeijing, ImageTools.getFadeOptionsDefault());
        tvKetangQuancheng.setText(entity.getChangDiMing());
        // The badge is shown only when both status fields equal 2. This method never hides it.
        if (entity.getShenFenZhengRenZhengZhuangTai() == 2 && entity.getYingYeZhiZhaoRenZhengZhuangTai() == 2) {
            llRenzhengState.setVisibility(View.VISIBLE);
        }
        ratKetang.setRating(entity.getPingJiaFenShu());
        // Shows the score with one decimal place, so 4 becomes "4.0".
        tvKetangPingfen.setText(String.format("%.1f", entity.getPingJiaFenShu()));
        tvKetangDizhi.setText(entity.getChangDiWeiZhi());
        tvKetangJuli.setText(entity.getJuLi() + "km");
        // The text is rendered as HTML. If it is empty, tvJianjieContent keeps its layout text.
        if (!TextUtils.isEmpty(entity.getWdKeTangJianJie())) {
            tvJianjieContent.setText(Html.fromHtml(entity.getWdKeTangJianJie()));
        }
    }

    /**
     * Left empty, so this activity makes no status bar change through this hook. The top padding
     * set in onCreate deals with the status bar height instead.
     */
    @Override
    protected void setStatusBar() {

    }

    /**
     * Handles all eleven ids that the binder connects. Data arrives asynchronously, so branches
     * that need the entity stop when jingXuanKeTangZhuYeEntity is still null. ll_ketang_quancheng,
     * iv_fanhui, iv_shoucang and iv_fenxiang work with intent values or fields only.
     */
    @OnClick({R.id.ll_dianping, R.id.iv_fanhui, R.id.iv_shoucang, R.id.iv_fenxiang, R.id.rl_xiangce, R.id.ll_ketang_pinglun, R.id.ll_dianhua, R.id.ll_dizhi, R.id.tv_more_mingshi, R.id.tv_more_msk,R.id.ll_ketang_quancheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dianhua:
                if (jingXuanKeTangZhuYeEntity == null) break;
                // ACTION_DIAL with a "tel:" URI only opens the dialer with the number filled in,
                // and the user must confirm the call there.
                if (!TextUtils.isEmpty(jingXuanKeTangZhuYeEntity.getDianHua()))
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jingXuanKeTangZhuYeEntity.getDianHua())));
                break;
            case R.id.ll_dizhi:
                if (jingXuanKeTangZhuYeEntity == null) break;
                Intent intent = new Intent(mContext, TeachingAddressActivity.class);
                intent.putExtra("latitude", jingXuanKeTangZhuYeEntity.getWeiDu());
                intent.putExtra("longitude", jingXuanKeTangZhuYeEntity.getJingDu());
                intent.putExtra("address", jingXuanKeTangZhuYeEntity.getChangDiMing());
                startActivity(intent);
                break;
            case R.id.rl_xiangce:
                if (jingXuanKeTangZhuYeEntity == null) break;
                if (!TextUtils.isEmpty(jingXuanKeTangZhuYeEntity.getKeTangId()))
                    startActivity(new Intent(mContext, KeTangXiangCeActivity.class).putExtra("keTangId", jingXuanKeTangZhuYeEntity.getKeTangId()));
                break;

            case R.id.ll_ketang_quancheng:
                // Uses keTangId and touXiangUrl from the starting intent, so it works before the
                // response has arrived.
                startActivity(new Intent(mContext, KeTangZhuYeActivity.class).putExtra("keTangId", keTangId).putExtra("touXiangUrl", touXiangUrl).putExtra("type", 1));
                break;

            case R.id.ll_ketang_pinglun:
                if (jingXuanKeTangZhuYeEntity == null) break;
                startActivity(new Intent(mContext, JingXuanKeTangPingJiaActivity.class).putExtra("keTangId", keTangId).putExtra("objectId", jingXuanKeTangZhuYeEntity.getWdJiaoXueDianId())
                        .putExtra("changDiMing", jingXuanKeTangZhuYeEntity.getChangDiMing()));
                break;

            case R.id.tv_more_mingshi:
                if (jingXuanKeTangZhuYeEntity == null) break;
                if (!TextUtils.isEmpty(jingXuanKeTangZhuYeEntity.getKeTangId()))
                    startActivity(new Intent(mContext, JingXuanKeTangLaoShiLieBiaoActivity.class).putExtra("keTangId", jingXuanKeTangZhuYeEntity.getKeTangId()));
                break;
            case R.id.tv_more_msk:
                // Needs a non-empty getWdJiaoXueDianId. The same id is sent as both "id" and
                // "oid", and type 2 is passed.
                if (jingXuanKeTangZhuYeEntity != null && !StringUtils.isEmpty(jingXuanKeTangZhuYeEntity.getWdJiaoXueDianId())) {
                    startActivity(new Intent(mContext, CourseListActivity.class)
                            .putExtra("id", jingXuanKeTangZhuYeEntity.getWdJiaoXueDianId())
                            .putExtra("oid", jingXuanKeTangZhuYeEntity.getWdJiaoXueDianId())
                            .putExtra("type", 2));
                } else {
                    showToast("没有微店后台ID");
                }
                break;
            case R.id.ll_dianping:
                if (jingXuanKeTangZhuYeEntity != null && !StringUtils.isEmpty(jingXuanKeTangZhuYeEntity.getWdJiaoXueDianId())) {
                    // The login check runs only after the id check passes, so a missing id shows
                    // its toast even when no user is logged in.
                    if(!application.isLan){
                        DialogUtil.showLoginDialog(this);
                    }else {
                        toComment(jingXuanKeTangZhuYeEntity.getWdJiaoXueDianId());
                    }
                } else {
                    showToast("没有微店后台ID");
                }
                break;
            case R.id.iv_fanhui:
                finish();
                break;


            case R.id.iv_shoucang:
                // Passes the current flag: 0 sends the first request type and any other value
                // sends the second. The flag changes only after the server answers with code "1".
                guanZhu(guanZhuBiaoZhi);
                break;
            case R.id.iv_fenxiang:
                new ShareSomething(mContext).forShare(
                        getResources().getString(R.string.app_share_title),
                        getResources().getString(R.string.app_share_type_jiguo),
                        getResources().getString(R.string.app_share_title) + "\n" + getResources().getString(R.string.app_share_type_jiguo),
                        touXiangUrl,
                        CommLinUtils.BASE_URL + "H5Company/toCompanyIndex?keTangId=" + keTangId,
                        false);
                break;

            default:
                break;
        }
    }

    /**
     * The row most recently tapped in the DaiJinQuan list. Both tap handlers set these fields, and
     * onActivityResult reads them for request code 1.
     */
    JingXuanKeTangZhuYeBean.DaiJinQuanListEntity copyDaiJinQuanListEntity;
    View copyView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 1 with RESULT_OK, and then applies the same in-memory and row
        // updates as a direct claim, without the "+1" animation or the EventBus post.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            copyDaiJinQuanListEntity.setLingQuBiaoZhi(1);
            copyDaiJinQuanListEntity.setLingQuRenShu(copyDaiJinQuanListEntity.getLingQuRenShu() + 1);
            ((TextView) copyView.findViewById(R.id.item_jingxuan_quan_lingqu_number)).setText(copyDaiJinQuanListEntity.getLingQuRenShu() + "人已领");

            copyView.findViewById(R.id.item_jingxuan_quan_btn).setBackground(mContext.getResources().getDrawable(R.drawable.shape_yellow_3dp));
            ((Button) copyView.findViewById(R.id.item_jingxuan_quan_btn)).setText("使用");
            copyView.findViewById(R.id.item_jingxuan_quan_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (copyDaiJinQuanListEntity.getShengXiaoBiaoZhi() == 0) {//0未生效    1生效
                        showToast("该代金券尚未生效,请在" + copyDaiJinQuanListEntity.getQiShiShiJian().split(" ")[0] + "开始使用");
                    } else {
                        startActivity(new Intent(mContext, CouponUse_NorActivity.class)
                                .putExtra("keTangDaiJinQuanId",copyDaiJinQuanListEntity.getDaiJinQuanId())
                                .putExtra("keTangId", keTangId)
                                .putExtra("leiXing",copyDaiJinQuanListEntity.getLeiXing())
                                .putExtra("mianTiaoJian",copyDaiJinQuanListEntity.getMianTiaoJian())
                                .putExtra("mianZhi",copyDaiJinQuanListEntity.getMianZhi()));
                    }
                }
            });
        }
    }

    /**
     * Picks one of two endpoints from type: 0 uses URL_JIAZHANGGUANZHUKETANG and anything else
     * uses URL_JIAZHANGQUXIAOGUANZHUKETANG. Nothing is sent when keTangId is empty.
     */
    private void guanZhu(final int type) {
        if (!TextUtils.isEmpty(keTangId)) {
            String guanzhu_url;
            //关注标志   0未关注  1关注
            if (type == 0) {
                guanzhu_url = CommLinUtils.URL_JIAZHANGGUANZHUKETANG;
            } else {
                guanzhu_url = CommLinUtils.URL_JIAZHANGQUXIAOGUANZHUKETANG;
            }
            RequestParams params = new RequestParams();
            params.put("yongHuId", application.landUser.getYongHuId());
            params.put("keTangId", keTangId);
            LogUtils.i("guanzhu_url>> " + guanzhu_url + "?" + params.toString());
            NetUtils.doPost(mContext, guanzhu_url, params, new HttpCallBack() {
                @Override
                public void onOk(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The server message is shown whatever the code. The flag and icon flip
                        // only when the code is "1", so a failed request leaves the previous state
                        // on screen.
                        showToast(jsonObject.optString("message"));
                        if ("1".equals(jsonObject.optString("code"))) {
                            if (type == 0) {
                                guanZhuBiaoZhi = 1;
                                ivShoucang.setBackgroundResource(R.drawable.concern_press);
                            } else {
                                guanZhuBiaoZhi = 0;
                                ivShoucang.setBackgroundResource(R.drawable.concern_normal);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String json, Throwable error) {

                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {

                }
            });
        }
    }

    /**
     * Both callbacks dismiss the progress dialog. Code 0 opens CourseCommentActivity with doType
     * "update" and the parsed WriteCommentBean, code 1 opens it with doType "add" and no bean, and
     * any other code shows msg.
     */
    public void toComment(final String id){
        showProgressDialog();
        RequestParams params = new RequestParams();
        // The same id is sent as both objectID and orgId, and role is fixed at 1.
        params.put("objectID", id);
        params.put("ruankuUserName", application.parentInfo.ruankoUserName);
        params.put("role", 1);
        params.put("orgId", id);
        HttpUtil.startHttp(this, CommLinUtils.TOCOMMENTV2, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                dismissProgressDialog();
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 0) {
                    JSONObject data = obj.optJSONObject("data");
                    WriteCommentBean writeCommentBean = new Gson().fromJson(data.toString(), WriteCommentBean.class);
                    Intent intent_comment = new Intent(JingXuanKeTangZhuYeActivity.this, CourseCommentActivity.class);
                    intent_comment.putExtra("objectId", id);
                    intent_comment.putExtra("from", "organization");
                    intent_comment.putExtra("doType", "update");
                    intent_comment.putExtra("bean", writeCommentBean);
                    startActivity(intent_comment);
                    // Replaces the default transition with the slide-in pair from the base
                    // animation resources. It is repeated in the code 1 branch so both launches
                    // look the same.
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else if (code == 1) {
                    Intent intent_comment = new Intent(JingXuanKeTangZhuYeActivity.this, CourseCommentActivity.class);
                    intent_comment.putExtra("objectId", id);
                    intent_comment.putExtra("from", "organization");
                    intent_comment.putExtra("doType", "add");
                    startActivity(intent_comment);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                dismissProgressDialog();
                showToast("获取评论信息失败");
            }
        });
    }

}
