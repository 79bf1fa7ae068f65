/*
 * Uploads the selected images strictly one after another. uploadNext sends the image at index
 * uploaded, and only a success answer increments the counter and calls uploadNext again from the
 * callback. uploaded and total are the shared progress state shown in the status text.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.ImageItem;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.Bimp;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 我的相册：把相册里选中的图片（Bimp.tempSelectBitmap）一张张传到校区风采（organization/addSchoolStyle），
 * 显示传到第几张；传完清空选择。
 */
public class MyInfoMyAlbumActivity extends UIFragmentActivity implements View.OnClickListener {

	private TextView album_upload_state;
	private int uploaded = 0;
	private int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_my_info_my_album);
		((TextView) findViewById(R.id.title_textView)).setText("我的相册");
		findViewById(R.id.left_button).setOnClickListener(this);
		album_upload_state = (TextView) findViewById(R.id.album_upload_state);
		// total is fixed at start, so images added to the selection later are not counted.
		total = Bimp.tempSelectBitmap.size();
		uploadNext();
	}

	private void uploadNext() {
		// The text is updated before the end check, so the last call shows, for example, "已上传
		// 3/3".
		album_upload_state.setText("已上传 " + uploaded + "/" + total);
		if (uploaded >= total) {
			// Runs only after every image has been sent; with no selection it runs at once and
			// shows "已上传 0/0".
			Bimp.tempSelectBitmap.clear();
			return;
		}
		ImageItem item = Bimp.tempSelectBitmap.get(uploaded);
		RequestParams params = new RequestParams();
		try {
			params.put("image", new File(item.imagePath));
		} catch (FileNotFoundException e) {
			showToast("图片不存在");
			// A missing file stops the chain at that image and keeps the selection.
			return;
		}
		HttpUtil.startHttp(app, HttpUtil.URL + "organization/addSchoolStyle", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				if (obj.optString("code").equals("0")) {
					uploaded++;
					uploadNext();
				} else {
					// A rejected upload also stops the chain without a retry, so the later images
					// are not sent and the selection is kept.
					showToast(obj.optString("msg"));
				}
			}

			@Override
			public void onFail() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		}
	}
}
