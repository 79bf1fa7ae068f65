/*
 * Tests the old organisation pages with a real login through LoginTest before each test, on top of
 * LoggedInTest's setup. open builds the details page and waits until the name label is filled, so
 * reading a label proves the data came back from the server. edit is the shared route for text
 * fields: click a row, check which editor it started, type, confirm, wait for the editor to
 * finish, then hand its result back. The address test swaps the server's address route for a
 * failing one, and its finally block registers the usual routes again for later tests.
 */
package com.bralevo.shop.mobile.classroom.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.start.LoginTest;
import com.bralevo.shop.mobile.classroom.activity.ChangeDescipActivity;
import com.bralevo.shop.mobile.classroom.activity.ChangeInfoInfoActivity;
import com.bralevo.shop.mobile.classroom.activity.ChangeSubjectActivity;
import com.bralevo.shop.mobile.classroom.activity.ChangeYouShiActivity;
import com.bralevo.shop.mobile.classroom.activity.MyErWeiMaActivity;
import com.bralevo.shop.mobile.classroom.activity.MyInfoActivity;
import com.bralevo.shop.mobile.classroom.activity.UserInfoActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChangeLiNianActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChangeNameActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChangePhoneActivity;
import com.bralevo.shop.mobile.classroom.activity.my.InfoChooseAddressActivity;
import com.bralevo.shop.mobile.classroom.start.LoginTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Json;
import server.ProfileRoutes;
import server.Store;

/** The old organisation pages: the management centre (UserInfoActivity) and its 个人详情 (MyInfoActivity). */
public class OldProfileTest extends LoggedInTest {

    /** The old pages read what the login stores (the school in "TIME", today, the app's address). */
    @Before
    public void logInThroughTheLoginScreen() {
        // Runs in addition to LoggedInTest.logIn, which JUnit runs first as the superclass's
        // @Before.
        LoginTest.logIn("13800138000", "123456");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MyInfoActivity open() {
        MyInfoActivity profile = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitFor(() -> text(profile, R.id.my_info_text_name).length() > 0);
        return profile;
    }

    /** Clicks the row, types the value in the editor it starts, confirms and hands the result back. */
    private static void edit(MyInfoActivity profile, int row, Class<? extends Activity> editor, int field, int ok, String value) {
        profile.findViewById(row).performClick();
        // The editor is the activity the row click started; the class-name check catches a row
        // wired to the wrong editor.
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(editor.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(editor, started).setup().get();
        ((EditText) screen.findViewById(field)).setText(value);
        screen.findViewById(ok).performClick();
        // The editor finishes only after the server answers its save.
        waitFor(screen::isFinishing);
        // The two activities are built separately, so the editor's result code and intent are
        // delivered to the details page by hand.
        shadowOf(profile).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void theCentreOpensTheDetailsWithTheUsersId() {
        UserInfoActivity centre = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The centre is loaded once its name label equals the org row's name.
        waitFor(() -> text(centre, R.id.user_info_tv_name).equals(Store.str(org(), "name")));
        // The address label carries the "地址：" prefix before the full address.
        assertEquals("地址：北京市北京市海淀区中关村大街1号", text(centre, R.id.user_info_text_username));
        centre.findViewById(R.id.userinfo_linear_myinfo).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The details page is opened with the user's id, not the school's.
        assertEquals("10001", intent.getStringExtra("id"));
    }

    @Test
    public void eachEditShowsOnTheReopenedDetails() {
        MyInfoActivity profile = open();
        // Seven fields, each through its own editor. Three of them use the title's right-hand
        // button and their own edit field instead of the shared changeInfo_edit and finish button.
        edit(profile, R.id.info_relative_name, ChangeNameActivity.class, R.id.changeInfo_edit, R.id.title_bar_btn_finish, "晨光学校");
        edit(profile, R.id.info_relative_subject, ChangeSubjectActivity.class, R.id.changeInfo_edit, R.id.title_bar_btn_finish, "小学数学");
        edit(profile, R.id.info_relative_youshi, ChangeYouShiActivity.class, R.id.changeInfo_edit, R.id.title_bar_btn_finish, "小班教学");
        edit(profile, R.id.info_relative_info, ChangeInfoInfoActivity.class, R.id.change_info_edit, R.id.title_right_btn, "十年专注");
        edit(profile, R.id.info_relative_tel, ChangePhoneActivity.class, R.id.changeInfo_edit, R.id.title_bar_btn_finish, "010-62001234");
        edit(profile, R.id.info_relative_linian, ChangeLiNianActivity.class, R.id.change_linian_edit, R.id.title_right_btn, "因材施教");
        edit(profile, R.id.info_relative_descrip, ChangeDescipActivity.class, R.id.change_detail_edit, R.id.title_right_btn, "三间教室");
        // The current page shows the new subject from the handed-back result before any reload.
        assertEquals("小学数学", text(profile, R.id.my_info_text_subject));

        // A newly built page reads everything from the server, proving each edit was saved.
        MyInfoActivity reopened = open();
        assertEquals("晨光学校", text(reopened, R.id.my_info_text_name));
        assertEquals("小学数学", text(reopened, R.id.my_info_text_subject));
        assertEquals("小班教学", text(reopened, R.id.my_info_text_youshi));
        assertEquals("十年专注", text(reopened, R.id.my_info_text_introduction));
        assertEquals("010-62001234", text(reopened, R.id.my_info_text_tel));
        assertEquals("因材施教", text(reopened, R.id.my_info_text_philosophy));
        assertEquals("三间教室", text(reopened, R.id.my_info_text_descrip));
    }

    @Test
    public void anAddressFoundByKeywordShowsOnTheReopenedDetails() {
        MyInfoActivity profile = open();
        profile.findViewById(R.id.info_relavite_address).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        InfoChooseAddressActivity choose = Robolectric.buildActivity(InfoChooseAddressActivity.class, started).setup().get();
        EditText street = (EditText) choose.findViewById(R.id.add_course_address_edit);
        // A keyword that finds nothing is answered with the "未找到结果" toast.
        street.setText("没有这个地方");
        waitFor(() -> "未找到结果".equals(lastToast()));
        // Resets the toast record so the next check counts only toasts from the second keyword.
        ShadowToast.reset();
        street.setText("北四环西路68号");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A keyword that is found shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        choose.findViewById(R.id.title_bar_btn_finish).performClick();
        // Confirming saves only the street part into the org row's "address".
        waitFor(() -> "北四环西路68号".equals(Store.str(org(), "address")));

        // The reopened label shows a prefix before the saved street.
        assertEquals("北京市海淀区北四环西路68号", text(open(), R.id.my_info_text_address));

        // From here the address update answers code 1 with a message, and the editor must show
        // that message and stay open.
        server.route("organization/updateAddress", (request, store) -> Json.obj("code", 1, "msg", "服务器繁忙"));
        try {
            MyInfoActivity again = open();
            again.findViewById(R.id.info_relavite_address).performClick();
            InfoChooseAddressActivity refused = Robolectric.buildActivity(InfoChooseAddressActivity.class,
                    shadowOf(again).getNextStartedActivity()).setup().get();
            refused.findViewById(R.id.title_bar_btn_finish).performClick();
            waitFor(() -> "服务器繁忙".equals(lastToast()));
            assertFalse(refused.isFinishing());
        } finally {
            // Restores the normal routes even if an assertion above fails.
            ProfileRoutes.register(server);
        }
    }

    @Test
    public void aLongSavedAddressOpensCutToThirtyCharacters() {
        String longAddress = "中关村大街1号院清华科技园创新大厦A座十二层1201室北区东侧第三间办公室";
        // Changed directly in the store row; LoggedInTest.logOut restores the row after the test.
        org().addProperty("address", longAddress);
        MyInfoActivity profile = open();
        profile.findViewById(R.id.info_relavite_address).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        InfoChooseAddressActivity choose = Robolectric.buildActivity(InfoChooseAddressActivity.class, started).setup().get();
        // The address is 37 characters long, and the editor opens prefilled with only its first
        // 30.
        assertEquals(longAddress.substring(0, 30), ((EditText) choose.findViewById(R.id.add_course_address_edit)).getText().toString());
    }

    @Test
    public void aNewHeadPictureBecomesTheSchoolsAndTheUsersAvatar() throws Exception {
        MyInfoActivity profile = open();
        pickPicture(profile, R.id.relative_head);
        // The picked picture becomes the org row's "avatar", and the login user's avatar must
        // match it.
        waitFor(() -> org().has("avatar") && Store.str(org(), "avatar").equals(MyApplication.getInstance().getLoginUser().getAvatar()));
        // Changing the avatar leaves the login user's id as it was.
        assertEquals("10001", MyApplication.getInstance().getLoginUser().getId());
    }

    @Test
    public void theQrCodeScreenDrawsTheSchoolsPage() throws Exception {
        MyInfoActivity profile = open();
        profile.findViewById(R.id.rl_erweima).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // The QR screen is given the school's id, not the user's.
        assertEquals("30001", intent.getStringExtra("id"));
        MyErWeiMaActivity qr = Robolectric.buildActivity(MyErWeiMaActivity.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.erweima_image)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed ZXing's luminance source; the decoded text must be the
        // school's detail-page address for id 30001.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("http://api.example/app/organization/detailHTML5?id=30001", new QRCodeReader().decode(read).getText());
    }

    @Test
    public void theFoundingDateIsPickedMayNotBeAfterTodayAndShowsAfterTheNextLogin() {
        MyInfoActivity profile = open();
        profile.findViewById(R.id.info_relative_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date after today is refused with the "办学时间不能大于今天" toast.
        picker.updateDate(2027, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "办学时间不能大于今天".equals(lastToast()));

        profile.findViewById(R.id.info_relative_time).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month index 2 shows as 3月.
        picker.updateDate(2016, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2016年3月7日".equals(text(profile, R.id.my_info_text_degrees)));
        // The reopened page formats the same date with hyphens and without leading zeros.
        assertEquals("2016-3-7", text(open(), R.id.my_info_text_degrees));
        LoginTest.logIn("13800138000", "123456");
    }
}
