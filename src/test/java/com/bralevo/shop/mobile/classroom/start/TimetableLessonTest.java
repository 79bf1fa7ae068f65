package com.bralevo.shop.mobile.classroom.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.HomeActivity;
import com.dalvenor.activity.TuoguanKeciDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/** A lesson of the home's day timetable opens its detail with its students. */
public class TimetableLessonTest extends AppTest {

    @Test
    public void aLessonOfTheDayOpensWithItsStudents() {
        HomeActivity home = LoginTest.logIn("13800138000", "123456");
        String monday = HomeTabsTest.firstOfMonth(Calendar.MONDAY);
        waitFor(() -> home.getWindow().getDecorView().findViewWithTag(monday) != null);
        home.getWindow().getDecorView().findViewWithTag(monday).performClick();
        RecyclerView day = (RecyclerView) home.findViewById(R.id.day_kebiao_recyclerview);
        waitFor(() -> HomeTabsTest.texts(day).contains("少儿英语"));
        day.getChildAt(0).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        TuoguanKeciDetailActivity lesson = Robolectric.buildActivity(TuoguanKeciDetailActivity.class, intent).setup().get();
        ListView students = (ListView) lesson.findViewById(R.id.tuoguan_keci_detail_list);
        waitFor(() -> students.getChildCount() == 3);
        assertEquals(monday, ((TextView) lesson.findViewById(R.id.tuoguang_keci_detail_nianyueri)).getText().toString());
        assertEquals("09:00-10:30", ((TextView) lesson.findViewById(R.id.tuoguang_keci_detail_shijiang)).getText().toString());
        assertEquals("王小明", ((TextView) students.getChildAt(0).findViewById(R.id.xuesheng_name_tv)).getText().toString());
        assertEquals("李想", ((TextView) students.getChildAt(2).findViewById(R.id.xuesheng_name_tv)).getText().toString());
    }
}
