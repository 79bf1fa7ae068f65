/*
 * Drives the login screen and supplies logIn, the helper the other test classes use to reach the
 * home as a given user. typeLogin fills and submits the form without waiting, so a test can
 * inspect a refusal, while logIn waits for the server's answer, checks that the home was started
 * and the login screen closed, and builds the home from that intent. The tests check what a
 * successful login stores, the messages a failed one shows, and the leave dialog opened by the
 * back key.
 */
package com.bralevo.shop.mobile.classroom.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.HomeActivity;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.LoginOutDialog;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: logging in lands on the home, which keeps what the later screens read. */
public class LoginTest extends AppTest {

    /** Types phone and password into the login screen and presses 登录. */
    static LoginActivity typeLogin(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText(pwd);
        // Returns right after the click; any server answer comes later.
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs in through the login screen and opens the home it starts. */
    public static HomeActivity logIn(String phone, String pwd) {
        LoginActivity login = typeLogin(phone, pwd);
        // Peeking waits without consuming, so the intent is still there for the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
        // The home gets the login's intent, extras included.
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    @Test
    public void logInWithTheSeededAccountLandsOnTheHomeWithItsThreeTabs() {
        HomeActivity home = logIn("13800138000", "123456");
        assertEquals("课表", ((TextView) home.findViewById(R.id.home_tab_kebiao)).getText().toString());
        assertEquals("现场", ((TextView) home.findViewById(R.id.home_tab_xianchang)).getText().toString());
        assertEquals("我", ((TextView) home.findViewById(R.id.home_tab_me)).getText().toString());
        assertTrue(home.findViewById(R.id.home_tab_kebiao).isSelected());

        MyApplication app = MyApplication.getInstance();
        SharedPreferences user = app.getSharedPreferences("USER", Context.MODE_PRIVATE);
        // The login writes the classroom and organisation ids to the "USER" preferences, and the
        // application object returns the same values.
        assertEquals("20001", user.getString("keTangId", ""));
        assertEquals("30001", user.getString("orgId", ""));
        assertEquals("30001", app.getLoginUser().getSelectOrgId());
        assertEquals("20001", app.getKeTangId());
        // The chat client is signed in as the account's huanxinID.
        assertEquals("yh10001", EMClient.getInstance().getCurrentUser());
        // the password is kept in no preferences file
        assertFalse(user.contains("passwordStr"));
        assertFalse(app.getSharedPreferences("User", Context.MODE_PRIVATE).contains("pwd"));
        // The location arrives asynchronously after login.
        waitFor(() -> app.getMyLocation() != null);
        BDLocation location = app.getMyLocation();
        // A tolerance of 1e-6 absorbs floating-point rounding in the latitude.
        assertEquals(39.9042, location.getLatitude(), 1e-6);
    }

    @Test
    public void anEmptyPhoneOrAWrongPasswordShowsWhyAndStays() {
        LoginActivity empty = typeLogin("", "123456");
        // An empty phone is refused before any request, so no wait is needed.
        assertEquals("请输入手机号", lastToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Session count before the failed attempt, compared afterwards to show no session was
        // made.
        int sessions = server.store().table("sessions").size();
        LoginActivity wrong = typeLogin("13800138000", "654321");
        waitFor(() -> "密码错误".equals(lastToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(wrong.isFinishing());
        assertEquals(sessions, server.store().table("sessions").size());
    }

    @Test
    public void backTwiceAsksWhetherToLeave() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A first back press shows no dialog.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(ShadowDialog.getLatestDialog());
        // The second press opens the leave dialog.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginOutDialog && dialog.isShowing());
        // Cancelling closes the dialog and leaves the login screen open.
        dialog.findViewById(R.id.loginout_linear_canel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());
    }
}
