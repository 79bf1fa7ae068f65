/*
 * Shows a promotion screen with three tabs whose pages are fragments in a ViewPager, plus a title
 * bar whose left button closes the screen and whose right button opens TuiGuangJiLuActivity. Views
 * and the pager are built only when a network connection exists at creation. Tab highlighting is
 * kept in step from two directions: tapping a tab strip runs txListener, which moves the pager and
 * recolours the tabs, and swiping runs ViewPageChangeListener, which applies the same colouring.
 * The adapter creates each page by reflection from a fixed class list whose order matches the tab
 * indexes 0, 1 and 2.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMarketOne;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMarketThree;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMarketTwo;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;

/**
 * 营销推广
 */
public class MarketingActivity extends UIFragmentActivity implements View.OnClickListener{
	private LinearLayout manage_linear1, manage_linear2, manage_linear3;
	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private TextView velocity_frag1_tab, velocity_frag2_tab, velocity_frag3_tab;
	private TextView title_textView;
	private Button left_button, rightButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with AppManager; the back button later closes it through the same
		// AppManager.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_marketing);
		// 没有网络的时候显示
		if (!CommonUtils.isNetWorkConnected(this)) {
			 Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		}else {
			initView();
			setUpViewPage();
		}
	}

	public void initView() {
		// 标题
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("营销推广");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.title_right_btn);
		rightButton.setText("推广记录");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		
		manage_linear1 = (LinearLayout) findViewById(R.id.market_linear1);
		manage_linear2 = (LinearLayout) findViewById(R.id.market_linear2);
		manage_linear3 = (LinearLayout) findViewById(R.id.market_linear3);
		velocity_frag1_tab = (TextView) findViewById(R.id.market_text1);
		velocity_frag2_tab = (TextView) findViewById(R.id.market_text2);
		velocity_frag3_tab = (TextView) findViewById(R.id.market_text3);

		// Each listener carries the pager position of its tab, which must match the order of the
		// adapter's fragment classes: 0 is 套餐, 1 is 自定义, 2 is 已订购.
		manage_linear1.setOnClickListener(new txListener(0));
		manage_linear2.setOnClickListener(new txListener(1));
		manage_linear3.setOnClickListener(new txListener(2));
		
		velocity_frag1_tab.setText("套餐");
		velocity_frag2_tab.setText("自定义");
		velocity_frag3_tab.setText("已订购");
 
	}

	 
	private void setUpViewPage() {
		// A FragmentPagerAdapter keeps the fragments it creates in the support fragment manager,
		// so getItem is called only for a position with no existing fragment.
		mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.market_viewpager);
		mViewPager.setAdapter(mViewPagerAdapter);
		// No colouring is applied here, so the highlighted tab at start comes from the layout
		// until the first page change or tab tap.
		mViewPager.setOnPageChangeListener(new ViewPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_right_btn:
			Intent intent_kecheng = new Intent(this, TuiGuangJiLuActivity.class);
			startActivity(intent_kecheng);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		default:
			break;
		}
	}

	class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int arg0) {
			if (arg0 == 0){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.yellow));
				manage_linear2.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear3.setBackgroundColor(getResources().getColor(R.color.white));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.white));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
			}
			if (arg0 == 1){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear2.setBackgroundColor(getResources().getColor(R.color.yellow));
				manage_linear3.setBackgroundColor(getResources().getColor(R.color.white));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.white));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
			}
			if (arg0 == 2){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear2.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear3.setBackgroundColor(getResources().getColor(R.color.yellow));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}

	class ViewPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The array order defines the page positions and getCount, so adding or reordering classes
		 * also requires changing the tab listeners and the colour branches.
		 */
		private Class[] fragments = { FragmentMarketOne.class,
				FragmentMarketTwo.class, FragmentMarketThree.class };

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position){

			Fragment fragment = null;
			try {
				// newInstance uses the class's no-argument constructor, so each page fragment is
				// created without arguments.
				fragment = (Fragment) fragments[position].newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

	/**
	 * Recolours the tabs directly as well as calling setCurrentItem, because ViewPager fires
	 * onPageSelected only when the page actually changes. Tapping the tab of the current page
	 * therefore still reapplies the colours, and tapping a different tab applies them twice, once
	 * here and once from the listener.
	 */
	public class txListener implements View.OnClickListener {
		private int index = 0;

		public txListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
			if (index == 0){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.yellow));
				manage_linear2.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear3.setBackgroundColor(getResources().getColor(R.color.white));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.white));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
			}
			if (index == 1){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear2.setBackgroundColor(getResources().getColor(R.color.yellow));
				manage_linear3.setBackgroundColor(getResources().getColor(R.color.white));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.white));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
			}
			if (index == 2){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear2.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear3.setBackgroundColor(getResources().getColor(R.color.yellow));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.white));
			}
		}
	};

}
