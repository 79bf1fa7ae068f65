/*
 * A single lazily created helper reads image rows from MediaStore, newest first, and groups them
 * by bucket display name into an insertion-ordered map, so folders come out in the order of their
 * latest picture. init must run first to supply the context and resolver. get() rebuilds the map
 * and marks it built only after a full read, and getImagesBucketList reuses the map unless asked
 * to refresh.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bralevo.shop.mobile.classroom.model.ImageBucket;
import com.bralevo.shop.mobile.classroom.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读手机媒体库里的图片，按所在文件夹分组。没有读存储的权限时先向用户申请（请求码 1），
 * 得到权限后调用 get() 再读。
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private Context context;
	private ContentResolver cr;
	private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	/**
	 * Created on the first call and kept for the process, holding the context from the latest
	 * init.
	 */
	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Activity activity, Context context) {
		this.context = context;
		cr = context.getContentResolver();
		if (!hasPermission()) {
			// The grant arrives later in the activity's onRequestPermissionsResult with request
			// code 1. Until then, get() leaves the map empty.
			ActivityCompat.requestPermissions(activity,
					new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
		}
	}

	private boolean hasPermission() {
		return ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 图片文件夹列表；refresh 为 false 时用上次读到的
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			get();
		}
		// The list is a new copy of the values, so changing it leaves the cache alone, but the
		// ImageBucket objects are shared.
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	/**
	 * 重新读媒体库
	 */
	public void get() {
		bucketList.clear();
		// The flag stays false when permission is missing or the query gives no cursor, so the
		// next unrefreshed call reads again.
		hasBuildImagesBucketList = false;
		if (!hasPermission()) {
			return;
		}
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cur == null) {
			return;
		}
		try {
			while (cur.moveToNext()) {
				String name = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				// Rows are grouped by display name alone, so folders with the same name at
				// different paths share one bucket.
				ImageBucket bucket = bucketList.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				item.imagePath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				bucket.imageList.add(item);
				// count is kept equal to the size of imageList.
				bucket.count++;
			}
		} finally {
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}
}
