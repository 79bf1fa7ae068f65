/*
 * Builds a platform AlertDialog from the given title, message and flags, and reports its button
 * and cancel events through OnNiftyDialogCallBack.
 */
package com.talretix.wallet.classroom.bean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talretix.wallet.classroom.utils.NiftyDialogBuilder;

/**
 * 提示对话框
 */
public class DialogLin {

	/** 按钮个数：one 只有"确定"，two 有"取消"和"确定" */
	public enum BtnCount {
		one, two
	}

	/**
	 * 显示标题、内容和按钮。确定调用 onOk(msg)；取消或（cancelable 时）返回键调用 onCancel()。
	 * canceledOnTouchOutside 为 true 时点对话框外面也算取消。
	 */
	public static void showDialog(Context context, String title, final String msg,
			boolean canceledOnTouchOutside, boolean cancelable, BtnCount btnCount,
			final NiftyDialogBuilder.OnNiftyDialogCallBack callBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// onOk receives the message text the dialog displayed, not a button identifier.
				callBack.onOk(msg);
			}
		});
		// With BtnCount.one there is no negative button, so onCancel can only come from the back
		// key or an outside tap.
		if (btnCount == BtnCount.two) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// dismiss does not fire the cancel listener, so a tap on 取消 calls onCancel
					// once, not twice.
					callBack.onCancel();
				}
			});
		}
		builder.setCancelable(cancelable);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callBack.onCancel();
			}
		});
		AlertDialog dialog = builder.create();
		// This is set on the created dialog because AlertDialog.Builder has no option for it.
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}
}
