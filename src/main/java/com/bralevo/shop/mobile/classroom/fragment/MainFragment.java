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
 * <p>
 * Inflates layoutResId() into layout, then runs initView() and initData(), in that order, so
 * subclasses find their views in layout and load data after.
 */
public abstract class MainFragment extends Fragment {

	protected View layout = null;

	/** Set when the fragment is built, so it is there before onCreateView and for subclasses
	 * that inflate their own layout. */
	protected MyApplication app = MyApplication.getInstance();
	/** 每页个数 */
	protected int pageSize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(layoutResId(), null);
		initView();
		initData();
		return layout;
	}

	/**
	 * 页面的布局资源id
	 * @return 布局资源id
	 */
	protected abstract int layoutResId();

	/**
	 * 初始化View
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 显示消息
	 * @param message
	 */
	public void showToast(String message) {
		Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
	}
}
