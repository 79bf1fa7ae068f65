/*
 * Exercises KehuActivity's intention and customer tabs, an intention's details with its vouchers
 * and service teacher, and assigning a teacher through FenpeiTeacherActivity. Before each test the
 * login user and the USER preferences are set. column and row from RegistrationsTest read only the
 * rows a ListView has laid out, and the tall h1000dp screen keeps every row laid out. Assignments
 * are checked in the customers table after the screen finishes or toasts.
 */
package com.bralevo.shop.mobile.classroom.signup;

import static com.bralevo.shop.mobile.classroom.signup.RegistrationsTest.column;
import static com.bralevo.shop.mobile.classroom.signup.RegistrationsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.FenpeiTeacherActivity;
import com.bralevo.shop.mobile.classroom.activity.KehuActivity;
import com.bralevo.shop.mobile.classroom.activity.YuYueMingXiActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.FriendDetailActivity;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import server.Store;

/** 客户: the parents' intentions and customers, an intention's details, assigning a service teacher. */
@Config(qualifiers = "h1000dp")
public class CustomersTest extends AppTest {

    /**
     * Sets the login user and the USER keys, because the screens read their ids from these two
     * places.
     */
    @Before
    public void logIn() {
        LoginUser user = new LoginUser();
        user.setYongHuId("10001");
        user.setSelectOrgId("30001");
        MyApplication.getInstance().setLoginUser(user);
        // commit writes synchronously, so the values are in place before any activity is built.
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putString("keTangId", "20001").putString("orgId", "30001").commit();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theIntentionsListByDateAndOpenTheirDetails() {
        KehuActivity kehu = Robolectric.buildActivity(KehuActivity.class).setup().get();
        ListView list = (ListView) kehu.findViewById(R.id.kehu_list);
        // Waits until all four intentions are laid out.
        waitFor(() -> column(list, R.id.item_jzyy_name).size() == 4);
        // a parent without an account shows as the phone
        assertEquals(List.of("李明", "13900000001", "陈静", "13900000002"), column(list, R.id.item_jzyy_name));
        // Names and times are checked by position, so any change in row order fails both checks.
        assertEquals(List.of("16:00", "10:00", "09:00", "15:00"), column(list, R.id.item_jzyy_time));
        // a date heads the rows of that date
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_jzyy_date_layout).getVisibility());
        assertEquals("2026-12-12", text(list.getChildAt(0), R.id.item_jzyy_date));
        // The second row shares the first row's date, so its header is hidden and the subject line
        // shows instead.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item_jzyy_date_layout).getVisibility());
        assertEquals("初中 数学", text(list.getChildAt(1), R.id.item_jzyy_subject));
        // The third row already has a service teacher, so that line shows the teacher and the
        // assign label reads 已分配.
        assertEquals("服务老师:王老师", text(list.getChildAt(2), R.id.item_jzyy_subject));
        assertEquals("已分配", text(list.getChildAt(2), R.id.qufenpei_tv));

        // The arrow view on a row opens its details.
        row(list, R.id.item_jzyy_name, "陈静").findViewById(R.id.item_jzyy_go).performClick();
        Intent open = shadowOf(kehu).getNextStartedActivity();
        assertEquals(YuYueMingXiActivity.class.getName(), open.getComponent().getClassName());
        YuYueMingXiActivity detail = Robolectric.buildActivity(YuYueMingXiActivity.class, open).setup().get();
        waitFor(() -> "陈静".equals(text(detail.getWindow().getDecorView(), R.id.yymx_jiazhang_name)));
        View root = detail.getWindow().getDecorView();
        assertEquals("初中", text(root, R.id.yymx_haizi_xueduan));
        assertEquals("物理", text(root, R.id.yymx_yixiang_xueke));
        assertEquals("13900000004", text(root, R.id.yymx_lianxi_dianhua));
        ListView vouchers = (ListView) detail.findViewById(R.id.djj_lv);
        // Waits for the voucher list to load its single row.
        waitFor(() -> column(vouchers, R.id.djj_name_tv).size() == 1);
        assertEquals(List.of("物理体验券"), column(vouchers, R.id.djj_name_tv));
        assertEquals(List.of("¥40"), column(vouchers, R.id.djj_money_tv));

        detail.findViewById(R.id.fuwu_laoshi_rl).performClick();
        // The service-teacher row opens the friend detail, passing the teacher's user name as
        // yongHuMing.
        Intent teacher = shadowOf(detail).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("13700000002", teacher.getStringExtra("yongHuMing"));
        FriendDetailActivity friend = Robolectric.buildActivity(FriendDetailActivity.class, teacher).setup().get();
        waitFor(() -> "王老师".equals(text(friend.getWindow().getDecorView(), R.id.tv_name_teacher)));
    }

    @Test
    public void aCustomerGetsAServiceTeacher() {
        KehuActivity kehu = Robolectric.buildActivity(KehuActivity.class).setup().get();
        ListView list = (ListView) kehu.findViewById(R.id.kehu_list);
        // Switches to the customers tab, which holds only two of the four parents.
        kehu.findViewById(R.id.kehu_tab_kehu).performClick();
        waitFor(() -> column(list, R.id.item_jzyy_name).equals(List.of("李明", "陈静")));
        View row = row(list, R.id.item_jzyy_name, "李明");
        // An unassigned customer shows 去分配 > and 暂无 as its teacher.
        assertEquals("去分配 >", text(row, R.id.qufenpei_tv));
        assertEquals("服务老师:暂无", text(row, R.id.item_jzyy_subject));

        row.findViewById(R.id.qufenpei_ll).performClick();
        Intent open = shadowOf(kehu).getNextStartedActivity();
        assertEquals(FenpeiTeacherActivity.class.getName(), open.getComponent().getClassName());
        // The customer's voucher ids are joined with a comma, giving "1,2".
        assertEquals("1,2", open.getStringExtra("daiJinQuanIds"));
        FenpeiTeacherActivity assign = Robolectric.buildActivity(FenpeiTeacherActivity.class, open).setup().get();
        ListView teachers = (ListView) assign.findViewById(R.id.laoshi_lv);
        waitFor(() -> column(teachers, R.id.fpls_tv).size() == 4);
        assertEquals(List.of("李老师", "王老师", "赵老师", "赵磊"), column(teachers, R.id.fpls_tv));
        // Choosing a row only selects it; nothing is stored until the confirm button is clicked.
        row(teachers, R.id.fpls_tv, "赵老师").findViewById(R.id.fpls_rl).performClick();
        assign.findViewById(R.id.fenpei_queding_tv).performClick();
        waitFor(assign::isFinishing);
        // Customer 3 is the row that was clicked; its agent name and user name are both written.
        JsonObject customer = server.store().get("customers", "3");
        assertEquals("赵老师", Store.str(customer, "agentName"));
        assertEquals("13700000003", Store.str(customer, "agentUserName"));

        kehu.findViewById(R.id.kehu_tab_fenpei).performClick();
        // The tab reloads its rows, so the wait covers both the row existing and its subject line
        // being updated.
        waitFor(() -> row(list, R.id.item_jzyy_name, "李明") != null
                && "服务老师:赵老师".equals(text(row(list, R.id.item_jzyy_name, "李明"), R.id.item_jzyy_subject)));
        assertEquals(List.of("李明", "陈静"), column(list, R.id.item_jzyy_name));
        assertEquals("已分配", text(row(list, R.id.item_jzyy_name, "李明"), R.id.qufenpei_tv));
    }

    @Test
    public void assigningNeedsAChoiceAndHappensOnce() {
        // Opens the assign screen directly, with an intention id whose customer already has a
        // teacher.
        Intent open = new Intent().putExtra("yiXiangId", "4").putExtra("parentUserName", "13900000004");
        FenpeiTeacherActivity assign = Robolectric.buildActivity(FenpeiTeacherActivity.class, open).setup().get();
        ListView teachers = (ListView) assign.findViewById(R.id.laoshi_lv);
        waitFor(() -> column(teachers, R.id.fpls_tv).size() == 4);

        assign.findViewById(R.id.fenpei_queding_tv).performClick();
        // Confirming with nothing selected is refused with a toast.
        assertEquals("请先选择服务老师", lastToast());

        row(teachers, R.id.fpls_tv, "李老师").findViewById(R.id.fpls_rl).performClick();
        assign.findViewById(R.id.fenpei_queding_tv).performClick();
        // The answer is the already-assigned toast, and the screen stays open.
        waitFor(() -> "已分配服务老师".equals(lastToast()));
        assertFalse(assign.isFinishing());
        // The stored teacher is unchanged even though another teacher was selected.
        assertEquals("王老师", Store.str(server.store().get("customers", "4"), "agentName"));
    }
}
