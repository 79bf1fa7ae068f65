package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 我的教学点 (myOrganizationList): code, msg, and data.oList with one entry per teaching point.
 */
public class MyPoint {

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

		private List<OListBean> oList;

		public List<OListBean> getOList() {
			return oList;
		}

		public static class OListBean {

			private String id;
			private String name;
			/** 0 关闭, otherwise 营业 */
			private int is_open;
			private String phone;
			/** 负责人 */
			private String manager;
			/** Not sent by the server: 1 marks the point picked in ChangePointAdapter. */
			private int state;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public int getIs_open() {
				return is_open;
			}

			public String getPhone() {
				return phone;
			}

			public String getManager() {
				return manager;
			}

			public int getState() {
				return state;
			}

			public void setState(int state) {
				this.state = state;
			}
		}
	}
}
