/*
 * Save-concept reply whose nested beans mirror data.teacherConcept, so the saved title is reached
 * through getData().getTeacherConcept().getConceptTitle(), each level possibly null.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 保存教学理念的返回结果: code, msg, data.teacherConcept
 */
public class AddLiNian {

	private int code;
	private String msg;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private TeacherConceptBean teacherConcept;

		public TeacherConceptBean getTeacherConcept() {
			return teacherConcept;
		}

		public static class TeacherConceptBean {
			private String id;
			private String conceptTitle;

			public String getId() {
				return id;
			}

			public String getConceptTitle() {
				return conceptTitle;
			}
		}
	}
}
