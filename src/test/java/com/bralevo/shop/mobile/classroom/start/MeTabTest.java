/*
 * Logs in with the seeded account and checks the 我 tab: the school's summary, the screen each of
 * its rows starts, and the data shown on those screens. Expected screens are compared by full
 * class name, built from two package prefixes. The second test opens each screen directly after
 * login, waits for the server's data, and saves the classroom's address, restoring it in the store
 * afterwards.
 */
package com.bralevo.shop.mobile.classroom.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.HomeActivity;
import com.bralevo.shop.mobile.classroom.activity.KehuActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.ClassRoomDateActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.JingXuanKeTangZhuYeActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.LaoShiGuanLiActivity2;
import com.talretix.wallet.classroom.activity.TalreTixWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Json;
import server.Store;

/** The 我 tab: the school's own page and the screens its rows open. */
public class MeTabTest extends AppTest {

    /**
     * Package prefixes joined with simple class names to form the expected component names.
     */
    private static final String ACT = "com.bralevo.shop.mobile.classroom.activity.";
    private static final String CM = "com.bralevo.shop.mobile.classroom.communication_module.activity.";

    /**
     * Throws if id is missing under root or is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheSchoolAndOpensEachOfItsRows() {
        HomeActivity home = LoginTest.logIn("13800138000", "123456");
        home.findViewById(R.id.home_tab_me).performClick();
        // The tab's views exist only after the click takes effect, so the lookup may be null at
        // first.
        waitFor(() -> home.findViewById(R.id.tv_nickName) != null
                && "晨光教育培训学校".equals(text(home.getWindow().getDecorView(), R.id.tv_nickName)));
        View me = home.getWindow().getDecorView();
        // The completeness figure is shown with two decimals.
        assertEquals("资料完整度80.00%", text(me, R.id.tv_ziLiaoWanShanDu));
        assertEquals("1", text(me, R.id.xinkehu_number_tv));
        // the page scrolls: the last row comes out from under the tab bar
        assertShown(me.findViewById(R.id.help_rl));

        // LinkedHashMap keeps insertion order, so rows are clicked in the order listed; two rows
        // lead to the same classroom screen.
        Map<Integer, String> rows = new LinkedHashMap<>();
        rows.put(R.id.me_message_iv, ACT + "MessageActivity");
        rows.put(R.id.siv_msg_icon, CM + "ClassRoomDateActivity");
        rows.put(R.id.go_classroom_setting, CM + "ClassRoomDateActivity");
        rows.put(R.id.ll_goMyData, CM + "JingXuanKeTangZhuYeActivity");
        rows.put(R.id.kehu_rl, ACT + "KehuActivity");
        rows.put(R.id.me_rl1, CM + "HuiYuanTongJiActivity");
        rows.put(R.id.info_linear_money, "com.talretix.wallet.classroom.activity.TalreTixWalletActivity");
        rows.put(R.id.me_rl2, CM + "XianZhiJiaoShiActivity");
        rows.put(R.id.teacher_rl, CM + "LaoShiGuanLiActivity2");
        rows.put(R.id.shouru_rl, ACT + "IncomeManagerActivity");
        rows.put(R.id.rl_setting, ACT + "my.SettingActivity");
        rows.put(R.id.help_rl, ACT + "my.YiJianActivity");
        // Each click is followed by one read of the next started intent; a row that starts nothing
        // gives null and the test throws.
        for (Map.Entry<Integer, String> row : rows.entrySet()) {
            me.findViewById(row.getKey()).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(row.getValue(), started.getComponent().getClassName());
            // The key unboxes to int for the comparison; only this row is checked for the extras
            // it passes.
            if (row.getKey() == R.id.ll_goMyData) {
                assertEquals("20001", started.getStringExtra("keTangId"));
                assertEquals("晨光教育培训学校", started.getStringExtra("name"));
            }
        }
    }

    @Test
    public void theScreensOfTheMeTabShowTheClassroomsData() {
        LoginTest.logIn("13800138000", "123456");

        KehuActivity kehu = Robolectric.buildActivity(KehuActivity.class).setup().get();
        // The client list fills in once the server answers.
        waitFor(() -> HomeTabsTest.texts(kehu.findViewById(R.id.kehu_list)).contains("13900000001"));

        LaoShiGuanLiActivity2 laoshi = Robolectric.buildActivity(LaoShiGuanLiActivity2.class).setup().get();
        // Three visible texts in the teacher list.
        waitFor(() -> HomeTabsTest.texts(laoshi.findViewById(R.id.laoshi_list)).size() == 3);

        TalreTixWalletActivity wallet = Robolectric.buildActivity(TalreTixWalletActivity.class).setup().get();
        waitFor(() -> "1280.00".equals(text(wallet.getWindow().getDecorView(), R.id.wallet_kebi)));

        // Built with the same extras the 我 tab sends for its school page.
        JingXuanKeTangZhuYeActivity zhuye = Robolectric.buildActivity(JingXuanKeTangZhuYeActivity.class,
                new Intent().putExtra("keTangId", "20001").putExtra("name", "晨光教育培训学校")).setup().get();
        waitFor(() -> text(zhuye.getWindow().getDecorView(), R.id.zhuye_jianjie).startsWith("小班授课"));

        ClassRoomDateActivity setting = Robolectric.buildActivity(ClassRoomDateActivity.class).setup().get();
        View screen = setting.getWindow().getDecorView();
        waitFor(() -> "晨光教育培训学校".equals(text(screen, R.id.ketang_name)));
        assertEquals("北京市海淀区中关村大街1号", text(screen, R.id.ketang_address));
        ((EditText) setting.findViewById(R.id.ketang_address)).setText("北京市海淀区中关村大街2号");
        setting.findViewById(R.id.ketang_save).performClick();
        waitFor(() -> "保存成功".equals(lastToast()));
        // Saving writes the new address to the keTangs row 20001 under diZhi.
        assertEquals("北京市海淀区中关村大街2号", Store.str(server.store().get("keTangs", "20001"), "diZhi"));
        // Puts the seeded address back so later tests see it; this is reached only if the checks
        // above pass.
        server.store().update("keTangs", "20001", Json.obj("diZhi", "北京市海淀区中关村大街1号"));
    }
}
