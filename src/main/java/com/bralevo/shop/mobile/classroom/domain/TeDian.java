/*
 * Wraps the feature query in two lists under data. Common features carry a title and the teacher's
 * own features carry a featureTitle, so the two item types are read through differently named
 * getters.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 查询教学特点 (searchTeacherFeature): data.tffList 常用特点, data.tfList 该教师的特点
 */
public class TeDian {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<TffListBean> tffList;
		private List<TfListBean> tfList;

		public List<TffListBean> getTffList() {
			return tffList;
		}

		public List<TfListBean> getTfList() {
			return tfList;
		}

		public static class TffListBean {
			/**
			 * The id has no getter, so only the title is read back from a common feature.
			 */
			private String id;
			private String title;

			public String getTitle() {
				return title;
			}
		}

		public static class TfListBean {
			private String id;
			private String featureTitle;

			public String getFeatureTitle() {
				return featureTitle;
			}
		}
	}
}
