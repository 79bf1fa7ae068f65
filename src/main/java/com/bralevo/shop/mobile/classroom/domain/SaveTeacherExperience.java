/*
 * Parses the reply to saving a teaching experience: code, msg, and the saved experience in data.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;

/**
 * 保存教学经历的返回结果: code, msg, data.teachingExperienceCommon
 */
public class SaveTeacherExperience {

	private int code;
	private String msg;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private TeachingExperienceCommonBean teachingExperienceCommon;

		public TeachingExperienceCommonBean getTeachingExperienceCommon() {
			return teachingExperienceCommon;
		}

		/**
		 * 一条教学经历
		 */
		public static class TeachingExperienceCommonBean implements Serializable {
			/**
			 * Only this inner bean is Serializable. A static nested class does not need its
			 * enclosing DataBean to be, so it can be written on its own.
			 */
			private String id;
			private String experience;
			private String startTime;
			private String endTime;

			public String getId() {
				return id;
			}

			public String getExperience() {
				return experience;
			}

			public String getStartTime() {
				return startTime;
			}

			public String getEndTime() {
				return endTime;
			}
		}
	}
}
