package com.bralevo.shop.mobile.classroom.domain;

/**
 * 对一条评价的回复（MyCommentBean 的回复列表项）
 */
public class CommentReplyVo {
}
