/*
 * Supplies banner pages for home page ads. createView builds one center-cropped ImageView and
 * keeps it in the field. UpdateUI loads the ad's tuPianUrl into that view, so createView must have
 * run first on the same holder.
 */
package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.talretix.onehourparents.bean.LunBoAdListBean;
import com.talretix.onehourparents.utils.ImageTools;

/**
 * Banner page showing one home page ad picture, loaded from its URL.
 */
public class NetworkImageHolderView implements Holder<LunBoAdListBean.ListBean> {

	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, LunBoAdListBean.ListBean data) {
		ImageTools.getImageLoader().displayImage(data.tuPianUrl, imageView);
	}
}
