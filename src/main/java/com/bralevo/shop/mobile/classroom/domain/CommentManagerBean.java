package com.bralevo.shop.mobile.classroom.domain;

/**
 * 课堂的一条评价（课堂详情 ClassroomDetail 的列表项）
 */
public class CommentManagerBean {
}
