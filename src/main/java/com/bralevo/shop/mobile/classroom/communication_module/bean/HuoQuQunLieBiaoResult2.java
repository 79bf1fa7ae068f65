/*
 * Group list result that adds a list of `GroupInfo` entries to the `BaseInfo` fields.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

public class HuoQuQunLieBiaoResult2  extends BaseInfo {
	List<GroupInfo> list;

	public List<GroupInfo> getList() {
		return list;
	}

	public void setList(List<GroupInfo> list) {
		this.list = list;
	}


}
