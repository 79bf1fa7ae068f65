package com.bralevo.shop.mobile.classroom.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 授课时间 (getClassTime): data lists the teaching time slots; addClassTime answers one slot as
 * data. Picked slots go back to the caller as a Parcelable list.
 */
public class ClassTime {

	private int code;
	private String msg;
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Parcelable {

		private String id;
		/** 星期几, e.g. 周一 */
		private String day;
		private String startTime;
		private String endTime;
		/** Not sent by the server: 1 marks a chosen slot. */
		private int state;

		public String getId() {
			return id;
		}

		public String getDay() {
			return day;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(day);
			dest.writeString(startTime);
			dest.writeString(endTime);
			dest.writeInt(state);
		}

		public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
			@Override
			public DataBean createFromParcel(Parcel in) {
				DataBean bean = new DataBean();
				bean.id = in.readString();
				bean.day = in.readString();
				bean.startTime = in.readString();
				bean.endTime = in.readString();
				bean.state = in.readInt();
				return bean;
			}

			@Override
			public DataBean[] newArray(int size) {
				return new DataBean[size];
			}
		};
	}
}
