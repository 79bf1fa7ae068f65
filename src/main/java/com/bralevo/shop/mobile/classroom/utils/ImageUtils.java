/*
 * Passes saving a bitmap to a file path straight on to BitmapLinUtils.saveBitmapToFile.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.graphics.Bitmap;

public class ImageUtils {

	/** 把图片保存到 path，见 BitmapLinUtils.saveBitmapToFile */
	public static void saveBitmapToFile(Bitmap bitmap, String path) {
		BitmapLinUtils.saveBitmapToFile(bitmap, path);
	}
}
