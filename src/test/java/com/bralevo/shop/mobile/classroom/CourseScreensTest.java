/*
 * Robolectric tests drive five course screens one at a time. Each test builds an activity from an
 * Intent, clicks or types into its views, then checks the shown text, the latest toast, the
 * activity's result, or rows in the server's store. Screens that load over the network are awaited
 * with waitFor on a view condition before any assertion. Screens filled during setup are checked
 * at once.
 */
package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.activity.AddCourseChooseAddressActivity;
import com.bralevo.shop.mobile.classroom.activity.XueKeManagementActivity;
import com.bralevo.shop.mobile.classroom.activity.course.AddCourseJJActivity;
import com.bralevo.shop.mobile.classroom.activity.course.CoachingSubjectActivity;
import com.bralevo.shop.mobile.classroom.activity.course.PreviewCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The course screens beside the course list: preview, address picker, coaching subjects, text editor, subjects. */
public class CourseScreensTest extends AppTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so the returned
     * activity has its views inflated and any loading begun in those callbacks already started.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void thePreviewShowsTheCourse() {
        Intent intent = new Intent(MyApplication.getInstance(), PreviewCourseActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("name", "小学数学提高班");
        PreviewCourseActivity preview = start(PreviewCourseActivity.class, intent);
        // The price text is the awaited condition, so the title and address checks below run only
        // after that text has been filled in.
        waitFor(() -> "¥1200元".equals(text(preview, R.id.preview_course_price)));
        assertEquals("小学数学提高班", text(preview, R.id.title_textView));
        assertEquals("北京市北京市海淀区中关村大街1号", text(preview, R.id.preview_course_address));
    }

    @Test
    public void theAddressPickerWantsProvinceCityAreaAndStreet() {
        AddCourseChooseAddressActivity picker = start(AddCourseChooseAddressActivity.class,
                new Intent(MyApplication.getInstance(), AddCourseChooseAddressActivity.class));
        // Finishing before any choice is refused with the province prompt, which shows that the
        // picker checks the province first.
        picker.findViewById(R.id.title_bar_btn_finish).performClick();
        assertEquals("请选择省", lastToast());
        ListView provinces = picker.findViewById(R.id.listview_pro);
        waitFor(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 2);
        // Position 1 is the second of the two provinces. Its city list is expected to start with
        // "广州市", which is then picked at position 0.
        provinces.performItemClick(null, 1, 1);
        ListView cities = picker.findViewById(R.id.listview_city);
        waitFor(() -> cities.getAdapter() != null && "广州市".equals(cities.getAdapter().getItem(0)));
        cities.performItemClick(null, 0, 0);
        // With province and city chosen, the refusal moves on to the area prompt. Once an area is
        // chosen it moves on to the street prompt, so each level is checked in turn.
        picker.findViewById(R.id.title_bar_btn_finish).performClick();
        assertEquals("请选择区", lastToast());
        ListView areas = picker.findViewById(R.id.listview_area);
        waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 1);
        areas.performItemClick(null, 0, 0);
        picker.findViewById(R.id.title_bar_btn_finish).performClick();
        assertEquals("请输入详细地址", lastToast());
        assertEquals("天河区", text(picker, R.id.qu_text));
    }

    @Test
    public void coachingSubjectsAreThePublicSubjects() {
        CoachingSubjectActivity coaching = start(CoachingSubjectActivity.class,
                new Intent(MyApplication.getInstance(), CoachingSubjectActivity.class));
        ListView list = coaching.findViewById(R.id.coaching_lv);
        // There is no waitFor here: all nine subjects are expected in the adapter as soon as setup
        // returns, with "地理" last at index 8.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("地理", list.getAdapter().getItem(8));
    }

    @Test
    public void theTextEditorReturnsItsContent() {
        Intent intent = new Intent(MyApplication.getInstance(), AddCourseJJActivity.class);
        intent.putExtra("title", "课程简介");
        AddCourseJJActivity editor = start(AddCourseJJActivity.class, intent);
        // An empty editor is refused with a toast before any result is set.
        editor.findViewById(R.id.title_bar_btn_finish).performClick();
        assertEquals("内容不能为空", lastToast());
        ((EditText) editor.findViewById(R.id.add_djj_edt)).setText(" 小班授课 ");
        // The text was typed as " 小班授课 ". The result carries it trimmed and echoes back the title
        // extra the editor was started with.
        editor.findViewById(R.id.title_bar_btn_finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("小班授课", shadowOf(editor).getResultIntent().getStringExtra("content"));
        assertEquals("课程简介", shadowOf(editor).getResultIntent().getStringExtra("title"));
    }

    /** The texts (of the view textId) of the rows a list shows. */
    private static List<String> shown(ListView list, int textId) {
        // Each row is built afresh with getView(i, null, list), so the texts come from the
        // adapter's current data even if the list has laid out no children.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aSubjectIsAddedAndDeleted() {
        XueKeManagementActivity subjects = start(XueKeManagementActivity.class,
                new Intent(MyApplication.getInstance(), XueKeManagementActivity.class));
        ListView list = subjects.findViewById(R.id.xueke_listview);
        // "书法" showing up marks the first load of the subject list as done, before any add is
        // tried.
        waitFor(() -> shown(list, R.id.xueke_ite_text).contains("书法"));
        ((EditText) subjects.findViewById(R.id.xueke_edit)).setText("数学");
        // "数学" is expected among the loaded subjects, so creating it again is refused with the
        // duplicate toast.
        subjects.findViewById(R.id.xueke_linear_create).performClick();
        assertEquals("无需重复添加", lastToast());
        ((EditText) subjects.findViewById(R.id.xueke_edit)).setText("编程");
        subjects.findViewById(R.id.xueke_linear_create).performClick();
        waitFor(() -> shown(list, R.id.xueke_ite_text).contains("编程"));
        // The new subject must reach both the list and the orgSubjects table of the server store.
        assertNotNull(server.store().find("orgSubjects", "name", "编程"));

        // The row is looked up by its text rather than assumed to be last, because the test does
        // not fix where the new subject lands.
        int row = shown(list, R.id.xueke_ite_text).indexOf("编程");
        // Clicking xueke_linear on a freshly built row view fires its listener. That listener is
        // expected to open the AlertDialog whose positive button confirms the deletion.
        list.getAdapter().getView(row, null, list).findViewById(R.id.xueke_linear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !shown(list, R.id.xueke_ite_text).contains("编程"));
        assertNull(server.store().find("orgSubjects", "name", "编程"));
    }
}
