/*
 * Binds classroom cards: avatar, name, score and distance, features, deal count, and a voucher
 * list. How many vouchers show depends on showAllQuan and on each bean's open flag. The "more" row
 * flips that flag and redraws. A tap on the card opens one of two classroom pages, depending on
 * whether the classroom has vouchers.
 */
package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.activity.JingXuanKeTangZhuYeActivity;
import com.talretix.onehourparents.activity.KeTangZhuYeActivity;
import com.talretix.onehourparents.bean.ShouYeJingXuanListBean;
import com.talretix.onehourparents.utils.ImageTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Classrooms of the institution tab. Each card shows the classroom and its vouchers: all of them
 * when showAllQuan is set, otherwise the first one until the item is opened with the "more" row.
 * Tapping a card opens the classroom's featured page when it has vouchers, else its plain page.
 */
public class JingXuanAdapter extends RecyclerView.Adapter<JingXuanAdapter.Holder> {

	private final Context mContext;
	private List<ShouYeJingXuanListBean.ListBean> mList;
	private final boolean showAllQuan;
	/**
	 * "0.##" drops trailing zeros: 100.0 becomes "100" and 12.50 becomes "12.5".
	 */
	private final DecimalFormat money = new DecimalFormat("0.##");

	public JingXuanAdapter(Context context, List<ShouYeJingXuanListBean.ListBean> list, boolean showAllQuan) {
		this.mContext = context;
		this.mList = list;
		this.showAllQuan = showAllQuan;
	}

	public void setList(List<ShouYeJingXuanListBean.ListBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void addList(List<ShouYeJingXuanListBean.ListBean> list) {
		// This appends into the current list, which must be modifiable.
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// The list from the constructor or setList must be non-null.
		return mList.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_jingxuan, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final ShouYeJingXuanListBean.ListBean bean = mList.get(position);
		ImageTools.getImageLoader().displayImage(bean.getTouXiangUrl(), holder.touXiang);
		holder.name.setText(bean.getKeTangMingCheng());
		holder.pfJuLi.setText(bean.getPingJiaFenShu() + "分  |  "
				+ (TextUtils.isEmpty(bean.getJuLi()) ? "0" : bean.getJuLi()) + "km");
		// Commas between features become four spaces.
		holder.teSe.setText(bean.getKeTangJiaoXueTeSe() == null ? "" : bean.getKeTangJiaoXueTeSe().replace(",", "    "));
		holder.chengJiao.setText("成交量:" + (bean.getChengJiaoLiang() == null ? "0" : bean.getChengJiaoLiang()));

		// A missing voucher list is treated as empty, so the code below needs no null checks.
		final List<ShouYeJingXuanListBean.DaiJinQuan> quanList = bean.getDaiJinQuanList() == null
				? new ArrayList<ShouYeJingXuanListBean.DaiJinQuan>() : bean.getDaiJinQuanList();
		// With showAllQuan off and three vouchers, a closed card shows 1 and an opened one shows
		// 3. With no vouchers, 0 are shown.
		int shown = showAllQuan || bean.isOpen() ? quanList.size() : Math.min(1, quanList.size());
		holder.quan.removeAllViews();
		for (int i = 0; i < shown; i++) {
			ShouYeJingXuanListBean.DaiJinQuan quan = quanList.get(i);
			TextView tv = new TextView(mContext);
			tv.setTextColor(mContext.getResources().getColor(R.color.juse));
			tv.setPadding(0, 8, 0, 0);
			// A positive threshold gives a "满 threshold 减 value" label, for example "满100减20".
			// Otherwise it gives "￥20代金券".
			tv.setText(quan.getMianTiaoJian() > 0
					? "满" + money.format(quan.getMianTiaoJian()) + "减" + money.format(quan.getMianZhi())
					: "￥" + money.format(quan.getMianZhi()) + "代金券");
			holder.quan.addView(tv);
		}
		// The "more" row is hidden when every voucher already shows, or when there is at most one.
		if (showAllQuan || quanList.size() <= 1) {
			holder.more.setVisibility(View.GONE);
		} else {
			holder.more.setVisibility(View.VISIBLE);
			holder.more.setText(bean.isOpen() ? "收起" : "展开全部" + quanList.size() + "张代金券");
			holder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The open state is kept on the bean itself, so it survives scrolling and
					// rebinding. The full redraw then applies the new count.
					bean.setOpen(!bean.isOpen());
					notifyDataSetChanged();
				}
			});
		}

		holder.keTang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Classrooms with vouchers open the featured page; the rest open the plain page.
				// Both get the same extras.
				Class<?> target = quanList.isEmpty() ? KeTangZhuYeActivity.class : JingXuanKeTangZhuYeActivity.class;
				mContext.startActivity(new Intent(mContext, target).putExtra("keTangId", bean.getKeTangId())
						.putExtra("touXiangUrl", bean.getTouXiangUrl()).putExtra("type", 0));
			}
		});
	}

	/**
	 * Finds each card's views once, when the holder is created.
	 */
	public static class Holder extends RecyclerView.ViewHolder {
		final View keTang;
		final ImageView touXiang;
		final TextView name, pfJuLi, teSe, chengJiao, more;
		final LinearLayout quan;

		Holder(View v) {
			super(v);
			keTang = v.findViewById(R.id.jx_item_ketang);
			touXiang = (ImageView) v.findViewById(R.id.jx_item_touxiang);
			name = (TextView) v.findViewById(R.id.jx_item_name);
			pfJuLi = (TextView) v.findViewById(R.id.jx_item_pf_juli);
			teSe = (TextView) v.findViewById(R.id.jx_item_tese);
			chengJiao = (TextView) v.findViewById(R.id.jx_item_chengjiao);
			quan = (LinearLayout) v.findViewById(R.id.jx_item_quan);
			more = (TextView) v.findViewById(R.id.jx_item_more);
		}
	}
}
