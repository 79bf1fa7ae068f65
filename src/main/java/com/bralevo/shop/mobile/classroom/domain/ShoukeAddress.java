package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 授课地点 (getAddress): data lists the school's teaching addresses. The picked DataBean travels
 * in intents as "selectAddress", so it is Serializable.
 */
public class ShoukeAddress {

	private int code;
	private String msg;
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {

		private String id;
		private String address;
		/** Not sent by the server: 1 marks the picked address. */
		private int state;

		public String getId() {
			return id;
		}

		public String getAddress() {
			return address;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
	}
}
