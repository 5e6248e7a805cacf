/*
 * Shows the teacher list attached to one order id, fetched five rows per page from a gateway
 * endpoint and accumulated in tuiJianList. Pull-to-refresh resets to page one and replaces the
 * list. Load-more, from scrolling or a footer tap, appends the next page. The shared fields
 * isDownRefresh and dangQianYeMa tell the one request callback whether to clear, which spinner to
 * stop, and whether to roll the page back on failure. The title-bar button posts a clear request
 * for the same order and closes the screen on success, and tapping a row opens that teacher's
 * profile.
 */
package com.talretix.onehourparents.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.bean.TuiJianTeacherBean;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.RefreshLayout;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HuLueTeacherActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private static final String TAG = "MainActivity";
    private RefreshLayout mRefreshLayout;
    private ListView mListView;
    private MyAdapter adapter;
    private String dingDanId;
    private ProgressBar progressBar;
    private View footerLayout;
    private TextView textMore;

    /**
     * Holds every row loaded so far across pages; refresh clears it, load-more appends to it, and
     * it is the list handed to the adapter.
     */
    private List<TuiJianTeacherBean.TuiJianBean> tuiJianList = new ArrayList<>();
    /**
     * True when the pending request is a pull-to-refresh or the first load, so its result replaces
     * the list; false for load-more, so results are appended and a failure rolls the page back.
     */
    private boolean isDownRefresh = true;

    /**
     * Number of the last requested page, starting at 1; load-more pre-increments it before sending
     * the request.
     */
    private int dangQianYeMa = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huolueteacher_activity);
        showView("忽略历史", 0, View.GONE, 0);
        // initData must run before initView, because initView fires the first request and that
        // request sends dingDanId read from the Intent; initCtrol comes last since it attaches
        // listeners to views found in initView.
        initData();
        initView();
        initCtrol();

        btn_text.setText("清空");
    }

    private void initView() {
        //1.找到控件
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        mListView = (ListView) findViewById(R.id.listview);

        // The footer holds the tap-to-load-more text and a spinner, which getDataForNet swaps
        // during a load-more request.
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);

        // Added before setAdapter, since older ListView versions reject a footer added after the
        // adapter is set.
        mListView.addFooterView(footerLayout);

        mRefreshLayout.setChildView(mListView);

        // 设置顶部刷新的样式
        mRefreshLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);

        adapter = new MyAdapter(mContext);
        mListView.setAdapter(adapter);

        // The first load runs with isDownRefresh still true, so the footer is left alone and the
        // response replaces the empty list.
        showProgressDialog();
        getDataForNet(dangQianYeMa);
    }

    @Override
    public void initData() {
        dingDanId = getIntent().getStringExtra("dingDanId");
    }

    private void initCtrol() {
        btn_text.setOnClickListener(this);

        img_fanhui.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);

        // Tapping the footer text does the same as scrolling to the bottom: switch to append mode,
        // then request the next page.
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDownRefresh = false;
                getDataForNet(++dangQianYeMa);
            }
        });
    }

    @Override
    public void onLoad() {
        isDownRefresh = false;
        // Pre-increment: after page 1 is shown this requests page 2 and leaves the field at 2; the
        // failure callback decrements it again if that request fails.
        getDataForNet(++dangQianYeMa);
    }

    @Override
    public void onRefresh() {
        isDownRefresh = true;
        // Refresh always restarts at page 1 so the cleared list is rebuilt from the top.
        dangQianYeMa = 1;
        getDataForNet(dangQianYeMa);
    }

    /**
     * Caches a row's child views on the row itself via setTag, so getView skips findViewById when
     * a row is recycled.
     */
    class Holder {
        TextView text_name;
        TextView text_nianji_kemu;
        TextView text_danjia;
        TextView text_des;
        TextView text_chengjiao;
        TextView text_juli;

        CircleImageView img_touxiang;
        ImageView img_zaixian_state;
        ImageView img_renzheng_state;

        Button btn_queding;

        RatingBar item_rating;

        LinearLayout line_dianji;
    }

    /**
     * The parameter shadows the field of the same name; the callbacks reach the field through
     * HuLueTeacherActivity.this, so the request sends the page passed in while a rollback changes
     * the stored one.
     */
    private void getDataForNet(int dangQianYeMa) {

        // Only load-more swaps the footer text for its spinner; both callbacks restore the text
        // and hide the spinner.
        if (!isDownRefresh) {
            textMore.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        RequestParams params = new RequestParams();

        params.addBodyParameter("dingDanId", dingDanId);
        params.addBodyParameter("dangQianYeMa", dangQianYeMa + "");
        params.addBodyParameter("meiYeShuLiang", 5 + "");

        LogUtils.i("订单id是" + dingDanId);

        LogUtils.i("ur = " + "http://203.0.113.10:8080/onehour_gateway/huLueLiShiLieBiao" +
                "?dingDanId=" + dingDanId +
                "&dangQianYeMa=" + dangQianYeMa +
                "&meiYeShuLiang=" + 5);

        application.doPost("http://203.0.113.10:8080/onehour_gateway/huLueLiShiLieBiao", params, new DemoApplication.httpCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                dismissProgressDialog();

                String resultJson = responseInfo.result;
                LogUtils.i("返回忽略老师列表:" + resultJson);
                TuiJianTeacherBean tuiJianTeacherBean = GsonUtils.json2Bean(resultJson, TuiJianTeacherBean.class);
                // Only a code of "1" touches the list; any other code leaves the rows and page
                // number as they are, but the indicators below are still stopped.
                if (tuiJianTeacherBean.code.equals("1")) {

                    if (isDownRefresh) {
                        // Clearing waits for a good response instead of happening when the refresh
                        // starts, so old rows stay visible while it loads.
                        tuiJianList.clear();
                    }


                    // An empty page after earlier rows means the end was reached, so a toast
                    // reports it; an empty page with no rows at all falls through to the
                    // empty-state branch below.
                    if (tuiJianTeacherBean.list == null || tuiJianTeacherBean.list.size() == 0) {
                        if (tuiJianList.size() != 0) {

                            if (tuiJianTeacherBean.list == null || tuiJianTeacherBean.list.size() == 0) {
                                showToast("加载完毕");
                            }

                        }

                    } else {
                        tuiJianList.addAll(tuiJianTeacherBean.list);
                        adapter.setList(tuiJianList);
                    }


                    // Hides the list and shows a toast when nothing has accumulated, for example
                    // when a refresh gets an empty first page.
                    if (tuiJianList.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        showToast("暂无数据");
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                    }


                }

                // Stops the indicator that matches the request kind, judged by isDownRefresh as it
                // stands when the callback runs.
                if (isDownRefresh) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mRefreshLayout.setLoading(false);
                }

                textMore.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.i(msg);
                dismissProgressDialog();

                if (!isDownRefresh) {
                    // A failed load-more undoes the pre-increment: if page 3 fails, the field
                    // returns to 2 and the next load-more asks for 3 again. Refresh needs no
                    // rollback since it always restarts at 1.
                    HuLueTeacherActivity.this.dangQianYeMa--;
                }

                if (isDownRefresh) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mRefreshLayout.setLoading(false);
                }

                textMore.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }
        });


    }

    /**
     * Binds each TuiJianBean to a row of item_qiangdan_teacher; myList is the list handed in
     * through setList.
     */
    private class MyAdapter extends ListViewAdapter<TuiJianTeacherBean.TuiJianBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates and caches views only when no recycled row is offered; otherwise it reuses
            // the holder stored in the row's tag.
            if (convertView == null) {
                convertView = View.inflate(HuLueTeacherActivity.this.mContext, R.layout.item_qiangdan_teacher, null);

                holder = new Holder();

                holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
                holder.text_nianji_kemu = (TextView) convertView.findViewById(R.id.text_nianji_kemu);
                holder.text_danjia = (TextView) convertView.findViewById(R.id.text_danjia);
                holder.text_des = (TextView) convertView.findViewById(R.id.text_des);
                holder.text_chengjiao = (TextView) convertView.findViewById(R.id.text_chengjiao);
                holder.text_juli = (TextView) convertView.findViewById(R.id.text_juli);
                holder.img_touxiang = (CircleImageView) convertView.findViewById(R.id.img_touxiang);
                holder.img_zaixian_state = (ImageView) convertView.findViewById(R.id.img_zaixian_state);
                holder.img_renzheng_state = (ImageView) convertView.findViewById(R.id.img_renzheng_state);
                holder.btn_queding = (Button) convertView.findViewById(R.id.btn_queding);
                holder.item_rating = (RatingBar) convertView.findViewById(R.id.item_rating);

                holder.line_dianji = (LinearLayout) convertView.findViewById(R.id.line_dianji);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.btn_queding.setText("忽略");


            final TuiJianTeacherBean.TuiJianBean qiangDanTeacher = myList.get(position);
            holder.text_name.setText(qiangDanTeacher.xianShiMing);

            String xueDuan = NianJiXueKeUtil.xueDuan(qiangDanTeacher.shanChangXueDuan);
            String nianJi = NianJiXueKeUtil.nianJi(qiangDanTeacher.shanChangNianji);
            String xueKe = NianJiXueKeUtil.xueKe(qiangDanTeacher.shanChangXueKe);

            // The three codes are turned into text by NianJiXueKeUtil and joined in the order
            // xueDuan, nianJi, xueKe, and the result goes through FilterUtil before display.
            holder.text_nianji_kemu.setText(FilterUtil.FilterStr(
                    xueDuan
                            + nianJi
                            + xueKe));

            holder.text_danjia.setText("￥" + qiangDanTeacher.shouKeZuiDiJiaGe + "/小时");
            holder.text_des.setText(qiangDanTeacher.geRenQianMing);

            holder.text_chengjiao.setText("成交" + qiangDanTeacher.chengJiaoLiang + "课时");
            holder.text_juli.setText(qiangDanTeacher.juLi + "km");

            Picasso.with(HuLueTeacherActivity.this.mContext)
                    .load(qiangDanTeacher.touXiangUrl)
                    .placeholder(R.drawable.icon_empty)
                    .error(R.drawable.icon_demo3)
                    .into(holder.img_touxiang);

            // Both branches set visibility explicitly because rows are recycled; setting only one
            // would carry over the previous row's state. INVISIBLE keeps the badge's space so the
            // layout does not shift.
            if (qiangDanTeacher.laoShiLeiXing.equals("0")) {
                holder.img_zaixian_state.setVisibility(View.INVISIBLE);

            } else {
                holder.img_zaixian_state.setVisibility(View.VISIBLE);
            }
            // The value "2" picks bingo2 and any other value picks bingo1; both branches set the
            // image for the same recycling reason.
            if (qiangDanTeacher.yiJiaJiaoRenZhengZhuangTai.equals("2")) {
                holder.img_renzheng_state.setImageResource(R.drawable.bingo2);

            } else {
                holder.img_renzheng_state.setImageResource(R.drawable.bingo1);
            }

            // TextUtils.isEmpty treats null and "" alike and gives 0 stars; otherwise the string
            // is parsed, e.g. "4.5" gives 4.5 stars, and a non-numeric string throws
            // NumberFormatException.
            holder.item_rating.setRating(TextUtils.isEmpty(qiangDanTeacher.pingJiaFenShu) ? 0f : Float.parseFloat(qiangDanTeacher.pingJiaFenShu));

            holder.btn_queding.setVisibility(View.INVISIBLE);


            // A new listener is set on every bind, so the final qiangDanTeacher captured here
            // always belongs to the row now shown; it opens the profile with yongHuId as laoshiID
            // and finishes this screen.
            holder.line_dianji.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HuLueTeacherActivity.this.mContext, TeacherZiLiaoActivity.class);
                    intent.putExtra("laoshiID", qiangDanTeacher.yongHuId);
                    startActivity(intent);
                    finish();
                }
            });


            return convertView;

        }

    }


    @Override
    public void onClick(View v) {
        // Handles the back arrow and the title-bar button, the two views registered in initCtrol.
        switch (v.getId()) {

            case R.id.img_fanhui:
                finish();
                break;

            case R.id.btn_text:
                showProgressDialog();

                RequestParams params = new RequestParams();

                params.addBodyParameter("dingDanId", dingDanId);

                // Sends only the order id; the response decides whether the screen closes.
                application.doPost("http://203.0.113.10:8080/onehour_gateway/qingKongHuLueLiShi", params, new DemoApplication.httpCallBack() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgressDialog();

                        String resultJson = responseInfo.result;
                        LogUtils.i("返回清空忽略历史:" + resultJson);

                        LandBean landBean = GsonUtils.json2Bean(resultJson, LandBean.class);

                        // On code "1" the screen finishes; the server message toast follows for
                        // every code, so a success queues two toasts.
                        if (landBean.code.equals("1")) {
                            showToast("清空成功");
                            HuLueTeacherActivity.this.finish();
                        }
                        showToast(landBean.message);

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure only dismisses the dialog; the list and the screen
                        // stay as they were.
                        dismissProgressDialog();
                    }
                });

                break;

            default:
                break;
        }
    }
}
