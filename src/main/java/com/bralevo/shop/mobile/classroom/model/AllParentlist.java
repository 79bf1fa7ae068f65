/*
 * Holds an entry's avatar, id and juLi as strings, and toString prints all three in brackets.
 */
package com.bralevo.shop.mobile.classroom.model;

public class AllParentlist {
	public String avatar;
	public String id;
	public String juLi;

	@Override
	public String toString() {
		return "AllParentlist [avatar=" + avatar + ", id=" + id + ", juLi="
				+ juLi + "]";
	}
	
}
