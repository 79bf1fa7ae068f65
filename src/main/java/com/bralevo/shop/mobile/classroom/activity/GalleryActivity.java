/*
 * Steps through the shared Bimp.tempSelectBitmap list one image at a time, decoding each file path
 * when it is shown; location is the index of the current image.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.Bimp;

/**
 * 预览选中的图片（Bimp.tempSelectBitmap）：点图片看下一张，标题显示第几张。
 */
public class GalleryActivity extends UIFragmentActivity implements View.OnClickListener {

	private TextView title_textView;
	private ImageView gallery_image;
	private int location = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_gallery);
		title_textView = (TextView) findViewById(R.id.title_textView);
		findViewById(R.id.left_button).setOnClickListener(this);
		gallery_image = (ImageView) findViewById(R.id.gallery_image);
		gallery_image.setOnClickListener(this);
		show();
	}

	private void show() {
		// With no selected images nothing is decoded and the title reads 0/0, so get(location) is
		// never reached on an empty list.
		if (Bimp.tempSelectBitmap.isEmpty()) {
			title_textView.setText("0/0");
			return;
		}
		title_textView.setText((location + 1) + "/" + Bimp.tempSelectBitmap.size());
		gallery_image.setImageBitmap(BitmapFactory.decodeFile(Bimp.tempSelectBitmap.get(location).imagePath));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.gallery_image:
			if (!Bimp.tempSelectBitmap.isEmpty()) {
				// Wraps back to the first image after the last: with three images, location 2
				// becomes (2+1)%3 = 0.
				location = (location + 1) % Bimp.tempSelectBitmap.size();
				show();
			}
			break;
		}
	}
}
