/*
 * Shows a paged, pull-to-refresh list fetched from the server, filtered by distance or area and
 * ordered by a chosen sort type. The first visible load (loadData → init) sets up the list,
 * requests per-area counts and builds the sort popup; the area response then builds the left
 * popup. Every filter pick and each of the three EventBus handlers resets to page 1 and calls
 * getKeTangList. That method reads the shared fields juLi, areaId, paiXuType and dangQianYeMa,
 * then replaces or appends adapter rows. The event handlers do nothing until isFirstData has been
 * set by that first load.
 */
package com.talretix.onehourparents.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.JingXuanAdapter;
import com.talretix.onehourparents.adapter.JingXuanPopLeiXingAdapter;
import com.talretix.onehourparents.adapter.JingXuanQuYuLeftAdapter;
import com.talretix.onehourparents.adapter.JingXuanQuYuRightAdapter;
import com.talretix.onehourparents.bean.JingXuanPaiXuBean;
import com.talretix.onehourparents.bean.KeTangDiQuTongJiBean;
import com.talretix.onehourparents.bean.PopJxPopQuYuBean;
import com.talretix.onehourparents.bean.PopJxPopQuYuchildBean;
import com.talretix.onehourparents.bean.SelectCityBean;
import com.talretix.onehourparents.bean.ShouYeJingXuanListBean;
import com.talretix.onehourparents.event.EventBusBean;
import com.talretix.onehourparents.event.LingQuEvent;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.PopupWindowUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.xrecyclerview.XRecyclerUtils;
import com.talretix.onehourparents.xrecyclerview.XRecyclerView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JiGouFragment extends BaseLazyFragment {


    @BindView(R.id.shouye_recyclerview)
    XRecyclerView shouyeRecyclerView;
    /**
     * Handed to JingXuanAdapter in init. Later pages reach the adapter through its setList and
     * addList.
     */
    private List<ShouYeJingXuanListBean.ListBean> shouYeJingXuanList = new ArrayList<>();
    @BindView(R.id.jx_mid_left_text)
    TextView jxMidLeftText;
    @BindView(R.id.jx_mid_left_arrow)
    ImageView jxMidLeftArrow;
    @BindView(R.id.jx_mid_left_bottom_img)
    ImageView jxMidLeftBottomImg;
    @BindView(R.id.jx_mid_left_layout)
    LinearLayout jxMidLeftLayout;
    @BindView(R.id.jx_mid_right_text)
    TextView jxMidRightText;
    @BindView(R.id.jx_mid_right_arrow)
    ImageView jxMidRightArrow;
    @BindView(R.id.jx_mid_right_bottom_img)
    ImageView jxMidRightBottomImg;
    @BindView(R.id.jx_mid_right_layout)
    LinearLayout jxMidRightLayout;
    @BindView(R.id.jx_mid_layout)
    LinearLayout jxMidLayout;

    LinearLayoutManager layoutManager;
    JingXuanAdapter jingXuanAdapter;
    private PopupWindow rightPop;
    PopupWindow leftPop;

    private List<JingXuanPaiXuBean> leiXingList;
    List<PopJxPopQuYuchildBean> mQuYuChildList;
    /**
     * Sort type sent as paiXu. initPaiXu resets it to the first option's type, and each pick in
     * the sort popup stores that option's type here.
     */
    int paiXuType = 0;
    /**
     * 1-based page number sent as dangQianYeMa. Every filter change resets it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    int dangQianYeMa = 1;
    /**
     * Page size sent with each list request and also passed to XRecyclerUtils.setRefreshAndLoad
     * along with each returned page.
     */
    int meiYeShuLiang = 10;
    KeTangDiQuTongJiBean mKeTangDiQuTongJiBean;
    ShouYeJingXuanListBean mShouYeJingXuanListBean;

    JingXuanQuYuLeftAdapter leftAdapter;
    JingXuanQuYuRightAdapter rightAdapter;
    List<PopJxPopQuYuBean> quYuList;
    /**
     * Index of the group chosen in the area popup's left list: 0 is the nearby-distance group, and
     * 1, when the response supplied it, is the area group.
     */
    int selectedLeft = 0;
    int selectedRight = 0;
    /**
     * Distance limit in the popup's values (3000 for the "3km" entry). 0 means no limit and is
     * sent as an empty string.
     */
    int juLi;
    /**
     * Area id taken from the area group. 0 means every area and is likewise sent empty, as happens
     * for the total entry at the end of that group.
     */
    int areaId;
    /**
     * Captured by each request when it is sent. Its response callback then decides whether the
     * page is appended or replaces the list.
     */
    boolean isLoadMore = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates, binds and registers here. Loading waits for loadData, which needs the
        // isPrepared flag set below.
        View inflate = inflater.inflate(R.layout.fragment_jigou, container, false);

        ButterKnife.bind(this, inflate);
        // Registered per view and unregistered in onDestroyView, so the two calls pair up each
        // time the view is recreated.
        EventBus.getDefault().register(this);
        isPrepared=true;
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs once, from loadData. It sets up the list and its refresh and load-more callbacks,
     * starts the area request and builds the sort popup. The area popup is built later, only when
     * getKeTangDiQu succeeds.
     */
    private void init() {

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shouyeRecyclerView.setLayoutManager(layoutManager);

        shouyeRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新动画
        shouyeRecyclerView.setLoadingMoreProgressStyle(7);//设置加载更多动画
        shouyeRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        shouyeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        jingXuanAdapter = new JingXuanAdapter(mContext, shouYeJingXuanList, false);
        shouyeRecyclerView.setAdapter(jingXuanAdapter);
        shouyeRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh discards the current rows: the flag makes the response replace the
                // list, and paging restarts at 1.
                isLoadMore = false;
                dangQianYeMa = 1;
                if (!TextUtils.isEmpty(DemoApplication.lastCityId)) {
                    getKeTangList();
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onFail in getKeTangList undoes the
                // increment if this load fails.
                isLoadMore = true;
                dangQianYeMa++;
                getKeTangList();
            }
        });

        shouyeRecyclerView.setRefreshing(true);

        // Without a city id neither the area request nor the left popup happens, so onClick then
        // ignores taps on the left header.
        if (!TextUtils.isEmpty(DemoApplication.lastCityId)) {
            getKeTangDiQu();
        }

        initPaiXu();
    }

    //获取课堂地区统计
    private void getKeTangDiQu() {
        RequestParams params = new RequestParams();
        params.put("cityId", DemoApplication.lastCityId);
        params.put("jingDu", application.jingDuY);
        params.put("weiDu", application.weiDuX);
        params.put("juLi", juLi == 0 ? "" : String.valueOf(juLi));
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(mContext, "jiGouId", ""))) {
            params.put("jiGouId", SharedPreferencesUtils.getString(mContext, "jiGouId", ""));
        }

        LogUtils.i("课堂地区统计列表  >> " + CommLinUtils.URL_KETANGDIQUTONGJILIEBIAO + "?" + params.toString());
        NetUtils.doPost(mContext, CommLinUtils.URL_KETANGDIQUTONGJILIEBIAO, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                // quYuList is rebuilt from scratch on every success. The popup therefore always
                // starts with the nearby group checked and that group's last entry (value 0, no
                // limit) checked.
                mKeTangDiQuTongJiBean = GsonUtils.json2Bean(json, KeTangDiQuTongJiBean.class);

                quYuList = new ArrayList<>();
                List<PopJxPopQuYuchildBean> mChildList = new ArrayList<>();
                mChildList.add(new PopJxPopQuYuchildBean("3km", 3000, false));
                mChildList.add(new PopJxPopQuYuchildBean("5km", 5000, false));
                mChildList.add(new PopJxPopQuYuchildBean("10km", 10000, false));
                mChildList.add(new PopJxPopQuYuchildBean("全部", 0, true));
                quYuList.add(new PopJxPopQuYuBean("附近", true, mChildList));

                // Distance and group index are reset to match the defaults just checked above.
                juLi = 0;
                selectedLeft = 0;

                mQuYuChildList = new ArrayList<>();
                // The area group is added only when the response code is "1". Otherwise the popup
                // holds just the nearby group.
                if (mKeTangDiQuTongJiBean.getCode().equals("1")) {
                    int totalCount = 0;
                    for (int mI = 0; mI < mKeTangDiQuTongJiBean.getList().size(); mI++) {
                        // Counts are summed for a closing total entry with area id 0. For example,
                        // areas with counts 4 and 6 give a total entry labelled 10, and choosing
                        // it clears the area filter.
                        totalCount += mKeTangDiQuTongJiBean.getList().get(mI).getJiaoXueDianShu();
                        mQuYuChildList.add(new PopJxPopQuYuchildBean(mKeTangDiQuTongJiBean.getList().get(mI).getAreaName() + "(" +
                                mKeTangDiQuTongJiBean.getList().get(mI).getJiaoXueDianShu()
                                + ")", false, mKeTangDiQuTongJiBean.getList().get(mI).getAreaId()));
                    }
                    mQuYuChildList.add(new PopJxPopQuYuchildBean("全部(" + totalCount + ")", false, 0));
                    quYuList.add(new PopJxPopQuYuBean("地区", false, mQuYuChildList));
                }
                // The left popup is built only here, after a successful response, so leftPop stays
                // null until then.
                initShiQuPop();
            }

            @Override
            public void onFail(String json, Throwable error) {
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }
        });
    }


    //初始化左边选择地区pop
    private void initShiQuPop() {

        leftPop = PopupWindowUtils.setTopPopStyle(mContext, R.layout.jingxuan_pop_left, R.id.jx_pop_quyu_left_layout);

        ListView jx_pop_quyu_left_listview = (ListView) leftPop.getContentView().findViewById(R.id.jx_pop_quyu_left_listview);
        ListView jx_pop_quyu_right_listview = (ListView) leftPop.getContentView().findViewById(R.id.jx_pop_quyu_right_listview);

        leftAdapter = new JingXuanQuYuLeftAdapter(mContext);
        jx_pop_quyu_left_listview.setAdapter(leftAdapter);

        rightAdapter = new JingXuanQuYuRightAdapter(mContext);
        jx_pop_quyu_right_listview.setAdapter(rightAdapter);

        // The header text is reset to match the default no-limit entry checked above.
        jxMidLeftText.setText("全部");

        leftAdapter.setList(quYuList);

        // The right list shows the entries of the selected group, which is index 0 on a fresh
        // build.
        rightAdapter.setList(quYuList.get(selectedLeft).getPopJxPopQuYuchildBeanList());


        jx_pop_quyu_left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Single choice: every group is unchecked before the tapped one is checked. The
                // right list is then refilled with that group's entries, and no request is sent.
                for (int i = 0; i < quYuList.size(); i++) {
                    quYuList.get(i).isChecked = false;
                }

                quYuList.get(position).isChecked = true;

                selectedLeft = position;
                ((JingXuanQuYuLeftAdapter) parent.getAdapter()).notifyDataSetChanged();
                rightAdapter.setList(quYuList.get(selectedLeft).getPopJxPopQuYuchildBeanList());

            }
        });

        jx_pop_quyu_right_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks are cleared across every group, not only the one shown, so one entry
                // stays checked in the whole popup.
                for (int i = 0; i < quYuList.size(); i++) {
                    for (int j = 0; j < quYuList.get(i).getPopJxPopQuYuchildBeanList().size(); j++) {
                        quYuList.get(i).getPopJxPopQuYuchildBeanList().get(j).isChecked = false;
                    }
                }
                quYuList.get(selectedLeft).getPopJxPopQuYuchildBeanList().get(position).isChecked = true;
                selectedRight = position;

                rightAdapter.setList(quYuList.get(selectedLeft).getPopJxPopQuYuchildBeanList());

                jxMidLeftText.setText(quYuList.get(selectedLeft).getPopJxPopQuYuchildBeanList().get(position).getName());

                if (selectedLeft == 0) {

                    areaId = 0;

                    // The last nearby entry is the no-limit choice, so it forces juLi to 0. Other
                    // entries copy their own distance; for example, position 1 gives 5000.
                    if (position == quYuList.get(0).getPopJxPopQuYuchildBeanList().size() - 1) {
                        juLi = 0;
                    } else {
                        juLi = quYuList.get(selectedLeft).getPopJxPopQuYuchildBeanList().get(position).getJuLi();
                    }

                } else if (selectedLeft == 1) {
                    juLi = 0;
                    areaId = quYuList.get(selectedLeft).getPopJxPopQuYuchildBeanList().get(position).getAreaId();
                }

                // Any new filter restarts paging and replaces the list.
                isLoadMore = false;
                dangQianYeMa = 1;
                getKeTangList();

                leftPop.dismiss();
            }
        });
    }


    //获取首页精选课堂列表
    private void getKeTangList() {
        RequestParams params = new RequestParams();
        if (application.isLan) {
            params.put("yongHuId", DemoApplication.getInstance().landUser.yongHuId);
        }
        params.put("jingDu", DemoApplication.getInstance().jingDuY);
        params.put("weiDu", DemoApplication.getInstance().weiDuX);
        params.put("dangQianYeMa", dangQianYeMa);
        params.put("meiYeShuLiang", meiYeShuLiang);
        params.put("cityId", DemoApplication.getInstance().lastCityId);
        // Zero area ids and distances are sent as empty strings rather than as 0.
        params.put("areaId", areaId == 0 ? "" : areaId);
        params.put("paiXu", paiXuType);
        params.put("juLi", juLi == 0 ? "" : juLi);
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(mContext, "jiGouId", ""))) {
            params.put("jiGouId", SharedPreferencesUtils.getString(mContext, "jiGouId", ""));
        }

        LogUtils.i("家长首页课堂列表  >> " + CommLinUtils.URL_JIAZHANGSHOUYEKETANGLIEBIAO + "?" + params.toString());
        // The flag is copied because isLoadMore can change before this response arrives. The
        // callback then appends or replaces according to the request that was actually sent.
        final boolean loadMore = isLoadMore;
        NetUtils.doPost(mContext, CommLinUtils.URL_JIAZHANGSHOUYEKETANGLIEBIAO, params, new HttpCallBack() {
            @Override
            public void onOk(String json) {
                mShouYeJingXuanListBean = GsonUtils.json2Bean(json, ShouYeJingXuanListBean.class);
                if (mShouYeJingXuanListBean.getCode().equals("1")) {
                    XRecyclerUtils.setRefreshAndLoad(loadMore, mShouYeJingXuanListBean.getList(), meiYeShuLiang,
                            shouyeRecyclerView);

                    // Every row arriving on a page starts with setOpen(false), whether it is
                    // appended or replaces the list.
                    for (int mI = 0; mI < mShouYeJingXuanListBean.getList().size(); mI++) {
                        mShouYeJingXuanListBean.getList().get(mI).setOpen(false);
                    }
                    if (loadMore) {
                        jingXuanAdapter.addList(mShouYeJingXuanListBean.getList());
                    } else {
                        jingXuanAdapter.setList(mShouYeJingXuanListBean.getList());
                    }
                } else {
                    // A code other than "1" stops the refresh or load indicator without changing
                    // the page number.
                    XRecyclerUtils.fallStopRefresh(loadMore, shouyeRecyclerView, dangQianYeMa);
                }
            }

            @Override
            public void onFail(String json, Throwable error) {
                if (loadMore) {
                    // Undoing the increment from onLoadMore makes the next load-more ask for the
                    // same page again. For example, if page 3 fails the number drops back to 2,
                    // and the retry requests 3.
                    dangQianYeMa--;
                }
                XRecyclerUtils.fallStopRefresh(loadMore, shouyeRecyclerView, dangQianYeMa);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }
        });


    }


    //初始化排序pop
    private void initPaiXu() {


        // Rebuilt on each call, so a city change also resets this popup, its checks and the header
        // text to the first option.
        rightPop = PopupWindowUtils.setTopPopStyle(getActivity(), R.layout.jingxuan_pop_right, R.id.jx_pop_leixing_listview);

        ListView jx_pop_leixing_listview = (ListView) rightPop.getContentView().findViewById(R.id.jx_pop_leixing_listview);

        JingXuanPopLeiXingAdapter adapter = new JingXuanPopLeiXingAdapter(mContext);

        jx_pop_leixing_listview.setAdapter(adapter);

        leiXingList = new ArrayList<>();
        leiXingList.add(new JingXuanPaiXuBean("智能排序", 0, true));
        leiXingList.add(new JingXuanPaiXuBean("评分最高", 1, false));
        leiXingList.add(new JingXuanPaiXuBean("距离最近", 2, false));
        leiXingList.add(new JingXuanPaiXuBean("成交最多", 3, false));
        leiXingList.add(new JingXuanPaiXuBean("猜你喜欢", 4, false));

        // Reset together with the popup so the next request matches the header shown.
        paiXuType = leiXingList.get(0).getType();
        jxMidRightText.setText(leiXingList.get(0).getName());

        adapter.setList(leiXingList);

        jx_pop_leixing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice, as in the area popup. A pick restarts paging with the new sort
                // type.
                for (int i = 0; i < leiXingList.size(); i++) {
                    leiXingList.get(i).isChecked = false;
                }

                leiXingList.get(position).isChecked = true;

                ((JingXuanPopLeiXingAdapter) parent.getAdapter()).notifyDataSetChanged();

                jxMidRightText.setText(leiXingList.get(position).getName());
                paiXuType = leiXingList.get(position).getType();

                isLoadMore = false;
                dangQianYeMa = 1;
                getKeTangList();
                rightPop.dismiss();
            }
        });
    }


    /**
     * 接收选择城市广播
     *
     * @param mListBean
     */
    public void onEvent(SelectCityBean.ListBean mListBean) {
        // City events are ignored until the first load has run, because init has not set up the
        // list before then. After that, the filters go back to defaults and both the area counts
        // and page 1 are requested again.
        if (isFirstData) {
            areaId = 0;
            juLi = 0;
            paiXuType = 0;
            initPaiXu();
            isLoadMore = false;
            dangQianYeMa = 1;
            getKeTangDiQu();
            getKeTangList();
        }
    }

    public void onEvent(EventBusBean busBean) {
        if (isFirstData) {
            // Only code 7 causes a reload. Other codes are ignored here.
            if (busBean.getCode() == 7) {
                isLoadMore = false;
                dangQianYeMa = 1;
                getKeTangList();
            }
        }
    }

    /**
     * Once the first load has happened, any such event reloads page 1.
     */
    public void onEvent(LingQuEvent event) {
        if (isFirstData) {
            isLoadMore = false;
            dangQianYeMa = 1;
            getKeTangList();
        }

    }

    /**
     * Marks the tapped header's text and arrow as selected and the other header's as not, so one
     * header looks active at a time.
     */
    void changeLayoutColor(boolean selectLeft, boolean selectRight) {
        jxMidLeftText.setSelected(selectLeft);
        jxMidLeftArrow.setSelected(selectLeft);

        jxMidRightText.setSelected(selectRight);
        jxMidRightArrow.setSelected(selectRight);
    }

    @OnClick({R.id.jx_mid_left_layout, R.id.jx_mid_right_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jx_mid_left_layout:
                // Null until the area response first succeeds, in which case the tap does nothing.
                if (leftPop != null) {
                    leftPop.showAsDropDown(jxMidLeftLayout);
                    changeLayoutColor(true, false);
                }
                break;
            case R.id.jx_mid_right_layout:
                if (rightPop != null) {
                    rightPop.showAsDropDown(jxMidRightLayout);
                    changeLayoutColor(false, true);
                }
                break;
        }
    }

    @Override
    public void loadData() {
        // Guarded so init runs once: after the view exists, while visible, and only if no earlier
        // load has run.
        if (isPrepared && isVisible && !isFirstData) {
            init();
            isFirstData = true;

        }
    }


}
