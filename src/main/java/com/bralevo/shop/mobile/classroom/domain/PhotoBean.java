package com.bralevo.shop.mobile.classroom.domain;

/**
 * 课堂相册的一张照片（课堂详情 ClassroomDetail 的列表项）
 */
public class PhotoBean {
}
