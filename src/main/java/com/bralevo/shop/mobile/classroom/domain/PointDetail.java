/*
 * Parses a teaching point's detail: organization holds the point itself, alongside three counts.
 * Only data is exposed on the outer class.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 教学点详情（showOrganization）的返回：机构本身，以及它的课程数、老师数和报名数。
 */
public class PointDetail {

	private int code;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private OrganizationBean organization;
		/**
		 * Three ints that read 0 when nothing sets them, so a missing count looks like zero.
		 */
		private int courseNum;
		private int teacherNum;
		private int registrationNum;

		public OrganizationBean getOrganization() {
			return organization;
		}

		public int getCourseNum() {
			return courseNum;
		}

		public int getTeacherNum() {
			return teacherNum;
		}

		public int getRegistrationNum() {
			return registrationNum;
		}

		public static class OrganizationBean {
			private String avatar;
			private int isOpen;
			/**
			 * Creation time as text, not parsed here.
			 */
			private String createTime;
			private String account;
			private String manager;
			/**
			 * The address is split over province, city, district and address; joining them for
			 * display is left to callers.
			 */
			private String province;
			private String city;
			private String district;
			private String address;

			public String getAvatar() {
				return avatar;
			}

			public int getIsOpen() {
				return isOpen;
			}

			public String getCreateTime() {
				return createTime;
			}

			public String getAccount() {
				return account;
			}

			public String getManager() {
				return manager;
			}

			public String getProvince() {
				return province;
			}

			public String getCity() {
				return city;
			}

			public String getDistrict() {
				return district;
			}

			public String getAddress() {
				return address;
			}
		}
	}
}
