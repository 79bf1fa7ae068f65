package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 分销账单 (getShareBill), also the shape of 课收明细 (orderPay): the total and one entry a bill.
 */
public class ShareBill {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String allMoney;
		private List<ListBean> list;

		public String getAllMoney() {
			return allMoney;
		}

		public List<ListBean> getList() {
			return list;
		}

		public static class ListBean {

			private String id;
			/** 学员 */
			private String aName;
			/** 课程 */
			private String mcName;
			/** 教学点 */
			private String oName;
			private String money;

			public String getId() {
				return id;
			}

			public String getAName() {
				return aName;
			}

			public String getMcName() {
				return mcName;
			}

			public String getOName() {
				return oName;
			}

			public String getMoney() {
				return money;
			}
		}
	}
}
