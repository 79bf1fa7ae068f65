/*
 * Checks the micro shop screens against the profile stored for org 30001. Each test logs in
 * through LoginTest.logIn, builds MyMicroShopActivity and reads the view of its
 * FragmentMicroShopInfo once a loaded text appears. One test blanks a stored field in place and
 * restores it in a finally block. Another keeps the store locked while the screen is built and
 * torn down, then lets the held answers arrive at a destroyed screen.
 */
package com.bralevo.shop.mobile.classroom.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.MicroDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.MyMicroShopActivity;
import com.bralevo.shop.mobile.classroom.activity.my.InfoChooseAddressActivity;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMicroShopInfo;
import com.bralevo.shop.mobile.classroom.start.LoginTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.Store;

/** 我的机构: the micro shop shows the school's stored profile, teachers, schools and times. */
public class MicroShopTest extends AppTest {

    /**
     * Takes a View rather than an Activity, so it also works on fragment views and row views.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The shop's 店铺信息 page. */
    private static View infoPage(MyMicroShopActivity shop) {
        // Every fragment is scanned, so the last FragmentMicroShopInfo found wins. If none is
        // added, the result is null and callers throw on findViewById.
        View info = null;
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMicroShopInfo) {
                info = f.getView();
            }
        }
        return info;
    }

    @Test
    public void theMicroShopShowsTheStoredProfile() {
        LoginTest.logIn("13800138000", "123456");
        MyMicroShopActivity shop = Robolectric.buildActivity(MyMicroShopActivity.class).setup().get();
        View page = infoPage(shop);
        // The shop name is the signal that the profile answer has arrived; the checks that follow
        // read the fields without waiting.
        waitFor(() -> "店铺名称：晨光教育培训学校".equals(text(page, R.id.micro_shop_name)));
        assertEquals("办学时长：10年", text(page, R.id.mimcro_shop_info_text_time));
        assertTrue(text(page, R.id.micro_shop_text_teachaddress).endsWith("海淀区中关村大街1号"));
        // The expected count is taken from the store's students table, so tests that add students
        // do not break it.
        assertEquals(String.valueOf(server.store().table("students").size()), text(page, R.id.micro_shop_xueshengrenshu));
        assertEquals(1, ((GridView) page.findViewById(R.id.micro_teacher_grid)).getAdapter().getCount());
        assertEquals(2, ((GridView) page.findViewById(R.id.micro_school_grid)).getAdapter().getCount());
        // The teacher grid holds one cell, the school grid two and the third grid seven.
        assertEquals(7, ((GridView) page.findViewById(R.id.micro_gridview3)).getAdapter().getCount());
        // 开课信息: the courses on the shelves
        ListView courses = (ListView) shop.findViewById(R.id.opening_info_list);
        waitFor(() -> courses.getAdapter().getCount() > 0);

        shop.findViewById(R.id.micro_button_yulan).performClick();
        // Reuses MarketingTest.next to check the started screen and build it from its intent.
        MicroDetailActivity detail = MarketingTest.next(shop, MicroDetailActivity.class);
        waitFor(() -> "晨光教育培训学校".equals(MarketingTest.text(detail, R.id.micro_detail_name)));
        assertEquals("专注中小学课外辅导十年。", MarketingTest.text(detail, R.id.micro_detail_detail));
    }

    @Test
    public void theSubjectsShowWithoutATeachingConcept() {
        // The stored object is edited in place, and the finally block restores the old value so
        // later tests see the original profile.
        JsonObject stored = server.store().find("microShops", "orgId", "30001");
        String concept = Store.str(stored, "teachingConcept");
        stored.addProperty("teachingConcept", "");
        try {
            LoginTest.logIn("13800138000", "123456");
            View page = infoPage(Robolectric.buildActivity(MyMicroShopActivity.class).setup().get());
            waitFor(() -> "店铺名称：晨光教育培训学校".equals(text(page, R.id.micro_shop_name)));
            // With an empty concept the subjects line still shows all three subjects joined by 、.
            assertEquals("涵盖科目：数学、英语、编程", text(page, R.id.micro_shop_text_subjects));
        } finally {
            stored.addProperty("teachingConcept", concept);
        }
    }

    @Test
    public void aShopWithoutAStoredPositionShowsNoMapAndMayCloseBeforeItsAnswer() {
        LoginTest.logIn("13800138000", "123456");
        // Removing la and lo from the TIME preferences leaves the shop with no stored position.
        // commit writes synchronously before the screen reads it.
        MyApplication.getInstance().getSharedPreferences("TIME", Context.MODE_PRIVATE).edit()
                .remove("la").remove("lo").commit();
        synchronized (server.store()) { // the stand-in answers only after the screen has closed
            ActivityController<MyMicroShopActivity> shop = Robolectric.buildActivity(MyMicroShopActivity.class).setup();
            // The no-map label is checked while answers are held back, so its visibility depends
            // only on the missing position.
            assertEquals(View.VISIBLE, infoPage(shop.get()).findViewById(R.id.tv_no_map).getVisibility());
            // The full teardown runs inside the lock, so the screen is destroyed before any answer
            // can reach it.
            shop.pause().stop().destroy();
        }
        // Lets the held answers arrive within this test; the test fails if handling them on the
        // destroyed screen throws.
        waitForAnswers();
    }

    @Test
    public void theAddressRowOpensTheAddressChooser() {
        LoginTest.logIn("13800138000", "123456");
        // The address parts travel as extras on the opening intent.
        Intent open = new Intent().putExtra("province", "北京市").putExtra("city", "北京市")
                .putExtra("district", "海淀区").putExtra("address", "中关村大街1号");
        MyMicroShopActivity shop = Robolectric.buildActivity(MyMicroShopActivity.class, open).setup().get();
        shop.findViewById(R.id.micro_address_linear).performClick();
        InfoChooseAddressActivity choose = MarketingTest.next(shop, InfoChooseAddressActivity.class);
        // The chooser's edit field is prefilled with the street part only.
        assertEquals("中关村大街1号", ((TextView) choose.findViewById(R.id.add_course_address_edit)).getText().toString());
    }
}
