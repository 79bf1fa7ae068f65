/*
 * The outer class has no fields of its own; only the nested DataBean, with its text and checked
 * flag, is read.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 标准科目列表；每一项是弹窗里的一个科目 (SubjectPopAdapter)
 */
public class StandardSubject {

	public static class DataBean {
		private String textValue;
		private boolean checked;

		public String getTextValue() {
			return textValue;
		}

		public boolean isChecked() {
			return checked;
		}
	}
}
