/*
 * Shows the signed-in user's teachers in a searchable list and opens a teacher's profile when a
 * row is tapped. onCreate wires the title bar, the search box and the list, then calls
 * getDataForNet, which posts one request and, on success, passes the returned teachers through
 * filledData into sourceList. sourceList is the unfiltered copy that filterData searches on every
 * text change. filterData hands the adapter either sourceList itself or a new matching subset. Row
 * clicks read from the adapter's current list, so a tapped position always maps to the row the
 * user sees, filtered or not.
 */
package com.talretix.onehourparents.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.FuDaoWoDeLaoShiBean;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.utils.CharacterParser;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的老师
 *
 */
public class MyTeachersActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back_title;
    private TextView tv_title;

    private ListView listView;

    /**
     * Unfiltered teachers from the last successful response; empty until then, so searching before
     * data arrives gives an empty list.
     */
    private List<FuDaoWoDeLaoShiBean.WoDeLaoShi> sourceList;

    private FuDaoWoDeLaoShiBean fuDaoWoDeLaoShiBean;

    private MyAdapter adapter;

    private CharacterParser characterParser;

    private RelativeLayout rl_delete_phone;

    private LinearLayout ll_icon_search;

    private EditText et_search_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teachers);
        line_title.setVisibility(View.GONE);
        View view = findViewById(R.id.title_myteachers);
        view.findViewById(R.id.ll_back).setOnClickListener(this);
        tv_back_title = (TextView) view.findViewById(R.id.tv_back_title);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_back_title.setText("我");
        tv_title.setText("我的老师");

        rl_delete_phone = (RelativeLayout) findViewById(R.id.rl_delete_phone);
        rl_delete_phone.setOnClickListener(this);
        ll_icon_search = (LinearLayout) findViewById(R.id.ll_icon_search);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        // Runs on every edit, including the setText("") done by the clear button. It swaps the
        // search icon for the clear button while text is present, then filters by the trimmed
        // text.
        et_search_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() > 0) {
                    ll_icon_search.setVisibility(View.GONE);
                    rl_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    ll_icon_search.setVisibility(View.VISIBLE);
                    rl_delete_phone.setVisibility(View.GONE);
                }
                LogUtil.i("errrrrrrrrr");
                filterData(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView = (ListView) findViewById(R.id.listView);

        sourceList = new ArrayList<>();
        adapter = new MyAdapter(mContext);
        listView.setAdapter(adapter);
        characterParser = CharacterParser.getInstance();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads from the adapter's list rather than sourceList, because after filtering
                // the positions refer to the filtered subset.
                FuDaoWoDeLaoShiBean.WoDeLaoShi bean = adapter
                        .getList().get(position);
                Intent intent = new Intent(mContext,
                        TeacherZiLiaoActivity.class);
                // The profile screen receives the teacher id under the key "laoshiID".
                intent.putExtra("laoshiID", bean.laoShiId);
                startActivity(intent);
            }
        });
        getDataForNet();
    }

    private void getDataForNet() {
        // Sends the user id and the fixed values "1" and "300" under the server's paging field
        // names, so only what one response returns is ever shown.
        String URL_FUDAOGUOWODELAOSHILIEBIAO = "http://203.0.113.1:8080/onehour_gateway/fuDaoGuoWoDeLaoShiLieBiao";
        RequestParams params = new RequestParams();
        params.addBodyParameter("yongHuId", application.landUser.yongHuId);
        params.addBodyParameter("dangQianYeMa", "1");
        params.addBodyParameter("meiYeShuLiang", "300");
        showProgressDialog();
        LogUtil.i(">>>URL_FUDAOGUOWODELAOSHILIEBIAO   " + URL_FUDAOGUOWODELAOSHILIEBIAO+"?"+
                "yongHuId=" + application.landUser.yongHuId +"&"+
                "dangQianYeMa=1"+"&"+
                "meiYeShuLiang=300");
        application.doPost(URL_FUDAOGUOWODELAOSHILIEBIAO, params, new DemoApplication.httpCallBack() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                fuDaoWoDeLaoShiBean = GsonUtils.json2Bean(response.result,
                        FuDaoWoDeLaoShiBean.class);
                // A code of "1" is treated as success; any other code shows the server's message
                // as a toast.
                if ((fuDaoWoDeLaoShiBean.code).equals("1")) {

                    // An empty or missing list leaves the adapter as it was. Otherwise the adapter
                    // gets the whole list, even if search text was typed before the response came
                    // in.
                    if (fuDaoWoDeLaoShiBean.list != null
                            && fuDaoWoDeLaoShiBean.list.size() != 0) {
                        sourceList = fuDaoWoDeLaoShiBean.list;
                        sourceList = filledData(sourceList);
                        adapter.setList(sourceList);

                    }
                } else {
                    showToast(fuDaoWoDeLaoShiBean.message);
                }
                // The dialog is dismissed on every callback path, success or failure.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_delete_phone:
                // setText("") already fires the watcher, which hides this button and restores the
                // full list. The next two lines do the same work again directly.
                et_search_content.setText("");
                rl_delete_phone.setVisibility(View.GONE);
                filterData("");
                break;
            case R.id.ll_back:
                finish();
                break;

            default:
                break;
        }
    }

    class MyAdapter extends ListViewAdapter<FuDaoWoDeLaoShiBean.WoDeLaoShi> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: views are looked up once per inflated row and cached in the
            // tag, so recycled rows skip findViewById.
            ViewHold holder = null;
            if (convertView == null) {
                holder = new ViewHold();
                convertView = View.inflate(mContext,
                        R.layout.adapter_item_friends_rank, null);
                holder.tv_rank_num = (TextView) convertView
                        .findViewById(R.id.tv_rank_num);
                holder.cir_touXiang = (CircleImageView) convertView
                        .findViewById(R.id.cir_touXiang);
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.img_rank_num = (ImageView) convertView
                        .findViewById(R.id.img_rank_num);
                holder.tv_total_hours = (TextView) convertView
                        .findViewById(R.id.tv_total_hours);
                convertView.setTag(holder);
            } else {
                holder = (ViewHold) convertView.getTag();
            }
            // The layout is shared with a ranking list, so the rank image is always hidden here
            // and only the number is shown.
            holder.img_rank_num.setVisibility(View.GONE);

            FuDaoWoDeLaoShiBean.WoDeLaoShi bean = myList
                    .get(position);
            // The number is the position in the current list plus one, so a filtered list is
            // renumbered from 1.
            holder.tv_rank_num.setText(position + 1 + "");

            ImageLoader.getInstance().displayImage(bean.touXiangUrl,
                    holder.cir_touXiang,
                    ImageTools.getFadeOptions(R.drawable.icon_empty,
                            R.drawable.icon_empty, R.drawable.icon_empty));
            holder.tv_name.setText(bean.xianShiMing);


            // Only the hours value is coloured, through inline HTML. For example, 12 is shown
            // inside the font tag between the two fixed words.
            Spanned text = Html.fromHtml("累计<font color=#FE7468>"
                    + bean.leiJiKeShi + "</font>学时");
            holder.tv_total_hours.setText(text);

            return convertView;
        }

    }

    class ViewHold {
        ImageView img_rank_num;
        TextView tv_rank_num;
        CircleImageView cir_touXiang;
        TextView tv_name;
        TextView tv_total_hours;
    }

    /**
     * Sets sortLetters on each bean in place, then returns a new list holding the same objects in
     * the same order. The letter is the upper-cased first character of getSelling's output for the
     * display name. If getSelling returns "zhang", the letter is "Z". Any result outside A–Z, such
     * as a digit, becomes "#".
     */
    private List<FuDaoWoDeLaoShiBean.WoDeLaoShi> filledData(List<FuDaoWoDeLaoShiBean.WoDeLaoShi> mList) {
        List<FuDaoWoDeLaoShiBean.WoDeLaoShi> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            String pinyin = characterParser
                    .getSelling(mList.get(i).xianShiMing);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                mList.get(i).sortLetters = sortString;
            } else {
                mList.get(i).sortLetters = "#";
            }
            list.add(mList.get(i));
        }
        return list;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<FuDaoWoDeLaoShiBean.WoDeLaoShi> filterDateList = new ArrayList<>();

        // Empty text passes sourceList itself, not a copy, so the adapter shares that list object.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceList;
        } else {
            filterDateList.clear();
            for (FuDaoWoDeLaoShiBean.WoDeLaoShi sortModel : sourceList) {
                String name = sortModel.xianShiMing;
                // Keeps an item when the display name contains the text, or when getSelling's
                // output for it contains the text. The startsWith test is covered by the second
                // indexOf test. Matching is case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())
                        || characterParser.getSelling(name).indexOf(
                        filterStr.toString()) != -1) {
                    filterDateList.add(sortModel);
                }
            }
        }
        adapter.setList(filterDateList);
    }

}
