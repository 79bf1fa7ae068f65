/*
 * Adds only a static starter to ImagePagerActivity. It turns each photo's photoUrl into a full
 * image address, in the list's order, and passes that list and the tapped index as "image_urls"
 * and "image_index".
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.app.Activity;
import android.content.Intent;

import com.bralevo.shop.mobile.classroom.activity.tea.my.ImagePagerActivity;
import com.bralevo.shop.mobile.classroom.domain.TeacherPhotoCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览教师风采照片: 从所点的那张开始左右翻看
 */
public class ImagePreviewActivity extends ImagePagerActivity {

	public static void startPreview(Activity activity,
			List<TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean> photos, int position) {
		ArrayList<String> urls = new ArrayList<String>();
		for (TeacherPhotoCommon.DataBean.TeacherPhotoCommonBean photo : photos) {
			// The order is kept, so position still points at the tapped photo in the new list.
			urls.add("http://cdn.example/" + photo.getPhotoUrl());
		}
		Intent intent = new Intent(activity, ImagePreviewActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		activity.startActivity(intent);
	}
}
