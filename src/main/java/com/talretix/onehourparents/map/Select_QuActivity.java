/*
 * Lists the areas for the id passed as "proviceID" and stores the tapped area in SharedPreferences
 * before closing. getDataForNet first looks for a JSON response cached under that id and, if it
 * finds one, parses it directly. Otherwise it posts the id as cityID through the application's
 * doPost and caches the raw response once its code is "1". Nothing is returned through setResult;
 * the choice is passed on only through the preference keys written in the row click handler.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.QuBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class Select_QuActivity extends BaseActivity implements View.OnClickListener {

    private Myadapter myadapter;
    /**
     * Used both as the request's cityID value and as the SharedPreferences key for the cached
     * response.
     */
    private String proviceID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_shi_xian_list);
        showView("请选择区", 0, 4, 4);

        img_fanhui.setOnClickListener(this);

        proviceID = getIntent().getStringExtra("proviceID");

        ListView listview = (ListView) findViewById(R.id.listview);

        // A transparent selector removes the list's own press highlight.
        listview.setSelector(android.R.color.transparent);

        myadapter = new Myadapter(mContext);

        listview.setAdapter(myadapter);

        getDataForNet();
    }

    private void getDataForNet() {
        // A cache hit skips both the progress dialog and the network call.
        String qu = SharedPreferencesUtils.getString(mContext, proviceID, null);
        if (!TextUtils.isEmpty(qu)) {
            LogUtils.i("区的缓存");
            QuBean quBean = GsonUtils.json2Bean(qu, QuBean.class);
            myadapter.setList(quBean.list);
        } else {
            showProgressDialog();
            RequestParams params = new RequestParams();
            params.addBodyParameter("cityID", proviceID);
            application.doPost("http://203.0.113.10:8080/onehour_gateway/tongGuoCityIDHuoQuQu", params, new DemoApplication.httpCallBack() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    try {
                        LogUtils.i("返回市:" + responseInfo.result);
                        QuBean quBean = GsonUtils.json2Bean(responseInfo.result, QuBean.class);
                        // Only a code of "1" is cached and shown; any other code leaves the list
                        // empty with no message. An exception while parsing shows a toast instead.
                        if (quBean.code.equals("1")) {
                            SharedPreferencesUtils.putString(mContext, proviceID, responseInfo.result);
                            myadapter.setList(quBean.list);
                        }

                    } catch (Exception e) {
                        showToast("网络出错了,稍后再试");
                    }

                    // Placed outside the try block, so the dialog closes whether parsing succeeded
                    // or threw.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.i(msg);
                    dismissProgressDialog();
                }
            });

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_fanhui:
            finish();
            break;

        }

    }

    class Myadapter extends ListViewAdapter<QuBean.QuZ> {
        public Myadapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_paixu_list, null);
                holder = new Holder();
                holder.text_pxixu = (TextView) convertView.findViewById(R.id.text_pxixu);
                holder.img_duihao = (ImageView) convertView.findViewById(R.id.img_duihao);
                holder.rl_line = (RelativeLayout) convertView.findViewById(R.id.rl_line);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final QuBean.QuZ quZ = myList.get(position);
            holder.text_pxixu.setText(quZ.area);

            // A final copy, so the click listener can reach this row's views.
            final Holder holder1 = holder;
            holder.rl_line.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The check icon is shown just before the activity finishes.
                    holder1.img_duihao.setVisibility(View.VISIBLE);
                    // Writes the area name under two keys and its id under a third, then sets the
                    // shengshixianfanhui flag to true.
                    SharedPreferencesUtils.putString(mContext, "shouKeQuYuXian", quZ.area);
                    SharedPreferencesUtils.putString(mContext, "shouKeQuYuXian_int", quZ.areaID);
                    SharedPreferencesUtils.putString(mContext, "fapiao_xian", quZ.area);
                    SharedPreferencesUtils.putBoolean(mContext, "shengshixianfanhui", true);
                    finish();
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's child views in the convertView tag, so recycled rows skip findViewById.
     */
    class Holder {
        TextView text_pxixu;
        ImageView img_duihao;
        RelativeLayout rl_line;
    }
}
