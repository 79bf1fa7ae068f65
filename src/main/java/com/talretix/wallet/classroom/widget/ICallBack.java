/*
 * Callback pair through which a confirmation prompt reports either confirm or cancel.
 */
package com.talretix.wallet.classroom.widget;

/**
 * 确认对话框的回调
 */
public interface ICallBack {

	void confirm();

	void cancel();
}
