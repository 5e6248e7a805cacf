/*
 * Bitmap helpers: decoding a resource (drawing non-bitmap drawables onto a canvas), rendering a
 * view that is not on screen, scaling, and resolving a file or content Uri to a file path through
 * MediaStore.
 */
package com.talretix.onehourparents.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * 图片工具
 */
public class BitmapLinUtils {

	/** 读取资源图片, 省内存 (RGB_565); 非位图的资源画成位图 */
	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opt);
		// decodeResource returns null for resources that are not bitmaps, such as XML drawables,
		// so those are drawn instead.
		if (bitmap == null) {
			Drawable drawable = context.getResources().getDrawable(resId);
			// A drawable with no intrinsic size, such as a plain colour reporting -1, is given the
			// screen size.
			int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : context.getResources().getDisplayMetrics().widthPixels;
			int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : context.getResources().getDisplayMetrics().heightPixels;
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	/** 把(未显示的)布局画成位图 */
	public static Bitmap convertViewToBitmap(View view) {
		// UNSPECIFIED lets the view take its natural size. Without measure and layout, a detached
		// view has zero size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// At least 1px, because createBitmap rejects a zero width or height.
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** 按比例缩放 */
	public static Bitmap smallBitmap(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// A scale of 0.5 on a 200x100 bitmap gives 100x50; filter=true smooths the result.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** uri 转文件路径 */
	public static String getPathUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri, or a bare path with no scheme, already holds the path.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
			return uri.getPath();
		}
		String path = null;
		// Asks the provider for its DATA column. If no row or value comes back, the Uri's own path
		// is returned.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path != null ? path : uri.getPath();
	}
}
