package com.bralevo.shop.mobile.classroom.widget.selectDate.listener;

/**
 * Interface definition for a callback to be invoked when selector box is dismissed.
 *
 */
public interface OnDismissListener {
	
	/**
	 * The argument is typed Object, so a listener casts it before use.
	 */
	public void onDismiss(Object o);
	
}
