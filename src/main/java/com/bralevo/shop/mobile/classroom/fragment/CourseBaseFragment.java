/*
 * Base for pages that load lazily. onCreateView gets the application instance, inflates the
 * subclass's layoutResId, then calls initView before initData. Changes in visibility that arrive
 * through setUserVisibleHint update isVisible and go either to onVisible, which runs lazyLoad, or
 * to the empty onInvisible hook. Nothing here ties the hint to view creation, so lazyLoad
 * implementations cannot rely on layout or app being set.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.MyApplication;

/**
 * 基础fragment
 * 
 */
public abstract class CourseBaseFragment extends Fragment {

	protected View layout = null;
	protected boolean isVisible;

	protected MyApplication app;
	protected int pageSize = 10;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// app is assigned only here, so showToast needs onCreateView to have run first.
		app = MyApplication.getInstance();
		// Inflated with a null parent, so the root's XML layout params are not resolved against a
		// container.
		layout = inflater.inflate(layoutResId(), null);
		// initView runs before initData so that data setup can use the views found.
		initView();
		initData();
		return layout;

	}

	/**
	 * 判断是否加载数据
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * 不做任何操作
	 */
	protected void onInvisible() {
	}

	/**
	 * 初始化View
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 加载数据
	 */
	protected abstract void lazyLoad();

	/**
	 * 页面的布局资源id
	 * @return 布局资源id
	 */
	protected abstract int layoutResId();

	/**
	 * 显示消息
	 * @param message
	 */
	public void showToast(String message) {
		Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示消息
	 * @param message
	 */
	public void showToast(int message) {
		Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
	}
}
