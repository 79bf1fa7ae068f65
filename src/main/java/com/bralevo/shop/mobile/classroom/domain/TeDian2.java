/*
 * Has the same layout as TeDian, but the selected features sit in tpcList. Its items expose
 * featureTitle while tffList items expose title, and neither item type offers a getter for its id.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 按 id 查询教学特点 (searchTeaFeatureByIds): data.tpcList 所选特点, data.tffList 常用特点
 */
public class TeDian2 {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		/**
		 * Null unless filled, since no list is created here; check it before looping.
		 */
		private List<TpcListBean> tpcList;
		private List<TffListBean> tffList;

		public List<TpcListBean> getTpcList() {
			return tpcList;
		}

		public List<TffListBean> getTffList() {
			return tffList;
		}

		public static class TpcListBean {
			private String id;
			private String featureTitle;

			public String getFeatureTitle() {
				return featureTitle;
			}
		}

		public static class TffListBean {
			private String id;
			private String title;

			public String getTitle() {
				return title;
			}
		}
	}
}
