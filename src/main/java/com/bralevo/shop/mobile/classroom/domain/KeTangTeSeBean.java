/*
 * Holds one feature tag. The name and the delete flag are set only in the constructor, so a change
 * needs a new object.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 课堂的一个特色标签；del 为 true 时这一项显示删除按钮。
 */
public class KeTangTeSeBean {
	private String tagName;
	private boolean del;

	public KeTangTeSeBean(String tagName, boolean del) {
		this.tagName = tagName;
		this.del = del;
	}

	public String getTagName() {
		return tagName;
	}

	public boolean isDel() {
		return del;
	}
}
