/*
 * Group search result that implements Serializable, so a whole instance can be put in an Intent
 * extra and read back on the group detail screen. Fields are package-private and only exposed
 * through getters.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.io.Serializable;

/**
 * 群信息(搜索群的结果，经 Intent 传给群详情)
 */
public class GroupInfo implements Serializable {
	String qunId;
	String mingCheng;
	String touXiang;
	String jianJie;
	/** 创建时间(毫秒) */
	long chuangJianShiJian;

	public String getQunId() {
		return qunId;
	}

	public String getMingCheng() {
		return mingCheng;
	}

	public String getTouXiang() {
		return touXiang;
	}

	public String getJianJie() {
		return jianJie;
	}

	public long getChuangJianShiJian() {
		return chuangJianShiJian;
	}
}
