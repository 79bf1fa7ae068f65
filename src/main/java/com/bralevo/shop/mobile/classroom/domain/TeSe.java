/*
 * Puts two lists under data. Items in clist give a title and items in ctfList give a featureTitle,
 * so the two kinds of tag are read through differently named getters. The outer msg has no getter.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 办学特色（showTeachingFeature / saveFeature）的返回：clist 是可选的特色标签，ctfList 是本校已有的特色。
 */
public class TeSe {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private List<ClistBean> clist;
		private List<CtfListBean> ctfList;

		public List<ClistBean> getClist() {
			return clist;
		}

		public List<CtfListBean> getCtfList() {
			return ctfList;
		}

		public static class ClistBean {
			private String title;

			public String getTitle() {
				return title;
			}
		}

		public static class CtfListBean {
			private String featureTitle;

			public String getFeatureTitle() {
				return featureTitle;
			}
		}
	}
}
