/*
 * Read-only user record shared by the group-member and user-details replies: id, display name and
 * avatar address.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 用户信息(群成员、一组用户信息)
 */
public class UserInfo {
	String yongHuId;
	String xianShiMing;
	String touXiangUrl;

	public String getYongHuId() {
		return yongHuId;
	}

	public String getXianShiMing() {
		return xianShiMing;
	}

	public String getTouXiangUrl() {
		return touXiangUrl;
	}
}
