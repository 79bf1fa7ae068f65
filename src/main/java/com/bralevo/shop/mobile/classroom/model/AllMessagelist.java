/*
 * Holds an entry's avatar, id and name as strings, and toString prints all three in brackets.
 */
package com.bralevo.shop.mobile.classroom.model;

public class AllMessagelist {
	
	public String avatar;
	public String id;
	public String name;

	@Override
	public String toString() {
		return "AllMessagelist [avatar=" + avatar + ", id=" + id + ", name="
				+ name + "]";
	}
	
	
}
