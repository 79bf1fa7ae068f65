/*
 * Bundles the settings for one image crop and optional compression as public mutable fields with
 * defaults. The one-argument constructor fills every field and asks CropHelper for a fresh Uri.
 * The three-argument one chains to it, then overrides enable and compress. refreshUri can be
 * called later to replace the Uri.
 */
package com.talretix.onehourclassroom.photopick;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bralevo.shop.mobile.classroom.photopick.CropHelper;

public class CropParams {
	public Uri uri;
	public Context context;

	/** 宽高比X **/
	public int aspectX;
	/** 宽高比Y **/
	public int aspectY;
	/** 输出图片宽 **/
	public int outputX;
	/** 输出图片高 **/
	public int outputY;
	
	/** 压缩图片宽 **/
	public int compressWidth;
	/** 压缩图片高 **/
	public int compressHeight;
	/** 压缩图片质量 **/
	public int compressQuality;
	
	/**输出格式**/
	public String outputFormat;
	/**图片类型：image/**/
	public String type;
	/**
	 * Kept as the string "true", which is how the constructor sets it, not as a boolean.
	 */
	public String crop;
	public boolean scale;
	public boolean returnData;// 是否通过bitmap返回数据
	public boolean noFaceDetection;
	public boolean scaleUpIfNeeded;

	public boolean enable;// 是否使用crop。
	public boolean compress;// 是否使用压缩功能。
	public boolean rotateToCorrectDirection;// 防止图片自动旋转
	
	/**
	 * Default MIME filter given to type; the wildcard accepts any image subtype.
	 */
	public static final String CROP_TYPE = "image/*";
	/** 默认压缩图片质量 **/
	public static final int DEFAULT_COMPRESS_QUALITY = 90;
	public static final int DEFAULT_COMPRESS_WIDTH = 640;
	public static final int DEFAULT_COMPRESS_HEIGHT = 854;
	/** 默认宽高比 **/
	public static final int DEFAULT_ASPECT = 1;
	/** 输出图片宽 **/
	public static final int DEFAULT_OUTPUT = 202;
	/** 输出图片高 **/
	public static final int DEFAULT_OUTPUT1 = 146;
	
	/**
	 * CompressFormat.JPEG.toString() returns the enum name, so this holds "JPEG".
	 */
	public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();// String类型

	public CropParams(Context context) {
		this.context = context;
		this.type = CROP_TYPE;
		this.outputFormat = OUTPUT_FORMAT;
		this.crop = "true";
		this.scale = true;
		this.returnData = false;
		this.noFaceDetection = true;
		this.scaleUpIfNeeded = true;

		this.enable = true;
		this.rotateToCorrectDirection = false;
		// Compression is off by default; the three-argument constructor is the shortcut here that
		// turns it on.
		this.compress = false;

		this.compressQuality = DEFAULT_COMPRESS_QUALITY;
		this.compressWidth = DEFAULT_COMPRESS_WIDTH;
		this.compressHeight = DEFAULT_COMPRESS_HEIGHT;

		this.aspectX = DEFAULT_OUTPUT;
		this.aspectY = DEFAULT_OUTPUT1;
		this.outputX = DEFAULT_OUTPUT;
		// Output defaults to 202 by 146, and aspectX and aspectY default to the same ratio.
		this.outputY = DEFAULT_OUTPUT1;

		refreshUri();
	}

	/**
	 * Runs the full default setup first, so only enable and compress differ from the defaults;
	 * reversing the order would let the defaults overwrite them.
	 */
	public CropParams(Context context, boolean enable, boolean compress) {
		this(context);

		this.enable = enable;
		this.compress = compress;
	}

	/**
	 * 重新生成Uri。
	 */
	public void refreshUri() {
		this.uri = CropHelper.generateUri();
	}
}
