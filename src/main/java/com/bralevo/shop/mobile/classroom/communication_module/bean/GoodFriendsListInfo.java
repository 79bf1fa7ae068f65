/*
 * Friend-list reply: BaseInfo's code and message plus a list of User entries.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

/**
 * 获取好友列表的回复
 */
public class GoodFriendsListInfo extends BaseInfo {
	List<User> list;

	public List<User> getList() {
		return list;
	}
}
