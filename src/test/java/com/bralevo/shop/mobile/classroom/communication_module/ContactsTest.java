/*
 * Drives the contacts, friend and chat screens under Robolectric against the records behind
 * server.store(), and every test starts from the login state that logIn plants. Each test builds
 * an activity, clicks its views, and then pops the next started intent to build the following
 * screen by hand. Flows move from one activity to the next in this way. Views that fill from a
 * server answer are checked inside waitFor. Tests that change the friends records either insert
 * new rows or, in deleteAFriend, put the deleted row back in a finally block so that later tests
 * see the same friends.
 */
package com.bralevo.shop.mobile.classroom.communication_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.ContactListActivity2;
import com.bralevo.shop.mobile.classroom.activity.HomeActivity;
import com.bralevo.shop.mobile.classroom.activity.MessageActivity;
import com.bralevo.shop.mobile.classroom.activity.UserInfoActivity;
import com.bralevo.shop.mobile.classroom.adapter.SortContactsAdapter2;
import com.bralevo.shop.mobile.classroom.communication_module.activity.AddFriendActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.AskVerifyActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.ChatActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.FriendDetailActivity;
import com.bralevo.shop.mobile.classroom.domain.Address;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.start.LoginTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Json;
import server.Store;

/** Contacts, friends and the chat: the contacts book, adding and deleting a friend, a chat from a friend's detail. */
public class ContactsTest extends AppTest {

    /** What the login leaves behind for these screens: the login user and the "USER" preferences. */
    public static void logIn() {
        // Public and static so that other test classes, such as the group tests, can set up the
        // same logged-in user without going through the login screen.
        LoginUser user = new LoginUser();
        user.setYongHuId("10001");
        user.setName("张明");
        user.setRuankoUserName("zhangming");
        user.setHuanxinID("yh10001");
        MyApplication.getInstance().setLoginUser(user);
        // commit() writes synchronously, unlike apply(), so the stored phone number is already
        // there when any screen under test reads the USER preferences.
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putString("yongHuMing", "13800138000").commit();
    }

    @Before
    public void setUp() {
        // Runs before each test, so every screen finds a login user even when the test never opens
        // the login screen.
        logIn();
    }

    /**
     * Casts the found view to TextView, so id must name a TextView or a subclass such as EditText
     * or Button; an id that is absent from the layout gives a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theContactsTabListsTheFriendsSortedByPinyinAndOpensAChat() {
        // Unlike the other tests, this one goes through the login screen itself, so the home tabs
        // are reached the way a user reaches them.
        HomeActivity home = LoginTest.logIn("13800138000", "123456");
        home.findViewById(R.id.home_tab_me).performClick();
        // The me tab's content appears only after the click, so findViewById can return null at
        // first; waitFor polls until the icon exists.
        waitFor(() -> home.findViewById(R.id.me_message_iv) != null);
        home.findViewById(R.id.me_message_iv).performClick();
        // getNextStartedActivity pops the intent that the click recorded, and building
        // MessageActivity from it hands over whatever extras it carries.
        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        inbox.findViewById(R.id.text_tongxun).performClick();
        Intent contacts = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ContactListActivity2.class.getName(), contacts.getComponent().getClassName());
        ContactListActivity2 activity = Robolectric.buildActivity(ContactListActivity2.class, contacts).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView2);
        // The adapter is set only once the friends have loaded, so the test waits for it before
        // casting.
        waitFor(() -> list.getAdapter() != null);
        SortContactsAdapter2 adapter = (SortContactsAdapter2) list.getAdapter();
        StringBuilder rows = new StringBuilder();
        // Each row becomes its sort letter, then its display name, then a space, so the expected
        // string pins both the order and the letter of every friend: three rows, under C, L and W.
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(adapter.getItem(i).getSortLetters()).append(adapter.getItem(i).getXianShiMing()).append(' ');
        }
        assertEquals("C陈静 L李明 W王芳 ", rows.toString());

        // Position 2 is the third row, the friend under W; a null view still fires the list's item
        // click listener.
        list.performItemClick(null, 2, 2);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the friend's chat id, which has the same yh form as the HuanxinID
        // that logIn sets, and not by the user id.
        assertEquals("yh10002", chat.getStringExtra("userId"));
        assertEquals("王芳", text(Robolectric.buildActivity(ChatActivity.class, chat).setup().get(), R.id.title_textView));

        // The back button finishes the contact list.
        activity.findViewById(R.id.left_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherAccountThatLogsInSeesItsOwnContactsAndSchool() {
        // Adds a second account with its own organisation and exactly one friend, the user id that
        // logIn plants, so this account's contact list should hold a single row.
        server.store().insert("accounts",
                Json.obj("phone", "13800138301", "password", "123456", "yongHuId", "10005", "orgId", "30002"));
        server.store().insert("friends", Json.obj("yongHuId", "10005", "haoYouYongHuId", "10001"));
        LoginTest.logIn("13800138301", "123456");
        // Built without an intent, because the list needs no extras here.
        ContactListActivity2 contacts = Robolectric.buildActivity(ContactListActivity2.class).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.listView2);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张明", ((SortContactsAdapter2) list.getAdapter()).getItem(0).getXianShiMing());

        // the old centre shows its school (organization/main) once the app knows some address
        MyApplication.getInstance().setAddress(new Address(""));
        // The school name arrives asynchronously, so the test waits for it; the address line is
        // checked only after the name appears, so both are read from a finished load.
        UserInfoActivity centre = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "晨光教育培训学校五道口教学点".equals(text(centre, R.id.user_info_tv_name)));
        assertEquals("地址：北京市北京市海淀区成府路28号", text(centre, R.id.user_info_text_username));
    }

    @Test
    public void searchAFriendByPhoneAndSendARequest() {
        AddFriendActivity search = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_phone_search)).setText("13900000005");
        search.findViewById(R.id.search_new_friend).performClick();
        ListView list = (ListView) search.findViewById(R.id.listView);
        // The result list stays hidden until a search succeeds, so waiting until it is visible and
        // holds one child means the answer has been drawn.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("13900000005", text(search, R.id.name));
        search.findViewById(R.id.add).performClick();
        // The add button starts the verification screen and passes the searched number as the
        // yongHuMing extra.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("13900000005", next.getStringExtra("yongHuMing"));

        AskVerifyActivity verify = Robolectric.buildActivity(AskVerifyActivity.class, next).setup().get();
        // The request text is prefilled from the login user's name that logIn set.
        assertEquals("我是张明", text(verify, R.id.content_edit));
        verify.findViewById(R.id.send_content_add_newfriend).performClick();
        // Sending finishes the screen, so waiting on isFinishing puts the toast and store checks
        // after the request has been handled.
        waitFor(verify::isFinishing);
        assertEquals("好友申请已发送", lastToast());
        // Reads the stored request back by the target's id: the requester must be the login user's
        // id, and the text must be the prefilled one.
        JsonObject request = server.store().find("friendRequests", "beiShenQingRenYongHuId", "10005");
        assertEquals("10001", Store.str(request, "shenQingRenYongHuId"));
        assertEquals("我是张明", Store.str(request, "neiRong"));
    }

    @Test
    public void searchRefusesAWrongNumberAndReportsAnUnknownOne() {
        AddFriendActivity search = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        EditText phone = (EditText) search.findViewById(R.id.et_phone_search);
        // A seven-digit number is refused on the device itself, which is why the toast is checked
        // right after the click with no wait.
        phone.setText("1390000");
        search.findViewById(R.id.search_new_friend).performClick();
        assertEquals("请输入正确的手机号", lastToast());

        phone.setText("13911112222");
        // Advances the main looper's clock by two seconds and runs whatever falls due before the
        // second click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        search.findViewById(R.id.search_new_friend).performClick();
        // A well-formed number that has no account is answered asynchronously, so this toast is
        // waited for; the result list must stay GONE.
        waitFor(() -> "没有找到该用户".equals(lastToast()));
        assertEquals(View.GONE, search.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void aRequestToAFriendIsRefused() {
        // Opens the verification screen directly with a number that already belongs to a friend of
        // the login user.
        AskVerifyActivity verify = Robolectric.buildActivity(AskVerifyActivity.class,
                new Intent().putExtra("yongHuMing", "13900000002")).setup().get();
        verify.findViewById(R.id.send_content_add_newfriend).performClick();
        waitFor(() -> "对方已经是您的好友".equals(lastToast()));
        // A refused request keeps the screen open and stores no friend request for that user.
        assertTrue(!verify.isFinishing());
        assertNull(server.store().find("friendRequests", "beiShenQingRenYongHuId", "10002"));
    }

    @Test
    public void friendDetailOpensAChatWhoseMessageTheConversationListShows() {
        Intent detailIntent = new Intent().putExtra("yongHuMing", "13900000002");
        FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> "王芳".equals(text(detail, R.id.tv_name_parent)));
        // The linearlayout_jingjiren section is expected to be visible on a friend's detail.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearlayout_jingjiren).getVisibility());
        detail.findViewById(R.id.send_message_parent).performClick();
        Intent chatIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("yh10002", chatIntent.getStringExtra("userId"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        assertEquals("王芳", text(chat, R.id.title_textView));
        ((EditText) chat.findViewById(R.id.et_message)).setText("明天上午十点上课");
        // Sending appends the text as the last item of the message adapter and clears the input
        // field.
        chat.findViewById(R.id.btn_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.lv_messages);
        assertEquals("明天上午十点上课", messages.getAdapter().getItem(messages.getAdapter().getCount() - 1));
        assertEquals("", text(chat, R.id.et_message));

        // A fresh inbox built after the send must list the conversation; idle() runs the
        // main-looper work that fills it.
        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView conversations = (ListView) inbox.findViewById(R.id.lv_conversation);
        // Scans only the rows that have been drawn, looking for the one titled with the friend's
        // chat id; row stays -1 if none matches, and the assertion then fails.
        int row = -1;
        for (int i = 0; i < conversations.getChildCount(); i++) {
            if ("yh10002".equals(((TextView) conversations.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        assertEquals("明天上午十点上课",
                ((TextView) conversations.getChildAt(row).findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void deleteAFriend() {
        FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class,
                new Intent().putExtra("yongHuMing", "13900000003")).setup().get();
        waitFor(() -> "李明".equals(text(detail, R.id.tv_name_parent)));
        // On a friend's detail this control opens the delete dialog; the test confirms with
        // btn_no, which on this dialog carries out the delete.
        detail.findViewById(R.id.title_add_newfriends).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        // The success message arrives as a new dialog, so each poll reads the latest dialog again
        // and allows for tv_title being absent.
        waitFor(() -> {
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
            return title != null && "您已成功删除好友！".equals(title.getText().toString());
        });
        // The finally block inserts the friend row again whatever the assertions do, so tests that
        // run later still see this friend.
        try {
            assertTrue(server.store().list("friends", "haoYouYongHuId", "10003").isEmpty());
            // OK on the success dialog finishes the detail screen with RESULT_OK for the screen
            // that opened it.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            assertTrue(detail.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        } finally {
            server.store().insert("friends", Json.obj("yongHuId", "10001", "haoYouYongHuId", "10003"));
        }
    }

    @Test
    public void aStrangersDetailOffersToAddInsteadOfDeleting() {
        FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class,
                new Intent().putExtra("yongHuMing", "13900000005")).setup().get();
        // For a number that is not a friend, the button's text turns to the add-friend wording
        // once the load has finished, the delete control stays GONE, and the button opens
        // AddFriendActivity.
        waitFor(() -> "添加好友".equals(text(detail, R.id.send_message_parent)));
        assertEquals(View.GONE, detail.findViewById(R.id.title_add_newfriends).getVisibility());
        detail.findViewById(R.id.send_message_parent).performClick();
        assertEquals(AddFriendActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
