/*
 * Shows the subject and price rows that a gateway POST returns for the laoshiID passed in the
 * launching intent, and hands the tapped row back to the caller. onCreate binds the views, reads
 * the extra and starts the request. The success callback either fills the ListView through the
 * inner adapter or, when the list is missing or empty, swaps the list for rela_wudingdan. Tapping
 * a row packs its three labels and three prices into a result intent and finishes the activity.
 */
package com.talretix.onehourparents.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.LaoShiShouKeJiaGeBean;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;

public class SelectTeacherSetting extends BaseActivity implements View.OnClickListener{

    
    private ListView listView;
    /**
     * Read once in onCreate from the "laoshiID" extra and sent unchanged as the laoShiId request
     * parameter; it is null if the caller did not supply it.
     */
    private String laoshiID;
    /**
     * Made visible only when a successful response has a null or empty list, and at that point the
     * list is hidden.
     */
    private RelativeLayout rela_wudingdan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_setting);
        showView("授课学科", 0, 4, 4);
        img_fanhui.setOnClickListener(this);
        
        listView = (ListView) findViewById(R.id.listView);
        rela_wudingdan = (RelativeLayout) findViewById(R.id.rela_wudingdan);
        laoshiID = getIntent().getStringExtra("laoshiID");
        // Must run after laoshiID is read, because the request parameters are built from it.
        getDataFotNet();
    }

    
    private void getDataFotNet() {
        // onOk and onFail both dismiss this dialog, so every completed request closes it;
        // onProgress does nothing.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("laoShiId", laoshiID);
        LogUtils.i("URL_huoQuLaoShiShouKeKeMuJiaGeLieBiao>>> http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiShouKeKeMuJiaGeLieBiao?"+params.toString());
        NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiShouKeKeMuJiaGeLieBiao", params, new HttpCallBack() {
            
            @Override
            public void onOk(String json) {
                LaoShiShouKeJiaGeBean laoShiShouKeJiaGeBean = GsonUtils.json2Bean(json,LaoShiShouKeJiaGeBean.class );
                // A code of "1" is the only success case. Any other code shows the server's
                // message and leaves the list as it was.
                if ("1".equals(laoShiShouKeJiaGeBean.getCode())) {
                    if (laoShiShouKeJiaGeBean.getList() != null && laoShiShouKeJiaGeBean.getList().size() > 0) {
                        // Each successful response gets a new adapter, which is attached to the
                        // ListView before setList gives it the rows.
                        LocationActivity adapter = new LocationActivity(mContext);
                        listView.setAdapter(adapter);
                        adapter.setList(laoShiShouKeJiaGeBean.getList());
                    }else{
                        rela_wudingdan.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }else{
                    showToast(laoShiShouKeJiaGeBean.getMessage());
                }
                dismissProgressDialog();}
            
            @Override
            public void onFail(String json, Throwable error) {
                dismissProgressDialog();
            }
            
            @Override
            public void onProgress(int bytes, int totalSize) {
                
            }
        });
    }  


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_fanhui:
            finish();
            break;

        }
    }

    /**
     * Caches a row's child views in the convertView tag, so findViewById runs only when a row is
     * first inflated.
     */
    class Holder {
        TextView text_pxixu;
        ImageView img_duihao;
        RelativeLayout rl_line;
    }

    class LocationActivity extends ListViewAdapter<LaoShiShouKeJiaGeBean.ListEntity> {
        public LocationActivity(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder;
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
            final LaoShiShouKeJiaGeBean.ListEntity bean = myList.get(position);
        
            // Each code is prefixed with an empty string to turn it into a String for
            // NianJiXueKeUtil. The three labels are joined with single spaces, and
            // FilterUtil.FilterStr then processes the whole line.
            holder.text_pxixu.setText(FilterUtil.FilterStr(NianJiXueKeUtil.xueDuan("" + bean.getXueDuan()) + " "+NianJiXueKeUtil.nianJi("" + bean.getNianJi())+" "+NianJiXueKeUtil.xueKe("" + bean.getXueKe())));
            
            // A new listener is set on every bind, so a recycled row always reports the bean at
            // its current position.
            holder.rl_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //学段
                    String save_xueduan = NianJiXueKeUtil.xueDuan("" + bean.getXueDuan());
                    //年级
                    String save_nianji = NianJiXueKeUtil.nianJi("" + bean.getNianJi());
                    //科目
                    String save_kemu = NianJiXueKeUtil.xueKe("" + bean.getXueKe());
                    
                    Intent intent = new Intent();
                    intent.putExtra("xueduan", save_xueduan);
                    intent.putExtra("nianji", save_nianji);
                    intent.putExtra("kemu", save_kemu);
                    
                    // 老师上门价格
                    try {
                        // Each price is read in its own try block. If reading one throws, a toast
                        // names the missing price and the method returns before setResult, so the
                        // screen stays open with no result.
                        intent.putExtra("laoshishangmenjiage", String.valueOf(bean.getLaoShiShangMenJiaGe()));
					} catch (Exception e) {
						showToast("未设置老师上门价格");
						return;
					}
                    // 学生上门价格
                    try {
                    	  intent.putExtra("xueshengshangmenjiage", String.valueOf(bean.getXueShengShangMenJiaGe()));
					} catch (Exception e) {
						showToast("未设置学生上门价格");
						return;
					}
                    // 协商地点价格
                    try {
                    	 intent.putExtra("xieshangdizhijiage", String.valueOf(bean.getXieShangDiDianJiaGe()));
					} catch (Exception e) {
						showToast("未设置协商价格");
						return;
					}
                   
                    
                    // The caller receives the xueduan, nianji and kemu labels and the three prices
                    // as strings, under the keys added above.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

             
            });

            return convertView;
        }
    }
    
}
