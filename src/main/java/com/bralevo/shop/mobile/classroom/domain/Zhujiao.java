package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 助教 (getAssistTeacher): the assistants a class can have. The picked DataBean goes back to the
 * caller as "zj", so it is Serializable.
 */
public class Zhujiao {

	private int code;
	private String msg;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {

		private String teacherId;
		private String teacherName;
		/** Not sent by the server: the picked assistant. */
		private boolean checked;

		public String getTeacherId() {
			return teacherId;
		}

		public String getTeacherName() {
			return teacherName;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
