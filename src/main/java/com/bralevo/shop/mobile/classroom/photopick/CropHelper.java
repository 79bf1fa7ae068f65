package com.bralevo.shop.mobile.classroom.photopick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bralevo.shop.mobile.classroom.utils.URIUtils_Lin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图、拍照: builds the gallery and camera intents of a CropParams and hands their results to a
 * CropHandler. A picked picture is copied to the params' own file (params.uri), a taken one is
 * written there by the camera; either way the handler gets that file through onCompressed.
 * Request codes: 127 gallery, 128 camera (those GetPictureFragment starts them with).
 */
public class CropHelper {

	private static final int REQUEST_GALLERY = 127;
	private static final int REQUEST_CAMERA = 128;

	/** 新的图片文件Uri, in the app's picture cache folder */
	public static Uri generateUri() {
		URIUtils_Lin.checkCacheFolder();
		return Uri.fromFile(new File(URIUtils_Lin.URI_PIC, "crop_" + System.currentTimeMillis() + ".jpg"));
	}

	/** 相册 */
	public static Intent buildGalleryIntent(CropParams params) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(params.type);
		return intent;
	}

	/** 拍照: the camera writes the photo to params.uri */
	public static Intent buildCameraIntent(CropParams params) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
		return intent;
	}

	/** 处理选图、拍照的结果 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			handler.onCancel();
			return;
		}
		CropParams params = handler.getCropParams();
		if (requestCode == REQUEST_GALLERY) {
			if (data == null || data.getData() == null) {
				handler.onFailed("没有选择图片");
				return;
			}
			try {
				copy(params, data.getData());
			} catch (IOException e) {
				handler.onFailed("读取图片失败");
				return;
			}
		}
		handler.onCompressed(params.uri);
	}

	private static void copy(CropParams params, Uri from) throws IOException {
		InputStream in = params.context.getContentResolver().openInputStream(from);
		if (in == null) {
			throw new IOException("no picture at " + from);
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(params.uri.getPath()));
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}
}
