/*
 * Holds one subject as an id and a name, both text.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 机构的一门学科。
 */
public class XueKe {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
