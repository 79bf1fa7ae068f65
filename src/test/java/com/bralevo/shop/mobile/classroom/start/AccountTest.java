/*
 * Drives the account screens end to end under Robolectric: registration, password change and
 * recovery, phone change, feedback, logout, the older settings screen and cache clearing. The
 * helpers seed accounts straight into the server's store and read back the SMS codes it keeps, so
 * no test needs an outside service. next turns the intent a screen started last into a live
 * activity, letting a test walk from screen to screen with the same extras the app sends. Each
 * test waits for the toast that ends a server round trip, then checks the store and, where it
 * applies, logs in again through LoginTest.logIn.
 */
package com.bralevo.shop.mobile.classroom.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.AccountSettingActivity;
import com.bralevo.shop.mobile.classroom.activity.ForgetPwd1Activity;
import com.bralevo.shop.mobile.classroom.activity.HomeActivity;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.activity.Register2Activity;
import com.bralevo.shop.mobile.classroom.activity.RegisterActivity;
import com.bralevo.shop.mobile.classroom.activity.SetUpdatePwdActivity;
import com.bralevo.shop.mobile.classroom.activity.SettingsActivity;
import com.bralevo.shop.mobile.classroom.activity.my.DealActivity;
import com.bralevo.shop.mobile.classroom.activity.my.SetUpdatePhoneActivity;
import com.bralevo.shop.mobile.classroom.activity.my.SettingActivity;
import com.bralevo.shop.mobile.classroom.activity.my.YiJianActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.AboutOneHourClassActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import server.Json;
import server.Store;

/** Registration, password, phone, feedback and logout, each through its screens against the stand-in. */
public class AccountTest extends AppTest {

    /** An account of that phone and password in the stand-in's store. */
    static void newAccount(String phone, String pwd) {
        // Writes the row directly, bypassing registration; phone must have at least five
        // characters or substring(5) throws, and for "13800138201" the row gets yongHuId "1138201"
        // and huanxinID "yh13800138201".
        server.store().insert("accounts", Json.obj("phone", phone, "password", pwd, "yongHuMing", phone,
                "yongHuId", "1" + phone.substring(5), "huanxinID", "yh" + phone));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The latest SMS code the stand-in keeps for the phone (it sends no SMS). */
    static String smsCode(String phone) {
        // Every code stored for the phone; an empty list makes get(-1) below throw, so a code must
        // have been requested first.
        List<JsonObject> codes = server.store().list("smsCodes", "phone", phone);
        return Store.str(codes.get(codes.size() - 1), "code");
    }

    /**
     * Returns whatever find gives for a phone with no row; the register test asserts on it with
     * assertNotNull.
     */
    static JsonObject account(String phone) {
        return server.store().find("accounts", "phone", phone);
    }

    /** Starts the screen that activity started last. */
    static <T extends Activity> T next(Activity activity, Class<T> type) {
        // getNextStartedActivity consumes the intent, so repeated calls on one activity walk its
        // starts in order; if nothing was started, intent is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent passes its extras on to the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void registerANewAccountAndLogInWithIt() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Opening the agreement consumes that start, so the later next call reads the start of the
        // second step.
        register.findViewById(R.id.tv_deal).performClick();
        DealActivity deal = next(register, DealActivity.class);
        assertTrue(((TextView) deal.findViewById(R.id.deal_text)).getText().toString().startsWith("用户服务协议"));

        type(register, R.id.register_edit_mobile, "13800138111");
        register.findViewById(R.id.register_linear_code).performClick();
        waitFor(() -> "验证码已发送至13800138111".equals(lastToast()));
        type(register, R.id.register_edit_code, smsCode("13800138111"));
        // Ticks the agreement box before the next step.
        register.findViewById(R.id.iv_agreeornot).performClick();
        register.findViewById(R.id.register_linear_next).performClick();
        // peekNextStartedActivity leaves the intent in place for next to take; the second step
        // starts only after the server checks the code.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Register2Activity register2 = next(register, Register2Activity.class);
        type(register2, R.id.register2_edit_pwd, "abc12345");
        register2.findViewById(R.id.complete_reg_ll).performClick();
        waitFor(() -> "注册成功".equals(lastToast()));
        assertNotNull(account("13800138111"));

        LoginTest.logIn("13800138111", "abc12345");
    }

    @Test
    public void theCodeCountdownGoesOnAcrossReopenings() {
        ActivityController<RegisterActivity> first = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(first.get(), R.id.register_edit_mobile, "13800138112");
        first.get().findViewById(R.id.register_linear_code).performClick();
        // The code button disables itself once the code is sent.
        waitFor(() -> !first.get().findViewById(R.id.register_linear_code).isEnabled());
        // Destroys the first screen fully so the reopenings below start from new instances.
        first.pause().stop().destroy();
        try {
            for (int i = 0; i < 2; i++) {
                ActivityController<RegisterActivity> again = Robolectric.buildActivity(RegisterActivity.class).setup();
                // Each new instance opens with the button still disabled.
                assertFalse(again.get().findViewById(R.id.register_linear_code).isEnabled());
                again.pause().stop().destroy();
            }
        } finally {
            // Runs even when an assertion fails, resetting the static so what it holds from this
            // test does not reach later tests in the same JVM.
            APPUtil.map = null;
        }
    }

    @Test
    public void aWrongSmsCodeOrATakenPhoneIsRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_edit_mobile, "13800138000");
        register.findViewById(R.id.register_linear_code).performClick();
        waitFor(() -> "验证码已发送至13800138000".equals(lastToast()));
        // Picks a code sure to differ from the stored one: "111111" when the real code is
        // "000000", "000000" otherwise.
        type(register, R.id.register_edit_code, "000000".equals(smsCode("13800138000")) ? "111111" : "000000");
        register.findViewById(R.id.iv_agreeornot).performClick();
        register.findViewById(R.id.register_linear_next).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));

        // The agreement stays ticked from before, so only the code is retyped.
        type(register, R.id.register_edit_code, smsCode("13800138000"));
        register.findViewById(R.id.register_linear_next).performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Register2Activity register2 = next(register, Register2Activity.class);
        type(register2, R.id.register2_edit_pwd, "abc12345");
        register2.findViewById(R.id.complete_reg_ll).performClick();
        // 13800138000 is the seeded account, so the correct code passes the first step and the
        // refusal comes only at the final step.
        waitFor(() -> "该手机号已注册".equals(lastToast()));
    }

    @Test
    public void changeThePasswordAndLogInWithTheNewOne() {
        // Seeded, then logged in, so the settings screen acts on this account.
        newAccount("13800138201", "abc123");
        LoginTest.logIn("13800138201", "abc123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.modify_pwd_rl).performClick();
        SetUpdatePwdActivity pwd = next(settings, SetUpdatePwdActivity.class);
        type(pwd, R.id.et_pwd, "abc999");
        type(pwd, R.id.et_newpwd, "xyz789");
        type(pwd, R.id.et_newpwd2, "xyz789");
        pwd.findViewById(R.id.update_pwd_submit).performClick();
        // A wrong original password is refused while both new fields match.
        waitFor(() -> "原密码错误".equals(lastToast()));

        type(pwd, R.id.et_pwd, "abc123");
        pwd.findViewById(R.id.update_pwd_submit).performClick();
        waitFor(() -> "密码修改成功".equals(lastToast()));
        // The store keeps the password as typed, so the new value can be compared directly.
        assertEquals("xyz789", Store.str(account("13800138201"), "password"));
        LoginTest.logIn("13800138201", "xyz789");
    }

    @Test
    public void recoverAPasswordBySmsCode() {
        newAccount("13800138202", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_text_forgetPwd).performClick();
        ForgetPwd1Activity forget = next(login, ForgetPwd1Activity.class);
        type(forget, R.id.forget_edit_phone, "13800138202");
        forget.findViewById(R.id.forget_text_code).performClick();
        waitFor(() -> "验证码已发送至13800138202".equals(lastToast()));
        type(forget, R.id.forget_edit_code, smsCode("13800138202"));
        type(forget, R.id.forget_edit_pwd, "new456");
        forget.findViewById(R.id.forget_submit).performClick();
        waitFor(() -> "密码修改成功".equals(lastToast()));
        // A successful reset closes the recovery screen.
        assertTrue(forget.isFinishing());
        LoginTest.logIn("13800138202", "new456");
    }

    @Test
    public void changeThePhoneAndLogInWithTheNewOne() {
        newAccount("13800138203", "abc123");
        LoginTest.logIn("13800138203", "abc123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.modify_bangdingshouji_rl).performClick();
        SetUpdatePhoneActivity phone = next(settings, SetUpdatePhoneActivity.class);
        type(phone, R.id.phone_edit_new, "13800138204");
        phone.findViewById(R.id.phone_text_code).performClick();
        waitFor(() -> "验证码已发送至13800138204".equals(lastToast()));
        type(phone, R.id.phone_edit_code, smsCode("13800138204"));
        phone.findViewById(R.id.phone_submit).performClick();
        waitFor(() -> "手机号修改成功".equals(lastToast()));
        // The row is found under the new phone, and yongHuMing follows the phone as well.
        assertEquals("13800138204", Store.str(account("13800138204"), "yongHuMing"));
        // The password is unchanged; only the phone used to log in differs.
        LoginTest.logIn("13800138204", "abc123");
    }

    @Test
    public void sendFeedbackAndFindItInTheStore() {
        YiJianActivity yijian = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        yijian.findViewById(R.id.submit_feedback).performClick();
        // Checked without waiting: a missing feedback type is refused before any request.
        assertEquals("请先选择反馈类型", lastToast());
        // radioButton2 selects the type stored as "2" below.
        yijian.findViewById(R.id.radioButton2).performClick();
        type(yijian, R.id.yijian_edit, "课表能按老师筛选就好了");
        type(yijian, R.id.phone_or_email, "13800138000");
        waitFor(() -> true); // butterknife takes one click per pass of the main loop
        yijian.findViewById(R.id.submit_feedback).performClick();
        // startsWith tolerates any text following the success message.
        waitFor(() -> lastToast() != null && lastToast().startsWith("提交成功"));
        JsonObject feedback = server.store().find("feedbacks", "content", "课表能按老师筛选就好了");
        assertEquals("2", Store.str(feedback, "type"));
        assertEquals("13800138000", Store.str(feedback, "contact"));
    }

    @Test
    public void logOutAndLandOnTheLoginScreen() {
        newAccount("13800138205", "abc123");
        LoginTest.logIn("13800138205", "abc123");
        String accountId = Store.str(account("13800138205"), "id");
        // Exactly one session exists for the account after a single login.
        assertEquals(1, server.store().list("sessions", "accountId", accountId).size());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Confirms the exit through the positive button of the latest alert dialog.
        settings.findViewById(R.id.exit_ll).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(server.store().list("sessions", "accountId", accountId).isEmpty());
        // The default "x" makes a missing key fail the check, so the test proves the id was
        // overwritten with "".
        assertEquals("", MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).getString("YongHuId", "x"));
        assertEquals("", EMClient.getInstance().getCurrentUser());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no one logged in, a newly opened home sends the user straight to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOlderSettingsScreenOpensAboutUsAndAccountSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_about_app).performClick();
        AboutOneHourClassActivity about = next(settings, AboutOneHourClassActivity.class);
        // The about text arrives asynchronously, hence the wait.
        waitFor(() -> ((TextView) about.findViewById(R.id.about_content)).getText().toString().startsWith("课堂是面向培训学校"));
        settings.findViewById(R.id.rl_accountSetting).performClick();
        AccountSettingActivity account = next(settings, AccountSettingActivity.class);
        // Account settings open the same phone-change screen as the newer settings page.
        account.findViewById(R.id.account_update_phone).performClick();
        next(account, SetUpdatePhoneActivity.class);
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsWhatIsLeft() throws Exception {
        File cached = new File(MyApplication.getInstance().getCacheDir(), "picture.jpg");
        // 2048 bytes is exactly 2 KB, shown below as "2.00KB" (2048 / 1024 = 2.00), assuming the
        // cache directory held nothing else.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(settings.findViewById(R.id.set_version).isShown()); // MeSettingActivity's row, not wired here
        TextView size = (TextView) settings.findViewById(R.id.local_cache_tv);
        assertEquals("2.00KB", size.getText().toString());
        settings.findViewById(R.id.clear_local_cache_rl).performClick();
        // Checked without waiting, so clearing finishes within the click.
        assertEquals("缓存已清空", lastToast());
        // The size label refreshes to "0K" after clearing.
        assertEquals("0K", size.getText().toString());
        assertTrue(!cached.exists());
    }
}
