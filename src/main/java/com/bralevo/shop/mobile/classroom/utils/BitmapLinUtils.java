/*
 * Static, stateless helpers that turn picture Uris into file paths and write bitmaps to files.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapLinUtils {

	/**
	 * 由图片的 Uri 得到文件路径：file: 直接取路径，content: 到媒体库查 DATA 列
	 */
	public static String getPathUri(Context context, Uri uri) {
		// For content Uris, the DATA column is queried, and the result is null when there is no
		// cursor or no row. Other schemes return the Uri's path unchanged.
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			String path = null;
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						path = cursor.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					}
				} finally {
					cursor.close();
				}
			}
			return path;
		}
		return uri.getPath();
	}

	/**
	 * 把图片写到文件：路径以 .png 结尾存 PNG，否则存质量 100 的 JPEG；目录不存在时先建目录
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// The suffix is compared in lower case: "a.PNG" is saved as PNG, while "a.jpeg" and
		// "a.webp" are saved as JPEG.
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(format, 100, out);
			out.flush();
		} catch (IOException e) {
			// On a write failure, the stack trace is printed and the method returns normally,
			// leaving any partial file in place.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
