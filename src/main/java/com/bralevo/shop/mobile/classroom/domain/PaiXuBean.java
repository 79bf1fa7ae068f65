/*
 * One sort option: isChecked is a public field set directly, and name is read-only.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 排序弹窗的一项：显示的名字和是否选中 (JingXuanPopLeiXingAdapter)
 */
public class PaiXuBean {
	private String name;
	public boolean isChecked;

	public String getName() {
		return name;
	}
}
