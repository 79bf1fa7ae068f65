/*
 * A title-less, cancelable dialog fragment that opens the camera or the gallery as soon as it is
 * created, depending on the "isTake" argument. It builds the launch intent from CropHelper with
 * cropping and compression turned on. Results come back through onActivityResult into
 * CropHelper.handleResult, which calls this fragment's CropHandler methods. When those callbacks
 * receive a file URI, they turn it into a File and pass it to the listener; a cancel or a failure
 * reaches the listener as onCancel. Every callback ends by dismissing the dialog.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.URIUtils_Lin;
import com.bralevo.shop.mobile.classroom.photopick.CropHandler;
import com.bralevo.shop.mobile.classroom.photopick.CropHelper;
import com.bralevo.shop.mobile.classroom.photopick.CropParams;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/****
 * 获得图片
 */
@SuppressLint("InflateParams")
public class GetPictureFragment extends DialogFragment implements CropHandler {

	public static final int TYPE_OTHER = 2;
	public static final int TYPE_REGIST = 22; // 注册
	/**
	 * 选择大图
	 */
	private static final int CHOOSE_BIG_PICTURE = 1;
	private static final int TACK_PICTURE = 2;
	private Uri imageUri;
	private Uri picUri;
	/**
	 * These sizes are set only in onCreate from the "UpdateHead" preference and otherwise stay 0.
	 */
	private int OUTPUTX;
	private int OUTPUTY;
	private OnGetPictureListener onGetPictureListener;
	private File mCurrentPhotoFile;
	CropParams mCropParams;

	public interface OnGetPictureListener {
		public void onComplete(File file);

		public void onCancel();
	}

	/**
	 * The listener is kept only in this field, not in the arguments Bundle. A fragment made with
	 * the no-argument constructor has no listener, and the null checks in the callbacks then skip
	 * notification.
	 */
	public GetPictureFragment(OnGetPictureListener onGetPictureListener) {
		this.onGetPictureListener = onGetPictureListener;
	}

	public GetPictureFragment() {
	}

	/**
	 * For example, newInstance(TYPE_REGIST, true, l) stores type 22 and isTake true, so onCreate
	 * opens the camera.
	 */
	public static GetPictureFragment newInstance(int type, boolean isTake,
			OnGetPictureListener onGetPictureListener) {
		GetPictureFragment fragment = new GetPictureFragment(onGetPictureListener);
		Bundle b = new Bundle();
		b.putInt("type", type);
		b.putBoolean("isTake", isTake);
		fragment.setArguments(b);
		return fragment;
	}

	private int getPictureType() {
		// Both getters need the arguments set by newInstance; otherwise getArguments() returns
		// null.
		return getArguments().getInt("type");
	}

	private boolean isTake() {
		return getArguments().getBoolean("isTake");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);

		setStyle(DialogFragment.STYLE_NO_TITLE, 0);

		mCropParams = new CropParams(getActivity());
	
		//修改头像的尺寸
		String mHeader = getActivity().getSharedPreferences("TIME", Context.MODE_PRIVATE).getString("UpdateHead", "");
		// A value of "1" gives 200x200 and "2" gives 202x146. Any other value, including the ""
		// default for a missing key, leaves both sizes at 0.
		if("1".equals(mHeader)){//方形头像
			OUTPUTX=200;
			OUTPUTY=200;
		}else if("2".equals(mHeader)){//课堂背景
			OUTPUTX=202;
			OUTPUTY=146;
		}
		
		// If the cache folder check fails, the dialog is dismissed. picUri always names the same
		// file, t001.jpg.
		initCacheFolder();
		// The millisecond timestamp gives each instance a differently named jpg in the same cache
		// folder.
		imageUri = Uri.parse("file://" + URIUtils_Lin.URI_PIC + "/"
				+ System.currentTimeMillis() + ".jpg");

		initCacheFolder();
		// The picker is launched straight from onCreate, before any view has been created.
		if (isTake()) {
			startCamera();
		} else {
			startAlbum();
		}
	}

	private void startAlbum() {
		mCropParams.enable = true;
		mCropParams.compress = true;// 需要对图片进行压缩
		Intent intent = CropHelper.buildGalleryIntent(mCropParams);
		// Request code 127 is for the gallery and 128 for the camera. Both results go through
		// CropHelper.handleResult, not through a check here.
		startActivityForResult(intent, 127);
	}

	private void initCacheFolder() {
		if (URIUtils_Lin.checkCacheFolder()) {
			picUri = Uri.parse("file://" + URIUtils_Lin.URI_PIC + "/t001.jpg");
		} else {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_get_picture, null);
		return layout;
	}

	private void startCamera() {
		// On a device without a camera, nothing is launched and the dialog stays open until the
		// user cancels it.
		if (APPUtil.hasCamera(getActivity())) {
			mCropParams.enable = true;
			mCropParams.compress = true;// 需要对图片进行压缩
			Intent intent = CropHelper.buildCameraIntent(mCropParams);
			startActivityForResult(intent, 128);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		try {
			// The file comes from the uri passed in.
			mCurrentPhotoFile = new File(new URI(uri.toString()));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		// dismiss runs whether or not the listener was notified.
		if (mCurrentPhotoFile != null && onGetPictureListener != null) {
			onGetPictureListener.onComplete(mCurrentPhotoFile);
		}
		dismiss();
	}

	@Override
	public void onCompressed(Uri uri) {
		try {
			// The same conversion and notification as onPhotoCropped, used for the compressed
			// output.
			mCurrentPhotoFile = new File(new URI(uri.toString()));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		if (mCurrentPhotoFile != null && onGetPictureListener != null) {
			onGetPictureListener.onComplete(mCurrentPhotoFile);
		}
		dismiss();
	}

	@Override
	public void onCancel() {
		if (onGetPictureListener != null) {
			onGetPictureListener.onCancel();
		}
		dismiss();
	}

	/**
	 * The failure message is not forwarded; the listener sees only onCancel.
	 */
	@Override
	public void onFailed(String message) {
		if (onGetPictureListener != null) {
			onGetPictureListener.onCancel();
		}
		dismiss();
	}

	@Override
	public void handleIntent(Intent intent, int requestCode) {
		// This lets CropHelper start follow-up intents from this fragment, so their results also
		// return to onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public CropParams getCropParams() {
		// CropHelper reads the same instance that startAlbum and startCamera configured.
		return mCropParams;
	}

}
