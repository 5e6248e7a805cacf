/*
 * Shows the list held in MainUI.mJiGouLieBiaoBean as a grid of buttons, plus an optional market
 * button, and highlights the entry that matches the jiGouId and jiGouMingCheng saved in
 * SharedPreferences. Tapping a grid cell posts that JiGouBean on the default EventBus. Tapping the
 * market button posts a new JiGouBean that carries only the market label. Either way the screen
 * then finishes, so the choice reaches subscribers through the bus rather than as an activity
 * result.
 */
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.CommonLvAdapter;
import com.talretix.onehourparents.adapter.CommonLvViewHolder;
import com.talretix.onehourparents.bean.JiGouLieBiaoBean.JiGouBean;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选择机构界面
 */
public class ChoiceAgencyActivity extends BaseActivity implements OnClickListener{
	private TextView tv_back_title;
	private TextView tv_title;
	private TextView tv_pingke_market;
	/**
	 * Created by the first cell that is bound and then shared by every later cell, so all cells
	 * get the same width.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;
	private GridView gv_agency;
	/**
	 * Saved selection, read once in onCreate; an empty jiGouId means no grid cell is highlighted.
	 */
	String jiGouId;
	String jiGouMingCheng;
	private List<JiGouBean> mJiGouLieBiaoBeans = null;
	private LinearLayout ll_market;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_agency);
		line_title.setVisibility(View.GONE);
		gv_agency = (GridView) findViewById(R.id.gv_agency);
		ll_market = (LinearLayout) findViewById(R.id.ll_market);
		tv_pingke_market = (TextView) findViewById(R.id.tv_pingke_market);
		tv_pingke_market.setOnClickListener(this);
		LinearLayout.LayoutParams layoutParams = (LayoutParams) tv_pingke_market.getLayoutParams();
		// Each button is a third of the screen width after 50dp of margins; with
		// DemoApplication.width 1080 and dip2px returning 150, that is (1080 - 150) / 3 = 310
		// pixels.
		layoutParams.width = (DemoApplication.width - ToolLinlUtils.dip2px(mContext, 50)) / 3;
		tv_pingke_market.setLayoutParams(layoutParams);
		findViewById(R.id.titile_bar).findViewById(R.id.ll_back).setOnClickListener(this);
		tv_back_title = (TextView) findViewById(R.id.tv_back_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_back_title.setText("返回");
		tv_title.setText("机构选择");
	jiGouId = SharedPreferencesUtils.getString(mContext, "jiGouId", "");
	jiGouMingCheng = SharedPreferencesUtils.getString(mContext, "jiGouMingCheng", "");
		mJiGouLieBiaoBeans = MainUI.mJiGouLieBiaoBean.list;
		// A null or empty list hides the market row and leaves the grid without an adapter.
		if(mJiGouLieBiaoBeans!=null&&mJiGouLieBiaoBeans.size()>0){
			// A flag value of "0" hides the market row; any other value shows it, highlighted when
			// the saved name equals the label that onClick posts for the market.
			if(MainUI.mJiGouLieBiaoBean.shiFouZhanShiPingKeShiChangAnNiu.equals("0")){
				ll_market.setVisibility(View.GONE);
			}else{
				if("壹家教拼课市场".equals(jiGouMingCheng)){
					tv_pingke_market.setBackgroundResource(R.drawable.cornor_orange_stroke);
					tv_pingke_market.setTextColor(getResources().getColor(R.color.wirte));
				}
			}
			gv_agency.setAdapter(new CommonLvAdapter<JiGouBean>(mContext, mJiGouLieBiaoBeans, R.layout.item_agency_layout) {
				@Override
				public void convert(CommonLvViewHolder holder, final JiGouBean bean) {
					TextView tv_agency = (TextView) holder.getView(R.id.tv_agency);
					// Every bind first restores the plain look, so only the cell whose jiGouId
					// equals the saved one ends up highlighted.
					tv_agency.setBackgroundResource(R.color.wirte);
					tv_agency.setTextColor(getResources().getColor(R.color.text_color));
					if(!TextUtils.isEmpty(jiGouId)){
						if(bean.jiGouId.equals(jiGouId)){
							tv_agency.setBackgroundResource(R.drawable.cornor_orange_stroke);
							tv_agency.setTextColor(getResources().getColor(R.color.wirte));
						}
					}
					if(itemLayoutParams == null){
						itemLayoutParams = (LayoutParams) tv_agency.getLayoutParams();
						itemLayoutParams.width = (DemoApplication.width - ToolLinlUtils.dip2px(mContext, 50)) / 3;
					}
					tv_agency.setLayoutParams(itemLayoutParams);
					tv_agency.setText(bean.mingCheng);
					holder.setOnClickListener(R.id.tv_agency, new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							EventBus.getDefault ( ).post(bean);
							finish();
						}
					});
				}
			});
		}else{
			ll_market.setVisibility(View.GONE);
		}

	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pingke_market:
			// The bean posted here has four empty fields and only the market label, which is the
			// same text compared against jiGouMingCheng when the screen opens.
			EventBus.getDefault ( ).post(new JiGouBean("","","","","壹家教拼课市场"));
			finish();
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
}
