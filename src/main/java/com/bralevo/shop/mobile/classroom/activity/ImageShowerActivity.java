/*
 * Turns the single imageUrl extra into a one-element image_urls list and hands it to
 * ImagePagerActivity.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;

import com.bralevo.shop.mobile.classroom.activity.tea.my.ImagePagerActivity;

import java.util.ArrayList;

/**
 * 查看一张大图："imageUrl" 是七牛 key，点图关闭
 */
public class ImageShowerActivity extends ImagePagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add("http://7xjew0.com2.z0.glb.qiniucdn.com/" + getIntent().getStringExtra("imageUrl"));
		// The extra is put into the intent before super.onCreate, so it is already present when
		// the parent's onCreate runs.
		getIntent().putStringArrayListExtra("image_urls", urls);
		super.onCreate(savedInstanceState);
	}
}
