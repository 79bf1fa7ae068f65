/*
 * Shows a three-page swipeable screen whose tab headers and pages stay in step in both directions.
 * onCreate builds the views and the pager only when CommonUtils reports a network connection;
 * otherwise it shows a toast and wires nothing. Tapping a header runs txListener, which recolours
 * the three headers and moves the ViewPager. Swiping runs ViewPageChangeListener.onPageSelected,
 * which applies the same colouring for the new page. ViewPagerAdapter creates each page's fragment
 * by reflection from a fixed class list whose order matches header indexes 0, 1 and 2.
 */
package com.bralevo.shop.mobile.classroom.activity;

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
import com.bralevo.shop.mobile.classroom.fragment.FragmentManagementAll;
import com.bralevo.shop.mobile.classroom.fragment.FragmentManagementNot;
import com.bralevo.shop.mobile.classroom.fragment.FragmentManagementYes;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;

public class RegistrationManagementActivity extends UIFragmentActivity implements View.OnClickListener{
	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private TextView title_textView;
	private Button left_button;
	/**
	 * Header containers for pages 0, 1 and 2; the selected one gets the yellow background and the
	 * others white.
	 */
	private LinearLayout manage_linear1,manage_linear2,manage_linear3;
	/**
	 * Header labels paired with the containers above; the selected label is white and the others
	 * use text_6.
	 */
	private TextView velocity_frag1_tab,velocity_frag2_tab,velocity_frag3_tab;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with AppManager, which the back button's handler also goes
		// through to close it.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_registration_management);
		// Without a connection neither initView nor setUpViewPage runs, so the view fields stay
		// null and no header listener or pager adapter is set.
		if(!CommonUtils.isNetWorkConnected(this)){
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
		  }else{
              initView();
      		  setUpViewPage();
		  }
		
	}
	  /**
	   * Binds the header views that both txListener and ViewPageChangeListener recolour, and gives
	   * each header a txListener carrying its page index.
	   */
	  public void initView(){
		   title_textView=(TextView) findViewById(R.id.title_textView);
		   title_textView.setText("预报名管理");
		   left_button=(Button) findViewById(R.id.left_button);
	   	   left_button.setOnClickListener(this);
	   	   
	   	    manage_linear1=(LinearLayout) findViewById(R.id.manage_linear1);
			manage_linear2=(LinearLayout) findViewById(R.id.manage_linear2);
			manage_linear3=(LinearLayout) findViewById(R.id.manage_linear3);
			velocity_frag1_tab=(TextView) findViewById(R.id.manage_velocity_frag1_tab);
			velocity_frag2_tab=(TextView) findViewById(R.id.manage_velocity_frag2_tab);
			velocity_frag3_tab=(TextView) findViewById(R.id.manage_velocity_frag3_tab);
			
			// Indexes 0, 1 and 2 are page positions in ViewPagerAdapter's fragments array, so
			// header order must match that array's order.
			manage_linear1.setOnClickListener(new txListener(0));
			manage_linear2.setOnClickListener(new txListener(1));
			manage_linear3.setOnClickListener(new txListener(2));
	   }
	   private void setUpViewPage() {
		   mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		   mViewPager = (ViewPager) findViewById(R.id.manage_viewpager);
		   mViewPager.setAdapter(mViewPagerAdapter);
		   // Keeps the header colours in step when the user swipes instead of tapping a header.
		   mViewPager.setOnPageChangeListener(new ViewPageChangeListener());
	 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		default:
			break;
		}
		
	}
	class ViewPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Position 0 is FragmentManagementAll, 1 is FragmentManagementYes and 2 is
		 * FragmentManagementNot. getCount follows the array length, so adding a class adds a page,
		 * but it also needs its own header views and colour branches.
		 */
		private Class[] fragments=new Class[]{FragmentManagementAll.class,FragmentManagementYes.class,FragmentManagementNot.class};
		
		@SuppressWarnings("unchecked")
		@Override
		public Fragment getItem(int position) {
			// Each page is created with its class's no-argument constructor; if reflection throws,
			// the stack trace is printed and null is returned to the pager.
			Fragment fragment=null;
			try {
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
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		
	}
	
	
	class ViewPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	
		@Override
		public void onPageSelected(int arg0) {
		   // Position 0 highlights the first header with a yellow background and white text, and
		   // resets the other two to white with text_6 text. Positions outside 0 to 2 change
		   // nothing.
		   if(arg0==0){
			manage_linear1.setBackgroundColor(getResources().getColor(R.color.yellow));
			manage_linear2.setBackgroundColor(getResources().getColor(R.color.white));
			manage_linear3.setBackgroundColor(getResources().getColor(R.color.white));
			velocity_frag1_tab.setTextColor(getResources().getColor(R.color.white));
			velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
			velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
		   }
		   
		   if(arg0==1){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear2.setBackgroundColor(getResources().getColor(R.color.yellow));
				manage_linear3.setBackgroundColor(getResources().getColor(R.color.white));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.white));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
			   }
		   if(arg0==2){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear2.setBackgroundColor(getResources().getColor(R.color.white));
				manage_linear3.setBackgroundColor(getResources().getColor(R.color.yellow));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.white));
			   }
		}
	
	}
	
	/**
	 * Holds one header's page index. A tap applies the same colour scheme as onPageSelected and
	 * then moves the pager to that page.
	 */
	public class txListener implements View.OnClickListener {
		private int index =0;
		public txListener(int position) {
			this.index = position;
		}
		@Override
		public void onClick(View v) {
			if(index==0){
			  manage_linear1.setBackgroundColor(getResources().getColor(R.color.yellow));
		      manage_linear2.setBackgroundColor(getResources().getColor(R.color.white));
		      manage_linear3.setBackgroundColor(getResources().getColor(R.color.white));
			  velocity_frag1_tab.setTextColor(getResources().getColor(R.color.white));
			  velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
			  velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
			}
			if(index==1){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.white));
		        manage_linear2.setBackgroundColor(getResources().getColor(R.color.yellow));
		        manage_linear3.setBackgroundColor(getResources().getColor(R.color.white));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.white));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.text_6));
			}
			if(index==2){
				manage_linear1.setBackgroundColor(getResources().getColor(R.color.white));
                manage_linear2.setBackgroundColor(getResources().getColor(R.color.white));
                manage_linear3.setBackgroundColor(getResources().getColor(R.color.yellow));
				velocity_frag1_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag2_tab.setTextColor(getResources().getColor(R.color.text_6));
				velocity_frag3_tab.setTextColor(getResources().getColor(R.color.white));
			}
			// If index differs from the current page, setCurrentItem also fires onPageSelected,
			// which reapplies the same colours. Tapping the header of the page already shown runs
			// only the branch above.
			mViewPager.setCurrentItem(index);
		 }
	  }

	
}
