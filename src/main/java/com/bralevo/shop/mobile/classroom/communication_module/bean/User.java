/*
 * Read-only friend-list entry holding the friend's yongHuId and yongHuMing.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 好友(好友列表的一项)
 */
public class User {
	String yongHuId;
	String yongHuMing;

	public String getYongHuId() {
		return yongHuId;
	}

	public String getYongHuMing() {
		return yongHuMing;
	}
}
