/*
 * Shows the parent's booking requests in a pull-to-refresh list, fetched from the server ten rows
 * per page, and gives each row buttons that depend on its status code. Loading is driven by
 * pageNum and isLoadMore: onStart, pull-to-refresh and load-more set these two fields and then
 * call getDataForNet. On success, getDataForNet either replaces or appends the adapter's rows and
 * restarts a one-second Handler tick, which lowers every row's remaining seconds so getView can
 * redraw the countdowns. Row buttons call jiXuDengDai, which reloads page one, or DoPostNet, which
 * cancels a row in place or removes it, or they open other screens with the order id. The tick is
 * cleared in onStop and restarted by the next successful load.
 */
package com.talretix.onehourparents.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.CodeAndMsgBean;
import com.talretix.onehourparents.bean.JiXuDengDai;
import com.talretix.onehourparents.bean.YuYueTeacherListBean;
import com.talretix.onehourparents.map.YuYueTeacherActivity;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 我的预约的界面
 */
public class WoDeYuYueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the row click listeners to hold the intent they last built; the status "11" and
     * "12" rebook buttons use a local Intent instead.
     */
    private Intent intent;
    private XListView listview;
    /**
     * Row store shared by the countdown Handler, the list callbacks and DoPostNet, which indexes
     * into it by adapter position.
     */
    private MyAdapter adapter;
    /**
     * Empty-state layout shown in place of the list only when page one comes back with no rows.
     */
    private View il_isempty;
    private TextView tv_wudingdan;
    private TextView tv_find_teacher;
    /**
     * Last parsed list response; it is overwritten by each successful request and read only inside
     * that callback.
     */
    private YuYueTeacherListBean yuYueTeacherListBean;
    private RotateAnimation ra;
    private Animation mAnimationAlpha;
    /**
     * Parsed keep-waiting response; only its message is used, for the toast.
     */
    private JiXuDengDai jiXuDengDai;

    /**
     * Kept so the positive button's handler can dismiss this particular dialog.
     */
    private AlertDialog dialog_DingDanShanChu;

    /**
     * Each message runs one countdown tick and then posts itself again one second later, so the
     * chain runs until removeCallbacksAndMessages(null) clears the queue. That happens in onStop
     * and just before a restart in getDataForNet. The chain keeps ticking even when the list is
     * empty.
     */
    public Handler handler = new Handler() {
        // Scratch fields reused for each item in the loop; no state is carried from one tick to
        // the next.
        private int longTime;
        private String valueOf;

        @Override
        public void handleMessage(Message msg) {
            //遍历数据集合
            for (YuYueTeacherListBean.YuYueTeacherBean orderItem : adapter.getList()) {
                // Expects each item's remaining-seconds text to be a decimal integer, since
                // Integer.parseInt throws on anything else. Example: "125" becomes 124 and is
                // stored back as "124", which getView shows as 02:04.
                longTime = Integer.parseInt(orderItem.shengYuMiaoShu);
                // Every item is decremented whatever its status, but getView shows the countdown
                // only for status "0". Negative values match neither branch and are left
                // unchanged.
                if (longTime > 0) {
                    longTime--;
                    valueOf = String.valueOf(longTime);
                    orderItem.shengYuMiaoShu = valueOf;
                } else if (longTime == 0){
                    orderItem.shengYuMiaoShu = "0";
                    adapter.notifyDataSetChanged();
                }
            }
            // One refresh after the loop, so all rows redraw with their lowered seconds.
            adapter.notifyDataSetChanged();
            // Reposts the next tick. Because of this, the single message posted in getDataForNet
            // keeps the countdown running.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must set up first, because showView and img_fanhui used below depend on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodeyuyue);

        //获得控件对象
        listview = (XListView) findViewById(R.id.listview);
        il_isempty = (View) findViewById(R.id.il_isempty);
        tv_wudingdan = (TextView) findViewById(R.id.tv_wudingdan);
        // Fixed prompt text for the empty-state view.
        tv_wudingdan.setText("小孩今天有多少课业难题,是你不知道的？");
        tv_find_teacher = (TextView) findViewById(R.id.tv_find_teacher);
        // The empty-state link opens the booking screen with no order id, unlike the rebook
        // buttons, which pass dingDanId.
        tv_find_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WoDeYuYueActivity.this,YuYueTeacherActivity.class));
            }
        });

        //显示标题,非隐藏标题栏,显示文字
        showView("我的约课", 0, 4, 4);
        mAnimationAlpha = AnimationUtils.loadAnimation(mContext, R.anim.bg_rotate);

        //设置点击事件
        img_fanhui.setOnClickListener(this);

        //设置适配器
        adapter = new MyAdapter(mContext);

        //配置可以刷新
        listview.setPullLoadEnable(false);
        // Load-more starts disabled and is switched on only after a full page of ten rows arrives;
        // refresh is always allowed.
        listview.setPullRefreshEnable(true);
        // The listener sets pageNum and isLoadMore before each request.
        listview.setXListViewListener(mIXListViewListener);
        listview.setAdapter(adapter);
        // A transparent selector means pressed rows show no highlight.
        listview.setSelector(android.R.color.transparent);
    }

    /**
     * Reloads page one each time the screen becomes visible, for example on return from order
     * detail, so that status changes made elsewhere show up. isLoadMore=false makes the success
     * path clear the old rows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isLoadMore = false;
        pageNum = 1;
        //获取网络数据
        getDataForNet();
    }

    /**
     * Stops the countdown while the screen is hidden. Remaining seconds are not lowered during
     * that time; the reload in onStart brings fresh values and restarts the tick.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * One-based page index sent as dangQianYeMa. It is raised before a load-more request and
     * lowered again by one if that request fails or returns a non-success code.
     */
    private int pageNum = 1;
    /**
     * Chooses between replacing and appending rows, and which XListView stop call ends the pull
     * animation.
     */
    private boolean isLoadMore = false;

    //请求网络数据
    private void getDataForNet() {
        // The progress dialog is dismissed in every success and failure path below.
        showProgressDialog();

        //封装网络请求参数
        RequestParams params = new RequestParams();
        // The body carries the logged-in user's id, the page number and a fixed page size of 10,
        // which matches the full-page check below.
        params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
        params.addBodyParameter("dangQianYeMa", String.valueOf(pageNum));
        params.addBodyParameter("meiYeShuLiang","10");

        //我的预约列表网址
        final String url = "http://203.0.113.10:8080/onehour_gateway/woDeYuYueLieBiao";
        LogUtils.i("我的预约列表>>>   " + url + "?yongHuId=" + application.landUser.getYongHuId() + "&dangQianYeMa=" + String.valueOf(pageNum) + "&meiYeShuLiang=10");

        //开始请求网络
        application.doPost(url, params, new DemoApplication.httpCallBack() {
            //网络请求成功
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // The raw response is logged before it is parsed.
                LogUtils.i("返回我的预约数据" + response.result);

                //转换成bean类
                yuYueTeacherListBean = GsonUtils.json2Bean(response.result, YuYueTeacherListBean.class);

                //判断状态码,有数据
                if (yuYueTeacherListBean.code.equals("1") && yuYueTeacherListBean.list != null) {

                    //加载和刷新处理:刷新清除以前数据
                    if (!isLoadMore) {
                        // A refresh clears the rows first, so page one replaces everything;
                        // load-more keeps the earlier rows and adds the new page after them.
                        adapter.clearAll();
                    }
                    //显示暂无数据,隐藏列表
                    if (yuYueTeacherListBean.list.size() == 0 && pageNum == 1) {
                        // The empty view appears only when page one is empty. An empty later page
                        // matches neither branch, so the rows already shown stay visible.
                        il_isempty.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    } else if (yuYueTeacherListBean.list.size() > 0) {
                        il_isempty.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    }

                    //不足一页时关闭加载更多
                    if (yuYueTeacherListBean.list.size() < 10) {
                        // A page shorter than ten means there are no more pages. For example, 7
                        // rows disables load-more; exactly 10 keeps it on, and if the next page is
                        // empty, that page then disables it.
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                    //每次联网添加数据
                    adapter.addList(yuYueTeacherListBean.list);

                    // After the matching pull animation stops, the tick is cleared and one new
                    // message is posted. This keeps a single chain running; without the clearing,
                    // each reload would add a chain and the countdowns would drop by two or more
                    // every second.
                    if (isLoadMore) {
                        listview.stopLoadMore();
                    } else {
                        listview.stopRefresh();
                    }
                    //删除之前的handler消息
                    handler.removeCallbacksAndMessages(null);
                    //每秒把所有条目的剩余秒数减1
                    handler.sendEmptyMessageDelayed(0, 1000);

                } else {
                    // On a non-success code the server's message is shown and the current rows
                    // stay as they are.
                    showToast(yuYueTeacherListBean.message);
                    if (isLoadMore) {
                        // Rolls back the page raised in onLoadMore, so the next load-more asks for
                        // the same page again.
                        pageNum--;
                        listview.stopLoadMore();
                    } else {
                        listview.stopRefresh();
                    }
                }

                // Dismissed here for both the success and the non-success branch.
                dismissProgressDialog();
            }

            //失败
            @Override
            public void onFailure(HttpException error, String message) {
                // On network failure the page rollback and stop handling match the non-success
                // branch, but no toast is shown.
                LogUtils.i(message);
                if (isLoadMore) {
                    pageNum--;
                    listview.stopLoadMore();
                } else {
                    listview.stopRefresh();
                }
                dismissProgressDialog();
            }
        });
    }

    //继续等待的方法
    private void jiXuDengDai(final YuYueTeacherListBean.YuYueTeacherBean yuYueTeacherBean, final int position) {
        // Posts the order id to the keep-waiting endpoint. On success it reloads from page one, so
        // the row's new remaining seconds and button state come from the server instead of being
        // patched locally.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("dingDanId", yuYueTeacherBean.dingDanId);

        //继续等待的访问网址
        final String url = "http://203.0.113.10:8080/onehour_gateway/jiXuDengDai";
        LogUtils.i(" 继续等待>>>    " + url + "?dingDanId=" + yuYueTeacherBean.dingDanId);
        application.doPost(url, params, new DemoApplication.httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // The response code is not checked; the server's message is shown whatever the
                // outcome.
                jiXuDengDai = GsonUtils.json2Bean(response.result, JiXuDengDai.class);
                // Paging is reset before getDataForNet so the reload replaces the list rather than
                // appending to it.
                isLoadMore = false;
                pageNum = 1;

                getDataForNet();
                // getDataForNet has already shown its own progress dialog, so this dismiss can run
                // while the reload is still in flight.
                showToast(jiXuDengDai.message);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String message) {
                // On failure the dialog is closed without a toast, and the list is not reloaded.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Confirmation step used by the delete buttons of every status except "0". Confirming sends
     * type "12", the delete path, while the negative button has no listener and only closes the
     * dialog.
     */
    private void isSureDel(final String dindgDanId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否确定删除?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DoPostNet(dindgDanId, "12", position);// type  0 为取消需求   12 为删除需求
            }
        });
        builder.setNegativeButton("取消",null);
        builder.show();
    }

    /**
     * 订单已被删除时 提示家长是否删除该需求
     */
    private void showDialog_DingDanShanChu(final YuYueTeacherListBean.YuYueTeacherBean bean, final int position) {
        // Reached from status "2" rows whose jiaZhangShanChu flag is "1", in place of opening the
        // order detail. Confirming deletes the request through the same path as isSureDel.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("该订单已删除,是否删除该需求?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DoPostNet(bean.dingDanId,"12",position);
                dialog_DingDanShanChu.dismiss();
            }
        });
        builder.setNegativeButton("否",null);
        // builder.show() returns the dialog, which is kept so the positive handler can dismiss it.
        dialog_DingDanShanChu = builder.show();
    }

    /**
     * @param dingDanId 订单Id
     * @param type      0 为取消需求   12 为删除需求
     * @param position  用来改变 状态
     */
    private void DoPostNet(final String dingDanId, final String type, final int position) {
        // The endpoint is chosen by the type string: only "0" goes to the cancel endpoint, and
        // every other value, including "12", goes to the delete endpoint.
        String URL;
        if (!type.equals("0")) {
            LogUtils.i("删除需求");
            URL = "http://203.0.113.10:8080/onehour_gateway/shanChuXuQiu";
        } else {
            LogUtils.i("取消需求");
            URL = "http://203.0.113.10:8080/onehour_gateway/quXiaoXuQiu";
        }
        // Like the list request, every callback path dismisses this dialog.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("dingDanId", dingDanId);

        LogUtils.i("删除需求>>>  " + "http://203.0.113.10:8080/onehour_gateway/shanChuXuQiu" + "?dingDanId=" + dingDanId );
        application.doPost(URL, params, new DemoApplication.httpCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                LogUtils.i("返回的删除预约的:" + response.result);
                // The response is read as a plain code and message pair. Success means code "1",
                // and "1".equals(...) returns false for a null code instead of throwing.
                CodeAndMsgBean codeAndMsgBean = GsonUtils.json2Bean(response.result, CodeAndMsgBean.class);
                // On any other code the server's message is shown and the row is left untouched.
                if (!"1".equals(codeAndMsgBean.getCode())) {
                    showToast(codeAndMsgBean.getMessage());
                    dismissProgressDialog();
                    return;
                }
                showToast("操作成功");
                // A cancel keeps the row but sets its status to "11", so getView redraws it in the
                // cancelled layout with a rebook button. A delete drops the row. position is the
                // adapter index captured when the row was bound.
                if (type.equals("0")) {
                    adapter.getList().get(position).dingDanZhuangTai = "11";
                    adapter.notifyDataSetChanged();
                } else {
                    // Removes the row at the captured index from the adapter's list.
                    adapter.removeItemIndex(position);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String message) {
                LogUtils.i(message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The back image is the only view routed here; every other click has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                this.finish();
                break;
        }
    }

    /**
     * Caches the views of one row layout. It is stored as the row's tag so that a recycled row can
     * skip the findViewById calls.
     */
    class Holder {

        TextView text_top_state;    //顶部状态文字

        TextView text_time;         //剩余时间

        TextView text_xueduan_nianji_kemu;  //学段年级课程
        TextView text_number;       //抢单人数
        TextView text_location;     //上课地址
        TextView text_state;        //状态
        TextView text_yuyuebianhao; //预约编号
        RelativeLayout rela;        //蒙板

        //按钮部分
        Button btn_shanchu;         //删除需求
        Button btn_queding;         //查看订单
        Button btn_jixudengdai;     //继续等待

        /**
         * The lookups run once per inflated row, not on every bind.
         */
        public Holder(View convertView) {
            text_top_state = (TextView) convertView.findViewById(R.id.text_top_state);
            text_time = (TextView) convertView.findViewById(R.id.text_time);
            text_xueduan_nianji_kemu = (TextView) convertView.findViewById(R.id.text_xueduan_nianji_kemu);
            text_number = (TextView) convertView.findViewById(R.id.text_number);
            text_location = (TextView) convertView.findViewById(R.id.text_location);
            text_state = (TextView) convertView.findViewById(R.id.text_state);
            text_yuyuebianhao = (TextView) convertView.findViewById(R.id.text_yuyuebianhao);
            rela = (RelativeLayout) convertView.findViewById(R.id.rela);

            //按钮部分
            btn_shanchu = (Button) convertView.findViewById(R.id.btn_shanchu);
            btn_queding = (Button) convertView.findViewById(R.id.btn_queding);
            btn_jixudengdai = (Button) convertView.findViewById(R.id.btn_jixudengdai);
        }
    }

    /**
     * List adapter built on ListViewAdapter; rows are read from the inherited myList. Every view
     * is reset according to the row's status, because recycled rows still carry the previous row's
     * texts, visibility and listeners.
     */
    private class MyAdapter extends ListViewAdapter<YuYueTeacherListBean.YuYueTeacherBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates a row only when no recycled view is offered, and attaches the Holder as its
            // tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_new_yuyue, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // position and this bean are captured by the listeners bound below.
            final YuYueTeacherListBean.YuYueTeacherBean yuYueTeacherBean = myList.get(position);
            // Number of teachers who grabbed the order, followed by the 位 suffix.
            holder.text_number.setText(yuYueTeacherBean.qiangDanZongRenShu + "位");

            //显示 学段 年级  课程
            holder.text_xueduan_nianji_kemu.setText(NianJiXueKeUtil.xueDuan(yuYueTeacherBean.xueDuan) + " "
                    + NianJiXueKeUtil.nianJi(yuYueTeacherBean.nianJi) + " "
                    + NianJiXueKeUtil.xueKe(yuYueTeacherBean.xueKe));

            // Class address and booking number are shown for every status.
            holder.text_location.setText(yuYueTeacherBean.shangKeDiZhi);
            holder.text_yuyuebianhao.setText("预约编号:" + yuYueTeacherBean.dingDanBianHao);

            //根据订单状态设置条目的显示和按钮
            LogUtils.i("------>>position = " + position + ", zhuangtai = " + yuYueTeacherBean.dingDanZhuangTai);
            // The status string drives both the countdown block and the switch below.
            final String zhuangtai = yuYueTeacherBean.dingDanZhuangTai;

            // Only status "0" rows show a countdown; all other statuses show the creation time.
            if (zhuangtai.equals("0")) {
                //文本
                int parseInt = Integer.parseInt(yuYueTeacherBean.shengYuMiaoShu);
                // Positive seconds show mm:ss and hide keep-waiting. Zero or less shows the
                // creation time and the keep-waiting button.
                if (parseInt > 0) {
                    holder.btn_jixudengdai.setVisibility(View.GONE);
                    //计算相差的分钟和秒数
                    int fen = parseInt / 60;
                    int miao = parseInt % 60;

                    // Both branches give the same layout; the zero-minute branch just writes "00"
                    // directly.
                    if (fen != 0) {
                        //剩余时间:05:12
                        holder.text_time.setText("剩余时间:"
                                + (fen > 9 ? fen : ("0" + fen))
                                + ":"
                                + (miao > 9 ? miao : ("0" + miao)));
                    } else {
                        // A single-digit value is padded with "0", so 7 becomes 07.
                        holder.text_time.setText("剩余时间:00:" + (miao > 9 ? miao : ("0" + miao)));
                    }
                } else {
                    //显示默认的时间
                    holder.text_time.setText(yuYueTeacherBean.chuangJianShiJian);
                    holder.btn_jixudengdai.setVisibility(View.VISIBLE);
                    // The listener is set again on each bind because the button may belong to a
                    // recycled row.
                    holder.btn_jixudengdai.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jiXuDengDai(yuYueTeacherBean, position);
                        }
                    });
                }
            } else {
                //显示默认的时间
                holder.text_time.setText(yuYueTeacherBean.chuangJianShiJian);
            }

            LogUtils.i("-----------zhuangtai = " + zhuangtai);
            // A string switch compares by equals. A status outside "0" to "12" matches no case, so
            // the row keeps whatever state its recycled view last had.
            switch (zhuangtai) {
                // Waiting for teachers: the delete button is relabelled as cancel, and its
                // listener (bound after the switch) cancels without confirmation.
                case "0"://等待老师抢单
                    holder.btn_shanchu.setText("取消需求");
                    holder.text_state.setVisibility(View.GONE);
                    holder.btn_shanchu.setVisibility(View.VISIBLE);

                    holder.btn_queding.setVisibility(View.VISIBLE);

                    // The teacher count is compared as the text "0".
                    if (yuYueTeacherBean.qiangDanZongRenShu.equals("0")) {//无抢单人数
                        // rela is made visible in both waiting branches and hidden for every other
                        // status.
                        holder.rela.setVisibility(View.VISIBLE);
                        //改变状态顶部红色的文字
                        holder.text_top_state.setVisibility(View.INVISIBLE);
                        holder.text_top_state.setText("");

                        holder.btn_queding.setText("推荐老师");

                        // With no grabbing teachers, the button opens the recommended-teacher list
                        // for this order id.
                        holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到推荐老师界面
                                intent = new Intent(mContext, TuiJianTeacherList.class);
                                intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                                startActivity(intent);
                            }
                        });
                    } else {
                        //有老师抢单中
                        holder.rela.setVisibility(View.VISIBLE);

                        holder.text_top_state.setVisibility(View.VISIBLE);
                        holder.text_top_state.setText("老师抢单中");

                        // When teachers are grabbing, keep-waiting is hidden even if the countdown
                        // has already reached zero.
                        holder.btn_jixudengdai.setVisibility(View.GONE);
                        holder.btn_queding.setText("立即查看");

                        // Opens the list of grabbing teachers for this order id.
                        holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到抢单列表界面
                                intent = new Intent(mContext, QiangDanTeacherActivity.class);
                                intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                                LogUtils.i("我的预约传过去的 订单号:" + yuYueTeacherBean.dingDanId);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                // The only status whose top label reads 待支付.
                case "1": //已有老师抢单
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_jixudengdai.setVisibility(View.GONE);
                    holder.btn_queding.setText("查看订单");
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.text_top_state.setVisibility(View.VISIBLE);
                    holder.text_top_state.setText("待支付");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    // The status is passed under two keys, dingDanZhuangTai_Int and
                    // dingDanZhuangTai, together with the two review flags.
                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext, DdXiangQingActivity.class);
                            intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                            intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                            intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                            intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                            intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                            startActivity(intent);
                        }
                    });

                    break;
                // Same layout as the later statuses, but the detail button first checks the
                // parent-deleted flag.
                case "2": //上课中
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_queding.setText("查看订单");
                    holder.btn_jixudengdai.setVisibility(View.GONE);
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    // A jiaZhangShanChu value of "1" opens the delete prompt instead of the order
                    // detail.
                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //订单已被删除时,提示家长是否删除该需求
                            if(yuYueTeacherBean.jiaZhangShanChu.equals("1")){
                                showDialog_DingDanShanChu(yuYueTeacherBean,position);
                            }else{
                                intent = new Intent(mContext, DdXiangQingActivity.class);
                                intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                                intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                                intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                                intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                                intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                // Statuses 3 to 10 bind the same texts, visibility and detail launcher; only the
                // inline labels differ, so a layout change for one of these statuses has to be
                // repeated in each case.
                case "3": //待评价
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_queding.setText("查看订单");
                    holder.btn_jixudengdai.setVisibility(View.GONE);
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext, DdXiangQingActivity.class);
                            intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                            intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                            intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                            intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                            intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                            startActivity(intent);
                        }
                    });
                    break;
                // Same binding as status 3.
                case "4": //家长评价
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_queding.setText("查看订单");
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.btn_jixudengdai.setVisibility(View.GONE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext, DdXiangQingActivity.class);
                            intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                            intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                            intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                            intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                            intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                            startActivity(intent);
                        }
                    });
                    break;
                // Same binding as status 3.
                case "5": //订单完结
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_queding.setText("查看订单");
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.btn_jixudengdai.setVisibility(View.GONE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext, DdXiangQingActivity.class);
                            intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                            intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                            intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                            intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                            intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                            startActivity(intent);
                        }
                    });
                    break;
                // Same binding as status 3.
                case "6": //无效订单
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_queding.setText("查看订单");
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.btn_jixudengdai.setVisibility(View.GONE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext, DdXiangQingActivity.class);
                            intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                            intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                            intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                            intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                            intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                            startActivity(intent);
                        }
                    });
                    break;
                // Same binding as status 3.
                case "7": //订单取消,课时费转入家长账户
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_queding.setText("查看订单");
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.btn_jixudengdai.setVisibility(View.GONE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext, DdXiangQingActivity.class);
                            intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                            intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                            intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                            intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                            intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                            startActivity(intent);
                        }
                    });
                    break;
                case "8": //订单取消,无课时费产生
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_queding.setText("查看订单");
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.btn_jixudengdai.setVisibility(View.GONE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext, DdXiangQingActivity.class);
                            intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                            intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                            intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                            intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                            intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                            startActivity(intent);
                        }
                    });
                    break;
                // Same binding as status 3.
                case "9": //家长删除订单,可选退款或退款至家长账户
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_queding.setText("查看订单");
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.btn_jixudengdai.setVisibility(View.GONE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext, DdXiangQingActivity.class);
                            intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                            intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                            intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                            intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                            intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                            startActivity(intent);
                        }
                    });
                    break;
                // Same binding as status 3.
                case "10": //老师删除订单,可选退款或退款至家长账户
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已找到");
                    holder.btn_queding.setText("查看订单");
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.btn_jixudengdai.setVisibility(View.GONE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext, DdXiangQingActivity.class);
                            intent.putExtra("dingDanId", yuYueTeacherBean.dingDanId);
                            intent.putExtra("dingDanZhuangTai_Int", yuYueTeacherBean.dingDanZhuangTai);
                            intent.putExtra("pingJiaLaoShiZhuangTai", yuYueTeacherBean.pingJiaLaoShiZhuangTai);
                            intent.putExtra("pingJiaKeTangZhuangTai", yuYueTeacherBean.pingJiaKeTangZhuangTai);
                            intent.putExtra("dingDanZhuangTai", yuYueTeacherBean.dingDanZhuangTai);
                            startActivity(intent);
                        }
                    });
                    break;
                // Status "11" also results from a local cancel in DoPostNet, so a row can move
                // here without a reload.
                case "11": //已取消
                    holder.btn_shanchu.setText("删除需求");
                    holder.text_state.setText("已取消");
                    holder.btn_queding.setText("再次预约");
                    holder.btn_shanchu.setVisibility(View.VISIBLE);
                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.btn_jixudengdai.setVisibility(View.GONE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    // Rebook opens the booking screen with this order id, using a local Intent
                    // rather than the shared field.
                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, YuYueTeacherActivity.class);
                            intent.putExtra("dingDanId",yuYueTeacherBean.dingDanId);
                            startActivity(intent);

                        }
                    });
                    break;
                // Same as "11" except for the 已过期 label.
                case "12": //已过期
                    holder.text_state.setText("已过期");
                    holder.btn_jixudengdai.setVisibility(View.GONE);
                    holder.btn_shanchu.setText("删除需求");
                    holder.btn_queding.setText("再次预约");

                    holder.btn_queding.setVisibility(View.VISIBLE);
                    holder.btn_shanchu.setVisibility(View.VISIBLE);

                    holder.text_top_state.setVisibility(View.INVISIBLE);
                    holder.text_top_state.setText("");

                    holder.rela.setVisibility(View.INVISIBLE);
                    holder.text_state.setVisibility(View.VISIBLE);

                    holder.btn_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.i("订单状态:12");
                            Intent intent = new Intent(mContext, YuYueTeacherActivity.class);
                            intent.putExtra("dingDanId",yuYueTeacherBean.dingDanId);
                            startActivity(intent);
                        }
                    });
                    break;

            }

            // Bound after the switch so the delete button's action matches the status. Status "0"
            // cancels straight away, and every other status goes through the isSureDel
            // confirmation and then deletes.
            if(!zhuangtai.equals("0")){
                //点击删除需求执行
                holder.btn_shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSureDel(yuYueTeacherBean.dingDanId,position);
                    }
                });
            }else{
                //点击取消需求执行
                holder.btn_shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel runs with no confirmation dialog.
                        DoPostNet(yuYueTeacherBean.dingDanId,"0",position);
                    }
                });
            }

            // The recycled or newly inflated row is returned with all of its state reset for this
            // position.
            return convertView;
        }
    }

    /**
     * Pull actions set paging state and then share the same request method.
     */
    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

        //刷新数据
        @Override
        public void onRefresh() {
            // Refresh goes back to page one and replaces all rows.
            isLoadMore = false;
            pageNum = 1;
            getDataForNet();
        }

        //加载更多数据
        @Override
        public void onLoadMore() {
            isLoadMore = true;
            // The page is raised before the request. For example, once pages 1 and 2 are loaded,
            // pageNum is 2, so load-more asks for page 3, and a failure or non-success code sets
            // it back to 2.
            pageNum++;
            getDataForNet();
        }
    };
}
