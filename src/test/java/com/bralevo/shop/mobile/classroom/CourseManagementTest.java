/*
 * Drives the course screens end to end under Robolectric against the in-process server inherited
 * from AppTest. Each test starts real activities, clicks their views, and waits on the main looper
 * for the server's answers. It then checks both what the screens show and what the server's store
 * holds. Before each test, orgCourses and orgSubjects are refilled from a fresh seeded store, so
 * edits, deletions and off-sale moves in one test do not reach the next. The tests rely on seeded
 * rows by id and name, such as course "1" 小学数学提高班 and course "2" 初中英语口语班.
 */
package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.activity.AddCourseChooseAddressActivity;
import com.bralevo.shop.mobile.classroom.activity.AddCourseManagementActivity;
import com.bralevo.shop.mobile.classroom.activity.CourseDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.CourseManagementActivity;
import com.bralevo.shop.mobile.classroom.activity.XueKeDetailActivity;
import com.bralevo.shop.mobile.classroom.fragment.GetPictureFragment;
import com.bralevo.shop.mobile.classroom.ui.dialog.FinishDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * Course management: add, edit, take off sale and delete courses; a subject's courses; comments.
 */
public class CourseManagementTest extends AppTest {

    /** Each test starts from the seeded courses and subjects. */
    @Before
    public void seedCourses() {
        // Only these two tables are copied from the fresh seed; the rest of the server's store
        // keeps whatever earlier tests wrote.
        Store seed = Store.seeded();
        for (String table : new String[] {"orgCourses", "orgSubjects"}) {
            // Each table is cleared before the seed rows are added, so no row from an earlier test
            // survives next to its seeded copy.
            server.store().table(table).clear();
            server.store().table(table).addAll(seed.table(table));
        }
    }

    /**
     * Advances the looper clock and runs the work that falls due, such as the add screen's delayed
     * close. Server answers arrive on other threads and need waitFor.
     */
    private static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, so the requests sent from onCreate are
        // already under way when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent withId(Class<?> type, String id) {
        // The detail and edit screens under test are opened with the course or subject id in the
        // "id" extra.
        Intent intent = new Intent(MyApplication.getInstance(), type);
        intent.putExtra("id", id);
        return intent;
    }

    /** The texts (of the view textId) of the rows a list shows, headers and footers left out. */
    private static List<String> shown(ListView list, int textId) {
        // Builds each row's view from the adapter rather than reading the ListView's children, so
        // rows scrolled out of sight are counted too.
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Header and footer positions are skipped: a list with one header and two courses
            // yields two titles.
            if (adapter.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
            }
        }
        return texts;
    }

    /** Opens the row's menu (the view menuId of the row whose view titleId reads title) and picks an entry. */
    private static void pickFromRowMenu(ListView list, int titleId, String title, int menuId, int entry) {
        // Lets the list lay out its children first. Unlike shown, this reads the attached child
        // views, because the row's own menu button has to be clicked.
        settle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(titleId);
            if (text != null && title.equals(text.getText().toString())) {
                row.findViewById(menuId).performClick();
                // The row menu opens as a PopupWindow, and its entries are clicked by position, so
                // entry numbers follow the order of the menu.
                PopupWindow menu = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
                ListView entries = menu.getContentView().findViewById(R.id.micro_poview_listview);
                entries.performItemClick(null, entry, entry);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static JsonObject course(String name) {
        // Tests that change the returned object before opening a screen rely on it being the row
        // stored on the server.
        return server.store().find("orgCourses", "name", name);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAddedCourseIsFoundInTheListOfItsState() throws IOException {
        AddCourseManagementActivity add = start(AddCourseManagementActivity.class,
                new Intent(MyApplication.getInstance(), AddCourseManagementActivity.class));
        GridView subjects = add.findViewById(R.id.add_course_subject);
        // The subject grid fills from a server answer; waiting for at least ten entries makes the
        // later click at position 3 land on a loaded subject.
        waitFor(() -> subjects.getAdapter().getCount() >= 10);
        type(add, R.id.add_course_edit_name, "高中物理冲刺班");
        type(add, R.id.add_course_edit_describe, "高二力学与电学专题。");
        type(add, R.id.course_edit_frequency, "16");
        type(add, R.id.course_edit_time, "120");
        type(add, R.id.course_edit_price, "2400");
        type(add, R.id.course_edit_minge, "30");
        // the cover: the album answers a picture
        add.findViewById(R.id.add_course_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_xiangce).performClick();
        settle(10);
        // The image is handed straight to the fragment's onCompressed, skipping the gallery; three
        // bytes are enough because the test only checks that the server stored a file under
        // coverUrl.
        File picture = File.createTempFile("cover", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        ((GetPictureFragment) add.getSupportFragmentManager().findFragmentByTag("tag")).onCompressed(Uri.fromFile(picture));
        // section and grade: 高中, 高二
        add.findViewById(R.id.course_relative_choose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.study_gao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gaoer).performClick();
        // Subject position 3 is expected to be stored as subjectJson "4", as asserted below.
        subjects.performItemClick(null, 3, 3);
        // Each date picker's default date is accepted, and settle lets pending UI work run before
        // the next picker opens.
        add.findViewById(R.id.course_text_datee).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(10);
        add.findViewById(R.id.course_text_enddatee).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(10);
        // the teacher picker answers
        add.findViewById(R.id.course_relative_teacher).performClick();
        Intent teacher = shadowOf(add).getNextStartedActivity();
        // The teacher picker is answered directly with comma-terminated names and ids; the save is
        // expected to store teacherId "101".
        shadowOf(add).receiveResult(teacher, Activity.RESULT_OK, new Intent().putExtra("name", "李华,").putExtra("id", "101,"));
        // the address picker: 北京市 北京市 海淀区
        add.findViewById(R.id.course_edit_address).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        // The address screen runs for real so that its three region lists load from the server;
        // its result intent is then fed back to the add screen.
        AddCourseChooseAddressActivity address = Robolectric.buildActivity(AddCourseChooseAddressActivity.class, pick).setup().get();
        for (int list : new int[] {R.id.listview_pro, R.id.listview_city, R.id.listview_area}) {
            ListView regions = address.findViewById(list);
            // Each level waits for its adapter to fill before its first row is picked.
            waitFor(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0);
            regions.performItemClick(null, 0, 0);
        }
        type(address, R.id.add_course_address_edit, "学院路5号");
        address.findViewById(R.id.title_bar_btn_finish).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("北京市海淀区学院路5号", text(add, R.id.course_edit_address));

        add.findViewById(R.id.title_right_btn).performClick();
        // The FinishDialog appears only after a successful save, so the store checks below see the
        // saved row.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FinishDialog);
        JsonObject stored = course("高中物理冲刺班");
        assertEquals("11", Store.str(stored, "section"));
        assertEquals("4", Store.str(stored, "subjectJson"));
        assertEquals("110108", Store.str(stored, "district"));
        assertEquals("101", Store.str(stored, "teacherId"));
        assertTrue(server.store().file(Store.str(stored, "coverUrl")) != null);
        // The add screen finishes on a delay after the dialog, and 1600 ms covers that delay.
        settle(1600);
        assertTrue(add.isFinishing());

        // a new course is off sale: the third tab
        CourseManagementActivity courses = start(CourseManagementActivity.class,
                new Intent(MyApplication.getInstance(), CourseManagementActivity.class));
        courses.findViewById(R.id.course_linear3).performClick();
        ListView offSale = courses.findViewById(R.id.hasshelves_time_listView);
        waitFor(() -> offSale != null && shown(offSale, R.id.opening_text_title).contains("高中物理冲刺班"));
        assertFalse(shown(courses.findViewById(R.id.shelves_time_listView), R.id.opening_text_title).contains("高中物理冲刺班"));
    }

    @Test
    public void anEditShowsInTheCourseDetail() {
        // Course "2" is seeded as 初中英语口语班 in 初中二年级.
        CourseDetailActivity detail = start(CourseDetailActivity.class, withId(CourseDetailActivity.class, "2"));
        waitFor(() -> detail.findViewById(R.id.course_detail_name) != null
                && "初中英语口语班".equals(text(detail, R.id.course_detail_name)));
        assertEquals("学段:初中二年级", text(detail, R.id.course_detail_xueduan));

        detail.findViewById(R.id.course_detail_btn).performClick();
        // The edit screen is started from the intent the detail page fired, so it carries the same
        // course id.
        AddCourseManagementActivity edit = start(AddCourseManagementActivity.class, shadowOf(detail).getNextStartedActivity());
        waitFor(() -> "初中英语口语班".equals(text(edit, R.id.add_course_edit_name))
                && ((GridView) edit.findViewById(R.id.add_course_subject)).getAdapter().getCount() >= 10);
        type(edit, R.id.add_course_edit_name, "初中英语口语提高班");
        type(edit, R.id.course_edit_price, "1680");
        edit.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FinishDialog);
        settle(1600);
        // The detail page was never restarted, so the two checks after the store check see it
        // refresh after the edit.
        assertEquals("1680", Store.str(server.store().get("orgCourses", "2"), "price"));
        assertEquals("初中英语口语提高班", text(detail, R.id.course_detail_name));
        assertEquals("¥1680元", text(detail, R.id.course_detail_price));
    }

    @Test
    public void aCourseWithoutSubjectsTakesOneInTheEdit() {
        // The stored subjects are cleared before the edit screen loads course "1", so the edit
        // starts with no subject selected.
        course("小学数学提高班").addProperty("subjectJson", "");
        AddCourseManagementActivity edit = start(AddCourseManagementActivity.class, withId(AddCourseManagementActivity.class, "1"));
        GridView subjects = edit.findViewById(R.id.add_course_subject);
        waitFor(() -> "小学数学提高班".equals(text(edit, R.id.add_course_edit_name))
                && subjects.getAdapter().getCount() >= 10);
        subjects.performItemClick(null, 3, 3);
        edit.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FinishDialog);
        // Position 3 again maps to subjectJson "4".
        assertEquals("4", Store.str(server.store().get("orgCourses", "1"), "subjectJson"));
    }

    @Test
    public void takenOffSaleACourseMovesTabs() {
        CourseManagementActivity courses = start(CourseManagementActivity.class,
                new Intent(MyApplication.getInstance(), CourseManagementActivity.class));
        // The second tab lists courses on sale, where seeded course "1" starts.
        courses.findViewById(R.id.course_linear2).performClick();
        ListView onSale = courses.findViewById(R.id.shelves_time_listView);
        waitFor(() -> shown(onSale, R.id.opening_text_title).contains("小学数学提高班"));
        // Entry 0 of the row menu takes the course off sale.
        pickFromRowMenu(onSale, R.id.opening_text_title, "小学数学提高班", R.id.opening_choose, 0);
        // Waiting for the row to leave the list first ensures the server's answer has been handled
        // before the toast is checked.
        waitFor(() -> !shown(onSale, R.id.opening_text_title).contains("小学数学提高班"));
        assertEquals("下架成功", lastToast());
        courses.findViewById(R.id.course_linear3).performClick();
        ListView offSale = courses.findViewById(R.id.hasshelves_time_listView);
        waitFor(() -> shown(offSale, R.id.opening_text_title).contains("小学数学提高班"));
    }

    @Test
    public void theSubjectFilterListsTheCoursesOfTheSchoolsOwnSubjects() {
        CourseManagementActivity courses = start(CourseManagementActivity.class,
                new Intent(MyApplication.getInstance(), CourseManagementActivity.class));
        // The fourth header opens the subject filter; under row 10 only 少儿书法班 is expected.
        courses.findViewById(R.id.course_linear4).performClick();
        PopupWindow filter = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ((ListView) filter.getContentView().findViewById(R.id.micro_poview_listview)).performItemClick(null, 10, 10);
        ListView list = courses.findViewById(R.id.course_manage_listView);
        // The filtered list becomes visible only once its results have arrived, so visibility
        // serves as the wait condition.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("[少儿书法班]", shown(list, R.id.opening_text_title).toString());
    }

    @Test
    public void aDeletedCourseIsGone() {
        CourseManagementActivity courses = start(CourseManagementActivity.class,
                new Intent(MyApplication.getInstance(), CourseManagementActivity.class));
        courses.findViewById(R.id.course_linear3).performClick();
        ListView offSale = courses.findViewById(R.id.hasshelves_time_listView);
        waitFor(() -> shown(offSale, R.id.opening_text_title).contains("初中英语口语班"));
        // Entry 2 of the row menu deletes the course once the confirm dialog's sure button is
        // clicked.
        pickFromRowMenu(offSale, R.id.opening_text_title, "初中英语口语班", R.id.opening_choose, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_linear_sure).performClick();
        // it was the tab's last course: the list gives way to the empty view
        waitFor(() -> courses.findViewById(R.id.course_hasshelves_linear_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offSale.getVisibility());
        // The course must be gone from the store, not just hidden on screen.
        assertNull(server.store().get("orgCourses", "2"));
    }

    @Test
    public void aMissingFieldShowsTheAppsMessage() {
        AddCourseManagementActivity add = start(AddCourseManagementActivity.class,
                new Intent(MyApplication.getInstance(), AddCourseManagementActivity.class));
        waitFor(() -> ((GridView) add.findViewById(R.id.add_course_subject)).getAdapter().getCount() >= 10);
        // Validation runs before any request, so each toast can be read at once. With every field
        // empty, the enrolment count is reported first. Then 80 is refused because the limit is
        // 50. With 20, the cover is the next missing item.
        add.findViewById(R.id.title_right_btn).performClick();
        assertEquals("请输入招生人数", lastToast());
        type(add, R.id.course_edit_minge, "80");
        add.findViewById(R.id.title_right_btn).performClick();
        assertEquals("名额不能大于50", lastToast());
        type(add, R.id.course_edit_minge, "20");
        add.findViewById(R.id.title_right_btn).performClick();
        assertEquals("请选择一张封面图片", lastToast());
    }

    @Test
    public void aSubjectsDetailListsItsCourses() {
        // Subject "10" is expected to list only 少儿书法班.
        XueKeDetailActivity detail = start(XueKeDetailActivity.class, withId(XueKeDetailActivity.class, "10"));
        ListView list = detail.findViewById(R.id.xueke_detail_listview);
        waitFor(() -> !shown(list, R.id.xkd_text_title).isEmpty());
        assertEquals("[少儿书法班]", shown(list, R.id.xkd_text_title).toString());
    }

    @Test
    public void aCourseIsTakenOutOfItsSubject() {
        XueKeDetailActivity detail = start(XueKeDetailActivity.class, withId(XueKeDetailActivity.class, "2"));
        ListView list = detail.findViewById(R.id.xueke_detail_listview);
        waitFor(() -> shown(list, R.id.xkd_text_title).contains("小学数学提高班"));
        // Entry 3 removes the course from subject "2". It was the subject's only listed course, so
        // the empty view shows and the stored subjectJson becomes "".
        pickFromRowMenu(list, R.id.xkd_text_title, "小学数学提高班", R.id.xkd_choose, 3);
        waitFor(() -> detail.findViewById(R.id.xueke_detail_linear_fail).getVisibility() == View.VISIBLE);
        assertEquals("", Store.str(server.store().get("orgCourses", "1"), "subjectJson"));
    }

    @Test
    public void aMissingCourseShowsTheServersRefusal() {
        // Id 999 is not seeded, and the server's refusal is shown as a toast.
        start(CourseDetailActivity.class, withId(CourseDetailActivity.class, "999"));
        waitFor(() -> "课程不存在".equals(lastToast()));
    }

    @Test
    public void aCourseWithoutALessonCountShowsItsDetail() {
        // With courseTimes empty, the detail page is still expected to show the seeded 90-minute
        // lesson length.
        course("小学数学提高班").addProperty("courseTimes", "");
        CourseDetailActivity detail = start(CourseDetailActivity.class, withId(CourseDetailActivity.class, "1"));
        waitFor(() -> detail.findViewById(R.id.course_detail_keshi) != null
                && "每课时长:90分钟".equals(text(detail, R.id.course_detail_keshi)));
    }

    @Test
    public void theDetailPagesThroughTheCoursesComments() {
        CourseDetailActivity detail = start(CourseDetailActivity.class, withId(CourseDetailActivity.class, "1"));
        waitFor(() -> detail.findViewById(R.id.course_detail_seven_text_name) != null
                && "王女士".equals(text(detail, R.id.course_detail_seven_text_name)));
        View next = detail.findViewById(R.id.four_two);
        // The next arrow shows while there is a further comment, and it is hidden once the second
        // comment, 李先生's, is displayed.
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        waitFor(() -> "李先生".equals(text(detail, R.id.course_detail_seven_text_name)));
        assertEquals("课堂气氛好。", text(detail, R.id.course_detail_seven_text_content));
        assertEquals(View.GONE, next.getVisibility());
    }
}
