/*
 * Read-only after parsing; members use the same UserInfo type as the user-details reply, and the
 * list is null if the reply omits it.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

/**
 * 一个群的成员列表：群主 yongHuId 和成员
 */
public class QuQunChengYuanLieBiaoInfo {
	String yongHuId;
	List<UserInfo> qunChengYuan;

	public String getYongHuId() {
		return yongHuId;
	}

	public List<UserInfo> getQunChengYuan() {
		return qunChengYuan;
	}
}
