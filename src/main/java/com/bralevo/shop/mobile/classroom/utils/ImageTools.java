/*
 * Loads remote pictures into ImageViews with Picasso and keeps the path of the shared logo file.
 * The loader and the two option sets are created on first request and then reused. Each option set
 * holds placeholder and error drawables, which the three-argument displayImage passes to Picasso.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bralevo.shop.mobile.classroom.R;
import com.squareup.picasso.Picasso;

/**
 * 网络图片加载（Picasso，加载完成时淡入）及分享用的 logo 路径
 */
public class ImageTools {

	/** 分享时用的应用图标文件，不存在时由调用者生成 */
	public static String logoPath = Environment.getExternalStorageDirectory()
			+ "/IDClassRoomLogo.png";

	/**
	 * Created on the first getImageLoader call. The loader has no fields, so one instance serves
	 * every caller.
	 */
	private static ImageLoader imageLoader;

	private static DisplayOptions fadeOptionsDefault;
	private static DisplayOptions fadeOptionsDefault1;

	public static ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		return imageLoader;
	}

	/** 普通图片：加载中显示默认图，失败显示错误图 */
	public static DisplayOptions getFadeOptionsDefault() {
		if (fadeOptionsDefault == null) {
			fadeOptionsDefault = new DisplayOptions(R.drawable.default_image,
					R.drawable.default_error);
		}
		return fadeOptionsDefault;
	}

	/** 头像：加载中和失败都显示默认头像 */
	public static DisplayOptions getFadeOptionsDefault1() {
		if (fadeOptionsDefault1 == null) {
			fadeOptionsDefault1 = new DisplayOptions(R.drawable.icon_head,
					R.drawable.icon_head);
		}
		return fadeOptionsDefault1;
	}

	/** 占位图和错误图 */
	public static class DisplayOptions {
		/**
		 * Drawable resource ids, passed to Picasso's placeholder() and error().
		 */
		final int placeholderRes;
		final int errorRes;

		DisplayOptions(int placeholderRes, int errorRes) {
			this.placeholderRes = placeholderRes;
			this.errorRes = errorRes;
		}
	}

	public static class ImageLoader {

		/** 没有占位图，失败时保留 ImageView 原来的内容 */
		public void displayImage(String url, ImageView imageView) {
			// Picasso refuses an empty path: no picture, nothing to load
			Picasso.with(imageView.getContext()).load(TextUtils.isEmpty(url) ? null : url).into(imageView);
		}

		public void displayImage(String url, ImageView imageView,
				DisplayOptions options) {
			// For a null path Picasso cancels any pending request on the view and shows only the
			// placeholder. So with getFadeOptionsDefault an empty url shows default_image, not
			// default_error.
			Picasso.with(imageView.getContext()).load(TextUtils.isEmpty(url) ? null : url)
					.placeholder(options.placeholderRes)
					.error(options.errorRes).into(imageView);
		}
	}
}
