package com.bralevo.shop.mobile.classroom.ui.popupwindow;

/**
 * Receives a chosen time filter, given as year and month or as year, month and day.
 */
public interface TimeFilterCallBack {
    void timeFilter(String year, String month);

    void timeFilter2(String year, String month, String day);
}
