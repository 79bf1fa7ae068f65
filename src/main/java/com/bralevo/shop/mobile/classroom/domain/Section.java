package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 学段 (getSection): data lists the sections (小学, 初中...). A picked DataBean goes back to the
 * caller in an intent, so it is Serializable.
 */
public class Section {

	private int code;
	private String msg;
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {

		private String id;
		private String textValue;

		public String getId() {
			return id;
		}

		public String getTextValue() {
			return textValue;
		}
	}
}
