package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 订单列表: one page of orders; a ListBean is one order (also the data of an order's detail).
 */
public class OrderListBean {

	private int code;
	private String msg;
	private List<ListBean> list;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean {

		private String dingDanId;
		/** 家长头像 */
		private String jiaZhangTouXiangUrl;
		/** 学员姓名 */
		private String zhenShiXingMing;
		/** 0 一对一, 1 小组课, 3 影课, 4 托管 */
		private int yeWuLeiXing;
		/** 待授课, 已结束 ... */
		private String dingDanZhuangTaiBiaoQian;
		/** 1: the order comes from the ERP */
		private int dingDanLaiYuan;
		private double dingDanZongFeiYong;
		private int xueDuan;
		private int xueKe;
		private double shengYuKeCi;
		private double shengYuKeShi;

		public String getDingDanId() {
			return dingDanId;
		}

		public String getJiaZhangTouXiangUrl() {
			return jiaZhangTouXiangUrl;
		}

		public String getZhenShiXingMing() {
			return zhenShiXingMing;
		}

		public int getYeWuLeiXing() {
			return yeWuLeiXing;
		}

		public String getDingDanZhuangTaiBiaoQian() {
			return dingDanZhuangTaiBiaoQian;
		}

		public int getDingDanLaiYuan() {
			return dingDanLaiYuan;
		}

		public double getDingDanZongFeiYong() {
			return dingDanZongFeiYong;
		}

		public int getXueDuan() {
			return xueDuan;
		}

		public int getXueKe() {
			return xueKe;
		}

		public double getShengYuKeCi() {
			return shengYuKeCi;
		}

		public double getShengYuKeShi() {
			return shengYuKeShi;
		}
	}
}
