/*
 * Names the picture folder on external storage and creates it when it is needed.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.os.Environment;

import java.io.File;

/**
 * 拍照、选图时使用的图片缓存目录
 */
public class URIUtils_Lin {

	/** 图片缓存目录（末尾不带 /） */
	public static final String URI_PIC = Environment.getExternalStorageDirectory()
			+ "/IDClassRoom/pic";

	/** 确保缓存目录存在，不存在就创建；目录可用时返回 true */
	public static boolean checkCacheFolder() {
		File dir = new File(URI_PIC);
		if (!dir.exists()) {
			// isDirectory below decides the result, so a failed mkdirs or a file already at that
			// path gives false.
			dir.mkdirs();
		}
		return dir.isDirectory();
	}
}
