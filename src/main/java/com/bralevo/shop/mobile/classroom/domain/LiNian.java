/*
 * Parses the teaching concept query: data holds two lists with different item types, the common
 * ones with title and the teacher's own with conceptTitle.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 查询教学理念 (searchTeacherConcept): data.tcfList 常用理念, data.tcList 该教师的理念
 */
public class LiNian {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<TcfListBean> tcfList;
		private List<TcListBean> tcList;

		public List<TcfListBean> getTcfList() {
			return tcfList;
		}

		public List<TcListBean> getTcList() {
			return tcList;
		}

		public static class TcfListBean {
			/**
			 * id has no getter; only title is read from a common concept.
			 */
			private String id;
			private String title;

			public String getTitle() {
				return title;
			}
		}

		public static class TcListBean {
			private String id;
			private String conceptTitle;

			public String getConceptTitle() {
				return conceptTitle;
			}
		}
	}
}
