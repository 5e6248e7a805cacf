/*
 * Builds Universal Image Loader display options (memory and disk cached, decoded as RGB_565, with
 * a 300ms fade-in) and writes the app icon to a PNG for sharing. getImageLoader and both option
 * builders call ensureInit first, so the shared ImageLoader is set up from DemoApplication on
 * first use.
 */
package com.talretix.onehourparents.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.easemob.chatuidemo.DemoApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网络图片加载 (Universal Image Loader) 的显示参数, 分享图片
 */
public class ImageTools {

	private static final int FADE_MS = 300;

	/** 首次使用时初始化图片加载器 */
	private static void ensureInit() {
		ImageLoader loader = ImageLoader.getInstance();
		// Skipped while DemoApplication has no instance; the loader then stays uninitialised and a
		// later call tries again.
		if (!loader.isInited() && DemoApplication.getInstance() != null) {
			loader.init(ImageLoaderConfiguration.createDefault(DemoApplication.getInstance()));
		}
	}

	public static ImageLoader getImageLoader() {
		ensureInit();
		return ImageLoader.getInstance();
	}

	/** 加载中、地址为空、加载失败时显示的图片, 渐显 */
	public static DisplayImageOptions getFadeOptions(int loadingRes, int emptyRes, int failRes) {
		ensureInit();
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(FADE_MS))
				.build();
	}

	/** 无占位图, 渐显 */
	public static DisplayImageOptions getFadeOptionsDefault() {
		ensureInit();
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(FADE_MS))
				.build();
	}

	/** 把应用图标写到 path, 分享时用 */
	public static void createShareImage(Context context, String path) {
		Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
		// An icon with no intrinsic size (-1) falls back to 144x144.
		int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 144;
		int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 144;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, w, h);
		icon.draw(new Canvas(bitmap));
		File file = new File(path);
		// Creates any missing folders of the target path before writing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// A write failure is only logged, and the caller is not told.
			LogUtils.i("分享图片保存失败: " + e);
		}
	}
}
