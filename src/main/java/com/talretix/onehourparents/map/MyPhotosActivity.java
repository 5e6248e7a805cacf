// Plainest form of a screen that the first commit only starts: it shows what its extras hand it.
package com.talretix.onehourparents.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.ImageTools;

import java.util.List;

/**
 * 查看照片: 显示相册列表中点中的那一张, 点图片看下一张
 */
public class MyPhotosActivity extends BaseActivity {

	/**
	 * Image URLs from the "XiangCeList" extra. This is null when the extra is absent, which
	 * showPhoto checks before reading it.
	 */
	private List<String> xiangCeList;
	/**
	 * Zero-based index of the image on screen; it defaults to 0 when the extra is missing.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("相册", View.VISIBLE, View.GONE, View.GONE);
		xiangCeList = getIntent().getStringArrayListExtra("XiangCeList");
		position = getIntent().getIntExtra("XiangCeList_position", 0);
		findViewById(R.id.iv_stand_in).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_stand_in).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping wraps back to the first image after the last: with 3 images, position 2
				// becomes (2 + 1) % 3 = 0.
				position = (position + 1) % xiangCeList.size();
				showPhoto();
			}
		});
		showPhoto();
	}

	private void showPhoto() {
		// With no list, or an empty one, the counter text and image view are left as the layout
		// has them.
		if (xiangCeList == null || xiangCeList.isEmpty()) {
			return;
		}
		((TextView) findViewById(R.id.tv_stand_in_info)).setText((position + 1) + "/" + xiangCeList.size());
		ImageLoader.getInstance().displayImage(xiangCeList.get(position), (ImageView) findViewById(R.id.iv_stand_in), ImageTools.getFadeOptionsDefault());
	}
}
