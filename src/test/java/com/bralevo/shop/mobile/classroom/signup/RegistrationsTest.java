/*
 * Tests RegistrationManagementActivity's all, handled and pending lists, and the state changes and
 * deletion on BaoMingDetailActivity. Besides the tests, it holds column and row, which the other
 * signup tests also use; both read only the rows a ListView has laid out. Every test that inserts
 * a sign-up with signUp removes it again, through the UI or directly. This keeps the seeded count
 * of four true for the other tests.
 */
package com.bralevo.shop.mobile.classroom.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.BaoMingDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.RegistrationManagementActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Json;
import server.Store;

/** 预报名管理: the sign-ups by state, handling one, deleting one. */
public class RegistrationsTest extends AppTest {

    /** The texts of the views of that id on the list's rows, top to bottom. */
    static List<String> column(ListView list, int id) {
        // Only attached children are read, so rows scrolled out of the layout are missed. Rows
        // without the id, or rows that are not VISIBLE, are skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /** The row of the list whose view of that id shows text, or null. */
    static View row(ListView list, int id, String text) {
        // Returns the first match. Unlike column, it does not check visibility.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /** A sign-up of this test's own, newest of all. */
    static JsonObject signUp(String name, String state) {
        // The stored object is returned, and its id is read later, so the insert has to assign
        // one.
        return server.store().insert("signUps", Json.obj("orgId", "30001", "name", name, "cellphone", "13922220000",
                "section", "初二", "subject", "数学", "courseId", "1", "courseName", "初一数学提高班",
                "createTime", "2026-12-16 08:00", "state", state, "followState", "0"));
    }

    @Test
    public void theListsShowTheSignUpsByState() {
        RegistrationManagementActivity activity = Robolectric.buildActivity(RegistrationManagementActivity.class).setup().get();
        assertEquals("预报名管理", ((TextView) activity.findViewById(R.id.title_textView)).getText().toString());
        ListView all = list(activity, R.id.manage_all_listView);
        // The four seeded sign-ups appear in the all list.
        waitFor(() -> column(all, R.id.management_all_text_name).size() == 4);
        assertEquals(List.of("孙小明", "周小红", "吴小刚", "郑小丽"), column(all, R.id.management_all_text_name));
        assertEquals(List.of("未处理", "未处理", "已预约", "已约课"), column(all, R.id.management_all_text_state));
        assertEquals("13911110001", column(all, R.id.management_all_text_mobile).get(0));

        // The second tab holds handled sign-ups, here those at 已预约 and 已约课.
        activity.findViewById(R.id.manage_linear2).performClick();
        ListView yes = list(activity, R.id.manage_yes_listView);
        waitFor(() -> column(yes, R.id.management_all_text_name).size() == 2);
        assertEquals(List.of("吴小刚", "郑小丽"), column(yes, R.id.management_all_text_name));

        // The third tab holds the pending, 未处理 sign-ups.
        activity.findViewById(R.id.manage_linear3).performClick();
        ListView not = list(activity, R.id.manage_no_listView);
        waitFor(() -> column(not, R.id.management_all_text_name).size() == 2);
        assertEquals(List.of("孙小明", "周小红"), column(not, R.id.management_all_text_name));
    }

    @Test
    public void handlingASignUpMovesItFromPendingToHandled() {
        // State "0" places the new sign-up in the pending list.
        JsonObject mine = signUp("钱小东", "0");
        RegistrationManagementActivity activity = Robolectric.buildActivity(RegistrationManagementActivity.class).setup().get();
        activity.findViewById(R.id.manage_linear3).performClick();
        ListView not = list(activity, R.id.manage_no_listView);
        waitFor(() -> row(not, R.id.management_all_text_name, "钱小东") != null);
        row(not, R.id.management_all_text_name, "钱小东").findViewById(R.id.management_relative).performClick();

        // The detail screen is started for a result.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        BaoMingDetailActivity detail = Robolectric.buildActivity(BaoMingDetailActivity.class, open).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.bm_text_name);
        waitFor(() -> name.getText().toString().equals("名称：钱小东"));
        // Section and subject are joined with no space: 初二 plus 数学.
        assertEquals("年级科目：初二数学", ((TextView) detail.findViewById(R.id.bm_text_subject)).getText().toString());
        assertEquals("所报课程：初一数学提高班", ((TextView) detail.findViewById(R.id.bm_text_courseName)).getText().toString());

        detail.findViewById(R.id.bmdetail_linear1).performClick();   // 已预约
        waitFor(() -> "处理成功".equals(lastToast()));
        // mine is the stored object itself, so the new state "2" can be read from it directly.
        assertEquals("2", Store.str(mine, "state"));

        detail.findViewById(R.id.left_button).performClick();
        assertTrue(detail.isFinishing());
        // Even a canceled result is expected to reload the pending list; the row leaving that list
        // is the proof.
        shadowOf(activity).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitFor(() -> row(not, R.id.management_all_text_name, "钱小东") == null);

        activity.findViewById(R.id.manage_linear2).performClick();
        ListView yes = list(activity, R.id.manage_yes_listView);
        waitFor(() -> row(yes, R.id.management_all_text_name, "钱小东") != null);
        assertEquals("已预约", ((TextView) row(yes, R.id.management_all_text_name, "钱小东")
                .findViewById(R.id.management_all_text_state)).getText().toString());
        // Removes this test's sign-up so the other tests still count four.
        server.store().delete("signUps", Store.str(mine, "id"));
    }

    @Test
    public void aSignUpIsDeletedAfterConfirming() {
        JsonObject mine = signUp("冯小北", "1");
        RegistrationManagementActivity activity = Robolectric.buildActivity(RegistrationManagementActivity.class).setup().get();
        ListView all = list(activity, R.id.manage_all_listView);
        waitFor(() -> row(all, R.id.management_all_text_name, "冯小北") != null);

        row(all, R.id.management_all_text_name, "冯小北").findViewById(R.id.manage_all_delete).performClick();
        // Canceling the confirmation leaves the sign-up in the table.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_linear_canel).performClick();
        assertTrue(server.store().table("signUps").contains(mine));

        row(all, R.id.management_all_text_name, "冯小北").findViewById(R.id.manage_all_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_linear_sure).performClick();
        waitFor(() -> row(all, R.id.management_all_text_name, "冯小北") == null);
        assertEquals("删除成功", lastToast());
        assertNull(server.store().get("signUps", Store.str(mine, "id")));
        // Back to the four seeded rows once this test's row is gone.
        assertEquals(4, column(all, R.id.management_all_text_name).size());
    }

    @Test
    public void aSignUpOnlyMovesForward() {
        // Starts at state "2", so only a move to a later state should be sent.
        JsonObject mine = signUp("褚小西", "2");
        Intent open = new Intent().putExtra("id", Store.str(mine, "id"));
        BaoMingDetailActivity detail = Robolectric.buildActivity(BaoMingDetailActivity.class, open).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.bm_text_name)).getText().toString().equals("名称：褚小西"));

        detail.findViewById(R.id.bmdetail_linear3).performClick();   // 已预报: back from 已预约, nothing sent
        detail.findViewById(R.id.bmdetail_linear1).performClick();   // 已预约 again: nothing sent
        detail.findViewById(R.id.bmdetail_linear2).performClick();   // 已约课
        // Only the forward click changes the stored state, and it becomes "3".
        waitFor(() -> "3".equals(Store.str(mine, "state")));

        // The title bar's finish button deletes the sign-up once the confirmation is accepted, and
        // the screen then finishes.
        detail.findViewById(R.id.title_bar_btn_finish).performClick();   // 删除
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_linear_sure).performClick();
        waitFor(detail::isFinishing);
        assertNull(server.store().get("signUps", Store.str(mine, "id")));
    }
}
