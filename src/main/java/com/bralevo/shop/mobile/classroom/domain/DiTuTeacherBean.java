/*
 * Carries a teacher's map position as two public text fields, with a fixed serialVersionUID for
 * its serialized form.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.io.Serializable;

/**
 * 地图上的一位老师：常用地址的经度、纬度 (CenterMarker)
 */
public class DiTuTeacherBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String changYongDiZhiJingDu;
	public String changYongDiZhiWeiDu;
}
