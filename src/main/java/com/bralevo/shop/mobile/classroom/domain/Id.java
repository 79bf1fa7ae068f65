/*
 * Wraps a single id string, fixed at construction since there is no setter.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 机构 id
 */
public class Id {

	private String id;

	public Id(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
