package com.bralevo.shop.mobile.classroom.communication_module.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.ContactsTest;
import com.bralevo.shop.mobile.classroom.communication_module.activity.Activity_FindGroup;
import com.bralevo.shop.mobile.classroom.communication_module.activity._JoinGroupActivity;
import com.bralevo.shop.mobile.classroom.widget.Sidebar;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

/** Groups: finding a group and its members, creating a group with picked friends. */
public class GroupsTest extends AppTest {

    @Before
    public void setUp() {
        ContactsTest.logIn();
    }

    /** Searches from the keyboard's search key, as the user does, and waits for the answer. */
    private static Activity_FindGroup find(String text, String expectedToast) {
        Activity_FindGroup activity = Robolectric.buildActivity(Activity_FindGroup.class).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.et_search_content);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) activity.findViewById(R.id.lv_folder);
        waitFor(() -> expectedToast == null ? list.getAdapter().getCount() > 0 : expectedToast.equals(lastToast()));
        return activity;
    }

    /** Clicks 申请加入 until the member list has come (before that the click does nothing). */
    private static void applyWhenLoaded(_JoinGroupDetailActivity detail, java.util.function.BooleanSupplier done) {
        waitFor(() -> {
            detail.findViewById(R.id.btn_apply_group).performClick();
            return done.getAsBoolean();
        });
    }

    @Test
    public void findAGroupByNameAndOpenItsMembers() {
        Activity_FindGroup found = find("家长", null);
        ListView list = (ListView) found.findViewById(R.id.lv_folder);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(found).getNextStartedActivity();

        _JoinGroupDetailActivity detail = Robolectric.buildActivity(_JoinGroupDetailActivity.class, intent).setup().get();
        assertEquals("晨光教育的家长交流群", ((android.widget.TextView) detail.findViewById(R.id.tv_miao)).getText().toString());
        // not a member of 晨光家长群: the application screen opens
        applyWhenLoaded(detail, () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(_JoinGroupActivity.class.getName(), apply.getComponent().getClassName());
        _JoinGroupActivity join = Robolectric.buildActivity(_JoinGroupActivity.class, apply).setup().get();
        ((EditText) join.findViewById(R.id.et_reason)).setText("我是张明，想加入家长群");
        join.findViewById(R.id.btn_send_apply).performClick();
        assertEquals("申请已发送", lastToast());
        assertEquals("我是张明，想加入家长群",
                EMClient.getInstance().chatManager().getAllConversations().get("90001").getAllMessages().get(0));

        Activity_FindGroup own = find("900002", null);
        ((ListView) own.findViewById(R.id.lv_folder)).performItemClick(null, 0, 0);
        _JoinGroupDetailActivity ownDetail = Robolectric.buildActivity(_JoinGroupDetailActivity.class,
                shadowOf(own).getNextStartedActivity()).setup().get();
        applyWhenLoaded(ownDetail, () -> "你已经是该群组的成员了".equals(lastToast()));
    }

    @Test
    public void findingNothingSaysSo() {
        Activity_FindGroup activity = find("不存在的群", "没有找到相关的群");
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_folder)).getAdapter().getCount());
    }

    @Test
    public void createAGroupWithPickedFriendsAndFindIt() {
        GroupPickContactsActivity pick = Robolectric.buildActivity(GroupPickContactsActivity.class).setup().get();
        waitFor(() -> {
            ListView list = (ListView) pick.findViewById(R.id.list);
            return list != null && list.getChildCount() == 3;
        });
        ListView list = (ListView) pick.findViewById(R.id.list);
        // rows by yongHuId: 王芳 10002, 李明 10003, 陈静 10004; the side index's "C" goes to 陈静
        Sidebar sidebar = (Sidebar) pick.findViewById(R.id.sidebar);
        // a list in touch mode keeps no selected position: read the selection out of touch mode;
        // the index is 27 letters over the bar's height, whatever size the window has here
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        sidebar.layout(0, 0, 20, 270);
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 25, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getSelectedItemPosition());
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        pick.save(null);
        Intent picked = shadowOf(pick).getResultIntent();
        assertArrayEquals(new String[]{"13900000002", "13900000004"}, picked.getStringArrayExtra("newmembers"));

        NewGroupActivity create = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        create.onActivityResult(0, Activity.RESULT_OK, picked);
        ((EditText) create.findViewById(R.id.edit_group_name)).setText("周末美术班");
        ((EditText) create.findViewById(R.id.edit_group_introduction)).setText("周末美术班的家长");
        create.findViewById(R.id.chuangjian_tv).performClick();
        waitFor(create::isFinishing);
        assertEquals("创建群成功", lastToast());
        JsonObject group = server.store().find("groups", "mingCheng", "周末美术班");
        assertEquals("10001,10002,10004", Store.str(group, "chengYuan"));

        find("美术", null);
    }

    @Test
    public void aGroupNeedsANameAndAnIntroduction() {
        NewGroupActivity create = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        create.findViewById(R.id.chuangjian_tv).performClick();
        assertEquals("群组名称不能为空", lastToast());
        ((EditText) create.findViewById(R.id.edit_group_name)).setText("空介绍群");
        create.findViewById(R.id.chuangjian_tv).performClick();
        assertEquals("群介绍不能为空", lastToast());
        assertTrue(!create.isFinishing());
    }
}
