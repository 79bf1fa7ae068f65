/*
 * Parses the by-id concept query into two lists. Its nested types share names with those in
 * LiNian, but they are separate classes and cannot be passed where LiNian's are expected.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 按 id 查询教学理念 (searchTeaConceptByIds): data.tpcList 所选理念, data.tcfList 常用理念
 */
public class LiNian2 {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<TpcListBean> tpcList;
		private List<TcfListBean> tcfList;

		public List<TpcListBean> getTpcList() {
			return tpcList;
		}

		public List<TcfListBean> getTcfList() {
			return tcfList;
		}

		public static class TpcListBean {
			/**
			 * As in LiNian, only the title is exposed; id has no getter.
			 */
			private String id;
			private String conceptTitle;

			public String getConceptTitle() {
				return conceptTitle;
			}
		}

		public static class TcfListBean {
			private String id;
			private String title;

			public String getTitle() {
				return title;
			}
		}
	}
}
