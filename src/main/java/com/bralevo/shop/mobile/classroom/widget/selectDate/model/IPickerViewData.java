/*
 * Lets a picker item supply the text shown for it.
 */
package com.bralevo.shop.mobile.classroom.widget.selectDate.model;

public interface IPickerViewData {
    String getPickerViewText();
}
