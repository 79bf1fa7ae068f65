/*
 * Holds no fields itself; each item is a ListBean with a name and a read-only checked flag.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 课堂（场地）管理列表；每一项是一个场地 (KeTangManageAdapter)
 */
public class KeTangManageBean {

	public static class ListBean {
		private String changDiMing;
		private boolean checked;

		public String getChangDiMing() {
			return changDiMing;
		}

		public boolean isChecked() {
			return checked;
		}
	}
}
