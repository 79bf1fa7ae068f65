/*
 * A base fragment that builds its view from the layout id a subclass returns. It binds ButterKnife
 * views into that layout, then calls the subclass's initData and initView, in that order. It also
 * provides a shared loading dialog and short toasts. Every activity launch gets the ActivityAmin
 * transition, and Umeng page timing is reported under the fragment's class name. mContext is
 * captured in onCreate, so showToast depends on onCreate having run first.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.utils.ActivityAmin;
import com.bralevo.shop.mobile.classroom.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 此方法代替自己建立的BASE
 */
public abstract class FragmentLin extends MainFragment implements View.OnClickListener {
	protected View layout = null;
	protected Activity mContext;
	public CustomProgressDialog pd = null;

	/**
	 * 
	 * 功能描述：layoutResId(加载布局)
	 */
	@Override
	protected abstract int layoutResId();

	/**
	 * 
	 * 功能描述：抽象类必须实现的方法，取代自带的onCreate
	 */
	@Override
	protected abstract void initData();

	@Override
	protected abstract void initView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root means the layout's root view gets no parent layout params
		// here; the fragment manager attaches the returned view later.
		layout = inflater.inflate(layoutResId(), null);
		ButterKnife.bind(this, layout);
		// Both init hooks run after binding, so they can use bound views, and initData always runs
		// before initView.
		initData();
		initView();
		return layout;
	}

	/**
	 * 显示滚轮等待框
	 */
	public void showProgressDialog() {
		// The dialog is built once and reused across shows, so the loading message is set only
		// when it is first created.
		if (pd == null) {
			pd = CustomProgressDialog.createDialog(getActivity());
			pd.setMessage(getResources().getString(R.string.loading));
		}
		pd.setCanceledOnTouchOutside(true);
		pd.show();
	}

	public void dismissProgressDialog() {
		if (pd != null) {
			pd.dismiss();
			// Clearing the field makes the next showProgressDialog build a new dialog.
			pd = null;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 显示Toast提示
	 * 
	 * @param text
	 */
	@Override
	public void showToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public void baseStartActivity(Class mClass) {
		startActivity(new Intent(getActivity(), mClass));
	}

	/*
	 * 自定义activity出场动画
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// baseStartActivity also passes through this override, so every launch from this fragment
		// plays the ActivityAmin transition.
		ActivityAmin.startActivityAmin(getActivity());
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		ActivityAmin.startActivityAmin(getActivity());
	}

	// ----------------------
	// 页面统计 友盟
	// ----------------------
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same name, so each visible period is
		// reported as one page view.
		MobclickAgent.onPageStart(getRunningActivityName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getRunningActivityName());
	}

	private String getRunningActivityName() {
		String contextString = this.toString();
		// Keeps the text before the first "{" of Fragment.toString(); for example,
		// "HomeFragment{4a1b2c #0}" gives "HomeFragment".
		return contextString.substring(0, contextString.indexOf("{"));
	}
}
