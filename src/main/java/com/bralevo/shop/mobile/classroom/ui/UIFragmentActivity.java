package com.bralevo.shop.mobile.classroom.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.talretix.wallet.classroom.widget.ICallBack;

/**
 * Base of the app's screens. It holds the application (app) and the screen itself as a context
 * (mContext), both set in onCreate, fields for the common title bar that the screens fill in
 * themselves, the page size of the paged lists, and the small helpers the screens share: toasts,
 * hiding the soft keyboard, starting a screen by class and a confirm dialog.
 * <p>
 * Screens that close themselves through AppManager register there on their own; this class does
 * not add anything to it.
 */
public class UIFragmentActivity extends FragmentActivity {

	/** 全局Application */
	protected MyApplication app;
	/** 当前Activity */
	protected Context mContext;
	/** 标题栏的标题和返回按钮: not set here, subclasses assign them from their layout */
	protected TextView title_textView;
	protected Button left_button;
	/** 每页个数 */
	protected int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = MyApplication.getInstance();
		mContext = this;
	}

	/**
	 * 显示Toast提示
	 */
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示Toast提示(字符串资源)
	 */
	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 隐藏软键盘. Does nothing while the window has no decor view yet.
	 */
	public void closeSoftKey() {
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 隐藏软键盘, the same as closeSoftKey.
	 */
	public void hideSoftInput() {
		closeSoftKey();
	}

	/**
	 * 当前版本号（versionName）
	 */
	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 跳转到指定的Activity
	 */
	public <T> void startActivity(Class<T> tc) {
		startActivity(new Intent(this, tc));
	}

	/**
	 * Asks to confirm title: 确定 calls iCallBack.confirm(), 取消 calls iCallBack.cancel(). Either
	 * button closes the dialog first.
	 */
	protected void creatDialog(String title, final ICallBack iCallBack) {
		new AlertDialog.Builder(this)
				.setMessage(title)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						iCallBack.confirm();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						iCallBack.cancel();
					}
				})
				.show();
	}
}
