/*
 * Covers following up a registration and filtering the registrations. The first test starts from a
 * CourseAdapter row shown in a bare host activity. It passes the GengjinActivity result back to
 * YbmManagementActivity by hand, fills in the follow-up dialog, and then opens
 * HistoryRecordActivity. The second test filters the same list by state grid and by course dialog.
 * Before each test only orgId is put in the USER preferences.
 */
package com.bralevo.shop.mobile.classroom.signup;

import static com.bralevo.shop.mobile.classroom.signup.RegistrationsTest.column;
import static com.bralevo.shop.mobile.classroom.signup.RegistrationsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.ybm.GengjinActivity;
import com.bralevo.shop.mobile.classroom.activity.ybm.HistoryRecordActivity;
import com.bralevo.shop.mobile.classroom.activity.ybm.YbmManagementActivity;
import com.bralevo.shop.mobile.classroom.adapter.CourseAdapter;
import com.bralevo.shop.mobile.classroom.domain.Course;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import server.Store;

/** 预报名管理: following a registration up, its history, the filters. */
@Config(qualifiers = "h1000dp")
public class FollowUpTest extends AppTest {

    /**
     * Only orgId is set; these screens get no login user.
     */
    @Before
    public void logIn() {
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putString("orgId", "30001").commit();
    }

    /**
     * Searches depth first in child order and returns the first EditText, or null if the tree has
     * none.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFollowUpIsRecordedAndFoundInTheHistory() {
        // a course row's 预报名 opens the registrations
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson fills only the named fields. rNum 2 is the registration count the row shows as 2人.
        Course.DataBean course = new Gson().fromJson("{\"id\": \"1\", \"name\": \"初一数学提高班\", \"rNum\": 2, \"state\": 1}",
                Course.DataBean.class);
        // A FrameLayout parent gives the inflated row its layout params; the row is never attached
        // to a window.
        View courseRow = new CourseAdapter(host, List.of(course)).getView(0, null, new FrameLayout(host));
        assertEquals("2人", ((TextView) courseRow.findViewById(R.id.ybm_tv)).getText().toString());
        // The click starts the registrations screen from host, so the intent is taken from host's
        // queue.
        courseRow.findViewById(R.id.ybm_rl).performClick();
        YbmManagementActivity ybm = Robolectric.buildActivity(YbmManagementActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ybm.findViewById(R.id.ybm_lv);
        waitFor(() -> row(list, R.id.ybm_name_tv, "孙小明") != null);
        View row = row(list, R.id.ybm_name_tv, "孙小明");
        assertEquals("未联系", ((TextView) row.findViewById(R.id.ybm_state_tv)).getText().toString());

        row.findViewById(R.id.ybm_gengjin_btn).performClick();
        // The follow-up screen is started for a result, and .intent is the intent that was used.
        Intent pick = shadowOf(ybm).getNextStartedActivityForResult().intent;
        GengjinActivity gengjin = Robolectric.buildActivity(GengjinActivity.class, pick).setup().get();
        gengjin.findViewById(R.id.yyx_rl).performClick();   // 有意向
        // Choosing a state sets the result and finishes at once.
        assertTrue(gengjin.isFinishing());
        // Robolectric does not pass results between activities, so the result code and intent are
        // delivered to onActivityResult by hand; this is what opens the note dialog.
        shadowOf(ybm).receiveResult(pick, shadowOf(gengjin).getResultCode(), shadowOf(gengjin).getResultIntent());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's field has no id the test knows, so it is found by searching the dialog's
        // views.
        editText(dialog.getWindow().getDecorView()).setText("约好下周二来试听");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "跟进已记录".equals(lastToast()));
        // The newest record for sign-up 1 is last, and its state "1" is what the row shows as 有意向.
        List<JsonObject> records = server.store().list("followRecords", "signUpId", "1");
        assertEquals("1", Store.str(records.get(records.size() - 1), "state"));
        // The row is looked up again on each poll, because reloading the list replaces its views.
        waitFor(() -> "有意向".equals(((TextView) row(list, R.id.ybm_name_tv, "孙小明")
                .findViewById(R.id.ybm_state_tv)).getText().toString()));
        ListView shown = (ListView) row(list, R.id.ybm_name_tv, "孙小明").findViewById(R.id.ybm_record_lv);
        // Each registration row carries its own record list, newest first.
        assertEquals("约好下周二来试听", column(shown, R.id.record_text_tv).get(0));

        row(list, R.id.ybm_name_tv, "孙小明").findViewById(R.id.ybm_history_btn).performClick();
        Intent open = shadowOf(ybm).getNextStartedActivity();
        assertEquals(HistoryRecordActivity.class.getName(), open.getComponent().getClassName());
        HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class, open).setup().get();
        ListView past = (ListView) history.findViewById(R.id.history_lv);
        waitFor(() -> column(past, R.id.recode_tv).size() > 0);
        assertEquals("约好下周二来试听", column(past, R.id.recode_tv).get(0));
        assertEquals("有意向", column(past, R.id.recode_state).get(0));
    }

    @Test
    public void theRegistrationsFilterByStateAndCourse() {
        YbmManagementActivity ybm = Robolectric.buildActivity(YbmManagementActivity.class).setup().get();
        ListView list = (ListView) ybm.findViewById(R.id.ybm_lv);
        // All four seeded registrations, before any filter.
        waitFor(() -> column(list, R.id.ybm_name_tv).size() == 4);
        // a history of the seeded sign-up shows under it
        View zheng = row(list, R.id.ybm_name_tv, "郑小丽");
        // Shows only the one record seeded for this registration.
        assertEquals(List.of("已交费入学"), column((ListView) zheng.findViewById(R.id.ybm_record_lv), R.id.record_text_tv));

        GridView states = (GridView) ybm.findViewById(R.id.ybm_state_gv);
        // The state grid lays out its six cells only after its data arrives.
        waitFor(() -> states.getChildCount() == 6);
        // performItemClick takes view, position and id; 5 is passed for both position and id.
        states.performItemClick(states.getChildAt(5), 5, 5);   // 入学
        waitFor(() -> column(list, R.id.ybm_name_tv).equals(List.of("郑小丽")));

        states.performItemClick(states.getChildAt(0), 0, 0);   // 全部
        waitFor(() -> column(list, R.id.ybm_name_tv).size() == 4);
        ybm.findViewById(R.id.ybm_course_tv).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog courses = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the course dialog reads as the course name with its count of one.
        assertEquals("少儿英语（1人）", courses.getListView().getAdapter().getItem(2).toString());
        shadowOf(courses).clickOnItem(2);
        waitFor(() -> column(list, R.id.ybm_name_tv).equals(List.of("周小红")));
        // After the choice, the course button shows the chosen label.
        assertEquals("少儿英语（1人）", ((TextView) ybm.findViewById(R.id.ybm_course_tv)).getText().toString());
    }
}
