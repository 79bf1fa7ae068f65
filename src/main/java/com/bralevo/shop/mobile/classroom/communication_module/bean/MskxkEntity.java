/*
 * Only its nested DataBean carries data: a course name and a selected flag, both read-only here.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 课程单选列表；每一项是一门课程和它是否选中 (MskCourseAdapter)
 */
public class MskxkEntity {

	public static class DataBean {
		private String name;
		private boolean select;

		public String getName() {
			return name;
		}

		public boolean isSelect() {
			return select;
		}
	}
}
