/*
 * Nests the detail under data: DataBean holds the course id, name and group price, plus teaList
 * and curriculum with one entry per teacher and per catalogue item. DataBean and both nested item
 * classes implement Serializable, which the whole object graph needs in order to serialize; the
 * outer wrapper does not.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 影课详情 (primeCourseDatil): the prime course with its teachers and lessons. The DataBean
 * travels in intents ("detail"), so it is Serializable.
 */
public class YingkeDetailBean {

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

	public static class DataBean implements Serializable {

		private String classId;
		private String courseName;
		/** 团购价 */
		private String groupTicketPrice;
		private List<TeaListBean> teaList;
		/** 课程目录 */
		private List<CurriculumBean> curriculum;

		public String getClassId() {
			return classId;
		}

		public String getCourseName() {
			return courseName;
		}

		public String getGroupTicketPrice() {
			return groupTicketPrice;
		}

		public List<TeaListBean> getTeaList() {
			return teaList;
		}

		public List<CurriculumBean> getCurriculum() {
			return curriculum;
		}

		/**
		 * Must stay Serializable, or serializing the DataBean that holds teaList fails with
		 * NotSerializableException once the list has entries.
		 */
		public static class TeaListBean implements Serializable {

			private String teacherName;
			private String teacherImage;
			private String teachingYear;
			private String teacherIntroduction;

			public String getTeacherName() {
				return teacherName;
			}

			public String getTeacherImage() {
				return teacherImage;
			}

			public String getTeachingYear() {
				return teachingYear;
			}

			public String getTeacherIntroduction() {
				return teacherIntroduction;
			}
		}

		/**
		 * The same rule as TeaListBean applies: one non-serializable entry here breaks
		 * serialization of the whole DataBean.
		 */
		public static class CurriculumBean implements Serializable {

			private String theme;
			/**
			 * date, week, startTime and endTime are separate strings; nothing here combines them
			 * or parses them into a time.
			 */
			private String date;
			private String week;
			private String startTime;
			private String endTime;
			private String teaName;

			public String getTheme() {
				return theme;
			}

			public String getDate() {
				return date;
			}

			public String getWeek() {
				return week;
			}

			public String getStartTime() {
				return startTime;
			}

			public String getEndTime() {
				return endTime;
			}

			public String getTeaName() {
				return teaName;
			}
		}
	}
}
