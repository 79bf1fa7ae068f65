package com.bralevo.shop.mobile.classroom.model;

/**
 * 相册里的一张图片
 */
public class ImageItem {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
}
