/*
 * Logs in with the seeded account and checks the home's timetable and live tabs against the data
 * the server returns. texts flattens a view tree into its visible strings so whole lists can be
 * compared at once, firstOfMonth names the seeded lesson days in the current month, and pickDay
 * taps a day only once its data has loaded. The live-tab test also plays the room picker's result
 * back into the home, because separately built Robolectric activities do not deliver results to
 * each other.
 */
package com.bralevo.shop.mobile.classroom.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.HomeActivity;
import com.dalvenor.activity.shijing.SelectRoomActivity;
import com.dalvenor.activity.shijing.ZhiboActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The home's tabs: the timetable and the live rooms, against the seeded classroom. */
public class HomeTabsTest extends AppTest {

    /** The texts of the visible TextViews under view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view prunes its whole subtree, so children of hidden containers never
        // appear; the starting view's ancestors are not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Depth-first, parent before children, so the list follows on-screen order within each
        // container.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first day of this month on that weekday (Calendar.MONDAY ...), "yyyy-MM-dd". */
    static String firstOfMonth(int weekday) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Moves forward from the 1st at most six days, so the result always falls on days 1 to 7;
        // if the 1st is a Thursday, MONDAY gives the 5th.
        while (day.get(Calendar.DAY_OF_WEEK) != weekday) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Only the date is formatted; the time of day Calendar.getInstance kept does not matter.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Taps the day once the months' calendars and the lessons of the day each selects, loaded next, have arrived. */
    static void pickDay(HomeActivity home, String day) {
        View root = home.getWindow().getDecorView();
        // Day cells are found by their "yyyy-MM-dd" tag.
        waitFor(() -> root.findViewWithTag(day) != null);
        waitForAnswers();
        root.findViewWithTag(day).performClick();
    }

    @Test
    public void theTimetableMarksTheMonthsLessonDaysAndListsADaysLessons() {
        HomeActivity home = LoginTest.logIn("13800138000", "123456");
        View root = home.getWindow().getDecorView();
        String monday = firstOfMonth(Calendar.MONDAY);
        String wednesday = firstOfMonth(Calendar.WEDNESDAY);
        String tuesday = firstOfMonth(Calendar.TUESDAY);
        // A lesson day's cell ends with its lesson count, so waiting for "2节" also proves the
        // month's data has arrived.
        waitFor(() -> root.findViewWithTag(monday) != null
                && ((TextView) root.findViewWithTag(monday)).getText().toString().endsWith("2节"));
        assertTrue(((TextView) root.findViewWithTag(wednesday)).getText().toString().endsWith("1节"));
        // A day without lessons shows only its day number with the leading zero dropped: "...-03"
        // gives substring(8) "03", then "3".
        assertEquals(tuesday.substring(8).replaceFirst("^0", ""), ((TextView) root.findViewWithTag(tuesday)).getText().toString());

        // Lists a period header, then time, course, teacher and room for each lesson.
        pickDay(home, monday);
        View list = home.findViewById(R.id.day_kebiao_recyclerview);
        waitFor(() -> texts(list).contains("少儿英语"));
        assertEquals(List.of("上午", "09:00-10:30", "小学奥数", "李老师", "一号教室",
                "下午", "14:00-15:30", "少儿英语", "王老师", "二号教室"), texts(list));

        // No pickDay here: the month's data is already loaded.
        root.findViewWithTag(tuesday).performClick();
        waitFor(() -> home.findViewById(R.id.ll_without_kecheng).getVisibility() == View.VISIBLE);
        // An empty day hides the list and shows the empty-day layout.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theLiveTabShowsTheRoomsAndEachRoomsCameras() {
        HomeActivity home = LoginTest.logIn("13800138000", "123456");
        home.findViewById(R.id.home_tab_xianchang).performClick();
        // The tab's views appear only after the click takes effect.
        waitFor(() -> home.findViewById(R.id.xc_room_tablayout) != null);
        View tabs = home.findViewById(R.id.xc_room_tablayout);
        waitFor(() -> texts(tabs).contains("二号教室"));
        assertEquals(List.of("一号教室", "二号教室"), texts(tabs));
        ViewPager pager = (ViewPager) home.findViewById(R.id.xc_viewpager);
        // The pager's first page holds the cameras of the first room.
        waitFor(() -> pager.getChildCount() > 0 && texts(pager.getChildAt(0)).contains("一号教室讲台"));
        assertEquals(List.of("一号教室前门", "一号教室讲台"), texts(pager.getChildAt(0)));

        // 更多 → pick the second room → its cameras
        home.findViewById(R.id.xc_room_more).performClick();
        // The "更多" button starts the room picker for a result, passing the organisation id the
        // login stored.
        Intent select = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("30001", select.getStringExtra("oId"));
        SelectRoomActivity rooms = Robolectric.buildActivity(SelectRoomActivity.class, select).setup().get();
        View grid = rooms.findViewById(R.id.rv_camera);
        waitFor(() -> texts(grid).contains("二号教室"));
        // The grid's second child is the second room, following the order of the names checked
        // above.
        ViewGroup room2 = (ViewGroup) ((ViewGroup) grid).getChildAt(1);
        room2.findViewById(R.id.item_room_name).performClick();
        assertTrue(rooms.isFinishing());
        // Feeds the picker's result back to the home by hand.
        shadowOf(home).receiveResult(select, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        // The pager moves to the chosen room's page.
        waitFor(() -> pager.getCurrentItem() == 1);
        assertTrue(texts(pager).contains("二号教室全景"));

        // a camera opens its live picture
        for (View v : home.getWindow().getDecorView().getTouchables()) {
            // Only touchable views are searched; if the camera label is not touchable, nothing is
            // clicked and the next intent read is null.
            if (v instanceof TextView && "二号教室全景".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(ZhiboActivity.class.getName(), live.getComponent().getClassName());
        // The camera's code travels to the live screen as the "code" extra.
        assertEquals("CAM-2-A", live.getStringExtra("code"));
    }
}
