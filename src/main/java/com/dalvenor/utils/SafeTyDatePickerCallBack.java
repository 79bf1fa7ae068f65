package com.dalvenor.utils;

/**
 * SafeTyDatePickerPopupWindow hands the picked day ("yyyy-MM-dd") to getDate on confirm.
 */
public interface SafeTyDatePickerCallBack {
    void getDate(String date);
}
