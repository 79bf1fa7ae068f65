/*
 * Collects DiTuTeacherBean objects and keeps lng and lat as the running mean of their coordinates,
 * updated on each add.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CenterMarker implements Serializable{
	private static final long serialVersionUID = 1L;
	public double lng = 0, lat = 0;
	public List<DiTuTeacherBean> list = new ArrayList<DiTuTeacherBean>();
	/**
	 * Package-private, so only code in this package can create one.
	 */
	CenterMarker() {}
	public void add(DiTuTeacherBean object) {
		// Null or non-numeric coordinate text throws here, before the centre or the list changes.
		float object_lng = Float.parseFloat(object.changYongDiZhiJingDu);
		float object_lat = Float.parseFloat(object.changYongDiZhiWeiDu);

		// 以所有已加入点的平均位置作为中心
		int size = list.size();
		// For example, the first point at 12 gives (0*0+12)/1 = 12, and adding 15 then gives
		// (12*1+15)/2 = 13.5.
		lng = (lng * size + object_lng) / (size + 1);
		lat = (lat * size + object_lat) / (size + 1);
		list.add(object);
	}
	public double getLng() {
		return lng;
	}
	public double getLat() {
		return lat;
	}
	public List<DiTuTeacherBean> getList() {
		return list;
	}
}
