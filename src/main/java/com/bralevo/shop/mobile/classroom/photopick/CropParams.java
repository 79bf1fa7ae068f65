package com.bralevo.shop.mobile.classroom.photopick;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Settings for one crop request, read straight from public fields. The defaults give a 1:1 crop,
 * 300x300 output, JPEG, with cropping on and compression off.
 */
public class CropParams {

    public static final String CROP_TYPE = "image/*";
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG
            .toString();

    /**
     * Compression defaults are 640x854 px at quality 90.
     */
    public static final int DEFAULT_COMPRESS_WIDTH = 640;
    public static final int DEFAULT_COMPRESS_HEIGHT = 854;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;

    public static final int DEFAULT_ASPECT = 1;
    public static final int DEFAULT_OUTPUT = 300;

    public Context context;
    public String type; // Gives a hint for the intent chooser to filter image
    // files ony
    public int outputX; // Size of output image
    public int outputY;
    public String outputFormat; // Format of output image
    public String crop; // Whether crop is enabled
    public int aspectX; // Aspect ratio of cropping area
    public int aspectY;
    public boolean scale; // Whether scale is enabled
    public boolean returnData; // Whether return cropped image as bitmap in the
    // extra
    public boolean noFaceDetection; // Whether face detection is disabled
    public boolean scaleUpIfNeeded; // Whether scale up if original image is too
    // small
    public boolean enable; // Whether image cropping is enabled
    public boolean rotateToCorrectDirection;//是否找到正的角度
    public boolean compress; // Whether image compressing

    public int compressWidth;
    public int compressHeight;
    public int compressQuality;

    public Uri uri;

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
        this.compress = false;

        this.compressQuality = DEFAULT_COMPRESS_QUALITY;
        this.compressWidth = DEFAULT_COMPRESS_WIDTH;
        this.compressHeight = DEFAULT_COMPRESS_HEIGHT;

        this.aspectX = DEFAULT_ASPECT;
        this.aspectY = DEFAULT_ASPECT;

        this.outputX = DEFAULT_OUTPUT;
        this.outputY = DEFAULT_OUTPUT;

        // Each instance gets a new output Uri from CropHelper. Call refreshUri to get another one
        // for a later crop.
        refreshUri();
    }

    /**
     * Applies all the defaults first, then overrides only the crop and compress switches.
     */
    public CropParams(Context context, boolean cropEnable, boolean compress) {
        this(context);

        this.enable = cropEnable;
        this.compress = compress;
    }

    public void refreshUri() {
        this.uri = CropHelper.generateUri();
    }
}
