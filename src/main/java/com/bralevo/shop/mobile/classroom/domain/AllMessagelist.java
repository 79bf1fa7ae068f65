/*
 * Three public String fields plus a toString that prints all three.
 */
package com.bralevo.shop.mobile.classroom.domain;

public class AllMessagelist {

	public String avatar;
	public String id;
	public String name;

	@Override
	public String toString() {
		// Unset fields print as null.
		return "AllMessagelist [avatar=" + avatar + ", id=" + id + ", name=" + name + "]";
	}

}
