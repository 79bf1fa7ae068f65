/*
 * Nests the teachers two levels deep: callers read getData().getTeacherList(), and either step can
 * be null because no field is initialised here. Each TeacherListBean holds only strings, including
 * the teaching year, so any numeric use needs parsing first.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 教师列表 (teacher2_1_0/teacherList): code, msg, data.teacherList.
 */
public class Teacher {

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
		/**
		 * Null unless filled; no empty list is created, so check it before looping.
		 */
		private List<TeacherListBean> teacherList;

		public List<TeacherListBean> getTeacherList() {
			return teacherList;
		}

		/**
		 * 一位教师；编辑页和各选择页经 intent 传递，所以可序列化
		 */
		public static class TeacherListBean implements Serializable {
			private String id;
			private String name;
			private String avatar;
			private String education;
			private String teaching_year;
			private String subject;
			/**
			 * Kept beside subject, so one bean carries both the subject text and its id as
			 * strings.
			 */
			private String subject_id;
			private String teaching_character;
			private String teaching_concept;
			private String experience;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getEducation() {
				return education;
			}

			public String getTeaching_year() {
				return teaching_year;
			}

			public String getSubject() {
				return subject;
			}

			public String getSubject_id() {
				return subject_id;
			}

			public String getTeaching_character() {
				return teaching_character;
			}

			public String getTeaching_concept() {
				return teaching_concept;
			}

			public String getExperience() {
				return experience;
			}
		}
	}
}
