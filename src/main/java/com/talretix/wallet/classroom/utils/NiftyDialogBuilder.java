package com.talretix.wallet.classroom.utils;

/**
 * 提示对话框的回调，由 bean.DialogLin 的对话框调用
 */
public class NiftyDialogBuilder {

	public interface OnNiftyDialogCallBack {
		/** 点了确定；msg 是对话框显示的内容 */
		void onOk(String msg);

		/** 点了取消，或用返回键关闭 */
		void onCancel();
	}
}
