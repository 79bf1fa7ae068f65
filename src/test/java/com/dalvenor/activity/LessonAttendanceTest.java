/*
 * Drives the lesson detail screen against the test server's store, which holds rows as JsonObjects
 * by table and id. Before each test, lesson 90001 and its three student rows are reset; each test
 * then opens the activity for student-lesson 91001 and the lesson's duu id. Tests click through
 * sign-in, late sign-in or rescheduling, then check both what the list shows and the state numbers
 * written back to the store. Sign-in goes through a confirmation dialog whose present and absent
 * counts must match the ticked rows. The static helpers are also used by ScenePhotosTest.
 */
package com.dalvenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A lesson's students and their sign-in (TuoguanKeciDetailActivity, QianDaoDialog). */
public class LessonAttendanceTest extends AppTest {

    /** Lesson 90001 not signed in, its three students waiting. */
    @Before
    public void resetLesson() {
        // Tests write the sign-in status and student states into the store, so each run puts the
        // lesson back to not signed in (string 0) and all three students to state 0.
        server.store().get("keCi", "90001").addProperty("qianDaoZhuangTai", "0");
        for (String id : new String[]{"91001", "91002", "91003"}) {
            setState(id, 0, "待确认");
        }
    }

    /**
     * Sets both the numeric state and its display text, because the list shows the text field
     * while the assertions check the number.
     */
    static void setState(String id, int state, String text) {
        JsonObject row = server.store().get("keCiXueSheng", id);
        row.addProperty("keCiZhuangTai", state);
        row.addProperty("keCiZhuangTaiStr", text);
    }

    /**
     * Reads a student's state as an int; these tests use 0 waiting, 3 absent, 4 present, 5
     * rescheduled and 7 signed in late.
     */
    static int state(String id) {
        return server.store().get("keCiXueSheng", id).get("keCiZhuangTai").getAsInt();
    }

    private TuoguanKeciDetailActivity open() {
        Intent intent = new Intent(MyApplication.getInstance(), TuoguanKeciDetailActivity.class)
                .putExtra("keCiId", "91001").putExtra("erpDuuId", "duu-90001");
        final TuoguanKeciDetailActivity activity = Robolectric.buildActivity(TuoguanKeciDetailActivity.class, intent).setup().get();
        // The condition checks both the row count and the subject text, so the student list and
        // the lesson header have both loaded before any test reads them.
        waitFor(() -> list(activity).getChildCount() == 3 && text(activity, R.id.tuoguan_kemu_tv).equals("数学"));
        return activity;
    }

    /**
     * Also used by ScenePhotosTest, which waits on this same list before leaving the lesson.
     */
    static ListView list(TuoguanKeciDetailActivity activity) {
        return (ListView) activity.findViewById(R.id.tuoguan_keci_detail_list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's content instead of a row; this is a separate overload because an
     * Activity is not a View.
     */
    static String text(TuoguanKeciDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt returns only rows that have been laid out, so an index is valid only after the
     * wait in open() has seen all three children.
     */
    private static View row(TuoguanKeciDetailActivity activity, int i) {
        return list(activity).getChildAt(i);
    }

    @Test
    public void aLessonShowsItsStudents() {
        TuoguanKeciDetailActivity activity = open();
        // The header shows the student total as text, here 3 for the three stored student rows.
        assertEquals("3", text(activity, R.id.tuoguan_keci_detail_txt_num));
        assertEquals("2026-12-07", text(activity, R.id.tuoguang_keci_detail_nianyueri));
        assertEquals("周一", text(activity, R.id.tuoguang_keci_detail_xingqiji));
        assertEquals("王小明", text(row(activity, 0), R.id.xuesheng_name_tv));
        // The second name field puts the parent's name in parentheses.
        assertEquals("(王建国)", text(row(activity, 0), R.id.xuesheng_name2_tv));
        assertEquals("李想", text(row(activity, 2), R.id.xuesheng_name_tv));
        assertEquals("待确认", text(row(activity, 2), R.id.xuesheng_zhuangtai_tv));
    }

    @Test
    public void signingOneInMarksItPresentAndTheOthersAbsent() {
        final TuoguanKeciDetailActivity activity = open();
        // Ticking one student's selector updates the checked counter at once, before any server
        // call.
        row(activity, 0).findViewById(R.id.xuanze_iv).performClick();
        assertEquals("1", text(activity, R.id.tuoguan_keci_detail_checked_num));
        activity.findViewById(R.id.tuoguan_keci_detail_sure).performClick();
        // The dialog shows how the class splits: with 1 of 3 ticked, that is 1 present and 3 - 1 =
        // 2 absent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.qiandao_dialog_chuqing)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.qiandao_dialog_queqing)).getText().toString());
        // Confirming sends the sign-in. The ticked student becomes present (state 4), the others
        // absent (state 3), and the lesson's sign-in status becomes 1.
        dialog.findViewById(R.id.qiandao_dialog_sure).performClick();

        waitFor(() -> list(activity).getChildCount() == 3 && text(row(activity, 0), R.id.xuesheng_zhuangtai_tv).equals("已出勤"));
        assertEquals("已旷课", text(row(activity, 1), R.id.xuesheng_zhuangtai_tv));
        assertEquals("2", text(activity, R.id.tuoguan_keci_detail_queqing_num));
        // Once the lesson is signed in, the late sign-in control becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tuoguan_keci_detail_buqiandao).getVisibility());
        assertEquals(4, state("91001"));
        assertEquals(3, state("91003"));
        assertEquals("1", server.store().get("keCi", "90001").get("qianDaoZhuangTai").getAsString());
    }

    @Test
    public void aLateSignInOfAnAbsentStudentIsStored() {
        // Starts from a signed-in lesson with one student present and two absent, the same state
        // the sign-in test produces through the UI.
        server.store().get("keCi", "90001").addProperty("qianDaoZhuangTai", "1");
        setState("91001", 4, "已出勤");
        setState("91002", 3, "已旷课");
        setState("91003", 3, "已旷课");
        final TuoguanKeciDetailActivity activity = open();
        activity.findViewById(R.id.tuoguan_keci_detail_buqiandao).performClick();
        // Submitting a late sign-in with nobody selected is refused with a toast.
        activity.findViewById(R.id.tuoguan_keci_detail_queqing_sure).performClick();
        assertEquals("请至少选中一个学生进行补签到", lastToast());

        // Selecting row 1 picks student 91002, whose state becomes 7 while 91003 stays at 3,
        // leaving the absent count at 2 - 1 = 1.
        row(activity, 1).findViewById(R.id.xuanze_iv).performClick();
        activity.findViewById(R.id.tuoguan_keci_detail_queqing_sure).performClick();
        waitFor(() -> state("91002") == 7 && list(activity).getChildCount() == 3
                && text(row(activity, 1), R.id.xuesheng_zhuangtai_tv).equals("已补签"));
        assertEquals(3, state("91003"));
        assertEquals("1", text(activity, R.id.tuoguan_keci_detail_queqing_num));
    }

    @Test
    public void confirmingWithNobodyCheckedMarksEveryoneAbsent() {
        final TuoguanKeciDetailActivity activity = open();
        // With nobody ticked, the dialog's split is 0 present and 3 absent, so every student ends
        // in state 3.
        activity.findViewById(R.id.tuoguan_keci_detail_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qiandao_dialog_sure).performClick();
        waitFor(() -> state("91001") == 3 && text(activity, R.id.tuoguan_keci_detail_queqing_num).equals("3"));
        assertEquals(3, state("91003"));
    }

    @Test
    public void aRescheduledStudentOpensTheNewLessonReadOnly() {
        // With state 5, tapping the row opens the lesson the student moved to instead of selecting
        // the student.
        setState("91003", 5, "已调课");
        TuoguanKeciDetailActivity activity = open();
        row(activity, 2).findViewById(R.id.xuesheng_rl).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The row's intent targets the second detail activity, which the test then builds from
        // that same intent.
        assertEquals(TuoguanKeciDetailActivity2.class.getName(), next.getComponent().getClassName());
        final TuoguanKeciDetailActivity2 moved = Robolectric.buildActivity(TuoguanKeciDetailActivity2.class, next).setup().get();
        final ListView students = (ListView) moved.findViewById(R.id.tuoguan_keci_detail_list);
        // The new screen lists only the moved student, with the new lesson's subject and date.
        waitFor(() -> students.getChildCount() == 1 && "英语".equals(text(moved.getWindow().getDecorView(), R.id.tuoguan_kemu_tv)));
        assertEquals("李想", text(students.getChildAt(0), R.id.xuesheng_name_tv));
        assertEquals("2026-12-14", text(moved.getWindow().getDecorView(), R.id.tuoguang_keci_detail_nianyueri));
        // The original lesson screen finishes itself after handing over.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLessonOfAClassWithoutStudentsCountsNone() {
        // Opening the screen by this duu id leaves a lesson row stored under it, which the finally
        // block removes.
        Intent intent = new Intent(MyApplication.getInstance(), TuoguanKeciDetailActivity2.class)
                .putExtra("keCiId", "").putExtra("erpDuuId", "3@2026-12-16");
        try {
            final TuoguanKeciDetailActivity2 activity = Robolectric.buildActivity(TuoguanKeciDetailActivity2.class, intent).setup().get();
            waitFor(() -> "2026-12-16".equals(text(activity.getWindow().getDecorView(), R.id.tuoguang_keci_detail_nianyueri)));
            assertEquals("0", text(activity.getWindow().getDecorView(), R.id.tuoguan_keci_detail_txt_num));
            assertEquals(0, ((ListView) activity.findViewById(R.id.tuoguan_keci_detail_list)).getChildCount());
        } finally {
            // The row is deleted after a lookup on its stored key so later tests do not see it;
            // this runs even when an assertion above fails.
            server.store().delete("keCi", server.store().find("keCi", "erpDaKeBiaoKeCiUuid", "3@2026-12-16").get("id").getAsString());
        }
    }

    @Test
    public void anUnknownLessonShowsTheServersMessage() {
        // Lesson id 1 has no row, so the server's error message is expected to appear as a toast.
        Intent intent = new Intent(MyApplication.getInstance(), TuoguanKeciDetailActivity.class).putExtra("keCiId", "1");
        Robolectric.buildActivity(TuoguanKeciDetailActivity.class, intent).setup();
        waitFor(() -> "课次不存在".equals(lastToast()));
    }
}
