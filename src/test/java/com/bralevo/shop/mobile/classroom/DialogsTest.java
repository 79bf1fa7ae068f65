/*
 * Robolectric tests check that a dialog's answer reaches the screen that showed it, and that a
 * headset-plug broadcast is reported as a toast. Dialogs are reached through
 * ShadowDialog.getLatestDialog, which returns the most recently shown one.
 */
package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.activity.AddCourseManagementActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.CourseDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Dialogs whose answer goes back to the screen that shows them; the headset receiver. */
public class DialogsTest extends AppTest {

    @Test
    public void leavingTheCourseFormAsksFirstAndStaysOnCancel() {
        AddCourseManagementActivity add = Robolectric.buildActivity(AddCourseManagementActivity.class,
                new Intent(MyApplication.getInstance(), AddCourseManagementActivity.class)).setup().get();
        // The back button is expected to open a CourseDialog instead of finishing the form at
        // once.
        add.findViewById(R.id.left_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CourseDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_linear_canel).performClick();
        assertFalse(add.isFinishing());
        // Cancel closed the first dialog without finishing, so the button is pressed again to get
        // a new dialog for the confirm path.
        add.findViewById(R.id.left_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_linear_sure).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void theGradeRowShowingItsWordHandsItToTheCourseForm() {
        AddCourseManagementActivity add = Robolectric.buildActivity(AddCourseManagementActivity.class,
                new Intent(MyApplication.getInstance(), AddCourseManagementActivity.class)).setup().get();
        add.findViewById(R.id.course_relative_choose).performClick();
        // study_xiao picks the grade group. The grade rows are then found by their text, not by
        // id.
        ShadowDialog.getLatestDialog().findViewById(R.id.study_xiao).performClick();
        ArrayList<View> rows = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains "三年级", ignoring case, in
        // tree order. The first match is clicked, and the form shows group and grade joined as
        // "小学三年级".
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "三年级", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        assertEquals("小学三年级", ((TextView) add.findViewById(R.id.course_text_choose)).getText().toString());
    }

    @Test
    public void aPluggedHeadsetIsToasted() {
        // state 1 and microphone 1 are both expected to read as true in the toast. The name extra
        // does not appear in the expected text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", 1).putExtra("name", "h").putExtra("microphone", 1));
        waitFor(() -> lastToast() != null);
        assertEquals("耳机插入: true, 有麦克风: true", lastToast());
    }
}
