/**
 * Stand-in for jzxiang's TimePickerDialog OnDateSetListener: told the picked date when the sure
 * button is pressed.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
