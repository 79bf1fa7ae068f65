package com.bralevo.shop.mobile.classroom.domain;

/**
 * 聊天好友(消息界面的好友列表 ActivitHaoYouList 的元素)
 */
public class User {
}
