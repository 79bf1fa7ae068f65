package com.bralevo.shop.mobile.classroom.widget.selectDate.listener;

/**
 * Interface definition for a callback to be invoked when an item in the WheelView has been
 * selected.
 *
 */
public interface OnItemSelectedListener {
	
	/**
	 * Callback method to be invoked when an item in the WheelView has been
	 * selected.
	 *
	 * @param index
	 *            the item index
	 */
	public void onItemSelected(int index);
}
