/*
 * Binds the class notes in myList to reused rows. For each note it sets the avatar and texts,
 * rebuilds the picture strip, and wires two taps. The voice view passes the note's URL to the
 * owner's OnClassNoteVoice, which does the playing. The like count opens the list of likers.
 */
package com.talretix.onehourparents.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.ClassNoteQuanBean;
import com.talretix.onehourparents.map.DianZanPersonActivity;
import com.talretix.onehourparents.utils.OnClassNoteVoice;
import com.talretix.onehourparents.xlistviews.XListView;

/**
 * Class notes of the parent's circle: author, text, pictures, a voice note played through the
 * owner's OnClassNoteVoice, and the like count, which opens the list of who liked the note.
 */
public class ClassNoteQuanAdapter extends ListViewAdapter<ClassNoteQuanBean> {

	private final OnClassNoteVoice onClassNoteVoice;

	public ClassNoteQuanAdapter(Context context, OnClassNoteVoice onClassNoteVoice, XListView listView) {
		super(context);
		this.onClassNoteVoice = onClassNoteVoice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_classnotequan, null);
		}
		final ClassNoteQuanBean bean = myList.get(position);
		ImageLoader.getInstance().displayImage(bean.touXiangUrl,
				(ImageView) convertView.findViewById(R.id.classnote_item_touxiang));
		((TextView) convertView.findViewById(R.id.classnote_item_name)).setText(bean.xianShiMing);
		((TextView) convertView.findViewById(R.id.classnote_item_neirong)).setText(bean.neiRong);
		((TextView) convertView.findViewById(R.id.classnote_item_time)).setText(bean.chuangJianShiJian);

		LinearLayout tuPian = (LinearLayout) convertView.findViewById(R.id.classnote_item_tupian);
		// Rows are recycled, so the strip is emptied first. Otherwise a previous note's pictures
		// would stay next to this note's.
		tuPian.removeAllViews();
		if (bean.tuPianList != null) {
			// This is 80 dp in pixels. At density 2 the pictures are 160 px squares with a 10 px
			// gap on their right.
			int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
			for (ClassNoteQuanBean.TuPian pic : bean.tuPianList) {
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.rightMargin = size / 16;
				tuPian.addView(iv, lp);
				ImageLoader.getInstance().displayImage(pic.tuPianUrl, iv);
			}
		}

		View yuYin = convertView.findViewById(R.id.classnote_item_yuyin);
		// Notes without a voice URL hide the voice view, so the listener below only fires for
		// notes that have one.
		yuYin.setVisibility(TextUtils.isEmpty(bean.yuYinUrl) ? View.GONE : View.VISIBLE);
		yuYin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClassNoteVoice.playVoice(bean.yuYinUrl);
			}
		});

		TextView zan = (TextView) convertView.findViewById(R.id.classnote_item_zan);
		// A null or empty count shows as "赞 0".
		zan.setText("赞 " + (TextUtils.isEmpty(bean.dianZanShu) ? "0" : bean.dianZanShu));
		zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The liker list is chosen only by the note's keTangBiJiId.
				mContext.startActivity(new Intent(mContext, DianZanPersonActivity.class)
						.putExtra("keTangBiJiId", bean.keTangBiJiId));
			}
		});
		return convertView;
	}
}
