package com.bralevo.shop.mobile.classroom.framework;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理: screens add themselves in onCreate, and finishActivity() closes the screen
 * added last that is still open.
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈. An activity already on the stack is not added twice.
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/**
	 * 结束当前Activity（堆栈中最后一个压入的）. Screens closed some other way (finish(), the back
	 * key) are still on the stack; they are dropped here first, so the one finished is the last
	 * added screen that is still open.
	 */
	public void finishActivity() {
		if (activityStack == null) {
			return;
		}
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				activity.finish();
				return;
			}
		}
	}
}
