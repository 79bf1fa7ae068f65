package com.bralevo.shop.mobile.classroom.model;

/**
 * 相册里的一张图片：媒体库里的 id 和文件路径
 */
public class ImageItem {
	public String imageId;
	public String imagePath;
}
