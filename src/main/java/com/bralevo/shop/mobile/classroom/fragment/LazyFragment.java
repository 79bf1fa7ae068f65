package com.bralevo.shop.mobile.classroom.fragment;

/**
 * Fragment that loads its data only when it is shown: in a ViewPager the pages next to the
 * current one are created early, and lazyLoad() is called each time the page becomes visible.
 * Subclasses check in lazyLoad() that their views are ready and isVisible is true, and call it
 * themselves once initView has run.
 */
public abstract class LazyFragment extends MainFragment {

	/** 当前是否可见 */
	protected boolean isVisible;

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

	/**
	 * 可见时加载数据
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * 不可见时不做任何操作
	 */
	protected void onInvisible() {
	}

	/**
	 * 加载数据
	 */
	protected abstract void lazyLoad();
}
