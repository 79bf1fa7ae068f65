/*
 * One process-wide list of picked images that each screen reads and changes directly.
 */
package com.bralevo.shop.mobile.classroom.utils;

import com.bralevo.shop.mobile.classroom.model.ImageItem;

import java.util.ArrayList;

/**
 * 从相册里选中的图片，在各个选图、预览、上传的页面之间共用
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
