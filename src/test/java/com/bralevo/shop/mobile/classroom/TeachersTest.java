/*
 * Robolectric tests that walk the teacher screens as a user would, checking both what the screens
 * show and what reaches the server's store. Screens are chained the way the system chains them:
 * open builds the activity that the previous one started, from the very intent it started, and
 * back hands a finished picker's result to its caller. That lets one test pass through several
 * pickers in turn. Lists and grids fill asynchronously, so row polls with waitFor and scrolls as
 * it goes, and store assertions run only after the screen has finished saving. The test that
 * rebinds a teacher behind the screen's back restores that row in finally.
 */
package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.activity.AddCourseManagementActivity;
import com.bralevo.shop.mobile.classroom.activity.BangDingLaoShiActivity;
import com.bralevo.shop.mobile.classroom.activity.ChooseTeacherActivity;
import com.bralevo.shop.mobile.classroom.activity.MyTeacherActivity;
import com.bralevo.shop.mobile.classroom.activity.TeacherDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.course.SelectSubjectActivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.AddTeacherActivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.AddTeachingJingLiActivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.TeacherManageAcitivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.TeachingJingLiActivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.TeachingLinianActivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.TeachingStyleActivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.TeachingTedianActivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.UnbindActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.LaoShiGuanLiActivity2;
import com.bralevo.shop.mobile.classroom.domain.Teacher;
import com.bralevo.shop.mobile.classroom.start.LoginTest;
import com.bralevo.shop.mobile.classroom.ui.dialog.FinishDialog3;
import com.bralevo.shop.mobile.classroom.widget.selectDate.TimePicker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.Json;
import server.Store;

/** Teachers: the school's teachers, binding, a teacher's parts and photos, the teacher's page. */
public class TeachersTest extends AppTest {

    // ---- helpers ----

    private static JsonObject teacher(String id) {
        // Reads the teacher's row from the server's store by id; the delete test waits for this to
        // become null.
        return server.store().get("teachers", id);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given one;
     * partial matches do not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches only the rows currently attached to the list, so a row scrolled out of view is not
     * found.
     */
    private static View findRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the list or grid that shows the text, once it shows (scrolling down to it). */
    private static View row(AdapterView<?> list, String text) {
        // Each poll first checks the rows on screen. Otherwise it scrolls so the last visible row
        // becomes the first, bringing the next screenful in for the following poll. At the end of
        // the list it just waits for data.
        waitFor(() -> {
            if (findRow(list, text) != null) {
                return true;
            }
            if (list.getLastVisiblePosition() < list.getCount() - 1) {
                list.setSelection(list.getLastVisiblePosition());
            }
            return false;
        });
        return findRow(list, text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts, as the system would, the screen that the activity started last. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened once. The class check fails the test if the tap started a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes its extras to the new screen, and back later
        // uses this same intent to return the result.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished picker's result to the screen that started it. */
    private static void back(Activity from, Activity picker) {
        assertTrue(picker.isFinishing());
        // Robolectric matches the picker's own intent against the intents the caller started to
        // find the request code. It then calls the caller's onActivityResult with the picker's
        // result code and data.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void clickDialog(int id) {
        // The latest dialog must be the one opened by the previous tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /**
     * The id names a container whose first child is the DatePicker. Months are passed 1-based, and
     * DatePicker takes them 0-based, so setDate(d, id, 2018, 9, 1) calls updateDate(2018, 8, 1),
     * September 1st.
     */
    private static void setDate(Dialog dialog, int pickerId, int year, int month, int day) {
        ((DatePicker) ((ViewGroup) dialog.findViewById(pickerId)).getChildAt(0)).updateDate(year, month - 1, day);
    }

    // ---- jobs ----

    @Test
    public void addATeacherWithSubjectsExperienceConceptAndFeatureAndFindThemInTheListAndDetail() {
        // The controller is kept, not just the activity, so the manage screen can be paused and
        // resumed later to reload its list.
        ActivityController<TeacherManageAcitivity> manage = Robolectric.buildActivity(TeacherManageAcitivity.class).setup();
        AdapterView<?> list = (AdapterView<?>) manage.get().findViewById(R.id.tea_manager_list);
        // Waiting for a seeded teacher makes sure the list has loaded before the add screen is
        // opened.
        row(list, "李华");
        click(manage.get(), R.id.title_right_btn);
        AddTeacherActivity add = open(manage.get(), AddTeacherActivity.class);
        type(add, R.id.add_tea_name_et, "周敏");
        type(add, R.id.add_tea_year_edt, "5");

        click(add, R.id.add_tea_subject_rl);
        SelectSubjectActivity subjects = open(add, SelectSubjectActivity.class);
        AdapterView<?> subjectList = (AdapterView<?>) subjects.findViewById(R.id.subject_lv);
        // Tapping the text of a subject row selects it, and the chosen subjects come back joined
        // by a comma.
        row(subjectList, "数学").findViewById(R.id.sub_item_tv).performClick();
        row(subjectList, "英语").findViewById(R.id.sub_item_tv).performClick();
        click(subjects, R.id.title_bar_btn_finish);
        back(add, subjects);
        assertEquals("数学,英语", text(add, R.id.add_tea_subject_tv));

        click(add, R.id.add_tea_jingli_rl);
        TeachingJingLiActivity jingLi = open(add, TeachingJingLiActivity.class);
        click(jingLi, R.id.add_jingli_tv);
        AddTeachingJingLiActivity oneJingLi = open(jingLi, AddTeachingJingLiActivity.class);
        type(oneJingLi, R.id.jingli_content_tv, "海淀实验小学语文老师");
        click(oneJingLi, R.id.jingli_startTime_tv);
        Dialog dates = ShadowDialog.getLatestDialog();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (int id : new int[] {R.id.datepicker_start, R.id.datepicker_end, R.id.cancel, R.id.sure}) {
            assertShown(dates.findViewById(id));
        }
        // The end picker starts at today's date, in the yyyy-MM-dd form computed above.
        assertEquals(today, ((TimePicker) dates.findViewById(R.id.datepicker_end)).getTime());
        setDate(dates, R.id.datepicker_start, 2018, 9, 1);
        setDate(dates, R.id.datepicker_end, 2021, 7, 1);
        dates.findViewById(R.id.sure).performClick();
        // After confirming, each date text carries its label in front of the chosen date.
        assertEquals("开始时间:2018-09-01", text(oneJingLi, R.id.jingli_startTime_tv));
        assertEquals("结束时间:2021-07-01", text(oneJingLi, R.id.jingli_endTime_tv));
        click(oneJingLi, R.id.title_right_btn);
        // The screen finishes only once saving is done, so the test waits for it instead of
        // checking right after the tap.
        waitFor(oneJingLi::isFinishing);
        back(jingLi, oneJingLi);
        // The experience list shows the period as the start date, 至, then the end date.
        row((AdapterView<?>) jingLi.findViewById(R.id.jingli_lv), "2018-09-01至2021-07-01");
        // Leaving with the left button returns the experiences to the add screen, whose experience
        // text then shows the new entry.
        click(jingLi, R.id.left_button);
        back(add, jingLi);
        assertEquals("海淀实验小学语文老师", text(add, R.id.add_tea_jingli_tv));

        click(add, R.id.add_tea_linian_rl);
        TeachingLinianActivity linian = open(add, TeachingLinianActivity.class);
        type(linian, R.id.linian_edt, "启发思考");
        click(linian, R.id.linian_add_tv);
        ViewGroup ownConcepts = (ViewGroup) linian.findViewById(R.id.linian_fl2);
        // An own concept appears in the second flow layout once added; features below work the
        // same way in fl2.
        waitFor(() -> shows(ownConcepts, "启发思考"));
        click(linian, R.id.title_right_btn);
        back(add, linian);

        click(add, R.id.add_tea_char_rl);
        TeachingTedianActivity tedian = open(add, TeachingTedianActivity.class);
        type(tedian, R.id.tedian_edt, "板书工整");
        click(tedian, R.id.tedian_save_tv);
        ViewGroup ownFeatures = (ViewGroup) tedian.findViewById(R.id.fl2);
        waitFor(() -> shows(ownFeatures, "板书工整"));
        click(tedian, R.id.title_right_btn);
        back(add, tedian);
        assertEquals("板书工整", text(add, R.id.add_tea_char_tv));

        click(add, R.id.title_right_btn);
        waitFor(add::isFinishing);
        assertEquals("添加成功", lastToast());

        // Pausing and resuming makes the list reload, and it now holds the new teacher.
        manage.pause().resume();
        View added = row(list, "周敏");
        // Both texts must be on the same row: the years of teaching joined with the education, and
        // the feature.
        assertTrue(shows(added, "5年教龄本科学历") && shows(added, "板书工整"));
        list.performItemClick(added, list.getPositionForView(added), 0);
        TeacherDetailActivity detail = open(manage.get(), TeacherDetailActivity.class);
        // The test waits for experience and subjects to arrive before checking concept and
        // feature.
        waitFor(() -> text(detail, R.id.teacher_detail_jingli).contains("海淀实验小学语文老师")
                && text(detail, R.id.teacher_detail_subject).equals("数学,英语"));
        assertEquals("启发思考", text(detail, R.id.teacher_detail_linian));
        assertEquals("板书工整", text(detail, R.id.teacher_detail_tedian));
    }

    @Test
    public void editAndDeleteATeacher() {
        ActivityController<TeacherManageAcitivity> manage = Robolectric.buildActivity(TeacherManageAcitivity.class).setup();
        AdapterView<?> list = (AdapterView<?>) manage.get().findViewById(R.id.tea_manager_list);
        // Teacher 105 is a seeded row; its edit button opens the add screen filled with its data.
        row(list, "陈刚").findViewById(R.id.item_edit_tv).performClick();
        AddTeacherActivity edit = open(manage.get(), AddTeacherActivity.class);
        assertEquals("寓教于乐", text(edit, R.id.add_tea_linian_tv));
        type(edit, R.id.add_tea_name_et, "陈刚强");
        click(edit, R.id.title_right_btn);
        waitFor(edit::isFinishing);
        // The store row keeps the teaching years that the edit did not touch.
        assertEquals("陈刚强", Store.str(teacher("105"), "name"));
        assertEquals("6", Store.str(teacher("105"), "teachingYear"));

        manage.pause().resume();
        row(list, "陈刚强").findViewById(R.id.item_delete_tv).performClick();
        // Waits until both the store row and the list row are gone.
        waitFor(() -> teacher("105") == null && findRow(list, "陈刚强") == null);
        assertEquals("删除成功", lastToast());
    }

    @Test
    public void bindAnUnboundTeacher() {
        MyTeacherActivity mine = Robolectric.buildActivity(MyTeacherActivity.class).setup().get();
        click(mine, R.id.title_right_btn);
        BangDingLaoShiActivity bind = open(mine, BangDingLaoShiActivity.class);
        AdapterView<?> grid = (AdapterView<?>) bind.findViewById(R.id.bangding_gridview);
        // Tapping a teacher's picture selects that teacher for binding.
        row(grid, "赵强").findViewById(R.id.all_teacher_image).performClick();
        click(bind, R.id.bangding_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FinishDialog3);
        assertEquals("30001", Store.str(teacher("103"), "orgId"));
        // Advances the main looper's clock by 1.5 seconds so the delayed work posted after binding
        // runs. Afterwards the grid no longer offers the bound teacher, while another unbound one
        // stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> findRow(grid, "赵强") == null);
        assertNotNull(findRow(grid, "孙丽"));
    }

    @Test
    public void theOldTeachersScreenUnbindsOnlyForTheLoggedInSchool() {
        LoginTest.logIn("13800138000", "123456");
        MyTeacherActivity mine = Robolectric.buildActivity(MyTeacherActivity.class).setup().get();
        View li = row((AdapterView<?>) mine.findViewById(R.id.my_teacher_gridview), "李华");
        server.store().update("teachers", "101", Json.obj("orgId", "30002")); // bound elsewhere meanwhile
        // The row is put back in finally, because later tests expect teacher 101 in school 30001.
        try {
            li.findViewById(R.id.myteacher_image_delete).performClick();
            clickDialog(R.id.confirm_linear_sure);
            waitFor(() -> "该老师未与本机构绑定".equals(lastToast())); // the request named school 30001
            // The refused request leaves the teacher bound to the other school.
            assertEquals("30002", Store.str(teacher("101"), "orgId"));
        } finally {
            server.store().update("teachers", "101", Json.obj("orgId", "30001"));
        }
    }

    @Test
    public void unbindATeacherWithAReason() {
        // The unbind screen takes the teacher's id and name as extras.
        Intent intent = new Intent().putExtra("id", "102").putExtra("name", "王芳");
        Activity unbind = Robolectric.buildActivity(UnbindActivity.class, intent).setup().get();
        assertEquals("王芳", text(unbind, R.id.tea_name));
        // rl2 is the reason row whose text the stored record must carry.
        unbind.findViewById(R.id.rl2).performClick();
        click(unbind, R.id.sure_unbind_ll);
        clickDialog(R.id.unbind_sure_btn);
        waitFor(unbind::isFinishing);
        assertEquals("解除绑定成功", lastToast());
        // Unbinding empties the teacher's school id rather than removing the row.
        assertEquals("", Store.str(teacher("102"), "orgId"));
        // The reason goes into a separate record keyed by the teacher's id.
        JsonObject record = server.store().find("unbindRecords", "teacherId", "102");
        assertEquals("对老师不满意", Store.str(record, "reason"));
    }

    @Test
    public void pickATeacherForACourse() {
        AddCourseManagementActivity course = Robolectric.buildActivity(AddCourseManagementActivity.class).setup().get();
        click(course, R.id.course_relative_teacher);
        ChooseTeacherActivity choose = open(course, ChooseTeacherActivity.class);
        AdapterView<?> grid = (AdapterView<?>) choose.findViewById(R.id.teacher_gridview);
        View chosen = row(grid, "李华");
        grid.performItemClick(chosen, grid.getPositionForView(chosen), 0);
        // The row is looked up again, and the check image on it shows the choice.
        waitFor(() -> row(grid, "李华").findViewById(R.id.teacher_images).getVisibility() == View.VISIBLE);
        click(choose, R.id.title_bar_btn_finish);
        back(course, choose);
        assertEquals("李华", text(course, R.id.course_text_myTeacher));
    }

    @Test
    public void aTeachersPhotoUploadsShowsAndDeletes() throws IOException {
        // The picked photo is a three-byte file, so the upload can be checked by the stored file's
        // length.
        File picture = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        // Gson builds a teacher bean holding only the id 104, which the screen receives as its
        // extra.
        Teacher.DataBean.TeacherListBean sun = new Gson().fromJson("{\"id\":\"104\"}", Teacher.DataBean.TeacherListBean.class);
        Intent intent = new Intent().putExtra("teacher", sun);
        TeachingStyleActivity style = Robolectric.buildActivity(TeachingStyleActivity.class, intent).setup().get();
        AdapterView<?> grid = (AdapterView<?>) style.findViewById(R.id.xiaoqu_gv);
        // Teacher 104 starts with one photo in the grid.
        waitFor(() -> grid.getChildCount() == 1);

        click(style, R.id.addxiaoqufengcai_ll);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // Answers the picker that the add tap started, as the photo picker would: RESULT_OK with
        // the chosen path under outputList.
        shadowOf(style).receiveResult(shadowOf(style).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("outputList", picked));
        waitFor(() -> grid.getChildCount() == 2);
        List<JsonObject> photos = server.store().list("teacherPhotos", "tId", "104");
        assertEquals(2, photos.size());
        // The new photo is the second row of the list, and its stored file must hold the three
        // bytes written above.
        String uploaded = Store.str(photos.get(1), "photoUrl");
        assertEquals(3, server.store().file(uploaded).length);

        grid.getChildAt(1).findViewById(R.id.xiaoqu_item_fl).performClick();
        Intent preview = shadowOf(style).getNextStartedActivity();
        // The preview gets every photo's address, with the stored path after a fixed prefix, and
        // opens at the tapped index 1.
        assertEquals("http://cdn.example/" + uploaded, preview.getStringArrayListExtra("image_urls").get(1));
        assertEquals(1, preview.getIntExtra("image_index", -1));

        // After the title button, deleting with nothing chosen only shows a toast; tapping a photo
        // then chooses it for deletion.
        click(style, R.id.title_bar_btn_finish);
        click(style, R.id.del_iv);
        assertEquals("请先选择图片", lastToast());
        grid.getChildAt(1).findViewById(R.id.xiaoqu_item_fl).performClick();
        click(style, R.id.del_iv);
        // Deletion removes only that photo's grid row and store row.
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(1, server.store().list("teacherPhotos", "tId", "104").size());
        assertNull(server.store().get("teacherPhotos", Store.str(photos.get(1), "id")));
    }

    @Test
    public void recommendATeacherOfTheClassroom() {
        // Sets classroom 20001, whose teachers this screen lists.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER", 0).edit().putString("keTangId", "20001").commit();
        Activity guanLi = Robolectric.buildActivity(LaoShiGuanLiActivity2.class).setup().get();
        AdapterView<?> list = (AdapterView<?>) guanLi.findViewById(R.id.laoshi_list);
        // A row's text is name and subject separated by two spaces, then the phone on the next
        // line.
        View li = row(list, "李老师  数学\n13700000001");
        list.performItemClick(li, list.getPositionForView(li), 0);
        // After the item click, the same row shows the [推荐] mark.
        row(list, "李老师  数学  [推荐]\n13700000001");
        assertEquals("已设为推荐老师", lastToast());
        assertEquals("1", Store.str(teacher("1"), "tuiJian"));
    }

    // ---- rules ----

    @Test
    public void aTeacherNeedsANameAndAnExperienceItsDates() {
        AddTeacherActivity add = Robolectric.buildActivity(AddTeacherActivity.class).setup().get();
        // The teacher count before saving, used to show that the refused save added nothing.
        int teachers = server.store().table("teachers").size();
        click(add, R.id.title_right_btn);
        waitFor(() -> "请输入教师姓名".equals(lastToast()));
        assertFalse(add.isFinishing());
        assertEquals(teachers, server.store().table("teachers").size());

        AddTeachingJingLiActivity jingLi = Robolectric.buildActivity(AddTeachingJingLiActivity.class).setup().get();
        type(jingLi, R.id.jingli_content_tv, "外教口语");
        click(jingLi, R.id.jingli_startTime_tv);
        Dialog dates = ShadowDialog.getLatestDialog();
        setDate(dates, R.id.datepicker_start, 2020, 1, 1);
        // An end date before the start date is refused with a toast when confirmed.
        setDate(dates, R.id.datepicker_end, 2019, 1, 1);
        dates.findViewById(R.id.sure).performClick();
        assertEquals("结束时间必须大于开始时间，请重新选择日期", lastToast());
        // Dismissed so the next save runs with no dates accepted.
        dates.dismiss();
        click(jingLi, R.id.title_right_btn);
        waitFor(() -> "请选择时间".equals(lastToast()));
        assertFalse(jingLi.isFinishing());
        // No experience row was stored by either refused attempt.
        assertNull(server.store().find("teacherExperiences", "experience", "外教口语"));
    }

    @Test
    public void bindingAndUnbindingNeedAChoice() {
        Activity bind = Robolectric.buildActivity(BangDingLaoShiActivity.class).setup().get();
        // Waits for the grid to load, so the refusal comes from having nothing chosen rather than
        // from an empty grid.
        row((AdapterView<?>) bind.findViewById(R.id.bangding_gridview), "孙丽");
        click(bind, R.id.bangding_btn);
        assertEquals("请选择老师", lastToast());

        Intent intent = new Intent().putExtra("id", "104").putExtra("name", "孙丽");
        Activity unbind = Robolectric.buildActivity(UnbindActivity.class, intent).setup().get();
        click(unbind, R.id.sure_unbind_ll);
        clickDialog(R.id.unbind_sure_btn);
        // Confirming without a reason is refused with a toast.
        assertEquals("请选择解绑原因", lastToast());
        unbind.findViewById(R.id.rl3).performClick();
        click(unbind, R.id.sure_unbind_ll);
        clickDialog(R.id.unbind_sure_btn);
        // With reason rl3 chosen the request goes out, but teacher 104 is not bound to the school,
        // so the server refuses and the screen stays open.
        waitFor(() -> "该老师未与本机构绑定".equals(lastToast()));
        assertFalse(unbind.isFinishing());
    }
}
