/*
 * Downloads the file attached to a chat file message to its local path, shows download progress on
 * a progress bar, and opens the file with a system viewer once the download completes. The message
 * body arrives as the parcelable "msgbody" intent extra, and its remote URL, local path and
 * optional secret drive a single EMChatManager download call. Each callback is posted to the UI
 * thread because views and Toasts must be touched there. On success or on error the activity
 * finishes itself, so it lives only as long as one download.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 展示和下载常见类型的文件
 */
public class ShowNormalFileActivity extends UIFragmentActivity {
	private ProgressBar progressBar;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		FileMessageBody messageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");

		file = new File(messageBody.getLocalUrl());

		Map<String, String> maps = new HashMap<String, String>();
		// The share-secret header is sent only when the body carries a non-empty secret; otherwise
		// the header map goes out empty.
		if (!TextUtils.isEmpty(messageBody.getSecret())) {
			maps.put("share-secret", messageBody.getSecret());
		}

		EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(),
				messageBody.getLocalUrl(), maps, new EMCallBack() {

					@Override
					public void onSuccess() {
						runOnUiThread(new Runnable() {
							public void run() {
								FileUtils.openFile(file, ShowNormalFileActivity.this);
								finish();
							}
						});
					}

					@Override
					public void onProgress(final int progress, String status) {
						runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setProgress(progress);
							}
						});

					}

					@Override
					public void onError(int code, final String message) {
						runOnUiThread(new Runnable() {
							public void run() {
								// Removes whatever was written to the local path before the
								// failure, so a partly downloaded file is not left behind.
								if (file != null && file.exists() && file.isFile())
									file.delete();

								String s4 = getResources().getString(R.string.Failed_to_download_file);
								Toast.makeText(ShowNormalFileActivity.this, s4 + message,Toast.LENGTH_SHORT).show();
								ShowNormalFileActivity.this.finish();
							}
						});
					}
				});

	}
}
