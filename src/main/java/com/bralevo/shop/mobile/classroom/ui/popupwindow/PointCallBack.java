package com.bralevo.shop.mobile.classroom.ui.popupwindow;

import com.bralevo.shop.mobile.classroom.domain.MyPoint;

/**
 * 换教学点的回调: ChangeTeachingPointwindow hands the picked teaching point to call().
 */
public interface PointCallBack {

	void call(MyPoint.DataBean.OListBean bean);
}
