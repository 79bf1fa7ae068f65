/*
 * Only the nested DataBean can change after the list arrives: setState is its one setter, and it
 * is Serializable so it can be put into an intent or bundle.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 校区风采（organization2_1_0/getSchoolStyle）的返回：照片列表。state 只在本地用：
 * 0 浏览，1 编辑中未选，2 编辑中选中待删除。
 */
public class Style {

	private int code;
	private String msg;
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String id;
		private String photoURL;
		/**
		 * Starts at 0, the browsing value, because nothing assigns it before setState is called.
		 */
		private int state;

		public String getId() {
			return id;
		}

		public String getPhotoURL() {
			return photoURL;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
	}
}
