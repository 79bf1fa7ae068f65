/*
 * Receives a copy of the photo list and a start index through the intent, then shows one photo at
 * a time. show() writes "n/total" to the title and loads the photo at position. Each tap on the
 * image advances position and calls show() again, wrapping after the last photo.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Style;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 校区风采大图：从第 position 张开始，点图片看下一张，标题显示第几张。
 */
public class ImagePreviewActivity2 extends UIFragmentActivity implements View.OnClickListener {

	private ArrayList<Style.DataBean> photos;
	private int position;
	private TextView title_textView;
	private ImageView preview_image;

	public static void startPreview(Activity activity, List<Style.DataBean> photos, int position) {
		Intent intent = new Intent(activity, ImagePreviewActivity2.class);
		// Copied into an ArrayList because putExtra needs a Serializable; ArrayList is one, while
		// a plain List is not guaranteed to be.
		intent.putExtra("photos", new ArrayList<Style.DataBean>(photos));
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_preview2);
		photos = (ArrayList<Style.DataBean>) getIntent().getSerializableExtra("photos");
		position = getIntent().getIntExtra("position", 0);
		title_textView = (TextView) findViewById(R.id.title_textView);
		preview_image = (ImageView) findViewById(R.id.preview_image);
		preview_image.setOnClickListener(this);
		findViewById(R.id.left_button).setOnClickListener(this);
		show();
	}

	private void show() {
		// position is zero-based, so the first of five photos shows as "1/5".
		title_textView.setText((position + 1) + "/" + photos.size());
		Picasso.with(this).load("http://images.example/" + photos.get(position).getPhotoURL()).into(preview_image);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.preview_image:
			// The modulo wraps from the last photo back to the first; with 3 photos, position goes
			// 0, 1, 2, 0.
			position = (position + 1) % photos.size();
			show();
			break;
		}
	}
}
