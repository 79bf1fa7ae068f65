/*
 * Parses a teacher photo query: data.tpcList holds one entry per photo, with its id, image URL,
 * owner id and creation time.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 查询教师风采照片 (searchTeacherPhotoCommon / searchTeaPhotoByIds): data.tpcList
 */
public class SearchTeaPhoto {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		/**
		 * Stays null if nothing sets it, so check it before looping.
		 */
		private List<TpcListBean> tpcList;

		public List<TpcListBean> getTpcList() {
			return tpcList;
		}

		public static class TpcListBean {
			private String id;
			/**
			 * URL as text; loading the image is left to callers.
			 */
			private String photoUrl;
			private String teacherCommonId;
			private String createTime;

			public String getId() {
				return id;
			}

			public String getPhotoUrl() {
				return photoUrl;
			}

			public String getTeacherCommonId() {
				return teacherCommonId;
			}

			public String getCreateTime() {
				return createTime;
			}
		}
	}
}
