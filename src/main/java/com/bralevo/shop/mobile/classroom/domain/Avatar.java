package com.bralevo.shop.mobile.classroom.domain;

/**
 * 头像。MyApplication 持有一个（getAvatar / setAvatar），目前没有地方填写或读取它的内容。
 */
public class Avatar {
}
