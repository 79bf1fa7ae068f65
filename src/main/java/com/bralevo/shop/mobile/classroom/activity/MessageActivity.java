/*
 * Shows the "my messages" screen: a ViewPager with a single message-history fragment, two tab
 * labels, and a cursor image stretched to the screen width. Swiping is disabled by a touch
 * listener, so the page changes only through setCurrentItem. The first label selects page 0, while
 * the second label opens ContactListActivity2 instead of switching pages. Whenever this screen
 * resumes after its first display, the message fragment is refreshed.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.MyFmPagerAdapter;
import com.bralevo.shop.mobile.classroom.domain.User;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMessageCustomService;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMessageMyMessage;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的--消息界面
 */
public class MessageActivity extends UIFragmentActivity implements View.OnClickListener {
    /** 标题 */
    private TextView title_text;
    /** 返回 */
    private Button left_button;
    /** viewpager实现滑动标签滑动整个页面 */
    private ViewPager viewpager;// 用来放置界面切换
    private int selectColor;
    private int unSelectColor;
    public List<User> ActivitHaoYouList;
    private ImageView cursor;
    private LinearLayout.LayoutParams layoutParams;
    private TextView text_xiaoxi, text_tongxun;
    private FragmentMessageMyMessage chatHistoryFragment;
    private FragmentMessageCustomService contactListFragment;
    private MyFmPagerAdapter<Fragment> myFmPagerAdapter;
    private List<Fragment> pagerList;
    private int screesW;
    private boolean is_first = false;// 页面没有创建

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.message);
        initView();
        ActivitHaoYouList = new ArrayList<User>();
        // The fields are null on every new instance, so this block always runs in onCreate.
        if (chatHistoryFragment == null) {
            chatHistoryFragment = new FragmentMessageMyMessage();
            contactListFragment = new FragmentMessageCustomService();
            pagerList = new ArrayList<Fragment>();
            // Only the message-history fragment is added, so the pager has exactly one page, at
            // position 0.
            pagerList.add(chatHistoryFragment);
            myFmPagerAdapter = new MyFmPagerAdapter<Fragment>(this.getSupportFragmentManager(), pagerList);
        }
        viewpager.setAdapter(myFmPagerAdapter);
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so the ViewPager never receives drag
                // gestures.
                return true;// 禁止ViewPager滑动
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // is_first is false during the resume that directly follows onCreate, so that resume skips
        // the refresh. Every later resume, such as returning from ContactListActivity2, calls
        // refresh.
        if (is_first == true) {
            chatHistoryFragment.refresh();
        }
        is_first = true;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("我的消息");
        left_button.setOnClickListener(this);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // Both colours are resolved once here and reused by the tab click handler.
        selectColor = this.getResources().getColor(R.color.course_select_color);
        unSelectColor = this.getResources().getColor(R.color.text_color);
        cursor = (ImageView) findViewById(R.id.cursor);
        text_xiaoxi = (TextView) findViewById(R.id.text_xiaoxi);
        text_tongxun = (TextView) findViewById(R.id.text_tongxun);
        text_xiaoxi.setTextColor(selectColor);
        text_tongxun.setTextColor(unSelectColor);
        text_xiaoxi.setOnClickListener(this);
        text_tongxun.setOnClickListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screesW = metrics.widthPixels;
        layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        // The cursor spans the full screen width in pixels and the full height of its parent.
        layoutParams.width = screesW;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        cursor.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_xiaoxi:
            text_xiaoxi.setTextColor(selectColor);
            text_tongxun.setTextColor(unSelectColor);
            // Page 0 is the only page, so this call never moves the pager to another fragment.
            viewpager.setCurrentItem(0);
            break;
        case R.id.text_tongxun:// 通讯录：学校的联系人列表
            // Opens a separate screen; the tab colours and the pager stay unchanged.
            startActivity(new Intent(this, ContactListActivity2.class));
            break;
        case R.id.left_button:
            AppManager.getAppManager().finishActivity();
            break;

        default:
            break;
        }
    }

}
