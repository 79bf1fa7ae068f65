/*
 * Save-feature reply whose nested beans mirror data.teacherFeature, so the saved title is reached
 * through getData().getTeacherFeature().getFeatureTitle(), each level possibly null.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 保存教学特点的返回结果: code, msg, data.teacherFeature
 */
public class AddTedian {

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
		private TeacherFeatureBean teacherFeature;

		public TeacherFeatureBean getTeacherFeature() {
			return teacherFeature;
		}

		public static class TeacherFeatureBean {
			private String id;
			private String featureTitle;

			public String getId() {
				return id;
			}

			public String getFeatureTitle() {
				return featureTitle;
			}
		}
	}
}
