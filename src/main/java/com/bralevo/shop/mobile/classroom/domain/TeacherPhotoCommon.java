/*
 * Wraps one saved photo under data.teacherPhotoCommon. Unlike most holders here,
 * TeacherPhotoCommonBean has setters, so an instance can be filled in code as well as read back,
 * and its local state can be switched for editing.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 保存教师风采照片的返回结果: code, msg, data.teacherPhotoCommon
 */
public class TeacherPhotoCommon {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private TeacherPhotoCommonBean teacherPhotoCommon;

		public TeacherPhotoCommonBean getTeacherPhotoCommon() {
			return teacherPhotoCommon;
		}

		/**
		 * 一张照片; state 只在本地用: 0 浏览, 1 编辑未选, 2 选中待删
		 */
		public static class TeacherPhotoCommonBean {
			private String id;
			private String photoUrl;
			private String teacherCommonId;
			private String createTime;
			private int state;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getPhotoUrl() {
				return photoUrl;
			}

			public void setPhotoUrl(String photoUrl) {
				this.photoUrl = photoUrl;
			}

			/**
			 * teacherCommonId and createTime can be written but have no getter, so they are not
			 * read back through this class.
			 */
			public void setTeacherCommonId(String teacherCommonId) {
				this.teacherCommonId = teacherCommonId;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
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
