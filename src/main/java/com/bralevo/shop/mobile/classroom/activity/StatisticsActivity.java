/*
 * Shows traffic statistics as four fragment pages in a ViewPager, with a NavitationLayout tab
 * strip whose titles come from the titles array in the same order. The right title button toggles
 * a popup for choosing a teaching point. When a point is picked, call stores its id on the
 * logged-in user and rebuilds the pages while keeping the open tab.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.FragmentViewPagerAdapter;
import com.bralevo.shop.mobile.classroom.domain.MyPoint;
import com.bralevo.shop.mobile.classroom.fragment.MainFragment;
import com.bralevo.shop.mobile.classroom.fragment.flowrateStatistics.Fragment1;
import com.bralevo.shop.mobile.classroom.fragment.flowrateStatistics.Fragment2;
import com.bralevo.shop.mobile.classroom.fragment.flowrateStatistics.Fragment3;
import com.bralevo.shop.mobile.classroom.fragment.flowrateStatistics.Fragment4;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.ChangeTeachingPointwindow2;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.PointCallBack;
import com.bralevo.shop.mobile.classroom.widget.NavitationLayout;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends UIFragmentActivity implements View.OnClickListener,PointCallBack {
	/**
	 * Tab labels, matched by position to the four fragments below: visitors, follows,
	 * pre-registrations and prepaid amount.
	 */
	private String[] titles = {"访客量","关注量","预报名人数","预付费金额"};
	private TextView title_textView;
	/**
	 * Created on the first tap of the right title button and then reused, so its state carries
	 * over between taps.
	 */
	private ChangeTeachingPointwindow2 teachingPointwindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics3);
		
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("流量分析");
		Button left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		findViewById(R.id.title_right_btn).setOnClickListener(this);
		
		NavitationLayout navitationLayout = (NavitationLayout) findViewById(R.id.navitationLayout);
		ViewPager sta_pager = (ViewPager) findViewById(R.id.sta_pager);
		// The list order sets the page order and must match titles for labels to line up with
		// pages.
		List<MainFragment> fragments = new ArrayList<MainFragment>();
		fragments.add(new Fragment1());
		fragments.add(new Fragment2());
		fragments.add(new Fragment3());
		fragments.add(new Fragment4());
		FragmentViewPagerAdapter viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
		sta_pager.setAdapter(viewPagerAdapter);
		// Connects the tab strip to the pager with the given colors and sizes, so tapping a tab
		// and swiping stay in step.
		navitationLayout.setViewPager(this, titles, sta_pager, R.color.white, R.color.white, 15, 15, 0, 0, true);
		navitationLayout.setNavLine(this, 2, R.color.white, 0);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.title_right_btn:
			// Each tap after the first toggles the same popup: showing it when hidden and
			// dismissing it when shown.
			if (teachingPointwindow != null) {
				if (teachingPointwindow.isShowing()) {
					teachingPointwindow.dismiss();
				} else {
					teachingPointwindow.show(title_textView);
				}
			} else {
				teachingPointwindow = new ChangeTeachingPointwindow2(this, this);
				teachingPointwindow.show(title_textView);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	@Override
	public void call(MyPoint.DataBean.OListBean bean) {
		// The pages read the selected point, so setting the adapter again builds them anew for it
		app.getLoginUser().setSelectOrgId(bean.getId());
		ViewPager sta_pager = (ViewPager) findViewById(R.id.sta_pager);
		// The current page is saved first because setting the adapter again sends the pager back
		// to its first page; restoring it keeps the user on the tab they were viewing.
		int page = sta_pager.getCurrentItem();
		sta_pager.setAdapter(sta_pager.getAdapter());
		sta_pager.setCurrentItem(page);
	}
}
