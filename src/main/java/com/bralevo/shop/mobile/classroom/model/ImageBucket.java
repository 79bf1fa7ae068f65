/*
 * Groups a bucket name with its ImageItem list and a count that starts at zero.
 */
package com.bralevo.shop.mobile.classroom.model;

import java.util.List;

/**
 * 图片文件夹
 * 
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}
