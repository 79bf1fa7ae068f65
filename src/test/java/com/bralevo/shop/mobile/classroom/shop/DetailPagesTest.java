/*
 * Hosts detail fragments in a bare FragmentActivity and opens a few older activities, checking
 * each renders its arguments and starts the right screen. show builds a new host on every call,
 * sets the arguments, and attaches the fragment with commitNow so its view exists on return. It
 * keeps that host in a static field so the test can read the intent the fragment started. Because
 * each call replaces the host, intents must be read before the next show.
 */
package com.bralevo.shop.mobile.classroom.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.CourseDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.ImageShowerActivity;
import com.bralevo.shop.mobile.classroom.activity.KeChengZiLiaoFragment;
import com.bralevo.shop.mobile.classroom.activity.MyMicroShopInfoActivity;
import com.bralevo.shop.mobile.classroom.activity.PreViewMicroActivity;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.fragment.FragmentClassDetailCourse;
import com.bralevo.shop.mobile.classroom.fragment.FragmentClassDetailFive;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMicroDetailOne;
import com.bralevo.shop.mobile.classroom.fragment.FragmentMicroDetailTwo;
import com.bralevo.shop.mobile.classroom.fragment.FragmentTeacherDetailSix;
import com.bralevo.shop.mobile.classroom.model.SixItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The parts of the old detail pages, which no screen of this tree hosts: each is shown with its arguments. */
public class DetailPagesTest extends AppTest {

    /**
     * Replaced by every show call; it always points at the host of the fragment shown last.
     */
    private static FragmentActivity host;

    private static View show(Fragment fragment, Bundle arguments) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.setArguments(arguments);
        // commitNow runs the transaction at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void aClassShowsAtMostFourCoursesAndOpensTheOneClicked() {
        // Builds a JSON array of seven courses with ids 1 to 7 by hand.
        StringBuilder courses = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            courses.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"课程").append(i)
                    .append("\",\"price\":\"45\",\"grade\":\"3\",\"end_time\":\"2026-12-31\"}");
        }
        Bundle arguments = new Bundle();
        arguments.putString("courseList", courses.append("]").toString());
        GridView grid = (GridView) show(new FragmentClassDetailCourse(), arguments).findViewById(R.id.course_grid);
        // Seven courses are given but only four are shown.
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 is the third course, so the started detail gets id "3".
        grid.performItemClick(null, 2, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("id"));

        // Reusing the bundle with three courses shows all three, so the four is an upper limit and
        // not a fixed count.
        arguments.putString("courseList", "[{\"id\":\"1\"},{\"id\":\"2\"},{\"id\":\"3\"}]");
        GridView three = (GridView) show(new FragmentClassDetailCourse(), arguments).findViewById(R.id.course_grid);
        assertEquals(3, three.getAdapter().getCount());
    }

    @Test
    public void aTeachersPhotoOpensLarge() {
        ArrayList<SixItem> photos = new ArrayList<>();
        for (String url : new String[] {"photo/1.jpg", "photo/2.jpg"}) {
            SixItem item = new SixItem();
            item.setUrl(url);
            photos.add(item);
        }
        Bundle arguments = new Bundle();
        // The photo list is passed as one Serializable ArrayList under "list".
        arguments.putSerializable("list", photos);
        GridView grid = (GridView) show(new FragmentTeacherDetailSix(), arguments).findViewById(R.id.detail_six_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.six_item_image).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The intent carries the photo's relative path as given in the list.
        assertEquals("photo/2.jpg", intent.getStringExtra("imageUrl"));

        ImageShowerActivity large = Robolectric.buildActivity(ImageShowerActivity.class, intent).setup().get();
        // ImageShowerActivity's own intent then holds, under image_urls, a full address built from
        // that relative path.
        assertEquals("http://7xjew0.com2.z0.glb.qiniucdn.com/photo/2.jpg",
                large.getIntent().getStringArrayListExtra("image_urls").get(0));
    }

    @Test
    public void theHeadOfADetailPageShowsItsCountsAndPraise() {
        // An empty LoginUser is set so the header has a logged-in user to read.
        MyApplication.getInstance().setLoginUser(new LoginUser());
        Bundle arguments = new Bundle();
        arguments.putString("state", "0");
        arguments.putString("name", "张明");
        arguments.putString("courseCount", "12");
        // Praise "0.5" is shown as a percentage: 0.5 times 100 gives "50.0%".
        arguments.putString("praise", "0.5");
        View one = show(new FragmentMicroDetailOne(), arguments);
        // With state "0" the class section is hidden.
        assertEquals(View.GONE, one.findViewById(R.id.detail_one_class_linear).getVisibility());
        assertEquals("张明", MicroShopTest.text(one, R.id.detail_class_one_text_name));
        assertEquals("50.0%", MicroShopTest.text(one, R.id.detail_one_class_text_praise));

        // The same bundle, now with a phone, is reused for the second part, which shows the phone
        // behind a label.
        arguments.putString("phone", "010-62000000");
        View two = show(new FragmentMicroDetailTwo(), arguments);
        assertEquals("联系电话：010-62000000", MicroShopTest.text(two, R.id.detail_text_phone));
    }

    @Test
    public void sharingAClassWithoutWeChatSaysSo() {
        Bundle arguments = new Bundle();
        arguments.putString("classId", "30001");
        arguments.putString("name", "晨光教育培训学校");
        View five = show(new FragmentClassDetailFive(), arguments);
        assertEquals("晨光教育培训学校", MicroShopTest.text(five, R.id.nine_name));
        // With no sharing app installed on the test device, the share button only shows a toast.
        five.findViewById(R.id.share_to_weixin).performClick();
        assertEquals("请安装微信", lastToast());
    }

    @Test
    public void theOldPreviewPagesOpenAndCloseByTheirBackButton() {
        PreViewMicroActivity preview = Robolectric.buildActivity(PreViewMicroActivity.class).setup().get();
        assertEquals("我的微店", MicroShopTest.text(preview.getWindow().getDecorView(), R.id.title_textView));
        preview.findViewById(R.id.left_button).performClick();
        // The back button finishes the preview.
        assertTrue(preview.isFinishing());
        // MyMicroShopInfoActivity is only built, to check that its setup completes without
        // throwing.
        Robolectric.buildActivity(MyMicroShopInfoActivity.class).setup();
        KeChengZiLiaoFragment data = new KeChengZiLiaoFragment(0, 0);
        show(data, new Bundle());
        // Once the fragment's view is shown, its mBaiduMap field has been set.
        assertNotNull(data.mBaiduMap);
        ActivityController<FragmentActivity> recreated = Robolectric.buildActivity(FragmentActivity.class).setup();
        recreated.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new KeChengZiLiaoFragment(0, 0)).commitNow();
        // Recreation destroys and rebuilds the activity. The fragment manager must bring the
        // fragment back by itself, so the first fragment afterwards is again a
        // KeChengZiLiaoFragment.
        recreated.recreate();
        assertTrue(recreated.get().getSupportFragmentManager().getFragments().get(0) instanceof KeChengZiLiaoFragment);
    }
}
