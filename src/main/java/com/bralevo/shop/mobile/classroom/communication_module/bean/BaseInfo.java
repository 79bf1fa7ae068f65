/*
 * Common reply shape that GoodFriendsListInfo, HuoQuQunChengYuanLieBiaoResult and
 * HuoQuYongHuXiangQingResult extend with their own list.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 北科接口的通用回复：code("1" 成功)和 message
 */
public class BaseInfo {
	String code;
	String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
