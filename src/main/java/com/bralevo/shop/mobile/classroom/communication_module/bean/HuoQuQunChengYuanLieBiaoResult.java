/*
 * Group-member reply: BaseInfo's code and message plus QuQunChengYuanLieBiaoInfo entries, each one
 * group's members.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

/**
 * 获取群成员列表的回复
 */
public class HuoQuQunChengYuanLieBiaoResult extends BaseInfo {
	List<QuQunChengYuanLieBiaoInfo> list;

	public List<QuQunChengYuanLieBiaoInfo> getList() {
		return list;
	}
}
