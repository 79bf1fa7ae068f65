/*
 * Voucher management screen: three month tabs sit over a ViewPager of fragments. When the network
 * is up, initView wires the tabs and buttons and asks the server for the current time. Only after
 * a successful reply does it store the year and month in the TIME preferences, build the pager and
 * label the tabs with the current month and the two before it. Until then mViewPager is null, so
 * tab clicks do nothing. Tab clicks and page swipes recolour the same three tabs. The title's
 * right text opens FaBuDaiJinJuanActivity.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.bralevo.shop.mobile.classroom.fragment.FragmentDJJOne;
import com.bralevo.shop.mobile.classroom.fragment.FragmentDJJThree;
import com.bralevo.shop.mobile.classroom.fragment.FragmentDJJTwo;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDaiJinJuanActivity extends UIFragmentActivity implements
        View.OnClickListener {

    /**
     * viewpage相关类
     */
    private ViewPager mViewPager;
    /**
     * Created only once the server time has arrived; see setUpViewPage.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Tab labels in pager order: tab1 is position 0 and shows the current month, tab3 is position
     * 2 and shows the oldest.
     */
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    /**
     * Clickable tab containers; their background colour marks the selected page.
     */
    private LinearLayout manage_linear1;
    private LinearLayout manage_linear2;
    private LinearLayout manage_linear3;
    private TextView title_textView;
    private Button left_button;
    private TextView title_right_text;
    /**
     * The server's current month and year, parsed from the time reply and used only to build the
     * three labels.
     */
    private int month;
    private int year;
    /**
     * Month labels in the form year-month: str1 is two months back, str2 one month back, str3 the
     * current month.
     */
    private String str1;
    private String str2;
    private String str3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_daijinjuan);
        // When offline, initView is skipped (and with it the month lists), so the view fields stay
        // null and nothing here retries. Only the bare layout is shown.
        if (!CommonUtils.isNetWorkConnected(MyDaiJinJuanActivity.this)) {
            Toast.makeText(MyDaiJinJuanActivity.this, "网络不可用", Toast.LENGTH_SHORT)
                    .show();
        } else {
            initView();
        }
    }

    /**
     * Called from onCreate only when the network check passes. getTime at the end starts the
     * asynchronous step that the pager depends on.
     */
    public void initView() {
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("代金劵管理");
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        manage_linear1 = (LinearLayout) findViewById(R.id.djj_linear1);
        manage_linear2 = (LinearLayout) findViewById(R.id.djj_linear2);
        manage_linear3 = (LinearLayout) findViewById(R.id.djj_linear3);

        tab1 = (TextView) findViewById(R.id.djj_text1);// 标题
        tab2 = (TextView) findViewById(R.id.djj_text2);
        tab3 = (TextView) findViewById(R.id.djj_text3);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setText("发布代金劵");
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(this);
        /**
         * 设置标题的点击事件
         */
        manage_linear1.setOnClickListener(new txListener(0));
        manage_linear2.setOnClickListener(new txListener(1));
        manage_linear3.setOnClickListener(new txListener(2));
        // Last step: the pager and the month labels wait on this reply, and if it fails nothing
        // else sets them up.
        getTime();
    }

    private void getTime() {
        RequestParams params = new RequestParams();

        HttpUtil.startHttp(app, "http://app.example/app/public/now", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                // Only code 0 is treated as success, and code -999 opens LoginActivity. Any other
                // code leaves the screen without a pager or labels.
                String code = obj.optString("code");
                obj.optString("msg");
                if (code.equals("0")) {

                    // data arrives as a string holding a JSON object with year and month, hence
                    // the second parse.
                    String data = obj.optString("data");
                    try {

                        JSONObject dataJson = new JSONObject(data);
                        String year1 = dataJson.optString("year");
                        String month1 = dataJson.optString("month");
                        year = Integer.parseInt(year1);
                        month = Integer.parseInt(month1);

                        // Stores the original strings under TIME. commit writes synchronously, so
                        // the values are saved before setUpViewPage runs.
                        SharedPreferences mySharedPreferences = getSharedPreferences(
                                "TIME", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences
                                .edit();
                        editor.putString("year", year1);
                        editor.putString("month", month1);
                        editor.commit();
                        // The month lists read this stored time, so they are set up only now.
                        setUpViewPage();

                        // 当前月及前两个月，跨年时回退到上一年
                        if (month == 1) {
                            // Month 1: str1 and str2 are months 11 and 12 of the previous year,
                            // and str3 is month 1 of this year.
                            str2 = (year - 1) + "-" + 12;
                            str1 = (year - 1) + "-" + 11;
                            str3 = year + "-" + month;
                        } else if (month == 2) {
                            // Month 2: only str1 crosses back, to month 12 of the previous year.
                            str1 = (year - 1) + "-" + 12;
                            str2 = year + "-" + 1;
                            str3 = year + "-" + month;

                        } else if (month == 12) {
                            str1 = year + "-" + (month - 2);
                            str2 = year + "-" + (month - 1);
                            str3 = year + "-" + month;

                        } else {

                            // From month 3 upward no year change is needed. Months are not
                            // zero-padded, so month 5 gives labels ending -3, -4 and -5.
                            str1 = year + "-" + (month - 2);
                            str2 = year + "-" + (month - 1);
                            str3 = year + "-" + month;

                        }
                        // Labels run newest first, matching the fragment order in
                        // ViewPagerAdapter.
                        tab1.setText(str3);
                        tab2.setText(str2);
                        tab3.setText(str1);
                    } catch (JSONException e) {
                        // A data string that is not a JSON object is only logged. This happens
                        // before setUpViewPage, so the pager is not built.
                        e.printStackTrace();
                    }

                } else if (code.equals("-999")) {
                    Intent login = new Intent(MyDaiJinJuanActivity.this,
                            LoginActivity.class);
                    startActivity(login);
                }
            }

            // A failed request is ignored: there is no retry, and the pager and labels are never
            // set up.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 设置viewpage
     */
    private void setUpViewPage() {
        // FragmentPagerAdapter keeps created fragments in the support FragmentManager, so getItem
        // is called only for positions that have no fragment yet.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.djj_viewpager);
        mViewPager.setAdapter(mViewPagerAdapter);

        // Swipes recolour the tabs through this listener. A tab click recolours directly and then
        // moves the pager.
        mViewPager.setOnPageChangeListener(new ViewPageChangeListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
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
            // The selected page gets a yellow background and white text; the other two get white
            // backgrounds and text_6 text. txListener repeats the same scheme.
            if (arg0 == 0) {
                manage_linear1.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.yellow));
                manage_linear2.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                manage_linear3.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));

                tab1.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                tab2.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
                tab3.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));

            }
            if (arg0 == 1) {
                manage_linear1.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                manage_linear2.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.yellow));
                manage_linear3.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));

                tab1.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
                tab2.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                tab3.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));

            }
            if (arg0 == 2) {
                manage_linear1.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                manage_linear2.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                manage_linear3.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.yellow));

                tab1.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
                tab2.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
                tab3.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));

            }
        }
    }

    /**
     * viewpage显示fragment的adapter
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Order matters: position 0 is FragmentDJJThree under the current-month tab, and position
         * 2 is FragmentDJJOne under the oldest month.
         */
        @SuppressWarnings("rawtypes")
        private Class[] fragments = new Class[]{FragmentDJJThree.class,
                FragmentDJJTwo.class, FragmentDJJOne.class};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            try {
                // Built by reflection, so each fragment class needs an accessible no-argument
                // constructor. If instantiation fails, the exception is logged and null is
                // returned.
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
     * 实现点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_right_text:
                Intent intent_yubaoming = new Intent(MyDaiJinJuanActivity.this,
                        FaBuDaiJinJuanActivity.class);
                startActivity(intent_yubaoming);
                overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
                break;
            default:
                break;
        }
    }

    /**
     * 主要实现点击标题跳转对应界面，然后修改标题颜色
     */
    public class txListener implements View.OnClickListener {
        /**
         * Page index 0 to 2, fixed at construction and matching the order of manage_linear1 to
         * manage_linear3.
         */
        private int index = 0;

        public txListener(int position) {
            index = position;

        }

        @Override
        public void onClick(View v) {

            // Before the time reply arrives the pager does not exist, so the click is ignored,
            // including its recolouring.
            if (mViewPager == null) {
                return;
            }
            if (index == 0) {
                manage_linear1.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.yellow));
                manage_linear2.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                manage_linear3.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));

                tab1.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                tab2.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
                tab3.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
            }
            if (index == 1) {
                manage_linear1.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                manage_linear2.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.yellow));
                manage_linear3.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));

                tab1.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
                tab2.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                tab3.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
            }

            if (index == 2) {
                manage_linear1.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                manage_linear2.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
                manage_linear3.setBackgroundColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.yellow));

                tab1.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
                tab2.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.text_6));
                tab3.setTextColor(MyDaiJinJuanActivity.this
                        .getResources().getColor(R.color.white));
            }
            // Moving to a different page also fires onPageSelected, which applies the same colours
            // again.
            mViewPager.setCurrentItem(index);
        }

    }
}
