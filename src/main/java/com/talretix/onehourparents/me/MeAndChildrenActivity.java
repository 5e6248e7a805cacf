/*
 * Shows the signed-in user's own profile and list of children, and lets the user set a default
 * child or delete one. On every resume, getDataForNet posts the user id, reads the first profile
 * entry in the reply, fills the header views, caches the profile values in fields, and hands the
 * child list to the adapter. Each swipe action first asks the user to confirm in a dialog and then
 * posts to the server. A confirmed default is stored under the "childrenname" preference, and
 * deleting the child with that stored name clears it. Tapping a row opens AddChildrenActivity with
 * that child's values, and tapping the header opens ParentsDetailActivity with the cached profile
 * values.
 */
package com.talretix.onehourparents.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.MeAndChildren;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.utils.UIUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MeAndChildrenActivity extends BaseActivity implements View.OnClickListener {



    private SwipeMenuListView child_list;
    private MyAdapter adapter;
    /**
     * The whole parsed reply from the latest successful fetch, replaced on each one.
     */
    private MeAndChildren meAndChildren;
    private CircleImageView img_jiazhang_touxiang;
    private TextView tv_jiazhang_name;
    private TextView tv_jiazhang_phone;
    private MeAndChildren.ZiLiaoBean ziLiaoBean;
    private LinearLayout ll_children;
    /**
     * These profile values are null until the first fetch succeeds, so tapping the header earlier
     * sends null extras to ParentsDetailActivity.
     */
    private String parents_touXiangUrl;
    private String parents_name;
    private String parents_phone;
    private String parents_address;
    private String changYongDiZhiJingDu;
    private String changYongDiZhiWeiDu;
    /**
     * Shared by the header and add-child clicks. The row click in onCreate also assigns this
     * field, because the anonymous listener there has no intent field of its own.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_and_children);
        img_jiazhang_touxiang = (CircleImageView) findViewById(R.id.img_jiazhang_touxiang);
        tv_jiazhang_name = (TextView) findViewById(R.id.tv_jiazhang_name);
        tv_jiazhang_phone = (TextView) findViewById(R.id.tv_jiazhang_phone);
        ll_children = (LinearLayout) findViewById(R.id.ll_children);
        findViewById(R.id.ll_jiazhang).setOnClickListener(this);
        findViewById(R.id.rl_addchild).setOnClickListener(this);
        child_list = (SwipeMenuListView) findViewById(R.id.child_list);
        // Each row gets two swipe items in this order, so index 0 is the set-default item and
        // index 1 is the delete item, matching the switch below. Reordering them swaps what each
        // button does.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "设为默认" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                openItem.setWidth(UIUtils.dip2px(mContext, 48));
                // set item icon
                openItem.setIcon(R.drawable.btn_send);
                // add to menu
                menu.addMenuItem(openItem);

                // create "删除" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                deleteItem.setWidth(UIUtils.dip2px(mContext, 48));
                // set a icon
                deleteItem.setIcon(R.drawable.btn_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        child_list.setMenuCreator(creator);

        child_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            private Intent intent;
            // Holds the dialog shown most recently by either case. The positive-button handlers
            // read it when the user taps, by which time show() has already assigned it.
            private AlertDialog alertDialog;

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                           int index) {
                // The captured position is applied to the adapter's list when the user confirms,
                // not when the menu opened. A refresh in between would therefore change which
                // child is meant.
                switch (index) {
                    case 0:// 设为默认

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                        builder2.setMessage("是否设置为默认孩子?");
                        builder2.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The dialog is passed along so setDefaultChild dismisses
                                        // it only after the server returns code "1".
                                        setDefaultChild(adapter.getList().get(position).haiZaiId,
                                                adapter.getList().get(position).haiZiXingMing, alertDialog);

                                    }
                                });
                        builder2.setNegativeButton("取消", null);
                        alertDialog = builder2.show();
                        break;
                    case 1:// 删除

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否要删除该孩子的信息?");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Position is passed so that on success the row can be
                                        // removed locally without fetching the list again.
                                        DeleChild(adapter.getList().get(position).haiZaiId, adapter.getList().get(position).haiZiXingMing, position);
                                        alertDialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton("取消", null);
                        alertDialog = builder.show();
                        break;

                }
                // Returning false lets the swipe menu library close the open menu after the click.
                return false;
            }
        });
        // The extras carry display text produced by NianJiXueKeUtil and StringLinUtils rather than
        // the raw codes, except the id, the avatar URL and flag.
        child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, AddChildrenActivity.class);
                intent.putExtra("xingming", adapter.getList().get(position).haiZiXingMing);
                intent.putExtra("xueduan", NianJiXueKeUtil.xueDuan(adapter.getList().get(position).xueDuan));
                intent.putExtra("nianji", NianJiXueKeUtil.nianJi(adapter.getList().get(position).nianJi));
                intent.putExtra("xingbie", StringLinUtils.XingBie(adapter.getList().get(position).xingBie));
                intent.putExtra("haiziID", adapter.getList().get(position).haiZaiId);
                intent.putExtra("touXiangUrl", adapter.getList().get(position).touXiangUrl);
                // Concatenating with "" makes flag a String extra, so the receiving activity must
                // read it as a String.
                intent.putExtra("flag", adapter.getList().get(position).flag+"");
                startActivity(intent);
            }
        });
        showView("我和孩子", 0, View.GONE, View.GONE);
        // img_fanhui comes from BaseActivity, and its click is routed to onClick, which finishes
        // this activity.
        img_fanhui.setOnClickListener(this);
        // The adapter starts empty here and is filled by the fetch started in onResume, which runs
        // after onCreate.
        adapter = new MyAdapter(mContext);
        child_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that coming back from AddChildrenActivity or
        // ParentsDetailActivity shows their changes.
        getDataForNet();
    }

    /**
     * 删除孩子
     *
     * @param haiZiId
     * @param haiZiXingMing
     */
    private void DeleChild(String haiZiId, final String haiZiXingMing, final int position) {
        // Both callbacks dismiss the progress dialog, so each request shows exactly one spinner.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("haiZiId",
                haiZiId);
            LogUtil.i("delete_child==" + "http://203.0.113.10:8080/onehour_gateway/shanChuHaiZi"+"?"+"haiZiId="+haiZiId);
            application.doPost("http://203.0.113.10:8080/onehour_gateway/shanChuHaiZi", params,
                    new DemoApplication.httpCallBack() {

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            LogUtils.i("删除孩子返回的信息:" + arg0.result);
                            // The dialog is dismissed before parsing, so a JSONException below
                            // leaves no spinner and shows no toast, only a stack trace.
                            dismissProgressDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(arg0.result);
                                // The code is compared with the String "1". A JSON number 1 comes
                                // back from opt as an Integer and would not match, so the delete
                                // would be reported as failed.
                                if (jsonObject.opt("code").equals("1")) {
                                    showToast("删除成功");
                                    // The stored default is matched by child name, not by id, and
                                    // it is reset to "" only when the deleted child's name equals
                                    // it.
                                    if (haiZiXingMing.equals(SharedPreferencesUtils.getString(mContext, "childrenname", ""))) {
                                        LogUtils.i("置空操作");
                                        SharedPreferencesUtils.putString(mContext, "childrenname", "");
                                    }
                                    // The row is taken from the current list at the captured
                                    // position and removed from the adapter, which updates the
                                    // list without a new request.
                                    adapter.removeItem(adapter.getList().get(position));
                                } else {
                                    showToast("删除失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            LogUtils.i(arg1);
                            dismissProgressDialog();
                        }
                    });
    }

    /**
     * 设为首页默认孩子
     *
     * @param haiziId
     * @param alertDialog
     */
    private void setDefaultChild(String haiziId, final String haiZiXingMing, final AlertDialog alertDialog) {
        // Sends the user id and the child's id. On success the child's name becomes the stored
        // default.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
        params.addBodyParameter("id",
                haiziId);
        LogUtils.i("http://203.0.113.10:8080/onehour_gateway/sheZhiZhuYeHaiZi" +"?"+ "yongHuId=" + application.landUser.getYongHuId() + "&id=" + haiziId);
        application.doPost("http://203.0.113.10:8080/onehour_gateway/sheZhiZhuYeHaiZi", params,
                new DemoApplication.httpCallBack() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgressDialog();
                        LogUtils.i("返回默认孩子设置信息 = " + arg0.result);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            LogUtils.i("返回默认孩子设置信息 = " + jsonObject.optString("message") + "-------jsonObject.getString(\"code\") = " + jsonObject.getString("code"));
                            // getString throws JSONException when "code" is missing, and the catch
                            // below handles it. A wrong code shows the server's message and leaves
                            // the dialog open.
                            if (jsonObject.getString("code").equals("1")) {
                                // This is the same preference key that DeleChild clears when this
                                // child is deleted.
                                SharedPreferencesUtils.putString(mContext, "childrenname", haiZiXingMing);
                                showToast(jsonObject.optString("message"));
                                alertDialog.dismiss();
                                // Reloads the profile and children so the list reflects the new
                                // default.
                                getDataForNet();
                            } else {
                                showToast(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On a network failure the only visible effect is the spinner closing.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Caches one row's views and is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    class Holder {
        CircleImageView img_touxiang;
        TextView tv_child_name;
        ImageView img_child_sex;
        TextView tv_child_sex;
        TextView tv_child_xueduan;
        LinearLayout ll_xiugai;
        ImageView img_go;
    }

    /**
     * Binds MeAndChildren.haiziBean items held in myList, which setList and removeItem of
     * ListViewAdapter replace or change.
     */
    class MyAdapter extends ListViewAdapter<MeAndChildren.haiziBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            Holder holder = null;
            // A view is inflated only when the list has no recycled row to offer. Otherwise the
            // holder is read back from the tag set here.
            if (convertView == null) {
                convertView = View.inflate(MeAndChildrenActivity.this.mContext, R.layout.item_children_list, null);
                holder = new Holder();
                holder.img_touxiang = (CircleImageView) convertView
                        .findViewById(R.id.img_touxiang);
                holder.tv_child_name = (TextView) convertView
                        .findViewById(R.id.tv_child_name);
                holder.img_child_sex = (ImageView) convertView.findViewById(R.id.img_child_sex);
                holder.tv_child_sex = (TextView) convertView.findViewById(R.id.tv_child_sex);
                holder.tv_child_xueduan = (TextView) convertView.findViewById(R.id.tv_child_xueduan);
                holder.ll_xiugai = (LinearLayout) convertView.findViewById(R.id.ll_xiugai);
                holder.img_go = (ImageView) convertView.findViewById(R.id.img_go);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Set on every bind because rows are recycled, so the visibility can never carry over
            // from an earlier state.
            holder.img_go.setVisibility(View.VISIBLE);
            MeAndChildren.haiziBean haiziBean = myList.get(position);
            // The three drawables serve as placeholders for the avatar image while it loads, when
            // it is missing and when it fails to load.
            ImageLoader.getInstance().displayImage(haiziBean.touXiangUrl, holder.img_touxiang, ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
            holder.tv_child_name.setText(haiziBean.haiZiXingMing);
            // xingBie "0" shows the girl icon, and any other value, for example "1", shows the boy
            // icon. A null xingBie would throw here.
            if (haiziBean.xingBie.equals("0")) {
                holder.img_child_sex.setImageResource(R.drawable.icon_girl);
            } else {
                holder.img_child_sex.setImageResource(R.drawable.icon_boy);
            }
            holder.tv_child_sex.setText(StringLinUtils.XingBie(haiziBean.xingBie));
            // The stage label and the grade label are joined with no separator into one text.
            holder.tv_child_xueduan.setText(NianJiXueKeUtil.xueDuan(haiziBean.xueDuan)+ NianJiXueKeUtil.nianJi(haiziBean.nianJi));
            return convertView;

        }
    }

    /**
     * 获取家长及孩子数据
     */
    private void getDataForNet() {
        // Posts the user id as jiaZhangId. The reply's profile and its child list drive every view
        // above the list and the list itself.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("jiaZhangId", application.landUser.getYongHuId());
        LogUtil.i("huoQuJiaZhangJiBenXinXi>>>>>>" + "http://203.0.113.10:8080/onehour_gateway/huoQuJiaZhangJiBenXinXi" + "?"+ "jiaZhangId=" +application.landUser.getYongHuId());
        application.doPost("http://203.0.113.10:8080/onehour_gateway/huoQuJiaZhangJiBenXinXi", params,
                new DemoApplication.httpCallBack() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgressDialog();
                        meAndChildren = GsonUtils.json2Bean(
                                arg0.result, MeAndChildren.class);
                        // Only the first entry of list is used. The reply is expected to hold at
                        // least one entry.
                        ziLiaoBean = meAndChildren.list.get(0);
                        parents_name = ziLiaoBean.xingMing;
                        parents_phone = ziLiaoBean.shouJiHaoMa;
                        parents_touXiangUrl = ziLiaoBean.touXiangUrl;
                        parents_address = ziLiaoBean.jiaTingDiZhi;
                        // The longitude and latitude strings are kept only so they can be
                        // forwarded to ParentsDetailActivity.
                        changYongDiZhiJingDu = ziLiaoBean.changYongDiZhiJingDu;
                        changYongDiZhiWeiDu = ziLiaoBean.changYongDiZhiWeiDu;
                        ImageLoader.getInstance().displayImage(ziLiaoBean.touXiangUrl, img_jiazhang_touxiang, ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
                        tv_jiazhang_name.setText(ziLiaoBean.xingMing);
                        tv_jiazhang_phone.setText(ziLiaoBean.shouJiHaoMa);
                        // A null or empty child list hides the whole children section but does not
                        // clear the adapter, so the rows it held stay in it while hidden.
                        if (ziLiaoBean.haiZiList == null || ziLiaoBean.haiZiList.size() == 0) {
                            ll_children.setVisibility(View.GONE);
                        } else {
                            ll_children.setVisibility(View.VISIBLE);
                            adapter.setList(ziLiaoBean.haiZiList);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Failures are only logged, and the header and list keep whatever the
                        // previous fetch showed.
                        LogUtil.i(arg1);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The ids handled here are the ones registered in onCreate: the two layouts and
        // img_fanhui.
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;
            case R.id.rl_addchild://添加孩子
                intent = new Intent(mContext, AddChildrenActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_jiazhang://家长详情
                // The extras come from the last successful fetch, not a new request.
                intent = new Intent(mContext, ParentsDetailActivity.class);
                intent.putExtra("parents_touXiangUrl", parents_touXiangUrl);
                intent.putExtra("parents_name", parents_name);
                intent.putExtra("parents_phone", parents_phone);
                intent.putExtra("parents_address", parents_address);
                intent.putExtra("changYongDiZhiJingDu", changYongDiZhiJingDu);
                intent.putExtra("changYongDiZhiWeiDu", changYongDiZhiWeiDu);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
