/*
 * Keeps one shared loading dialog and builds bottom-sheet dialogs. showProgressDialog dismisses
 * the previous loading dialog before it creates a new one, so the static field tracks at most one;
 * dismissDialog closes that dialog and forgets it. createNewDialogForContentView returns a dialog
 * pinned to the screen bottom that has not been shown yet.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

/**
 * 对话框工具：全局唯一的加载进度框，以及底部弹出的选择框
 */
public class DialogUtil {

	/**
	 * The one progress dialog on screen. showProgressDialog replaces it, dismissDialog closes it;
	 * dismissDialog may be called when nothing is showing.
	 */
	private static Dialog progressDialog;

	/**
	 * 显示加载框（"加载中…"），返回键可关闭，点外部不关闭. Without a context (a fragment that loads
	 * before it is attached) nothing shows.
	 */
	public static void showProgressDialog(Context context) {
		// Dismissing first means an earlier dialog is not left on screen, untracked, when two
		// loads overlap.
		dismissDialog();
		if (context == null) {
			return;
		}
		progressDialog = new Dialog(context, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.mydialog);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The transparent window background lets the mydialog layout's own shape show without the
		// default dialog frame.
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = (TextView) progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		msg.setText(context.getString(R.string.loading));
		progressDialog.show();
	}

	/** 关闭加载框 */
	public static void dismissDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The field is cleared even when the dialog is already hidden, for example after back
			// cancelled it, so the next call starts fresh.
			progressDialog = null;
		}
	}

	/**
	 * 用布局创建一个底部弹出、宽度铺满的对话框，不显示；调用者 findViewById 后自己 show()
	 */
	public static Dialog createNewDialogForContentView(Activity activity, int layoutId) {
		Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
		dialog.setContentView(activity.getLayoutInflater().inflate(layoutId, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		window.setGravity(Gravity.BOTTOM);
		// The window itself is widened here, because the content layout params only size the view
		// inside the window.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
