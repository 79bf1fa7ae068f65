/*
 * User-details reply: BaseInfo's code and message plus a list of UserInfo entries.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

/**
 * 获取一组用户信息的回复
 */
public class HuoQuYongHuXiangQingResult extends BaseInfo {
	List<UserInfo> list;

	public List<UserInfo> getList() {
		return list;
	}
}
