/*
 * Carries a parent count together with public parent and service lists.
 */
package com.bralevo.shop.mobile.classroom.model;

import java.util.List;

public class AllListResp {
	
	public int parentNum;
	public List<AllParentlist> parentlist;
	public List<AllServicelist> servicelist;
	
}
