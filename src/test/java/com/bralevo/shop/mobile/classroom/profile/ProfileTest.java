/*
 * Drives the school-profile screens under Robolectric by clicking real views. It then checks both
 * the test server's store and what a freshly built screen shows. The edit helper takes the intent
 * a profile row starts, builds that editor from it, types a value and confirms, so a test runs
 * from profile to editor to stored field. Most results are checked by waiting on a condition
 * rather than right after the click, because the screens save and load through the server. Tests
 * read and write the org with id 30001, which LoggedInTest's logged-in user works on.
 */
package com.bralevo.shop.mobile.classroom.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.ChangeDescipActivity;
import com.bralevo.shop.mobile.classroom.activity.ChangeInfoActivity;
import com.bralevo.shop.mobile.classroom.activity.course.ChangeAddressActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChangeJJActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChangeLiNianActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChangeNameActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChangePhoneActivity;
import com.bralevo.shop.mobile.classroom.activity.my.CompanyJJActivity;
import com.bralevo.shop.mobile.classroom.activity.my.MyInfoActivity;
import com.bralevo.shop.mobile.classroom.activity.my.MyInfoDrivingTimeActivity;
import com.bralevo.shop.mobile.classroom.activity.my.MyPointActivity;
import com.bralevo.shop.mobile.classroom.activity.my.MyPointActivity2;
import com.bralevo.shop.mobile.classroom.activity.my.PointDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.my.TeachingTeSeActivity;
import com.bralevo.shop.mobile.classroom.domain.Course;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

/** The school's profile: name and phone on the account page, concept, introduction, features, teaching points. */
public class ProfileTest extends LoggedInTest {

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView, and a
     * missing id gives a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the row, opens the editor it starts, types the value and confirms. */
    private static Activity edit(Activity profile, int row, Class<? extends Activity> editor, int field, int ok, String value) {
        // The click must start exactly the given editor. getNextStartedActivity takes the recorded
        // intent off the queue, so a second edit call on the same profile sees only its own
        // intent.
        profile.findViewById(row).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        // Building the editor from the captured intent hands it whatever extras the profile row
        // put there.
        Activity screen = Robolectric.buildActivity(editor, intent).setup().get();
        ((EditText) screen.findViewById(field)).setText(value);
        screen.findViewById(ok).performClick();
        // Returns the editor so the caller can check whether it finished or stayed open after
        // confirming.
        return screen;
    }

    @Test
    public void nameAndPhoneShowOnTheReopenedProfile() {
        MyInfoActivity profile = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        Activity name = edit(profile, R.id.my_name_rl, ChangeNameActivity.class, R.id.changeInfo_edit, R.id.title_bar_btn_finish, "晨光教育（总校）");
        // Waiting until the name editor finishes lets its save complete before the phone editor
        // starts, so both values are in the store when they are checked.
        waitFor(name::isFinishing);
        Activity phone = edit(profile, R.id.tel_rl, ChangePhoneActivity.class, R.id.changeInfo_edit, R.id.title_bar_btn_finish, "010-62009999");
        waitFor(phone::isFinishing);
        assertEquals("晨光教育（总校）", Store.str(org(), "name"));
        assertEquals("010-62009999", Store.str(org(), "phone"));

        // A second, newly built profile shows that the values come back from the store and not
        // from the first screen's views.
        MyInfoActivity reopened = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("晨光教育（总校）", text(reopened, R.id.my_name_tv2));
        assertEquals("010-62009999", text(reopened, R.id.tel_tv2));
    }

    @Test
    public void anEmptyNameIsRefused() {
        MyInfoActivity profile = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The value is two spaces, so the editor has to trim before its emptiness check for this
        // to count as empty.
        Activity name = edit(profile, R.id.my_name_rl, ChangeNameActivity.class, R.id.changeInfo_edit, R.id.title_bar_btn_finish, "  ");
        assertEquals("输入框不能为空", lastToast());
        // A refused value leaves the editor open instead of finishing it.
        assertEquals(false, name.isFinishing());
    }

    @Test
    public void conceptIntroductionAndDescriptionAreSaved() {
        Activity concept = Robolectric.buildActivity(ChangeLiNianActivity.class).setup().get();
        ((EditText) concept.findViewById(R.id.change_linian_edit)).setText("因材施教");
        // These editors save on the title bar's right button rather than the finish button used by
        // the row editors.
        concept.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> "因材施教".equals(Store.str(org(), "teachingConcept")));

        Activity jj = Robolectric.buildActivity(CompanyJJActivity.class).setup().get();
        ((EditText) jj.findViewById(R.id.jj_edt)).setText("十年专注小学数学");
        jj.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> "十年专注小学数学".equals(Store.str(org(), "introduction")));

        Activity detail = Robolectric.buildActivity(ChangeDescipActivity.class).setup().get();
        ((EditText) detail.findViewById(R.id.change_detail_edit)).setText("三间教室，均配投影");
        detail.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> "三间教室，均配投影".equals(Store.str(org(), "detail")));

        // ChangeJJActivity writes the same introduction field as CompanyJJActivity above, so the
        // wait passes only once the new value has replaced the old one.
        Activity jj2 = Robolectric.buildActivity(ChangeJJActivity.class).setup().get();
        ((EditText) jj2.findViewById(R.id.change_jj_edit)).setText("二十年专注小学数学");
        jj2.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> "二十年专注小学数学".equals(Store.str(org(), "introduction")));

        // the editor that the old screens started with a type: 0x107 is the teaching character
        Intent typed = new Intent().putExtra("type", "0x107");
        Activity character = Robolectric.buildActivity(ChangeInfoActivity.class, typed).setup().get();
        // The title shows that the type extra chose which field this shared editor works on.
        assertEquals("修改教学特点", text(character, R.id.title_textView));
        ((EditText) character.findViewById(R.id.changeInfo_edit)).setText("小班教学");
        character.findViewById(R.id.title_bar_btn_finish).performClick();
        waitFor(() -> "小班教学".equals(Store.str(org(), "teachingCharacter")));
    }

    @Test
    public void aNewFeatureJoinsTheSchoolsFeatures() {
        TeachingTeSeActivity activity = Robolectric.buildActivity(TeachingTeSeActivity.class).setup().get();
        TagFlowLayout own = (TagFlowLayout) activity.findViewById(R.id.fl2);
        // The store's count of this org's features is read first, and the test waits until fl2
        // shows exactly that many tags. That keeps the later count from including tags that were
        // still loading.
        int before = server.store().list("orgFeatures", "orgId", "30001").size();
        waitFor(() -> own.getChildCount() == before);
        ((EditText) activity.findViewById(R.id.tedian_edt)).setText("免费试听");
        activity.findViewById(R.id.tedian_save_tv).performClick();
        waitFor(() -> own.getChildCount() == before + 1);
        // The new tag comes after the existing ones: with 3 stored features it is child 3.
        assertEquals("免费试听", ((TextView) own.getChildAt(before)).getText().toString());
    }

    @Test
    public void teachingPointsAndAPointsDetailShowTheSeededOnes() {
        MyPointActivity list = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        ListView points = (ListView) list.findViewById(R.id.my_point_lv);
        // The list shows one row per entry in the orgs table, so the wait compares against the
        // whole table.
        waitFor(() -> points.getAdapter().getCount() == server.store().table("orgs").size());
        // performItemClick with a null view still runs the item listener; position 0 starts the
        // detail screen for org 30001.
        points.performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("30001", intent.getStringExtra("oid"));

        PointDetailActivity detail = Robolectric.buildActivity(PointDetailActivity.class, intent).setup().get();
        // The detail loads after setup, so the address text is empty until the response arrives.
        waitFor(() -> text(detail, R.id.point_address_tv).length() > 0);
        assertEquals("北京市北京市海淀区中关村大街1号", text(detail, R.id.point_address_tv));
        assertEquals("张明", text(detail, R.id.point_person_tv));
        assertEquals("营业", text(detail, R.id.detail_state_tv));

        // 指派教学点: the points that a course carries
        Course.DataBean course = new Gson().fromJson("{\"orglist\":[{\"id\":\"30001\"},{\"id\":\"30002\"}]}", Course.DataBean.class);
        // MyPointActivity2 lists the orgs carried in the dataBean extra. The count of 2 is checked
        // straight away with no wait.
        MyPointActivity2 assigned = Robolectric.buildActivity(MyPointActivity2.class,
                new Intent().putExtra("dataBean", course)).setup().get();
        ListView assignedPoints = (ListView) assigned.findViewById(R.id.my_point_lv);
        assertEquals(2, assignedPoints.getAdapter().getCount());
        // Position 1 is the second org in the course's orglist, 30002.
        assignedPoints.performItemClick(null, 1, 1);
        assertEquals("30002", shadowOf(assigned).getNextStartedActivity().getStringExtra("oid"));
    }

    @Test
    public void aTeachingTimeShowsOnTheReopenedGrid() {
        MyInfoDrivingTimeActivity times = Robolectric.buildActivity(MyInfoDrivingTimeActivity.class).setup().get();
        GridView mornings = (GridView) times.findViewById(R.id.driving_gridview1);
        // The morning grid has seven cells once filled; cell 1 is the one toggled here.
        waitFor(() -> mornings.getChildCount() == 7);
        // Records whether cell 1 was on ("1") before the click, treating a missing classTimeMorn
        // array as off, so the test holds whatever the stored state was.
        boolean tuesday = "1".equals(org().has("classTimeMorn") ? org().getAsJsonArray("classTimeMorn").get(1).getAsString() : "0");
        mornings.getChildAt(1).performClick();
        times.findViewById(R.id.title_right_btn).performClick();
        // Waits for the stored value to flip. If it started "0", the click must store "1".
        waitFor(() -> org().has("classTimeMorn") && org().getAsJsonArray("classTimeMorn").get(1).getAsString().equals(tuesday ? "0" : "1"));

        MyInfoDrivingTimeActivity reopened = Robolectric.buildActivity(MyInfoDrivingTimeActivity.class).setup().get();
        GridView again = (GridView) reopened.findViewById(R.id.driving_gridview1);
        waitFor(() -> again.getChildCount() == 7);
        // The cell's tick image is VISIBLE when its stored value is "1" and GONE otherwise, so a
        // cell that started off must now show it.
        assertEquals(tuesday ? View.GONE : View.VISIBLE, again.getChildAt(1).findViewById(R.id.time_item_one_image).getVisibility());
    }

    @Test
    public void anAddressPickedByRegionsIsSaved() {
        ChangeAddressActivity activity = Robolectric.buildActivity(ChangeAddressActivity.class).setup().get();
        ListView provinces = (ListView) activity.findViewById(R.id.listview_pro);
        // Two provinces are offered once the region list has loaded.
        waitFor(() -> provinces.getAdapter().getCount() == 2);
        // Each level is opened, then waited on until its list is filled, before an item is picked.
        // City and district lists only fill after the level above is chosen.
        activity.findViewById(R.id.address_linear_pro).performClick();
        provinces.performItemClick(null, 1, 1);
        activity.findViewById(R.id.address_linear_city).performClick();
        ListView cities = (ListView) activity.findViewById(R.id.listview_city);
        waitFor(() -> cities.getAdapter().getCount() == 1);
        cities.performItemClick(null, 0, 0);
        activity.findViewById(R.id.address_linear_qu).performClick();
        ListView districts = (ListView) activity.findViewById(R.id.listview_area);
        waitFor(() -> districts.getAdapter().getCount() == 1);
        districts.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.add_course_address_edit)).setText("天河路208号");
        activity.findViewById(R.id.title_bar_btn_finish).performClick();
        waitFor(activity::isFinishing);
        // The chosen district's name goes into districtStr, and the typed street goes into
        // address.
        assertEquals("天河区", Store.str(org(), "districtStr"));
        assertEquals("天河路208号", Store.str(org(), "address"));
    }
}
