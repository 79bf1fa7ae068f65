package com.bralevo.shop.mobile.classroom.ui.popupwindow;

/**
 * 选地址弹窗 (SelectAddressPopwindow) 的回调；弹窗的“确定”还没有交回选中的地址
 */
public interface AddressCallBack {
}
