/*
 * Shows three statistics pages in a ViewPager under a tab bar and lets the user switch the
 * teaching point they cover. onCreate registers the activity with AppManager, builds the three
 * fragments with their tab titles, and wires the back and title-right buttons. The title-right
 * button toggles a point-picker popup, which reports the choice back through call. call stores the
 * chosen point's id on the login user and rebuilds the pages while keeping the current tab.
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
import com.bralevo.shop.mobile.classroom.fragment.flowrateStatistics.ZhuanhuaFragment1;
import com.bralevo.shop.mobile.classroom.fragment.flowrateStatistics.ZhuanhuaFragment2;
import com.bralevo.shop.mobile.classroom.fragment.flowrateStatistics.ZhuanhuaFragment3;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.ChangeTeachingPointwindow2;
import com.bralevo.shop.mobile.classroom.ui.popupwindow.PointCallBack;
import com.bralevo.shop.mobile.classroom.widget.NavitationLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 转化统计
 */
public class ZhuanhuaActivity extends UIFragmentActivity implements View.OnClickListener, PointCallBack {

    private TextView title_textView;

    private ChangeTeachingPointwindow2 teachingPointwindow;

    /**
     * Tab labels pair by position with the three fragments added in onCreate, so their order and
     * count must match.
     */
    private String[] titles = new String[]{"上周", "近一个月", "累计"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here because both the back button and onBackPressed close the screen through
        // AppManager.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_statistics2);
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("转化统计");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        findViewById(R.id.title_right_btn).setOnClickListener(this);

        NavitationLayout navitationLayout = (NavitationLayout) findViewById(R.id.navitationLayout);
        ViewPager sta_pager = (ViewPager) findViewById(R.id.sta_pager);
        // Order here fixes which page each tab title opens.
        List<MainFragment> fragments = new ArrayList<MainFragment>();
        fragments.add(new ZhuanhuaFragment1());
        fragments.add(new ZhuanhuaFragment2());
        fragments.add(new ZhuanhuaFragment3());
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        sta_pager.setAdapter(adapter);
        navitationLayout.setViewPager(this, titles, sta_pager, R.color.text_color, R.color.text_color, 16, 16, 0, 0, true);
        navitationLayout.setNavLine(this, 3, R.color.theme, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_btn:
                // The popup is created lazily on the first tap, with this activity as both context
                // and PointCallBack. Later taps toggle it, and it is always anchored to the title
                // text.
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
    public void call(MyPoint.DataBean.OListBean list) {
        // The pages read the selected point, so setting the adapter again builds them anew for it
        app.getLoginUser().setSelectOrgId(list.getId());
        ViewPager sta_pager = (ViewPager) findViewById(R.id.sta_pager);
        // setAdapter resets the pager to its first page, so the current index is saved here and
        // restored afterwards. For example, a user on "累计" (index 2) stays on that tab after
        // picking a point.
        int page = sta_pager.getCurrentItem();
        sta_pager.setAdapter(sta_pager.getAdapter());
        sta_pager.setCurrentItem(page);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}
