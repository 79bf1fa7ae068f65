/*
 * Drives the home screen's timetable through Robolectric. openLesson logs in, picks a day, waits
 * until that day's recycler list shows the named course, clicks the first row and builds the
 * detail activity from the intent the home screen started. Each test then reads labels of that
 * detail screen through text: one checks a lesson's date, time and student rows, the other checks
 * a lesson whose student count reads 0.
 */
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

    /** Logs in, picks the day on the 课表 tab and, once its lessons (course among them) show, opens the first. */
    static TuoguanKeciDetailActivity openLesson(String day, String course) {
        HomeActivity home = LoginTest.logIn("13800138000", "123456");
        HomeTabsTest.pickDay(home, day);
        RecyclerView lessons = (RecyclerView) home.findViewById(R.id.day_kebiao_recyclerview);
        // The list fills only after the server answers, and getChildAt(0) returns null while it is
        // empty, so the course name is waited on before the click.
        waitFor(() -> HomeTabsTest.texts(lessons).contains(course));
        lessons.getChildAt(0).performClick();
        // A click under Robolectric only records the intent on the shadow, so the detail activity
        // is built from it here and taken through its lifecycle by setup.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(TuoguanKeciDetailActivity.class, intent).setup().get();
    }

    static String text(TuoguanKeciDetailActivity lesson, int id) {
        return ((TextView) lesson.findViewById(id)).getText().toString();
    }

    @Test
    public void aLessonOfTheDayOpensWithItsStudents() {
        String monday = HomeTabsTest.firstOfMonth(Calendar.MONDAY);
        TuoguanKeciDetailActivity lesson = openLesson(monday, "少儿英语");
        ListView students = (ListView) lesson.findViewById(R.id.tuoguan_keci_detail_list);
        // getChildAt(0) and getChildAt(2) are read below, so all three student rows must be laid
        // out first.
        waitFor(() -> students.getChildCount() == 3);
        assertEquals(monday, text(lesson, R.id.tuoguang_keci_detail_nianyueri));
        assertEquals("09:00-10:30", text(lesson, R.id.tuoguang_keci_detail_shijiang));
        assertEquals("王小明", ((TextView) students.getChildAt(0).findViewById(R.id.xuesheng_name_tv)).getText().toString());
        assertEquals("李想", ((TextView) students.getChildAt(2).findViewById(R.id.xuesheng_name_tv)).getText().toString());
    }

    @Test
    public void aLessonWithoutStudentsOpensWithNone() {
        TuoguanKeciDetailActivity lesson = openLesson(HomeTabsTest.firstOfMonth(Calendar.WEDNESDAY), "少儿编程");
        // The time label is waited on as the sign that the lesson answer has arrived; the count
        // label is then read at once.
        waitFor(() -> "19:00-20:30".equals(text(lesson, R.id.tuoguang_keci_detail_shijiang)));
        assertEquals("0", text(lesson, R.id.tuoguan_keci_detail_txt_num));
        waitFor(() -> "编程".equals(text(lesson, R.id.tuoguan_kemu_tv)));
    }
}
