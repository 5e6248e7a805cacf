/*
 * Shows nearby tutors on a Baidu map around a chosen point, and lets the user filter them by
 * radius, tutor type and three picker levels in a drop-down popup. A location fix or a confirmed
 * filter calls getDataFotNet. Its response is turned by updataExpertsMarker into map markers plus
 * a ViewPager of TeacherPager pages, and the map is then recentred with a circle of the chosen
 * radius. Marker titles link markers to data: a plain index selects a pager page, and a
 * "KUAIZHAO,index" title opens a list activity for a grouped point. Filter choices live in static
 * fields, so every instance shares them, and onCreateView resets them.
 */
package com.talretix.onehourparents.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.LandActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.DiTuTeacherBean;
import com.talretix.onehourparents.bean.FuJinMarkers;
import com.talretix.onehourparents.bean.JiaTingDiZhiBean;
import com.talretix.onehourparents.bean.JiaTingDiZhiBean.LocationBean;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean;
import com.talretix.onehourparents.map.CenterMarker;
import com.talretix.onehourparents.map.MarkerTeachersActivity;
import com.talretix.onehourparents.map.TeacherListActivity;
import com.talretix.onehourparents.map.TeacherPager;
import com.talretix.onehourparents.map.YuYueTeacherActivity;
import com.talretix.onehourparents.utils.BitmapLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.view.CustomProgressDialog;
import com.talretix.onehourparents.view.PickerView;
import com.talretix.onehourparents.view.StretchScrollView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseFragment implements OnClickListener {

    /**
     * Last fix from MyLocationListener; static, so every instance shares it. Used by the
     * back-to-location button, the current-location row and the marker click listener.
     */
    private static double currentLatitude;
    private static double currentLongitude;
    /**
     * Search radius string, sent as juLi and parsed as the circle radius in mapCenterPoint; this
     * class only ever assigns "500", "1000", "2000", "5000" or "20000".
     */
    public static String juli = "2000";
    /**
     * Last parsed response. The marker click listener indexes its list with the number in a
     * grouped marker title, so it must stay the list the markers were built from.
     */
    private FuJinMarkers fuJinMarkers;
    /**
     * Prefix of the title given to grouped markers; the click listener recognises them by the
     * comma that follows it.
     */
    private static final String KUAIZHAO = "KUAIZHAO";
    /**
     * Most recently added teacher marker, overwritten in each loop pass of updataExpertsMarker.
     */
    private Marker marker;
    private BaiduMap mBaiduMap;
    // 定位相关声明
    private LocationClient mLocationClient;
    /**
     * Receives fixes from the location client; it is registered in initBaiMap and dropped in
     * onDestroy.
     */
    private BDLocationListener myListener = new MyLocationListener();
    public MapView mMapView;
    /**
     * When true, the next location fix recentres the map, stores the coordinates and address, and
     * may fetch; that fix clears it, so later fixes from the 3 s scan only refresh the static
     * position.
     */
    private boolean isFirstLocation = false;
    /**
     * Filter popup built in initPwKeCheng, so Clos_PopWind and popWind_on only work after
     * onCreateView has run.
     */
    public PopupWindow ShaiXuanPW = null;
    private LinearLayout line_title;
    /**
     * Recreated for each non-empty result in updataExpertsMarker; it stays null until the first
     * one, hence the null checks before notifying.
     */
    private MyPagerAdapter mypagerAdater;
    private TextView text_num;
    /**
     * Radius used by the last request. Reopening the popup restores juli from it, so a radius
     * choice that was never confirmed is dropped; empty until the first request.
     */
    private static String pre_juli = "";

    /**
     * Zoom used to centre the map and to derive distanceShow; kept current by the status-change
     * listener and set by the radius rows to 17, 16, 15, 13.7 or 11.7.
     */
    private float currentZoom = 15;
    // =============筛选===============
    public static int paiXuLeiXing = 0;
    /**
     * The three picker choices; "不限" is the reset value, and NianJiXueKeUtil converts each text to
     * a code before every request.
     */
    public static String selected_xueduan = "不限";
    public static String selected_nianji = "不限";
    public static String selected_kemu = "不限";
    private RelativeLayout rela_yijiajiao;
    private TextView text_yijiajiao;
    private TextView text_ptjiajiao;
    private RelativeLayout rela_putongjiajiao;
    /**
     * Selects the jiaoShiLeiXing sent with the request: true sends "1", false sends "0".
     */
    private boolean yijiajiao_ptjiajiao = false; // true:一 false：普
    // =============================
    private View qiziView;
    private TextView tv_teacher_num;
    /**
     * Options of the last marker built, reassigned in every pass of updataExpertsMarker.
     */
    private OverlayOptions option;
    /**
     * Prefix shown before the teacher count. getDataFotNet picks it from juli, and any other juli
     * value keeps the previous text.
     */
    private String miaosu = "您的周边,共有";
    // =============定位坐标系==========
    private String DangqianWeiDu;
    private String DangQianJingdu;
    // =============一对一基本信息==========
    private ViewPager viewPager;
    /**
     * Panel holding the pager. A single-teacher marker tap shows it; a map touch, onStart or a new
     * result hides it.
     */
    private RelativeLayout rela_teacher;
    /**
     * One page per single-teacher marker, kept in the order of the numeric marker titles, so a
     * page index equals its marker's title number.
     */
    private List<TeacherPager> TeacherList;
    private TextView text_juli;
    // =============一对一基本信息==========
    private BitmapDescriptor overlay_green;
    private BitmapDescriptor overlay_red;

    private Intent intent;
    /**
     * Set when the popup's confirm button triggers a fetch, and cleared when a non-empty result
     * arrives.
     */
    private boolean IsDianji = false;
    /**
     * Marker spacing value sent with the request, derived from currentZoom in getDataFotNet.
     */
    private float distanceShow = 300;

    /**
     * Float copies of the last fix, written by MyLocationListener alongside the double fields.
     */
    float latitude2;//维度
    float longitude2;//经度

    /**
     * Set by the map-loaded callback; until then zoom changes do not trigger a refetch.
     */
    private boolean isLoadSuc = false;//地图是否初始化成功
    // =============家庭地址==========
    private ImageView iv_500m;
    private ImageView iv_1km;
    private ImageView iv_2km;
    private ImageView iv_5km;
    private ImageView iv_buxian;
    private TextView text_jiating_location;
    private ListView listview_location;
    /**
     * Home addresses from getLocationData; row clicks toggle isCheck on its entries and read their
     * coordinates.
     */
    private JiaTingDiZhiBean jiaTingDiZhiBean;
    private RelativeLayout rl_homeLoc;
    /**
     * List adapter for the home addresses, an instance of the inner class LocationActivity defined
     * at the end of this class.
     */
    private LocationActivity locationAdapter;
    // =============家庭地址==========

    private ImageView img_duihao;
    private TextView text_location;

    /**
     * Loading dialog, created lazily and set back to null on dismiss, so each show after a dismiss
     * builds a new one.
     */
    public CustomProgressDialog pd = null;

    /**
     * Host captured in onAttach; the progress dialog methods use it to build the dialog and to
     * skip showing or dismissing while it is finishing.
     */
    private Activity activity;

    /**
     * Returns a new fragment on every call, because the local is null before the check.
     */
    public static MapFragment getInstance() {
        MapFragment f = null;
        if (f == null) {
            f = new MapFragment();
        }
        return f;
    }

    /**
     * Lets the host dismiss the filter popup; popWind_on below reports whether it is open.
     */
    public void Clos_PopWind(){
        ShaiXuanPW.dismiss();
    }

    public boolean popWind_on(){

         return ShaiXuanPW.isShowing ();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the host window to a translucent pixel format before the map view is inflated.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View inflate = View.inflate(mContext, R.layout.map_fragment, null);

        inflate.findViewById(R.id.map_location).setOnClickListener(this);
        inflate.findViewById(R.id.img_one_hous).setOnClickListener(this);
        inflate.findViewById(R.id.img_huidao).setOnClickListener(this);
        inflate.findViewById(R.id.img_yuyue).setOnClickListener(this);
        text_num = (TextView) inflate.findViewById(R.id.text_num);
        ((MainUI) mContext).img_search.setOnClickListener(this);

        // The title bar is the anchor the filter popup drops down below.
        line_title = ((BaseActivity) getActivity()).getLine_title();// 获取titleBar

        viewPager = (ViewPager) inflate.findViewById(R.id.viewPager);
        text_juli = (TextView) inflate.findViewById(R.id.text_juli);
        rela_teacher = (RelativeLayout) inflate.findViewById(R.id.rela_teacher);

        // Marker icons must exist before any response is turned into markers.
        initMarkerBitMap();

        // Static filter state outlives the fragment, so each new view puts it back to defaults
        // here: radius "2000" at zoom 15, all pickers "不限" and ordinary tutors. The popup built
        // afterwards reads these values.
        isFirstLocation = true;
        //====================================
        currentZoom = 15;
        juli = "2000";
        pre_juli = "";
        selected_kemu = "不限";
        selected_nianji = "不限";
        selected_xueduan = "不限";
        paiXuLeiXing = 0;
        yijiajiao_ptjiajiao = false;
        isLoadSuc = false;
        text_num.setText(" 0 位");
        //====================================

        TeacherList = new ArrayList<TeacherPager>();

        // Sets up the map and starts location updates; the first fix drives the initial recentre
        // and, for users not logged in, the first fetch.
        initBaiMap(inflate);

        // Built after the reset above, because the popup takes its initial picker and toggle
        // selections from the static fields.
        initPwKeCheng(); // 初始化筛选弹窗

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Hides the teacher pager panel whenever the fragment becomes visible again.
        rela_teacher.setVisibility(View.GONE);

    }

    /**
     * Sends the nearby-teacher request for the current query point and filters, then redraws the
     * markers from the reply. The loading dialog is shown first, and both reply paths dismiss it
     * and close the filter popup.
     */
    @SuppressWarnings("deprecation")
    public void getDataFotNet() {

        mMapView.setVisibility(View.VISIBLE);

        // Picks the count prefix for the radius; "20000" is the unlimited row.
        if (juli.equals("500")) {
            miaosu = "500米内,共有";
        } else if (juli.equals("1000")) {
            miaosu = "1公里内,共有";
        } else if (juli.equals("2000")) {
            miaosu = "2公里内,共有";
        } else if (juli.equals("5000")) {
            miaosu = "5公里内,共有";
        } else if (juli.equals("20000")) {
            miaosu = "您的周边,共有";
        }
        // Remembers the radius actually requested, so reopening the popup can restore it.
        pre_juli = juli;// 备份上次参数

        // Each zoom step doubles or halves the value: zoom 15 gives 2^3*100 = 800, zoom 17 gives
        // 200, zoom 13.7 about 1970 and zoom 11.7 about 7879.
        distanceShow = (float) Math.pow(2, 18 - currentZoom) * 100;
        String leixing;
        if (yijiajiao_ptjiajiao) {
            LogUtils.i("壹家教");
            leixing = "1";
        } else {
            LogUtils.i("普通家教");
            leixing = "0";
        }
        showProgressDialog();
        RequestParams params = new RequestParams();
        // The user id is only sent when a logged-in user with an id exists.
        if (application.landUser != null
                && application.landUser.getYongHuId() != null) {
            params.put("yongHuId", application.landUser.getYongHuId());
        }

        // A chosen query point is also copied into the application fields, so the else branch
        // reuses the last chosen point when none is set.
        if (!TextUtils.isEmpty(DangQianJingdu) && !TextUtils.isEmpty(DangqianWeiDu)) {
            params.put("jingDu", DangQianJingdu);
            params.put("weiDu", DangqianWeiDu);

            application.jingDuY = DangQianJingdu;
            application.weiDuX = DangqianWeiDu;

        } else {
            params.put("jingDu", application.jingDuY);
            params.put("weiDu", application.weiDuX);
        }

        params.put("juLi", juli);
        params.put("jiaoShiLeiXing", leixing);
        params.put("distanceShow", String.valueOf(distanceShow));

        // The picker texts become codes; a code of "0" is left out of the request, so that level
        // is not filtered.
        String xueDuan_int = NianJiXueKeUtil.xueDuanToInt(selected_xueduan);
        String nianji_Int = NianJiXueKeUtil.nianJiToInt(selected_nianji);
        String xueke_Int = NianJiXueKeUtil.xueKeToInt(selected_kemu);

        if (!xueDuan_int.equals("0")) {
            params.put("xueDuan", xueDuan_int);
        }
        if (!nianji_Int.equals("0")) {
            params.put("nianJi", nianji_Int);
        }
        if (!xueke_Int.equals("0")) {
            params.put("xueKe", xueke_Int);
        }
        // The point used is written to preferences as well as kept in the application fields.
        SharedPreferencesUtils.putString(mContext, "app_weidu",
                application.weiDuX);
        SharedPreferencesUtils.putString(mContext, "app_jindu",
                application.jingDuY);

        LogUtils.i("附近老师列表>>>http://203.0.113.10:8080/onehour_gateway/fuJinLaoShiLieBiao?"
                + params.toString());

        NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/fuJinLaoShiLieBiao",
                params, new HttpCallBack() {

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onOk(String json) {
                // A new result makes the open pager page outdated, so the teacher panel is hidden
                // before anything is redrawn.
                rela_teacher.setVisibility(View.GONE);
                try {
                    fuJinMarkers = GsonUtils.json2Bean(json,
                            FuJinMarkers.class);

                    // Clears the pages in place, because the existing adapter still refers to this
                    // same list.
                    TeacherList.removeAll(TeacherList);
                    // With no teachers, the old markers are removed and the old adapter is
                    // notified, so the pager shows zero pages.
                    if (fuJinMarkers.list == null
                            || fuJinMarkers.list.size() == 0) {
                        // 暂无请求老师
                        lastMarker = null;
                        removeAllMarker();
                        if (mypagerAdater != null) {
                            mypagerAdater.notifyDataSetChanged();
                        }
                        showToast("没有找到当前选择的条件类型的老师");
                    } else {
                        if (IsDianji) {
                            IsDianji = false;
                        }
                        // Failures while building markers are caught here, including a bad
                        // coordinate string; the pager is then refreshed with whatever pages were
                        // added.
                        try {
                            updataExpertsMarker(fuJinMarkers);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mypagerAdater != null) {
                                mypagerAdater.notifyDataSetChanged();
                            }
                        }
                    }

                    text_juli.setText(miaosu);
                    // An empty totalCount shows "0"; otherwise the count is followed by the unit
                    // text.
                    if (TextUtils.isEmpty(fuJinMarkers.totalCount)) {
                        text_num.setText("0");
                    } else {
                        text_num.setText(fuJinMarkers.totalCount + "位");
                    }

                    dismissProgressDialog();// 数据处理完毕，加载框消失

                    if (ShaiXuanPW.isShowing()) {
                        ShaiXuanPW.dismiss();
                    }
                } catch (NumberFormatException e) {
                    removeAllMarker();
                    application.toastCommom.ToastShow(mContext, "服务器开小差了，请稍后", R.drawable.service_out);
                }
            }

            // On a failed request the old markers are removed too, so they do not remain from an
            // earlier query.
            @Override
            public void onFail(String json, Throwable e) {
                removeAllMarker();
                dismissProgressDialog();// 网络数据无论是否加载成功。加载框都不该显示

                if (ShaiXuanPW.isShowing()) {
                    ShaiXuanPW.dismiss();
                }
            }
        });
    }

    /**
     * Tracks zoom during gestures and refetches when a change of zoom ends. Panning alone keeps
     * the zoom within 0.2 of its start and does not refetch.
     */
    private OnMapStatusChangeListener mOnMapStatusChangeListener = new OnMapStatusChangeListener() {

        // Zoom and target captured when a change starts, then compared when it ends.
        private float dangqian = 16;
        private LatLng preLatLng;
        private LatLng nextLatLng;

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            dangqian = mapStatus.zoom;
            // 地图变动前经纬度
            preLatLng = mapStatus.target;
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            float zoom = mapStatus.zoom;
            // For example, a pinch from 15.0 to 15.5 differs by 0.5 and calls getDataFotNet, which
            // recomputes distanceShow from the currentZoom kept by onMapStatusChange; nothing is
            // fetched before the map-loaded callback sets isLoadSuc.
            if (Math.abs(zoom - dangqian) > 0.2) {
                LogUtil.i("缩放级别" + currentZoom + "=" + distanceShow + "米");
                if (isLoadSuc) {
                    getDataFotNet();
                }
            }
            // 地图变动后经纬度
            nextLatLng = mapStatus.target;
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            float zoom = mapStatus.zoom;
            currentZoom = zoom;
        }
    };

    @Override
    public void showProgressDialog() {
        // The dialog is built from the attached activity, so this needs onAttach to have run.
        if (pd == null) {
            pd = CustomProgressDialog.createDialog(activity);
            pd.setMessage("努力加载中...");
        }
        pd.setCanceledOnTouchOutside(false);
        // Showing a dialog over a finishing activity is skipped.
        if (!activity.isFinishing()) {
            pd.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Nulling pd after the dismiss means the next show creates a fresh dialog.
        if (activity != null && !activity.isFinishing() && pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    /**
     * Renders the two marker layouts into bitmaps scaled by 0.7 and wraps them as map icons, which
     * every single-teacher marker reuses.
     */
    @SuppressWarnings("deprecation")
    private void initMarkerBitMap() {
        // 初始化图标
        View view_green = View.inflate(mContext, R.layout.item_overlay_green, null);
        Bitmap bitmap_green = BitmapLinUtils.convertViewToBitmap(view_green);
        Bitmap small_green = BitmapLinUtils.smallBitmap(bitmap_green, 0.7f);
        overlay_green = BitmapDescriptorFactory.fromBitmap(small_green);

        View view_red = View.inflate(mContext, R.layout.item_overlay_red, null);
        Bitmap bitmap_red = BitmapLinUtils.convertViewToBitmap(view_red);
        Bitmap small_red = BitmapLinUtils.smallBitmap(bitmap_red, 0.7f);
        overlay_red = BitmapDescriptorFactory.fromBitmap(small_red);
    }

    /**
     * Replaces all teacher markers with ones built from the response, then rebuilds the pager. An
     * entry with exactly one teacher becomes a green marker titled with the next pager index. An
     * entry with several becomes a bubble marker showing the count, titled KUAIZHAO plus the
     * entry's position in the response list. Finally the centre marker is redrawn at the query
     * point and the map recentred.
     */
    private void updataExpertsMarker(FuJinMarkers fuJinMarkers) {
        if (fuJinMarkers.list != null) {
            // The previously selected marker is removed below, so the selection reference is
            // dropped first.
            lastMarker = null;
            removeAllMarker();
            int teacherPagerNum = 0;
            // Counts every processed entry, so it equals the entry's index in fuJinMarkers.list;
            // teacherPagerNum counts only single-teacher entries and equals the page index in
            // TeacherList.
            int hebin_list = 0;

            if (markerList == null) {
                markerList = new ArrayList<Marker>();
            }
            if (TeacherList == null) {
                TeacherList = new ArrayList<TeacherPager>();
            }

            if (fuJinMarkers.list.size() > 0) {

                for (CenterMarker centerMarker : fuJinMarkers.list) {
                    // Stops at 81 markers: the check runs before each add, so size > 80 only
                    // becomes true once 81 are in the list.
                    if (markerList.size() > 80) {
                        break;
                    }

                    LatLng point = new LatLng(centerMarker.getLat(),
                            centerMarker.getLng());

                    if (centerMarker.getList().size() == 1) {

                        DiTuTeacherBean teacherBean = centerMarker.getList().get(0);
                        // Each page is built from the single teacher with that teacher's
                        // coordinates and distance; its data loads when the pager instantiates the
                        // page.
                        TeacherPager pager = new TeacherPager(mContext,
                                teacherBean.yongHuId,
                                teacherBean.changYongDiZhiJingDu,
                                teacherBean.changYongDiZhiWeiDu,
                                teacherBean.juLi);
                        TeacherList.add(pager);

                        option = new MarkerOptions().position(point).icon(
                                overlay_green);
                        marker = (Marker) mBaiduMap.addOverlay(option);
                        // Titles "0", "1", … are the pager positions selected on click; for
                        // example, entries [single, group, single] give titles "0", "KUAIZHAO,1"
                        // and "1".
                        marker.setTitle("" + teacherPagerNum);

                        teacherPagerNum = teacherPagerNum + 1;
                    } else {
                        // 加载气泡
                        qiziView = View.inflate(mContext,
                                R.layout.view_baidu_map_user_tag, null);
                        tv_teacher_num = (TextView) qiziView
                                .findViewById(R.id.tv_teacher_num);
                        tv_teacher_num.setText(centerMarker.getList().size()
                                + "");

                        Bitmap bitmap = BitmapLinUtils.convertViewToBitmap(qiziView);
                        BitmapDescriptor qizi_bitmap = BitmapDescriptorFactory.fromBitmap(bitmap);

                        option = new MarkerOptions().position(point).icon(
                                qizi_bitmap);

                        marker = (Marker) mBaiduMap.addOverlay(option);
                        marker.setTitle(KUAIZHAO + "," + hebin_list);
                        // Cleared after the bitmap is taken; the view is inflated anew for the
                        // next group.
                        tv_teacher_num.setText("");
                    }
                    hebin_list++;

                    markerList.add(marker);
                }

            }
            // ViewPager
            mypagerAdater = new MyPagerAdapter();
            viewPager.setAdapter(mypagerAdater);

            // Parses the query point; a null or non-numeric string throws here and is caught in
            // getDataFotNet. Passing is_dingwei true recentres the map and redraws the radius
            // circle.
            MapAddOverlay(Double.parseDouble(DangqianWeiDu), Double.parseDouble(DangQianJingdu), R.drawable.icon_location4, false,
                    true);
        }
    }

    /**
     * Maps zoom to a scale: 0.4 at zoom 14 or below, (zoom - 12) / 5 in between (15 gives 0.6,
     * 16.5 gives 0.9), and 1 at zoom 17 or above.
     */
    private float getFloat() {
        float scale = 1;
        if (currentZoom <= 14) {
            scale = 0.4f;
        } else if (currentZoom > 14 && currentZoom < 17) {
            scale = currentZoom - 12;
            scale = scale / 5;
        } else {
            scale = 1;
        }
        return scale;
    }

    /**
     * Teacher markers on the map; null after removeAllMarker and rebuilt by updataExpertsMarker.
     * The centre marker and the circle are kept separately and are not in it.
     */
    private ArrayList<Marker> markerList = null;

    /**
     * Removes each teacher marker from the map and drops the list; a null or empty list is left as
     * it is.
     */
    private void removeAllMarker() {
        if (markerList != null && markerList.size() > 0) {

            for (Marker m : markerList) {
                if (m != null) {
                    m.remove();
                }
            }
            markerList = null;
        }
    }

    /**
     * Routes marker taps by title. A title with a comma is a grouped point, and its second part
     * indexes fuJinMarkers.list; that entry is passed to MarkerTeachersActivity. Any other
     * non-empty title is a page index: the previous selection turns green, this marker red, the
     * teacher panel is shown and the pager moves to that page. A marker with no title falls
     * through both branches.
     */
    private OnMarkerClickListener mOnMarkerClickListener = new OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {

            LatLng lat = marker.getPosition();
            DistanceUtil.getDistance(lat,
                    new LatLng(currentLatitude, currentLongitude));
            if (marker != null && marker.getTitle() != null
                    && marker.getTitle().contains(",")) {
                String[] parts = marker.getTitle().split(",");
                String s1 = parts[0];
                String s2 = parts[1];
                if (parts[1] != null && !TextUtils.isEmpty(parts[1])) {
                    CenterMarker centerMarker = fuJinMarkers.list.get(Integer
                            .valueOf(parts[1]));
                    intent = new Intent(mContext, MarkerTeachersActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("marker", centerMarker);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            } else if (marker != null && marker.getTitle() != null && !TextUtils.isEmpty(marker.getTitle())) {
                // Only one marker is red at a time; lastMarker is reset to null whenever markers
                // are rebuilt.
                if (lastMarker != null) {
                    lastMarker.setIcon(overlay_green);
                }
                marker.setIcon(overlay_red);
                lastMarker = marker;
                rela_teacher.setVisibility(View.VISIBLE);
                // =====================
                viewPager.setCurrentItem(Integer.valueOf(marker.getTitle()));
                mypagerAdater.notifyDataSetChanged();
            }
            return false;
        }
    };
    /**
     * Marker currently shown red; set on a tap and cleared before markers are rebuilt.
     */
    private Marker lastMarker;

    /**
     * Row view cache for the home-address list, stored as the row's tag.
     */
    class Holder {
        TextView text_pxixu;
        ImageView img_duihao;
    }

    /**
     * Handles every click registered with this fragment: main-screen buttons, the title-bar search
     * button, and the rows and buttons inside the filter popup. Radius and tutor-type rows only
     * change state; the popup's confirm button is what fetches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Current-location row: clears every home-address check and makes the last fix the
            // query point, marked by its own check mark.
            case R.id.text_location:// 当前位置
                img_duihao.setVisibility(View.VISIBLE);
                if (application.isLan && jiaTingDiZhiBean != null
                        && jiaTingDiZhiBean.list != null) {
                    for (int i = 0; i < jiaTingDiZhiBean.list.size(); i++) {
                        jiaTingDiZhiBean.list.get(i).isCheck = false;
                    }
                }
                DangQianJingdu = currentLongitude + "";
                DangqianWeiDu = currentLatitude + "";

                locationAdapter.notifyDataSetChanged();
                break;
            // Opens the teacher list with the current filters under two sets of keys, then resets
            // the three picker choices to "不限" once they have been copied into the intent.
            case R.id.map_location:// 老师列表
                intent = new Intent(mContext, TeacherListActivity.class);
                intent.putExtra("selected_xueduan", selected_xueduan);
                intent.putExtra("selected_nianji", selected_nianji);
                intent.putExtra("selected_kemu", selected_kemu);
                intent.putExtra("TeacherListtype", "0");
                intent.putExtra("paiXuLeiXing", paiXuLeiXing);
                intent.putExtra("juli", juli);

                intent.putExtra("jiaoShiLeiXing", paiXuLeiXing);
                intent.putExtra("xueDuan", selected_xueduan);
                intent.putExtra("nianJi", selected_nianji);
                intent.putExtra("xueKe", selected_kemu);
                selected_xueduan = "不限";
                selected_nianji = "不限";
                selected_kemu = "不限";
                startActivity(intent);
                break;
            // Opens the same list with type "1" and the current filters, which stay unchanged.
            case R.id.img_one_hous:// 壹家教

                intent = new Intent(mContext, TeacherListActivity.class);
                intent.putExtra("TeacherListtype", "1");
                intent.putExtra("selected_xueduan", selected_xueduan);
                intent.putExtra("selected_nianji", selected_nianji);
                intent.putExtra("selected_kemu", selected_kemu);
                intent.putExtra("paiXuLeiXing", paiXuLeiXing);
                intent.putExtra("juli", juli);

                startActivity(intent);
                break;
            // Moves the centre marker back to the last fix and recentres it with the current
            // radius circle; the query point for requests is not changed.
            case R.id.img_huidao:// 回到地址
                MapAddOverlay(currentLatitude, currentLongitude,
                        R.drawable.icon_location4, false, true);
                break;
            // Users not logged in get the login prompt instead of the booking screen.
            case R.id.img_yuyue:// 预约老师
                if (application.isLan) {
                    Intent intent = new Intent(mContext, YuYueTeacherActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ShowAlert();
                }

                break;
            case R.id.img_search:// 筛选
                // Toggles the popup. On opening, juli is restored from the radius last requested
                // and the check icons follow it, so a radius picked but never confirmed is
                // dropped.
                if (ShaiXuanPW.isShowing()) {
                    ShaiXuanPW.dismiss();
                } else {

                    if (!TextUtils.isEmpty(pre_juli)) {
                        juli = pre_juli;
                        if (pre_juli.equals("500")) {
                            checkJuliIcon(R.drawable.juli_check,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck);
                        } else if (pre_juli.equals("1000")) {
                            checkJuliIcon(R.drawable.juli_uncheck,
                                    R.drawable.juli_check,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck);
                        } else if (pre_juli.equals("2000")) {
                            checkJuliIcon(R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_check,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck);
                        } else if (pre_juli.equals("5000")) {
                            checkJuliIcon(R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_check,
                                    R.drawable.juli_uncheck);
                        } else if (pre_juli.equals("20000")) {
                            checkJuliIcon(R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_uncheck,
                                    R.drawable.juli_check);
                        }
                    }

                    ShaiXuanPW.showAsDropDown(line_title);
                }
                break;

            // Restarts location and sets isFirstLocation again, so the next fix recentres the map
            // and refreshes the stored position and address.
            case R.id.img_shuaxin: // 定位我的位置
                mLocationClient.start();
                isFirstLocation = true;
                showToast("正在定位");
                break;

            // Each radius row sets the radius and a matching zoom and checks one icon; nothing is
            // fetched until confirm, when getDataFotNet derives distanceShow from that zoom.
            case R.id.rl_juli_500m:// 距离500米
                juli = "500";
                currentZoom = 17;
                checkJuliIcon(R.drawable.juli_check, R.drawable.juli_uncheck,
                        R.drawable.juli_uncheck, R.drawable.juli_uncheck,
                        R.drawable.juli_uncheck);
                break;
            case R.id.rl_juli_1km:// 距离1公里
                juli = "1000";
                currentZoom = 16;
                checkJuliIcon(R.drawable.juli_uncheck, R.drawable.juli_check,
                        R.drawable.juli_uncheck, R.drawable.juli_uncheck,
                        R.drawable.juli_uncheck);
                break;
            case R.id.rl_juli_2km:// 距离2公里
                juli = "2000";
                currentZoom = 15;
                checkJuliIcon(R.drawable.juli_uncheck,
                        R.drawable.juli_uncheck, R.drawable.juli_check,
                        R.drawable.juli_uncheck, R.drawable.juli_uncheck);
                break;
            case R.id.rl_juli_5km:// 距离5公里
                juli = "5000";
                currentZoom = 13.7f;
                checkJuliIcon(R.drawable.juli_uncheck,
                        R.drawable.juli_uncheck, R.drawable.juli_uncheck,
                        R.drawable.juli_check, R.drawable.juli_uncheck);
                break;
            case R.id.rl_juli_buxian:// 距离不限
                juli = "20000";
                currentZoom = 11.7f;
                checkJuliIcon(R.drawable.juli_uncheck,
                        R.drawable.juli_uncheck, R.drawable.juli_uncheck,
                        R.drawable.juli_uncheck, R.drawable.juli_check);
                break;
            // ===============教师类型===============
            case R.id.rela_yijiajiao:
                paiXuLeiXing = 1;
                yijiajiao_ptjiajiao = true;
                text_yijiajiao.setTextColor(mContext.getResources().getColor(
                        R.color.wirte));
                rela_yijiajiao.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.cornor_left_jjlx_press));
                text_ptjiajiao.setTextColor(mContext.getResources().getColor(
                        R.color.gray_666666));
                rela_putongjiajiao.setBackgroundDrawable(mContext
                        .getResources()
                        .getDrawable(R.drawable.cornor_right_jjlx));
                break;
            case R.id.rela_putongjiajiao:
                paiXuLeiXing = 0;
                yijiajiao_ptjiajiao = false;
                text_ptjiajiao.setTextColor(mContext.getResources().getColor(
                        R.color.wirte));
                rela_putongjiajiao.setBackgroundDrawable(mContext
                        .getResources().getDrawable(
                                R.drawable.cornor_right_jjlx_press));
                text_yijiajiao.setTextColor(mContext.getResources().getColor(
                        R.color.gray_666666));
                rela_yijiajiao.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.cornor_left_jjlx));
                break;
            // ===============教师类型===============
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selected_xueduan", selected_xueduan);
        outState.putString("selected_xueduan", selected_nianji);
        outState.putString("selected_xueduan", selected_kemu);
        outState.putInt("selected_xueduan", paiXuLeiXing);

    }

    /**
     * Builds the filter popup once per view: full-screen, focusable and closed by touches outside
     * it, with picker, radius, tutor-type and home-address sections. Its initial selections come
     * from the static filter fields.
     */
    @SuppressLint("NewApi")
    private void initPwKeCheng() {
        ShaiXuanPW = new PopupWindow(mContext);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mMenuView = inflater.inflate(R.layout.popupwindow_fujin, null);

        ShaiXuanPW.setContentView(mMenuView);
        ShaiXuanPW.setWidth(LayoutParams.MATCH_PARENT);
        ShaiXuanPW.setHeight(LayoutParams.MATCH_PARENT);
        ShaiXuanPW.setFocusable(true);// 点击空白处时，隐藏掉pop窗口
        ShaiXuanPW.setOutsideTouchable(true);

        ShaiXuanPW.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // On older Android releases a PopupWindow needs a background drawable to be dismissed by
        // an outside touch.
        ShaiXuanPW.setBackgroundDrawable(new BitmapDrawable());

        sv = (StretchScrollView) mMenuView.findViewById(R.id.sv);
        PickerView pickview = (PickerView) mMenuView
                .findViewById(R.id.pickview);
        final PickerView pickview2 = (PickerView) mMenuView
                .findViewById(R.id.pickview2);
        final PickerView pickview3 = (PickerView) mMenuView
                .findViewById(R.id.pickview3);

        // ================================
        // ==============组织教学================
        // ================================
        rela_yijiajiao = (RelativeLayout) mMenuView
                .findViewById(R.id.rela_yijiajiao);
        mMenuView.findViewById(R.id.rela_yijiajiao).setOnClickListener(this);
        rela_putongjiajiao = (RelativeLayout) mMenuView
                .findViewById(R.id.rela_putongjiajiao);
        mMenuView.findViewById(R.id.rela_putongjiajiao).setOnClickListener(
                this);
        mMenuView.findViewById(R.id.img_shuaxin).setOnClickListener(this);

        text_yijiajiao = (TextView) mMenuView.findViewById(R.id.text_yijiajiao);
        text_ptjiajiao = (TextView) mMenuView.findViewById(R.id.text_ptjiajiao);
        text_location = (TextView) mMenuView.findViewById(R.id.text_location);
        img_duihao = (ImageView) mMenuView.findViewById(R.id.img_duihao);
        // ================================
        // ==============组织教学================
        // ================================
        // ================距离上的布局=========================
        mMenuView.findViewById(R.id.rl_juli_500m).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl_juli_1km).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl_juli_2km).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl_juli_5km).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl_juli_buxian).setOnClickListener(this);

        iv_500m = (ImageView) mMenuView.findViewById(R.id.iv_500m);
        iv_1km = (ImageView) mMenuView.findViewById(R.id.iv_1km);
        iv_2km = (ImageView) mMenuView.findViewById(R.id.iv_2km);
        iv_5km = (ImageView) mMenuView.findViewById(R.id.iv_5km);
        iv_buxian = (ImageView) mMenuView.findViewById(R.id.iv_buxian);

        // Radius icons start with the third row checked, matching the "2000" default.
        checkJuliIcon(R.drawable.juli_uncheck, R.drawable.juli_uncheck,
                R.drawable.juli_check, R.drawable.juli_uncheck,
                R.drawable.juli_uncheck);

        // ================距离上的布局=========================

        // ================家庭地址=========================
        text_location.setOnClickListener(this);
        text_jiating_location = (TextView) mMenuView
                .findViewById(R.id.text_jiating_location);
        listview_location = (ListView) mMenuView
                .findViewById(R.id.listview_location);

        rl_homeLoc = (RelativeLayout) mMenuView.findViewById(R.id.rl_homeLoc);
        locationAdapter = new LocationActivity(mContext);
        listview_location.setAdapter(locationAdapter);

        // The address list sits inside the scroll view; letting the child claim the gesture lets
        // the list scroll on its own.
        listview_location.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当拖动子控件的时候，让ScrollView（父控件），不要再拦截触摸事件了
                sv.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The home-address section stays hidden until getLocationData returns a non-empty list,
        // and only logged-in users request it.
        rl_homeLoc.setVisibility(View.GONE);

        if (application.isLan) {// 登陆状态下，才请求家庭地址
            getLocationData();
        }

        // ================家庭地址=========================

        // ====================================

        List<String> xueDuanList = new ArrayList<String>();
        final List<String> nianJiList = new ArrayList<String>();
        final List<String> xueKeList = new ArrayList<String>();
        // Full subject list, kept so xueKeList can be refilled after being cleared.
        final List<String> saveXueKeList = new ArrayList<String>();
        // ====================================
        int nianjiNum = -1;
        final List<XueDuanNianJiXueKeListBean.XueDuanNianJiListEntity> xueDuanNianJiListEntities = NianJiXueKeUtil
                .buXianXueDuanNianJiList();
        final List<XueDuanNianJiXueKeListBean.XueKeListEntity> xueKeListEntities = NianJiXueKeUtil
                .buXianXueKeList();

        for (int i = 0; i < xueDuanNianJiListEntities.size(); i++) {
            xueDuanList.add(xueDuanNianJiListEntities.get(i).getName());
        }

        for (int i = 0; i < xueKeListEntities.size(); i++) {
            saveXueKeList.add(xueKeListEntities.get(i).getName());
        }
        // 根据已选年级初始化年级和科目列表
        if ("不限".equals(selected_nianji)) {// 选择的年级为不限 科目也为不限
            nianJiList.add("不限");
            xueKeList.add("不限");
        } else {
            for (int i = 0; i < xueDuanNianJiListEntities.size(); i++) {
                for (int j = 0; j < xueDuanNianJiListEntities.get(i)
                        .getNianJiList().size(); j++) {
                    if (selected_nianji.equals(xueDuanNianJiListEntities
                            .get(i).getNianJiList().get(j).getName())) {
                        nianjiNum = i;
                        break;
                    }
                }
            }
            for (int i = 0; i < xueDuanNianJiListEntities.get(nianjiNum)
                    .getNianJiList().size(); i++) {
                nianJiList.add(xueDuanNianJiListEntities.get(nianjiNum)
                        .getNianJiList().get(i).getName());
            }
            xueKeList.addAll(saveXueKeList);
        }


        pickview.setData(xueDuanList);
        pickview2.setData(nianJiList);
        pickview3.setData(xueKeList);
        // Selections are set after the data, so each picker shows the saved value.
        pickview.setSelected(selected_xueduan);// 初始化默认值
        pickview2.setSelected(selected_nianji);
        pickview3.setSelected(selected_kemu);
        // Changing the stage resets grade and subject to "不限". A real stage fills the grade picker
        // with that stage's grades and the subject picker with every subject; "不限" reduces both
        // pickers to a single "不限" entry.
        pickview.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selected_xueduan = text;
                int xueDuanCode = -1;
                if (!"不限".equals(selected_xueduan)) {
                    selected_nianji = "不限";
                    selected_kemu = "不限";
                    // The lists are cleared in place because the pickers were given these same
                    // list objects.
                    nianJiList.removeAll(nianJiList);
                    xueKeList.removeAll(xueKeList);
                    for (int i = 0; i < xueDuanNianJiListEntities.size(); i++) {
                        if (text.equals(xueDuanNianJiListEntities.get(i)
                                .getName())) {
                            xueDuanCode = i;
                            break;
                        }
                    }
                    for (int i = 0; i < xueDuanNianJiListEntities.get(
                            xueDuanCode).getNianJiList().size(); i++) {
                        nianJiList.add(xueDuanNianJiListEntities
                                .get(xueDuanCode).getNianJiList().get(i)
                                .getName());
                    }
                    xueKeList.addAll(saveXueKeList);

                    pickview2.setData(nianJiList);
                    pickview3.setData(xueKeList);
                    pickview2.setSelected(selected_nianji);
                    pickview3.setSelected(selected_kemu);
                } else {
                    selected_nianji = "不限";
                    selected_kemu = "不限";
                    nianJiList.removeAll(nianJiList);
                    xueKeList.removeAll(xueKeList);
                    nianJiList.add("不限");
                    xueKeList.add("不限");

                    pickview2.setData(nianJiList);
                    pickview3.setData(xueKeList);
                    pickview2.setSelected(selected_nianji);
                    pickview3.setSelected(selected_kemu);
                }

            }
        });
        // Grade and subject pickers only store the chosen text; it is turned into a code at fetch
        // time.
        pickview2.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selected_nianji = text;
            }
        });
        pickview3.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selected_kemu = text;
            }
        });

        // Confirm is the only popup control that fetches; the popup closes when the reply or the
        // failure arrives.
        mMenuView.findViewById(R.id.btn_queding).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IsDianji = true;
                        getDataFotNet();
                    }
                });

        // =================================================
        if (paiXuLeiXing == 0) {
            text_ptjiajiao.setTextColor(mContext.getResources().getColor(
                    R.color.wirte));
            rela_putongjiajiao.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.cornor_right_jjlx_press));
            text_yijiajiao.setTextColor(mContext.getResources().getColor(
                    R.color.gray_666666));
            rela_yijiajiao.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.cornor_left_jjlx));
        } else {
            text_yijiajiao.setTextColor(mContext.getResources().getColor(
                    R.color.wirte));
            rela_yijiajiao.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.cornor_left_jjlx_press));
            text_ptjiajiao.setTextColor(mContext.getResources().getColor(
                    R.color.gray_666666));
            rela_putongjiajiao.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.cornor_right_jjlx));
        }
    }

    /**
     * Sets the five radius icons in row order 500 m, 1 km, 2 km, 5 km and unlimited; callers pass
     * one checked drawable and four unchecked ones.
     */
    private void checkJuliIcon(int juli_01, int juli_02, int juli_03,
                               int juli_04, int juli_05) {

        iv_500m.setBackgroundResource(juli_01);
        iv_1km.setBackgroundResource(juli_02);
        iv_2km.setBackgroundResource(juli_03);
        iv_5km.setBackgroundResource(juli_04);
        iv_buxian.setBackgroundResource(juli_05);
    }

    /**
     * Scroll view of the filter popup; the address list's touch listener stops it from
     * intercepting drags.
     */
    private StretchScrollView sv;

    /**
     * Loads the first page of up to 50 home addresses and fills the popup list. It reads the user
     * id from landUser, so it is only called when application.isLan is set.
     */
    private void getLocationData() {
        RequestParams params = new RequestParams();
        params.put("yongHuId", application.landUser.getYongHuId());
        params.put("dangQianYeMa", "1");
        params.put("meiYeShuLiang", "50");
        LogUtils.i("家庭列表>>>  http://203.0.113.10:8080/onehour_gateway/jiaTingDiZhiLieBiao?"
                + params.toString());
        NetUtils.doPost(mContext,
                "http://203.0.113.10:8080/onehour_gateway/jiaTingDiZhiLieBiao", params,
                new HttpCallBack() {

                    @Override
                    public void onProgress(int progress, int max) {
                    }

                    @Override
                    public void onOk(String json) {
                        try {
                            jiaTingDiZhiBean = GsonUtils.json2Bean(json,
                                    JiaTingDiZhiBean.class);
                            // An empty list hides the whole section; a non-empty one shows it and
                            // hands the entries to the adapter.
                            if (jiaTingDiZhiBean.list == null
                                    || jiaTingDiZhiBean.list.size() == 0) {
                                rl_homeLoc.setVisibility(View.GONE);
                                text_jiating_location.setVisibility(View.GONE);
                                listview_location.setVisibility(View.GONE);
                            } else {
                                rl_homeLoc.setVisibility(View.VISIBLE);
                                text_jiating_location.setVisibility(View.VISIBLE);
                                listview_location.setVisibility(View.VISIBLE);
                                locationAdapter
                                        .setList(jiaTingDiZhiBean.list);
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or showing the list ends in the no-address
                            // toast.
                            showToast("没有找到家庭地址");
                        }
                    }

                    // A failed request leaves the section hidden, as set in initPwKeCheng.
                    @Override
                    public void onFail(String json, Throwable e) {
                    }
                });
    }

    // ====================地图初始化===========================

    private void initBaiMap(View inflate) {
        // ================================
        // ==============地图对象相关================
        // ================================
        mMapView = (MapView) inflate.findViewById(R.id.mp_view);
        // Zoom buttons and the scale bar are hidden; zoom changes come from gestures and from
        // recentring.
        mMapView.showZoomControls(false);// 不显示缩放视图
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        // Any touch on the map hides the teacher pager panel.
        mBaiduMap.setOnMapTouchListener(new OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent motionEvent) {
                rela_teacher.setVisibility(View.GONE);
            }
        });

        // 地图状态改变
        mBaiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);
        // 覆盖物点击事件listener
        mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
        mLocationClient = new LocationClient(getActivity()
                .getApplicationContext()); // 声明LocationClient类
        mLocationClient.registerLocationListener(myListener);// 注册监听函数



        // Once the map has loaded, zoom is limited to levels 3 to 20, and only from then on do
        // zoom changes refetch.
        mBaiduMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isLoadSuc = true;
                mBaiduMap.setMaxAndMinZoomLevel(20,3);
            }
        });
        mBaiduMap.setMyLocationEnabled(true);

        // ================================
        // ==============地图配置================
        // ================================
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll fixes are in the map's own coordinate system, so they are drawn without
        // conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(3000);
        // Address data feeds the province, city and district stored on the first fix and the
        // current-location row text.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }

    @Override
    public void onDestroyView() {
        // Removes every overlay before the view goes away; markers are rebuilt from the next
        // response.
        mBaiduMap.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
            myListener = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Pausing hides and pauses the map and stops location updates; onResume reverses each
        // step.
        mMapView.setVisibility(View.GONE);
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.setVisibility(View.VISIBLE);
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Restarting does not set isFirstLocation, so fixes after resuming only refresh the stored
        // position.
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        super.onResume();
    }

    /**
     * Receives fixes from the location client. Every non-null fix updates the static position.
     * Only the first fix after isFirstLocation is set recentres, persists coordinates and address
     * parts, fills the current-location row and, for users not logged in, fetches teachers.
     */
    public class MyLocationListener implements BDLocationListener {
        private double la;
        private double lo;

        // 详细设置均在BDLocationListener接口中定义，必须实现。
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                la = location.getLatitude();
                lo = location.getLongitude();

                latitude2 = (float) location.getLatitude();
                longitude2 = (float) location.getLongitude();

                currentLatitude = la;
                currentLongitude = lo;

                if (isFirstLocation) {
                    MapAddOverlay(la, lo, R.drawable.icon_location4, false,
                            true);

                    // The fix becomes the query point and is also written to the application
                    // fields and preferences.
                    DangQianJingdu = String.valueOf(lo);
                    DangqianWeiDu = String.valueOf(la);
                    application.weiDuX = DangqianWeiDu;
                    application.jingDuY = DangQianJingdu;
                    SharedPreferencesUtils.putString(mContext, "app_weidu",
                            application.weiDuX);
                    SharedPreferencesUtils.putString(mContext, "app_jindu",
                            application.jingDuY);

                    String sheng = location.getProvince();
                    String shi = location.getCity();
                    String xian = location.getDistrict();
                    SharedPreferencesUtils.putString(mContext, "sheng", sheng);
                    SharedPreferencesUtils.putString(mContext, "shi", shi);
                    SharedPreferencesUtils.putString(mContext, "xian", xian);
                    LogUtils.i("城市：" + sheng + shi + xian);

                    // Recentres again with currentZoom and redraws the radius circle, as
                    // MapAddOverlay just did.
                    mapCenterPoint(la, lo, currentZoom);
                    isFirstLocation = false;

                    text_location.setText(TextUtils.isEmpty(location
                            .getAddrStr()) ? "" : location.getAddrStr());

                    // Only users not logged in fetch from here.
                    if (!application.isLan) {
                        getDataFotNet();
                    }

                }
            }
        }

    }

    /**
     * The single centre marker at the query point, kept apart from markerList.
     */
    private Marker center_mark;

    /**
     * Draws the single centre marker from the item_dingwei layout at (la, lo), replacing any
     * previous one. Passing clear would wipe every overlay first, but every call in this class
     * passes false. With is_dingwei the map is recentred and the radius circle redrawn. Exceptions
     * are printed and swallowed.
     */
    private void MapAddOverlay(double la, double lo, int resId,
                               boolean clear, boolean is_dingwei) {
        try {
            if (clear) {
                mBaiduMap.clear();
            }
            if (center_mark != null) {
                center_mark.remove();
            }
            LatLng point = new LatLng(la, lo);

            View view = View.inflate(mContext, R.layout.item_dingwei, null);

            Bitmap center_map;
            center_map = BitmapLinUtils.convertViewToBitmap(view);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromBitmap(center_map);

            OverlayOptions option = new MarkerOptions().position(point).icon(
                    bitmap);

            center_mark = (Marker) mBaiduMap.addOverlay(option);

            if (is_dingwei) {
                mapCenterPoint(la, lo, currentZoom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single radius circle, replaced on each recentre.
     */
    private Circle mMarkerCircle;

    /**
     * Moves the map to (la, lo) at the given zoom and replaces the radius circle with one of juli
     * metres; "5000" draws a 5 km circle. If juli is not numeric, parsing throws before the old
     * circle is removed, so that circle stays and the failure is swallowed.
     */
    private void mapCenterPoint(double la, double lo, float currentZoom) {
        try {
            LatLng latlng = new LatLng(la, lo);

            MapStatus mapStatus = new MapStatus.Builder().target(latlng)
                    .zoom(currentZoom).build();
            mBaiduMap
                    .setMapStatus(MapStatusUpdateFactory
                            .newMapStatus(mapStatus));

            OverlayOptions polygonOption2 = new CircleOptions()
                    .center(latlng)
                    .stroke(new Stroke(2, 0x62a2f7))
                    .radius(Integer.parseInt(juli))
                    .fillColor(0x3362a2f7);

            if (mMarkerCircle != null) {
                mMarkerCircle.remove();
            }
            mMarkerCircle = (Circle) mBaiduMap.addOverlay(polygonOption2);

        } catch (Exception e) {
        }
    }



    // 游客模式提示框
    private AlertDialog alertDialog;

    /**
     * Login prompt for users not logged in: the login button sets the application's YouKeTuiChu
     * flag, opens LandActivity and finishes the host, which must be a MainUI; cancel just
     * dismisses the dialog.
     */
    private void ShowAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.alert_youkemoshi, null);
        view.findViewById(R.id.tv_debglu).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DemoApplication.getInstance().YouKeTuiChu = true;
                        Intent intent = new Intent(mContext, LandActivity.class);
                        mContext.startActivity(intent);
                        ((MainUI) mContext).finish();
                    }
                });
        view.findViewById(R.id.tv_cancle).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        builder.setView(view);
        alertDialog = builder.show();
    }

    /**
     * Pager over TeacherList. Each page view comes from its TeacherPager, and that page's data
     * request starts when the page is instantiated, so teachers load only as pages are created.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns the list size in both branches, so 0 for an empty list.
            return TeacherList.size() == 0 ? 0 : TeacherList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TeacherPager teacherPager = TeacherList.get(position);
            View view = teacherPager.getView();
            teacherPager.getTeacherDataForNet();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their view, which is what instantiateItem returns.
            return view == object;
        }
    }


    /**
     * Adapter for the home-address list; each row shows diZhi and a check mark that follows the
     * entry's isCheck.
     */
    class LocationActivity extends ListViewAdapter<LocationBean> {

        public LocationActivity(Context ctx) {
            super(ctx);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext,
                        R.layout.item_paixu_list2, null);
                holder = new Holder();
                holder.text_pxixu = (TextView) convertView.findViewById(R.id.text_pxixu);
                holder.img_duihao = ((ImageView) convertView.findViewById(R.id.img_duihao));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            LocationBean locationBean = myList.get(position);

            holder.text_pxixu.setText(myList.get(position).diZhi);

            // Tapping an address checks only that entry, makes its coordinates the query point,
            // hides the current-location check mark and redraws the list; the next fetch uses the
            // new point.
            holder.text_pxixu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("被选中:" + position);
                    for (int i = 0; i < jiaTingDiZhiBean.list.size(); i++) {
                        jiaTingDiZhiBean.list.get(i).isCheck = false;
                    }
                    jiaTingDiZhiBean.list.get(position).isCheck = true;
                    DangQianJingdu = jiaTingDiZhiBean.list.get(position).jingDu;
                    DangqianWeiDu = jiaTingDiZhiBean.list.get(position).weiDu;
                    img_duihao.setVisibility(View.INVISIBLE);
                    locationAdapter.notifyDataSetChanged();
                }

            });
            if (locationBean.isCheck) {
                holder.img_duihao.setVisibility(View.VISIBLE);
            } else {
                holder.img_duihao.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }


}
