/*
 * Immutable wrapper around one address string set in the constructor.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 机构地址（省市区加详细地址拼成的一串）
 */
public class Address {

	private String address;

	public Address(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
