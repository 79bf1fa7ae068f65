/*
 * Hosts the three main tabs and prepares the shared login state before any tab is shown. onCreate
 * sends the user to LoginActivity if no login user is held. Otherwise saveLoginInfo writes the
 * USER and TIME preferences and the MyApplication fields, loginChat signs into EMClient,
 * startLocation asks for one location fix, and selectTab(0) adds the first tab. Tabs are swapped
 * by hiding and showing fragments found by class-name tag, and currentTab records which one is
 * visible.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.dalvenor.activity.shijing.XianChangFragment;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Address;
import com.bralevo.shop.mobile.classroom.domain.LoginBean;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMe;
import com.bralevo.shop.mobile.classroom.fragment.TimeTableFragment;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * 首页：底部三个标签（课表、现场、我），上面是当前标签的页面。
 * <p>
 * 进来时把登录的结果存好，后面的页面都从这里读：偏好 "USER" 的 keTangId（课堂id）和 orgId
 * （机构id），偏好 "TIME" 的机构和今天，LoginUser 的 selectOrgId，MyApplication 的课堂id 和地址。然后登录聊天（环信），定位一次
 * 存到 MyApplication。
 */
public class HomeActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * 标签页的类名，依次是课表、现场、我。页面第一次显示时才创建，之后切换只是显示/隐藏
     * （课表在重新显示时刷新月历）。
     */
    private static final String[] TABS = {
            TimeTableFragment.class.getName(), XianChangFragment.class.getName(), FragmentMe.class.getName()};
    private static final int[] TAB_IDS = {R.id.home_tab_kebiao, R.id.home_tab_xianchang, R.id.home_tab_me};

    private static final int TAB_SELECTED = Color.parseColor("#FF9800");
    private static final int TAB_NORMAL = Color.parseColor("#666666");

    /**
     * -1 means no tab is shown yet, so the first selectTab(0) is not skipped by the same-tab
     * check.
     */
    private int currentTab = -1;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so none of the setup below runs without a logged-in user.
        if (app.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        MyApplication.initScreen(this);
        // saveLoginInfo runs before selectTab(0), so the preferences are already written when the
        // first tab fragment is added.
        saveLoginInfo();
        loginChat();
        startLocation();
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(0);
    }

    /**
     * 课堂id 取自 dengLu 登录（LoginBean）的用户，机构id 取自登录用户的第一个机构；没有时存 ""。
     * 偏好 "TIME" 存这个机构的 id、名称、城市、地址、纬度 la、经度 lo 和今天的年月日，
     * MyApplication 的地址是机构的省市区加详细地址。
     */
    private void saveLoginInfo() {
        LoginUser loginUser = app.getLoginUser();
        LoginBean loginBean = app.getLoginBean();
        String keTangId = "";
        // Each step of the chain is checked, so a missing bean, list, first entry or id leaves
        // keTangId as "".
        if (loginBean != null && loginBean.getList() != null && !loginBean.getList().isEmpty()
                && loginBean.getList().get(0).getKeTangId() != null) {
            keTangId = loginBean.getList().get(0).getKeTangId();
        }
        String orgId = "";
        SharedPreferences.Editor time = getSharedPreferences("TIME", MODE_PRIVATE).edit();
        // Without an organization the TIME file gets no id, name or location keys and the
        // application address is left unchanged, but today's date is still written.
        if (loginUser.getOrg() != null && !loginUser.getOrg().isEmpty()) {
            LoginUser.OrgBean org = loginUser.getOrg().get(0);
            orgId = org.getId();
            time.putString("id", orgId).putString("name", org.getName()).putString("city", org.getCity())
                    .putString("address", org.getAddress())
                    .putString("la", String.valueOf(org.getLatPointer()))
                    .putString("lo", String.valueOf(org.getLngPointer()));
            app.setAddress(new Address(org.getProvinceStr() + org.getCityStr() + org.getDistrictStr() + org.getAddress()));
        }
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added: in March the stored month is "3", not
        // "2".
        time.putString("year", String.valueOf(today.get(Calendar.YEAR)))
                .putString("month", String.valueOf(today.get(Calendar.MONTH) + 1))
                .putString("day", String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
        time.commit();
        // The same orgId, possibly "", goes to the login user and, together with keTangId, to the
        // USER preferences below.
        loginUser.setSelectOrgId(orgId);
        app.setKeTangId(keTangId);
        SharedPreferences.Editor editor = getSharedPreferences("USER", MODE_PRIVATE).edit();
        editor.putString("keTangId", keTangId);
        editor.putString("orgId", orgId);
        editor.commit();
    }

    /** 用环信账号和登录密码登录聊天 */
    private void loginChat() {
        // The password comes from the launching intent's passwordStr extra; if the intent lacks
        // it, pwd is null.
        String pwd = getIntent().getStringExtra("passwordStr");
        EMClient.getInstance().login(app.getLoginUser().getHuanxinID(), pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                MyApplication.HuanXinLoginOk = true;
            }

            @Override
            public void onError(int code, String message) {
                MyApplication.HuanXinLoginOk = false;
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** 定位一次，位置存到 MyApplication */
    private void startLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is ignored and the client keeps running until a non-null location
                // arrives.
                if (location == null) {
                    return;
                }
                app.setMyLocation(location);
                app.Latitude = location.getLatitude();
                app.Longitude = location.getLongitude();
                // Stopping after the first stored fix makes this a one-shot request.
                mLocationClient.stop();
            }
        });
        mLocationClient.start();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Tapping the visible tab again does nothing, so no transaction is committed.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other tab that has already been added is hidden; tabs never shown have no fragment
        // to hide yet.
        for (int i = 0; i < TABS.length; i++) {
            Fragment other = getSupportFragmentManager().findFragmentByTag(TABS[i]);
            if (i != index && other != null) {
                transaction.hide(other);
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TABS[index]);
        if (fragment == null) {
            // The first visit creates the fragment by class name and tags it with that same name,
            // which is how later calls find it again.
            transaction.add(R.id.home_content, Fragment.instantiate(this, TABS[index]), TABS[index]);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = (TextView) findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? TAB_SELECTED : TAB_NORMAL);
        }
        currentTab = index;
    }

    @Override
    protected void onDestroy() {
        // Stops the client in case no fix arrived before the screen closed; the client is null if
        // onCreate returned early for login.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
