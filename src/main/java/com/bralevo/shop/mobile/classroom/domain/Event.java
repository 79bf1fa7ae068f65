package com.bralevo.shop.mobile.classroom.domain;

/**
 * EventBus event of the market search: the term to search for.
 */
public class Event {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
