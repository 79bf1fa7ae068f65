/*
 * Logs in a user with a selected organisation before each test. It then opens the pick-up result
 * screen for a scanned parent id, and the safety record screen for a record id, and checks what
 * each loads from the test server. The pick-up test also confirms a pick-up and compares one
 * child's stored pick-up rows before and after, so it holds whatever rows are already stored. An
 * unknown parent id is expected to show the server's message on the screen.
 */
package com.dalvenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Confirming the pick-up of children (PengResultActivity) and a safety record (SafetyRecordDetailActivity). */
public class PickUpAndSafetyTest extends AppTest {

    /**
     * Replaces the application's login user before each test, so both screens open under the same
     * user name and organisation.
     */
    @Before
    public void logIn() {
        LoginUser user = new LoginUser();
        user.setRuankoUserName("zhangming");
        user.setSelectOrgId("30001");
        MyApplication.getInstance().setLoginUser(user);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Opens the result screen as a scan of the given parent, with type 2; the stored pick-up
     * record is later expected to keep that type.
     */
    private PengResultActivity scan(String parentId) {
        Intent intent = new Intent(MyApplication.getInstance(), PengResultActivity.class)
                .putExtra("parentId", parentId).putExtra("type", 2);
        return Robolectric.buildActivity(PengResultActivity.class, intent).setup().get();
    }

    @Test
    public void thePickUpListsTheParentsChildrenAndConfirmingStoresIt() {
        final PengResultActivity activity = scan("70001");
        final ListView children = (ListView) activity.findViewById(R.id.peng_result_child_list);
        // Waits until both of the parent's children are listed.
        waitFor(() -> children.getChildCount() == 2);
        assertEquals("王建国", text(activity.getWindow().getDecorView(), R.id.peng_result_parent_name));
        assertEquals("王小明", text(children.getChildAt(0), R.id.result_student_item_name));
        assertEquals("王小红", text(children.getChildAt(1), R.id.result_student_item_name));
        // Each child row holds its own nested list of lessons.
        ListView lessons = (ListView) children.getChildAt(0).findViewById(R.id.result_student_keci_list);
        assertEquals("小学奥数班", text(lessons.getChildAt(0), R.id.peng_result_child_keci_name));

        activity.findViewById(R.id.peng_result_btn).performClick();
        // Confirming with no child ticked is refused with a toast.
        assertEquals("请至少选择一个孩子", lastToast());
        // Counting first means the check does not depend on pick-up rows already stored for this
        // child.
        final int before = server.store().list("jieSong", "studentId", "80002").size();
        children.getChildAt(1).findViewById(R.id.result_student_item_isCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button takes one tap a frame
        activity.findViewById(R.id.peng_result_btn).performClick();
        // A successful confirm closes the screen. The new record then sits at index "before", the
        // old count, and carries the scan's type.
        waitFor(activity::isFinishing);
        assertEquals("确认接送成功！", lastToast());
        assertEquals(before + 1, server.store().list("jieSong", "studentId", "80002").size());
        assertEquals("2", server.store().list("jieSong", "studentId", "80002").get(before).get("type").getAsString());
    }

    @Test
    public void anUnknownParentShowsTheServersMessage() {
        final PengResultActivity activity = scan("1");
        // An unknown parent id puts the server's message into the empty-list view, which becomes
        // visible.
        waitFor(() -> "家长不存在".equals(text(activity.getWindow().getDecorView(), R.id.peng_result_no_list_txt)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.peng_result_no_list).getVisibility());
    }

    @Test
    public void aSafetyRecordShowsItsLessonsAndPickUps() {
        Intent intent = new Intent(MyApplication.getInstance(), SafetyRecordDetailActivity.class).putExtra("id", "96001");
        final SafetyRecordDetailActivity activity = Robolectric.buildActivity(SafetyRecordDetailActivity.class, intent).setup().get();
        final ListView lessons = (ListView) activity.findViewById(R.id.safety_record_detail_keci_lv);
        // This record is expected to have exactly one lesson.
        waitFor(() -> lessons.getChildCount() == 1);
        View decor = activity.getWindow().getDecorView();
        assertEquals("王小明", text(decor, R.id.safety_record_detail_student_name));
        assertEquals("晨光教育培训学校", text(decor, R.id.safety_record_detail_class_name));
        assertEquals("小学奥数班", text(lessons.getChildAt(0), R.id.safety_detail_keci_name_txt));
        assertEquals("09:00", text(lessons.getChildAt(0), R.id.safety_detail_start_time_txt));
        ListView records = (ListView) activity.findViewById(R.id.safety_record_detail_record_lv);
        // The check allows more than one pick-up entry; only the first is examined.
        assertTrue(records.getChildCount() >= 1);
        assertEquals("碰一碰", text(records.getChildAt(0), R.id.safety_detail_jilu_item_type));
        assertEquals("王建国", text(records.getChildAt(0), R.id.safety_detail_jilu_item_parent));
    }
}
