/*
 * Static wrappers that decode a resource image with BitmapFactory's default options and recycle a
 * bitmap at most once.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具：读资源图片、回收图片
 */
public class BitmapUtil {

    public static Bitmap getBitmap(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }

    /** 回收图片，null 或已回收的不管 */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
