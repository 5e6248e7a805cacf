/*
 * Builds a full-screen popup from a layout whose translucent background dims the screen, and
 * closes it when a finger lifts outside the view with contentId.
 */
package com.talretix.onehourparents.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口
 */
public class PopupWindowUtils {

	/**
	 * 顶部下拉弹窗: 全宽, 半透明背景; 点到 contentId 区域以外的地方关闭
	 */
	public static PopupWindow setTopPopStyle(Context context, int layoutId, final int contentId) {
		final View view = LayoutInflater.from(context).inflate(layoutId, null);
		// MATCH_PARENT in both directions makes the root cover the screen, so touches outside the
		// content land on it.
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// #66000000 is black at about 40% opacity, which dims what lies under the popup.
		pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View content = view.findViewById(contentId);
				if (event.getAction() == MotionEvent.ACTION_UP && content != null) {
					Rect rect = new Rect();
					// getHitRect gives the content's bounds in its parent's coordinates. These
					// agree with the root's touch coordinates only when content is a direct child
					// of the inflated root.
					content.getHitRect(rect);
					if (!rect.contains((int) event.getX(), (int) event.getY())) {
						pop.dismiss();
					}
				}
				// Returning true claims the gesture, so the root keeps receiving its events until
				// ACTION_UP.
				return true;
			}
		});
		return pop;
	}
}
