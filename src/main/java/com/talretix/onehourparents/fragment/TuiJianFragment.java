/*
 * Builds the recommendations page: an ad banner, a scrolling coupon marquee, two-column grids of
 * venues, courses, Yk and Tg items, and a card with the parent's nearest lesson. onCreateView
 * binds views, registers for EventBus events, sets up the four adapters, pull-to-refresh and
 * today's date, then asks loadData to run init. loadData runs init once, when the base-class flags
 * allow it. init starts one request per section, and each callback shows or hides its own section
 * and passes the parsed list to that section's adapter or views. Pull-to-refresh, a city-selection
 * event and a coupon-claimed event rerun all or some of these requests, and the "more" labels
 * switch MainUI tabs based on count.
 */
package com.talretix.onehourparents.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.activity.JingXuanDaiJinQuanActivity;
import com.talretix.onehourparents.activity.JingXuanKeTangZhuYeActivity;
import com.talretix.onehourparents.activity.KeTangZhuYeActivity;
import com.talretix.onehourparents.activity.ShijingActivity;
import com.talretix.onehourparents.activity.TuoGuanDetailActivity;
import com.talretix.onehourparents.activity.YingKeBaoMingActivity;
import com.talretix.onehourparents.adapter.CommonRyAdapter;
import com.talretix.onehourparents.adapter.CommonRyViewHolder;
import com.talretix.onehourparents.adapter.LocalImageHolderView;
import com.talretix.onehourparents.adapter.NetworkImageHolderView;
import com.talretix.onehourparents.bean.LunBoAdListBean;
import com.talretix.onehourparents.bean.SelectCityBean;
import com.talretix.onehourparents.bean.TuiJianKeChengListBean;
import com.talretix.onehourparents.bean.TuiJianKeTangListBean;
import com.talretix.onehourparents.bean.TuijianKeciEntity;
import com.talretix.onehourparents.bean.TuijianTgBean;
import com.talretix.onehourparents.bean.TuijianYkBean;
import com.talretix.onehourparents.bean.YouHuiDaiJinQuanBean;
import com.talretix.onehourparents.event.LingQuEvent;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.DateUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.StringFormatUtil;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.view.PtrHeaderView;
import com.talretix.onehourparents.view.RoundAngleImageView;
import com.talretix.onehourparents.view.SupportScrollView;
import com.talretix.onehourparents.view.UPMarqueeView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.talretix.weidianstudent.activity.CourseHomeActivity;
import com.talretix.weidianstudent.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Uses fields inherited from BaseLazyFragment (mContext, application, isPrepared, isVisible,
 * isFirstData). The network callbacks update the bound views directly.
 */
public class TuiJianFragment extends BaseLazyFragment {

    @BindView(R.id.upMarquee_view)
    UPMarqueeView upMarqueeView;

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * The last non-empty ad list returned by the server; setBanner pages over it.
     */
    private List<LunBoAdListBean.ListBean> networkImages;
    /**
     * True only while the network banner has more than one page. onResume restarts auto-turning
     * only when this is set, so a single image or the local image never starts turning.
     */
    private boolean bannerTurning;
    /**
     * Holds just the one bundled banner drawable, used when the server returns no ads or the
     * request fails.
     */
    private List<Integer> localImages;
    @BindView(R.id.rl_click)
    RelativeLayout rlClick;//热卖的布局
    @BindView(R.id.jg_xRecyclerView)
    RecyclerView jgXRecyclerView;
    @BindView(R.id.tv_more_jigou)
    TextView tvMoreJigou;
    @BindView(R.id.ll_jigou_tuijian)
    LinearLayout llJigouTuijian;

    @BindView(R.id.msk_xRecyclerView)
    RecyclerView mskXRecyclerView;
    @BindView(R.id.tv_more_msk)
    TextView tvMoreMsk;
    @BindView(R.id.ll_msk_tuijian)
    LinearLayout llMskTuijian;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.view_01)
    View mView01;
    @BindView(R.id.iv_yk_big)
    ImageView mIvYkBig;
    @BindView(R.id.tv_yk_big_title)
    TextView mTvYkBigTitle;
    @BindView(R.id.tv_yk_big_price)
    TextView mTvYkBigPrice;
    @BindView(R.id.tv_more_yk)
    TextView mTvMoreYk;
    @BindView(R.id.ll_yk_tuijian)
    LinearLayout mLlYkTuijian;
    @BindView(R.id.tg_xRecyclerView)
    RecyclerView mTgXRecyclerView;
    @BindView(R.id.tv_more_tg)
    TextView mTvMoreTg;
    @BindView(R.id.ll_tg_tuijian)
    LinearLayout mLlTgTuijian;
    @BindView(R.id.yk_xRecyclerView)
    RecyclerView mYkXRecyclerView;
    @BindView(R.id.tv_bm_renshu_big)
    TextView mTvBmRenshuBig;
    @BindView(R.id.rl_img)
    RelativeLayout mRlImg;
    @BindView(R.id.ll_yk_big_item)
    LinearLayout mLlYkBigItem;
    @BindView(R.id.tuijian_ptr)
    PtrFrameLayout mTuijianPtr;

    /**
     * Created empty in initAdapter and filled by getKeTangTuiJianList; it backs jgXRecyclerView.
     */
    CommonRyAdapter<TuiJianKeTangListBean.ListEntity> keTangCommonRyAdapter;
    /**
     * Created empty in initAdapter and filled by getTuiJianKeChengLieBiao; it backs
     * mskXRecyclerView.
     */
    CommonRyAdapter<TuiJianKeChengListBean.ListEntity> keChengCommonRyAdapter;
    private static final String TAG = "tuijianfrag";
    @BindView(R.id.tj_scroll)
    SupportScrollView mTjScroll;
    @BindView(R.id.tuijian_keci_fl)
    FrameLayout mTuijianKeciFl;
    @BindView(R.id.tuijian_keci_nian_yue)
    TextView mTuijianKeciNianYue;
    @BindView(R.id.tuijian_keci_riqi)
    TextView mTuijianKeciRiqi;
    @BindView(R.id.tuijian_keci_xingqi)
    TextView mTuijianKeciXingqi;
    @BindView(R.id.tuijian_keci_kaishi_time)
    TextView mTuijianKeciKaishiTime;
    @BindView(R.id.tuijian_keci_jiezhi_time)
    TextView mTuijianKeciJiezhiTime;
    @BindView(R.id.tuijian_keci_teacher)
    TextView mTuijianKeciTeacher;
    @BindView(R.id.tuijian_keci_kindergarten)
    TextView mTuijianKeciKindergarten;
    @BindView(R.id.tuijian_keci_banji_dongtai_img)
    ImageView mTuijianKeciBanjiDongtaiImg;
    @BindView(R.id.tuijian_keci_course_detail_ly)
    LinearLayout mTuijianKeciCourseDetailLy;
    @BindView(R.id.tuijian_keci_no_course)
    TextView mTuijianKeciNoCourse;
    @BindView(R.id.tuijian_keci_out_type_img)
    ImageView mTuijianKeciOutTypeImg;
    @BindView(R.id.tuijian_keci_no_land)
    LinearLayout mTuijianKeciNoLand;
    @BindView(R.id.tuijian_keci_course_type)
    TextView mTuijianKeciCourseType;
    List<String> list = new ArrayList<String>();
    /**
     * Marquee item views, rebuilt on every coupon response; view i always matches coupon i in the
     * list passed to intMarQueeView, which the click handler relies on.
     */
    List<View> views;
    /**
     * Replaced by each successful Tg response and then passed to mTgAdapter.
     */
    private ArrayList<TuijianTgBean.DataBean> mTgList;
    private CommonRyAdapter<TuijianYkBean.DataBean.ListSmartBean> mYkAdapter;
    /**
     * Items from listSmart, shown in the Yk grid.
     */
    private ArrayList<TuijianYkBean.DataBean.ListSmartBean> mYkSmartList;
    /**
     * Items from list; only the first one is shown, in the large card.
     */
    private ArrayList<TuijianYkBean.DataBean.ListBean> mYkList;
    private CommonRyAdapter<TuijianTgBean.DataBean> mTgAdapter;
    /**
     * Set once by initKeciDate when the view is created, in the form yyyy-MM-dd HH:mm:ss. It is
     * sent as the current date in the lesson query and passed on to ShijingActivity.
     */
    private String nowDate;
    /**
     * Taken from the first lesson by setTuijianCourse; null until a lesson response has been
     * displayed.
     */
    private String classId;
    private String oId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuijian, container, false);
        // Binding must come before initView, because initView uses the bound views right away.
        ButterKnife.bind(this, view);
        // Enables both onEvent handlers; onDestroyView unregisters, so the subscription lasts as
        // long as the view does.
        EventBus.getDefault().register(this);
        initView();
        // isPrepared must be set before loadData, which does nothing until the view is ready and
        // the fragment is visible.
        isPrepared = true;
        loadData();
        return view;
    }

    private void initView() {
        initAdapter();
        initPtr();
        // Fills nowDate, which the nearest-lesson request and the live-view click both read.
        initKeciDate();
    }

    private void initPtr() {
        mTjScroll.setOnScrollListener(new SupportScrollView.onScrollListener() {
            @Override
            public void scorllState(int l, int t, int oldl, int oldt) {
                // Records the latest vertical scroll offset of the page in top.
                top = t;
            }
        });
        // header
        final PtrHeaderView header = new PtrHeaderView(mContext);
        // The header is both drawn and registered as a UI handler, so it receives pull progress to
        // animate.
        mTuijianPtr.setHeaderView(header);
        mTuijianPtr.addPtrUIHandler(header);
        // Horizontal drags, such as swiping the banner, do not start a refresh.
        mTuijianPtr.disableWhenHorizontalMove(true);
        mTuijianPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // init only starts requests whose callbacks fill the sections later, so the header
                // is released right away and the sections update as each response arrives.
                init();
                mTuijianPtr.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A refresh can start only when the content is scrolled to its top; pulling down
                // in the middle of the page scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }


    /**
     * count decides which MainUI tab indices onClick selects; the method returns the fragment so
     * the call can be chained.
     */
    public BaseLazyFragment setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events are not delivered to a fragment
        // whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this when a SelectCityBean.ListBean is posted. It reloads only after the
     * first load has run; before that, init will fetch with the new city anyway. The event value
     * is not read: the requests use DemoApplication's stored city. The banner is not reloaded.
     */
    public void onEvent(SelectCityBean.ListBean mListBean) {
        if (isFirstData) {
            getKeTangTuiJianList();
            getFuJinDaiJinQuan();
            getTuiJianKeChengLieBiao();
            initYkTuijian();
            initTgPic();
        }
    }

    /**
     * Each section's callback touches only its own views, so changing the order of these calls
     * does not change what ends up on screen.
     */
    private void init() {
        initLunBoTu();
        initYkTuijian();
        initTgPic();
        getKeTangTuiJianList();
        getTuiJianKeChengLieBiao();
        getFuJinDaiJinQuan();
    }

    private void initTgPic() {
        // Parameter x is filled from jingDuY and y from weiDuX, the same pair the other requests
        // send as jingDu and weiDu.
        OkHttpUtils
                .get()
                .url(CommLinUtils.URL_TUOGUANTUIJIAN)
                .addParams("x", application.jingDuY)
                .addParams("y", application.weiDuX)
                .addParams("cityName", DemoApplication.lastCity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request hides the whole Tg section.
                        mLlTgTuijian.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "onResponse tuoguan : " + response);
                        TuijianTgBean tgBean = GsonUtils.json2Bean(response, TuijianTgBean.class);
                        mTgList = (ArrayList<TuijianTgBean.DataBean>) tgBean.data;
                        // Null or empty data hides the section; any earlier adapter contents stay
                        // in place but are not visible.
                        if (mTgList == null || mTgList.size() <= 0) {
                            mLlTgTuijian.setVisibility(View.GONE);
                        } else {
                            mLlTgTuijian.setVisibility(View.VISIBLE);
                            mTgAdapter.setDatas(mTgList);
                        }
                    }
                });
    }

    private void initYkTuijian() {
        // recommend and recommendType are always sent as "1".
        OkHttpUtils
                .get()
                .url(CommLinUtils.URL_YINGKETUIJIAN)
                .addParams("recommend", "1")
                .addParams("recommendType", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLlYkTuijian.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.d("推荐 影课  ： " + response);
                        TuijianYkBean tuijianYkBean = GsonUtils.json2Bean(response, TuijianYkBean.class);
                        // Success here is code 0, while the other endpoints in this fragment check
                        // for "1". Any other code leaves the section's visibility and contents as
                        // they were.
                        if (tuijianYkBean.code == 0) {
                            mYkList = (ArrayList<TuijianYkBean.DataBean.ListBean>) tuijianYkBean.data.list;
                            mYkSmartList = (ArrayList<TuijianYkBean.DataBean.ListSmartBean>) tuijianYkBean.data.listSmart;
                            // Only the first element of list is used; it fills the large card.
                            if (mYkList != null && mYkList.size() > 0) {
                                mLlYkTuijian.setVisibility(View.VISIBLE);
                                mLlYkBigItem.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load(mYkList.get(0).coverUrl).placeholder(R.drawable.icon_empty).error(R.drawable.icon_demo3).into(mIvYkBig);
                                mTvYkBigTitle.setText(mYkList.get(0).name);
                                mTvYkBigPrice.setText("￥" + mYkList.get(0).price);
                                mTvBmRenshuBig.setText(mYkList.get(0).parent_nums + "人报名");
                                // The listener reads mYkList when tapped, not when it is set, so
                                // it opens whatever item is first in the latest list.
                                mLlYkBigItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, YingKeBaoMingActivity.class);
                                        intent.putExtra("classId", mYkList.get(0).classId);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                mLlYkBigItem.setVisibility(View.GONE);
                            }
                            // An empty listSmart changes nothing here. For example, if list has
                            // one item and listSmart has none, the section and large card stay
                            // visible and the grid keeps any earlier items.
                            if (mYkSmartList == null || mYkSmartList.size() <= 0) {
                            } else {
                                mLlYkTuijian.setVisibility(View.VISIBLE);
                                mYkAdapter.setDatas(mYkSmartList);
                            }
                            // The section is hidden only when both lists are null or empty.
                            if ((mYkSmartList == null || mYkSmartList.size() == 0) && (mYkList == null || mYkList.size() == 0)) {
                                mLlYkTuijian.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

    private void initAdapter() {
        // All four grids use two columns; the item setters below rely on that when they choose
        // left or right margins from position parity.
        jgXRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mskXRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mYkXRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mTgXRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Nested scrolling is off, so the grids do not scroll on their own and the page scrolls as
        // a whole inside mTjScroll.
        jgXRecyclerView.setNestedScrollingEnabled(false);
        mskXRecyclerView.setNestedScrollingEnabled(false);
        mYkXRecyclerView.setNestedScrollingEnabled(false);
        mTgXRecyclerView.setNestedScrollingEnabled(false);

        // Each adapter delegates item binding to one of the set...Item methods below.
        keTangCommonRyAdapter = new CommonRyAdapter<TuiJianKeTangListBean.ListEntity>(mContext, new ArrayList<TuiJianKeTangListBean.ListEntity>(), R.layout.adapter_zy_jigou) {
            @Override
            public void convert(CommonRyViewHolder holder, TuiJianKeTangListBean.ListEntity bean, int position) {
                setTuiJianJiGouItem(holder, bean, position);
            }
        };
        jgXRecyclerView.setAdapter(keTangCommonRyAdapter);
        //课程数据
        keChengCommonRyAdapter = new CommonRyAdapter<TuiJianKeChengListBean.ListEntity>(mContext, new ArrayList<TuiJianKeChengListBean.ListEntity>(), R.layout.adapter_zy_kecheng) {
            @Override
            public void convert(CommonRyViewHolder holder, TuiJianKeChengListBean.ListEntity bean, int position) {
                setTuiJianMskItem(holder, bean, position);
            }
        };
        mskXRecyclerView.setAdapter(keChengCommonRyAdapter);
        //影课
        mYkList = new ArrayList<TuijianYkBean.DataBean.ListBean>();
        // The Yk grid gets its real items only through setDatas in initYkTuijian.
        mYkAdapter = new CommonRyAdapter<TuijianYkBean.DataBean.ListSmartBean>(mContext, mYkSmartList, R.layout.adapter_tuijian_yingke) {
            @Override
            public void convert(CommonRyViewHolder holder, TuijianYkBean.DataBean.ListSmartBean bean, int position) {
                setTuijianYkItem(holder, bean, position);
            }
        };
        mYkXRecyclerView.setAdapter(mYkAdapter);
        //托管
        mTgList = new ArrayList<>();
        // Built on the empty mTgList, which initTgPic later replaces through setDatas.
        mTgAdapter = new CommonRyAdapter<TuijianTgBean.DataBean>(mContext, mTgList, R.layout.adapter_tuijian_tuoguan) {
            @Override
            public void convert(CommonRyViewHolder holder, TuijianTgBean.DataBean bean, int position) {
                setTuijianTgItem(holder, bean, position);

            }
        };
        mTgXRecyclerView.setAdapter(mTgAdapter);
    }

    private void setTuijianTgItem(CommonRyViewHolder holder, final TuijianTgBean.DataBean bean, int position) {
        // Odd positions are the right column. Position 0 gives (0+1)%2 = 1, so it is a left card
        // with a 5dp right margin; position 1 gives 0, so it is a right card with a 5dp left
        // margin, leaving 10dp between the columns. Both margins are set every time because
        // holders are reused between columns.
        if ((position + 1) % 2 == 0) {
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_tg_item).getLayoutParams()).leftMargin = ToolLinlUtils.dip2px(mContext, 5.0F);// 是个int值
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_tg_item).getLayoutParams()).rightMargin = 0;
        } else {
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_tg_item).getLayoutParams()).rightMargin = ToolLinlUtils.dip2px(mContext, 5.0F);// 是个int值
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_tg_item).getLayoutParams()).leftMargin = 0;
        }
        holder.setText(R.id.tv_baoming_renshu, bean.nums + "人报名");
        holder.setText(R.id.tv_tg_name, bean.name);
        holder.setText(R.id.tv_tg_price, "￥" + bean.price + "/月");
        // A zero discount makes the discount row INVISIBLE, so it keeps its space in the card
        // instead of collapsing.
        if (bean.disCount == 0) {
            holder.getView(R.id.ll_tg_youhui).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.ll_tg_youhui).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_tg_youhui, "预报名抵扣￥" + bean.disCount);
        }
        // coverUrl is treated as a path appended to a fixed image host; the Yk cards load coverUrl
        // as it is.
        Picasso.with(mContext).load("http://7xjew0.com2.z0.glb.qiniucdn.com/" + bean.coverUrl).placeholder(R.drawable.icon_empty).error(R.drawable.icon_demo3).into((RoundAngleImageView) holder.getView(R.id.iv_baoming_bg));
        holder.setOnClickListener(R.id.ll_tg_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TuoGuanDetailActivity.class);
                // The detail screen receives the item's id under the key "id".
                intent.putExtra("id", bean.id);
                startActivity(intent);
            }
        });
    }

    private void setTuijianYkItem(CommonRyViewHolder holder, final TuijianYkBean.DataBean.ListSmartBean bean, int position) {
        // Same column-margin rule as setTuijianTgItem, applied to ll_yk_item.
        if ((position + 1) % 2 == 0) {
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_yk_item).getLayoutParams()).leftMargin = ToolLinlUtils.dip2px(mContext, 5.0F);// 是个int值
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_yk_item).getLayoutParams()).rightMargin = 0;
        } else {
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_yk_item).getLayoutParams()).rightMargin = ToolLinlUtils.dip2px(mContext, 5.0F);// 是个int值
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_yk_item).getLayoutParams()).leftMargin = 0;
        }
        holder.setText(R.id.tv_baoming_renshu, bean.parent_nums + "人报名");
        holder.setText(R.id.tv_yk_name, bean.name);
        holder.setText(R.id.tv_yk_price, "￥" + bean.price);
        // coverUrl is loaded as a full address here, unlike the Tg and Msk cards.
        Picasso.with(mContext).load(bean.coverUrl).placeholder(R.drawable.icon_empty).error(R.drawable.icon_demo3).into((RoundAngleImageView) holder.getView(R.id.iv_baoming_bg));
        holder.setOnClickListener(R.id.ll_yk_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YingKeBaoMingActivity.class);
                // Opens the sign-up screen with this item's classId, the same target the large
                // card uses.
                intent.putExtra("classId", bean.classId);
                startActivity(intent);
            }
        });
    }

    private void setTuiJianMskItem(CommonRyViewHolder holder, final TuiJianKeChengListBean.ListEntity bean, int position) {
        // Same column-margin rule as setTuijianTgItem, applied to ll_msk.
        if ((position + 1) % 2 == 0) {
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_msk).getLayoutParams()).leftMargin = ToolLinlUtils.dip2px(mContext, 5.0F);// 是个int值
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_msk).getLayoutParams()).rightMargin = 0;
        } else {
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_msk).getLayoutParams()).rightMargin = ToolLinlUtils.dip2px(mContext, 5.0F);// 是个int值
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_msk).getLayoutParams()).leftMargin = 0;
        }
        holder.setText(R.id.tv_baoming_renshu, bean.getNums() + "人报名");
        Picasso.with(mContext).load("http://7xjew0.com2.z0.glb.qiniucdn.com/" + bean.getCoverUrl()).placeholder(R.drawable.img_pic_default).error(R.drawable.icon_demo3).into((ImageView) holder.getView(R.id.iv_kecheng_beijing));
        holder.setText(R.id.tv_kecheng_mingcheng, bean.getName());
        holder.setText(R.id.tv_jiage, "￥" + StringFormatUtil.moneyToStr(bean.getPrice()));
        // The discount line is always shown, even when the discount is zero.
        holder.setText(R.id.tv_kecheng_zhekou, "预报名抵扣￥" + bean.getDisCount());
        holder.setOnClickListener(R.id.ll_kecheng_click, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CourseHomeActivity receives the course id and name.
                Intent intent = new Intent(mContext, CourseHomeActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("name", bean.getName());
                startActivity(intent);
            }
        });
    }

    private void setTuiJianJiGouItem(CommonRyViewHolder holder, final TuiJianKeTangListBean.ListEntity bean, int position) {
        // Same column-margin rule as setTuijianTgItem, applied to ll_jigou.
        if ((position + 1) % 2 == 0) {
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_jigou).getLayoutParams()).leftMargin = ToolLinlUtils.dip2px(mContext, 5.0F);// 是个int值
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_jigou).getLayoutParams()).rightMargin = 0;
        } else {
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_jigou).getLayoutParams()).rightMargin = ToolLinlUtils.dip2px(mContext, 5.0F);// 是个int值
            ((LinearLayout.LayoutParams) holder.getView(R.id.ll_jigou).getLayoutParams()).leftMargin = 0;
        }
        holder.setText(R.id.tv_baoming_renshu, bean.getChengJiaoLiang() + "人报名");
        // This card loads its image with Universal Image Loader and a fade-in option, not with
        // Picasso.
        ImageLoader.getInstance().displayImage(bean.getTouXiangUrl(), (ImageView) holder.getView(R.id.iv_kecheng_beijing), ImageTools.getFadeOptionsDefault());
        holder.setText(R.id.tv_kecheng_mingcheng, bean.getKeTangMingCheng());
        // An empty distance shows as 0; for example, a score of 4.5 with no distance reads "4.5分
        // |  0km".
        holder.setText(R.id.tv_pf_juli, bean.getPingJiaFenShu() + "分  |  " + (TextUtils.isEmpty(bean.getJuLi()) ? "0" : bean.getJuLi()) + "km");
        if (!TextUtils.isEmpty(bean.getKeTangJiaoXueTeSe())) {

            // Comma-separated features go on one line with four spaces between them, so "a,b"
            // becomes "a    b".
            if (bean.getKeTangJiaoXueTeSe().contains(",")) {
                holder.setText(R.id.tv_tese, bean.getKeTangJiaoXueTeSe().replace(",", "    "));
            } else {
                holder.setText(R.id.tv_tese, bean.getKeTangJiaoXueTeSe());
            }
        } else {
            // The text is cleared explicitly because a reused holder would otherwise keep the
            // previous item's features.
            holder.setText(R.id.tv_tese, "");
        }
        holder.setOnClickListener(R.id.ll_kecheng_click, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A voucher flag of 1 opens JingXuanKeTangZhuYeActivity; any other value opens
                // KeTangZhuYeActivity with type 0. Both receive keTangId and touXiangUrl.
                if (bean.getDaiJinQuanBiaoZhi() == 1) {
                    mContext.startActivity(new Intent(mContext, JingXuanKeTangZhuYeActivity.class).putExtra("keTangId", bean.getKeTangId()).putExtra("touXiangUrl", bean.getTouXiangUrl()));
                } else {
                    mContext.startActivity(new Intent(mContext, KeTangZhuYeActivity.class).putExtra("keTangId", bean.getKeTangId()).putExtra("touXiangUrl", bean.getTouXiangUrl()).putExtra("type", 0));
                }
            }
        });
    }

    /**
     * The latest vertical scroll offset of mTjScroll, written by the listener in initPtr.
     */
    private int top;
    /**
     * Set through setCount; onClick reads it to shift the tab indices.
     */
    private int count;

    /**
     * 优惠大金券
     */
    private void getFuJinDaiJinQuan() {
        RequestParams params = new RequestParams();
        // yongHuId is added only when application.isLan is true, and landUser is read only in that
        // case.
        if (application.isLan) {
            params.put("yongHuId", application.landUser.yongHuId);
        }
        params.put("jingDu", application.jingDuY);
        params.put("weiDu", application.weiDuX);
        // A missing city id is sent as an empty string rather than left out; areaId is always
        // empty.
        params.put("cityId", TextUtils.isEmpty(DemoApplication.lastCityId) ? "" : DemoApplication.lastCityId);
        params.put("areaId", "");
        LogUtils.i("URL_JIGOUDAIJINQUANTUIJIANLIEBIAO>> " + CommLinUtils.URL_JIGOUDAIJINQUANTUIJIANLIEBIAO + "?" + params.toString());
        NetUtils.doPost(mContext, CommLinUtils.URL_JIGOUDAIJINQUANTUIJIANLIEBIAO, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                YouHuiDaiJinQuanBean youHuiDaiJinQuanBean = GsonUtils.json2Bean(json, YouHuiDaiJinQuanBean.class);
                // Code "1" shows the coupon strip and rebuilds the marquee; other codes and
                // failures hide it.
                if ("1".equals(youHuiDaiJinQuanBean.getCode())) {
                    rlClick.setVisibility(View.VISIBLE);
                    intMarQueeView(youHuiDaiJinQuanBean.getList());
                } else {
                    rlClick.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String json, Throwable error) {
                rlClick.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    /**
     * @param list 优惠券数据集合
     */
    private void intMarQueeView(final List<YouHuiDaiJinQuanBean.ListEntity> list) {
        // A new list replaces the old views on every call, so the refresh after a LingQuEvent
        // rebuilds the marquee completely.
        views = new ArrayList<>();
        for (YouHuiDaiJinQuanBean.ListEntity listEntity : list) {
            //设置滚动的单个布局
            View moreView = LayoutInflater.from(mContext).inflate(R.layout.item_marquee_daijinquan, null);
            //初始化布局的控件
            TextView tv_mianzhi = (TextView) moreView.findViewById(R.id.tv_mianzhi);
            tv_mianzhi.setText("￥" + StringFormatUtil.moneyToStr(listEntity.getMianZhi()));
            TextView tv_jigou_mingcheng = (TextView) moreView.findViewById(R.id.tv_jigou_mingcheng);
            tv_jigou_mingcheng.setText(listEntity.getChangDiMing());
            TextView tv_daijinquan_lingqu_renshu = (TextView) moreView.findViewById(R.id.tv_daijinquan_lingqu_renshu);
            tv_daijinquan_lingqu_renshu.setText(listEntity.getLingQuRenShu() + "人领取");
            views.add(moreView);
        }
        // 设置数据
        upMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes the same list the views were built from, so item i opens coupon
                // i's keTangDaiJinQuanId with type 3.
                startActivity(new Intent(mContext, JingXuanDaiJinQuanActivity.class).putExtra("type", 3).putExtra("daiJinQuanId", list.get(position).getKeTangDaiJinQuanId()));
            }
        });
        // The click listener is set before the views are handed over, so every item is clickable
        // from the start.
        upMarqueeView.setViews(views);
    }

    /**
     * 获取推荐课程列表
     */
    private void getTuiJianKeChengLieBiao() {
        RequestParams params = new RequestParams();
        // As in getFuJinDaiJinQuan, yongHuId is sent only when isLan is true.
        if (application.isLan) {
            params.put("yongHuId", application.landUser.yongHuId);
        }
        params.put("jingDu", application.jingDuY);
        params.put("weiDu", application.weiDuX);
        // This request sends the city by name, while the venue and coupon requests send the city
        // id.
        params.put("cityName", DemoApplication.lastCity);
        LogUtils.i("URL_SHOUYETUIJIANKECHENGLIEBIAO>> " + CommLinUtils.URL_SHOUYETUIJIANKECHENGLIEBIAO + "?" + params.toString());
        NetUtils.doPost(mContext, CommLinUtils.URL_SHOUYETUIJIANKECHENGLIEBIAO, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                TuiJianKeChengListBean tuiJianKeChengListBean = GsonUtils.json2Bean(json, TuiJianKeChengListBean.class);
                // The section is shown only for code "1" with a non-empty list; every other
                // outcome, including failure, hides it.
                if ("1".equals(tuiJianKeChengListBean.getCode())) {
                    if (tuiJianKeChengListBean.getList() != null && tuiJianKeChengListBean.getList().size() > 0) {
                        llMskTuijian.setVisibility(View.VISIBLE);
                        keChengCommonRyAdapter.setDatas(tuiJianKeChengListBean.getList());
                    } else {
                        llMskTuijian.setVisibility(View.GONE);
                    }
                } else {
                    llMskTuijian.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String json, Throwable error) {
                llMskTuijian.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }


    /**
     * 获取推荐课堂列表
     */
    private void getKeTangTuiJianList() {
        // Without a city id, no request is made and the venue section keeps its current state; the
        // city-selection handler calls this again later.
        if (TextUtils.isEmpty(DemoApplication.lastCityId)) return;
        RequestParams params = new RequestParams();
        params.put("jingDu", application.jingDuY);
        params.put("weiDu", application.weiDuX);
        // The city id goes out as shiId, with xianId always empty.
        params.put("shiId", DemoApplication.lastCityId);
        params.put("xianId", "");
        LogUtils.i("URL_KETANGTUIJIANLIEBIAO>> " + CommLinUtils.URL_KETANGTUIJIANLIEBIAO + "?" + params.toString());
        NetUtils.doPost(mContext, CommLinUtils.URL_KETANGTUIJIANLIEBIAO, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {

                TuiJianKeTangListBean tuiJianKeTangListBean = GsonUtils.json2Bean(json, TuiJianKeTangListBean.class);
                if ("1".equals(tuiJianKeTangListBean.getCode())) {
                    if (tuiJianKeTangListBean.getList() != null && tuiJianKeTangListBean.getList().size() > 0) {
                        llJigouTuijian.setVisibility(View.VISIBLE);
                        keTangCommonRyAdapter.setDatas(tuiJianKeTangListBean.getList());
                    } else {
                        llJigouTuijian.setVisibility(View.GONE);
                    }

                } else {
                    llJigouTuijian.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String json, Throwable error) {
                llJigouTuijian.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }


    /**
     * 家长的课次时间 最近的课次
     */
    public void getRecommendCourse() {
        RequestParams params = new RequestParams();
        // Preconditions: application.landUser must be set, because its yongHuId is read without
        // the isLan check; nowDate must already be filled by initKeciDate.
        params.put("yongHuId", application.landUser.yongHuId);
        params.put("dangQianRiQi", nowDate);
        LogUtils.i("URL_HUOQUJIAZHANGKECINEAR>> " + CommLinUtils.URL_HUOQUJIAZHANGKECINEAR + "?" + params.toString());
        NetUtils.doPost(mContext, CommLinUtils.URL_HUOQUJIAZHANGKECINEAR, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                TuijianKeciEntity tuijianKeciEntity = GsonUtils.json2Bean(json, TuijianKeciEntity.class);
                // Code is compared as the int 1 here. With a non-empty list the details and status
                // icon show and the no-course text hides; every other outcome, including failure,
                // shows only the no-course text.
                if (tuijianKeciEntity.getCode() == 1) {
                    if (tuijianKeciEntity.getList() != null && tuijianKeciEntity.getList().size() > 0) {
                        mTuijianKeciCourseDetailLy.setVisibility(View.VISIBLE);
                        mTuijianKeciOutTypeImg.setVisibility(View.VISIBLE);
                        mTuijianKeciNoCourse.setVisibility(View.GONE);
                        setTuijianCourse(tuijianKeciEntity);
                    } else {
                        mTuijianKeciCourseDetailLy.setVisibility(View.GONE);
                        mTuijianKeciOutTypeImg.setVisibility(View.GONE);
                        mTuijianKeciNoCourse.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTuijianKeciCourseDetailLy.setVisibility(View.GONE);
                    mTuijianKeciOutTypeImg.setVisibility(View.GONE);
                    mTuijianKeciNoCourse.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String json, Throwable error) {
                mTuijianKeciCourseDetailLy.setVisibility(View.GONE);
                mTuijianKeciOutTypeImg.setVisibility(View.GONE);
                mTuijianKeciNoCourse.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    /**
     * 获取当前年月日星期
     */
    public void initKeciDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Taken once when the view is created, so it does not move forward while the fragment
        // stays open.
        nowDate = formatter.format(new Date());  // 拿到当前系统时间拼接
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1; // Jan = 0, not 1
        int day = c.get(Calendar.DAY_OF_MONTH);
        mTuijianKeciNianYue.setText(year + "年 " + month + "月");
        // day + "" makes the value text; setText(int) would treat the number as a string resource
        // id.
        mTuijianKeciRiqi.setText(day + "");
        // The weekday label comes from nowDate through DateUtils.
        mTuijianKeciXingqi.setText(DateUtils.getxingqiFromTimeStr(nowDate));
    }

    /**
     * 课次界面的显示
     */
    public void setTuijianCourse(TuijianKeciEntity entity) {
        //返回出退园状态0:未入园   1已入园    2  已出园
        if ("0".equals(entity.getStatus())) {
            // Any status other than these three leaves the image from the previous response.
            mTuijianKeciOutTypeImg.setImageResource(R.drawable.icon_not_kindergarten);
        } else if ("1".equals(entity.getStatus())) {
            mTuijianKeciOutTypeImg.setImageResource(R.drawable.icon_into_kindergarten);
        } else if ("2".equals(entity.getStatus())) {
            mTuijianKeciOutTypeImg.setImageResource(R.drawable.icon_out_kindergarten);
        }

        //课次类型
        if (!StringUtils.isEmpty(entity.getList().get(0).getYeWuLeiXingV2() + "")) {
            // Only the first lesson is shown; callers reach this method only after checking that
            // the list is non-empty. A type outside 0 to 4 leaves the previous label, and type 1
            // is the only label taken from a string resource.
            int type = entity.getList().get(0).getYeWuLeiXingV2();
            switch (type) {
                case 0: //一对一课次
                    mTuijianKeciCourseType.setText("一对一");
                    break;
                case 1: //小组课次
                    mTuijianKeciCourseType.setText(mContext.getResources().getString(R.string.course_type_xiaozu));
                    break;
                case 2: //多科强化班
                    mTuijianKeciCourseType.setText("多科强化班");
                    break;
                case 3://影课
                    mTuijianKeciCourseType.setText("影课");
                    break;
                case 4://托管
                    mTuijianKeciCourseType.setText("托管");
                    break;
            }
        }
        // Each text is updated only when the new value is non-empty, so an empty value keeps what
        // the previous lesson showed.
        if (!StringUtils.isEmpty(entity.getList().get(0).getQiShiShiJian())) {
            mTuijianKeciKaishiTime.setText(entity.getList().get(0).getQiShiShiJian());
        }
        if (!StringUtils.isEmpty(entity.getList().get(0).getJieZhiShiJian())) {
            mTuijianKeciJiezhiTime.setText(entity.getList().get(0).getJieZhiShiJian());
        }
        if (!StringUtils.isEmpty(entity.getList().get(0).getZhenShiXingMing())) {
            mTuijianKeciTeacher.setText(entity.getList().get(0).getZhenShiXingMing());
        }
        if (!StringUtils.isEmpty(entity.getList().get(0).getJiGouMingCheng())) {
            mTuijianKeciKindergarten.setText(entity.getList().get(0).getJiGouMingCheng());
        }
        // A positive getI() shows the marker on the class-feed entry; onClick hides it once that
        // entry is tapped.
        if (entity.getI() > 0) {
            mTuijianKeciBanjiDongtaiImg.setVisibility(View.VISIBLE);
        } else {
            mTuijianKeciBanjiDongtaiImg.setVisibility(View.GONE);
        }
        // Saved for the live-view entry in onClick.
        classId = entity.getList().get(0).getErpBanJiId();
        oId = entity.getList().get(0).getOid();
    }

    /**
     * 生命周期  暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        convenientBanner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerTurning) {
            // Restarts with the same 5000 ms interval that setBanner uses.
            convenientBanner.startTurning(5000L);
        }
    }

    /**
     * 获取轮播图片的接口
     */
    private void initLunBoTu() {
        RequestParams params = new RequestParams();
        // duanLeiXing is always sent as "1".
        params.put("duanLeiXing", "1");
        LogUtils.i("URL_HUOQULUNBOGUANGGAOLIEBIAO  >> " + CommLinUtils.URL_HUOQULUNBOGUANGGAOLIEBIAO + "?" + params.toString());
        NetUtils.doPost(mContext, CommLinUtils.URL_HUOQULUNBOGUANGGAOLIEBIAO, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                LogUtils.d("轮播图：" + json);
                LunBoAdListBean lunBoAdListBean = GsonUtils.json2Bean(json, LunBoAdListBean.class);
                // A code other than "1" changes nothing, so whichever banner was set before stays.
                // An empty list falls back to the single bundled image, and so does a failed
                // request.
                if ("1".equals(lunBoAdListBean.code)) {
                    if (lunBoAdListBean.list != null && lunBoAdListBean.list.size() > 0) {
                        networkImages = lunBoAdListBean.list;
                        setBanner(networkImages);
                    } else {
                        localImages = new ArrayList<Integer>();
                        localImages.add(R.drawable.banner);
                        setBannerLocal(localImages);
                    }
                }
            }

            @Override
            public void onFail(String json, Throwable error) {
                localImages = new ArrayList<Integer>();
                localImages.add(R.drawable.banner);
                setBannerLocal(localImages);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    /**
     * 设置轮播图片
     *
     * @param networkImages
     */
    private void setBanner(List<LunBoAdListBean.ListBean> networkImages) {
        // setPages replaces the banner's pages with one NetworkImageHolderView per ad; the two
        // indicator drawables are the normal dot and the selected dot.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        // Auto-turning starts here with more than one image, and onResume restarts it after
        // onPause stops it.
        if (networkImages.size() > 1) {
            bannerTurning = true;
            //开始自动翻页，间隔5000毫秒
            convenientBanner.startTurning(5000L);
            //是否显示点指示器（显示点指示器和不显示点指示器）
            convenientBanner.setPointViewVisible(true);
        } else {
            // With a single ad, turning and dots are both off, and bannerTurning is false so
            // onResume does not restart turning.
            bannerTurning = false;
            convenientBanner.stopTurning();
            convenientBanner.setPointViewVisible(false);
        }
    }


    /**
     * 设置本地的图片
     *
     * @param localImages
     */
    private void setBannerLocal(List<Integer> localImages) {
        // The local banner always holds one image, so turning and dots are switched off below, and
        // bannerTurning is cleared so onResume leaves it still.
        convenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }


                }, localImages);
        bannerTurning = false;
        convenientBanner.stopTurning();
        convenientBanner.setPointViewVisible(false);
    }

    //发现点击的响应
    @OnClick({R.id.tv_more_jigou, R.id.tv_more_msk, R.id.tv_more_yk, R.id.tv_more_tg, R.id.tuijian_keci_banji_dongtai_fl})
    public void onClick(View view) {
        // Each "more" label selects a MainUI tab. Count 8 shifts every index up by two and count 7
        // by one: tv_more_jigou picks 5, 4 or 3 for count 8, 7 or any other value.
        switch (view.getId()) {
            case R.id.tv_more_jigou:
                // Nothing happens when the host context is not a MainUI.
                if (mContext instanceof MainUI) {
                    ((MainUI) mContext).selectShouYeIndex(count == 8 ? 5 : (count == 7 ? 4 : 3));
                }
                break;
            case R.id.tv_more_msk:
                if (mContext instanceof MainUI) {
                    ((MainUI) mContext).selectShouYeIndex(count == 8 ? 3 : (count == 7 ? 2 : 1));
                }
                break;
            case R.id.tv_more_yk:
                if (mContext instanceof MainUI) {
                    ((MainUI) mContext).selectShouYeIndex(count == 8 ? 6 : (count == 7 ? 5 : 4));
                }
                break;
            case R.id.tv_more_tg:
                if (mContext instanceof MainUI) {
                    ((MainUI) mContext).selectShouYeIndex(count == 8 ? 7 : (count == 7 ? 6 : 5));
                }
                break;
            case R.id.tuijian_keci_banji_dongtai_fl:
                // Tapping the class-feed entry clears its marker before the live view opens.
                if (mTuijianKeciBanjiDongtaiImg.getVisibility() == View.VISIBLE) {
                    mTuijianKeciBanjiDongtaiImg.setVisibility(View.GONE);
                }
                //跳转到实景直播
                Intent intent = new Intent(getActivity(), ShijingActivity.class);
                // classId and oId are null if no lesson has been displayed yet.
                intent.putExtra("classId", classId);
                intent.putExtra("oId", oId);
                intent.putExtra("time", nowDate);
                startActivity(intent);
                break;
        }
    }

    /**
     * 领取到优惠券的事件返回
     */
    public void onEvent(LingQuEvent entity) {
        // Reloads the coupon strip after a coupon is claimed, so counts and the list are up to
        // date.
        getFuJinDaiJinQuan();
    }

    @Override
    public void loadData() {
        // init runs only once: it needs the views bound (isPrepared), the fragment visible, and no
        // earlier load. Later updates come from pull-to-refresh and the EventBus handlers.
        if (isPrepared && isVisible && !isFirstData) {
            init();
            // Set after init, and the city-selection handler checks it before reloading.
            isFirstData = true;
        }
    }

}
