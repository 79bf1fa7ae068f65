/*
 * Edits classroom 20001's teaching and service features on ClassRoomDateActivity and checks them
 * against the fields of the classroom's "keTangs" row. Each add or delete saves and then reloads
 * the page. So the test waits for the server's answers before reading the store or the list's
 * adapter. The service field is reset to "" at the end so other tests find the classroom without
 * service features.
 */
package com.bralevo.shop.mobile.classroom.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.activity.ClassRoomDateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Json;
import server.Store;

/** 课堂设置: a classroom without features shows no tag; a teaching feature added to it and deleted again; a service feature added below. */
public class ClassroomFeaturesTest extends LoggedInTest {

    private static String features() {
        // Reads the teaching features as the raw stored string, which is "" once the only one is
        // deleted.
        return Store.str(server.store().get("keTangs", "20001"), "keTangJiaoXueTeSe");
    }

    @Test
    public void aTeachingFeatureIsAddedAndDeleted() {
        ClassRoomDateActivity activity = Robolectric.buildActivity(ClassRoomDateActivity.class).setup().get();
        // The filled classroom name marks the page as loaded, so both lists' counts below reflect
        // the stored data.
        waitFor(() -> ((TextView) activity.findViewById(R.id.ketang_name)).length() > 0);
        ListView list = (ListView) activity.findViewById(R.id.ketang_jiaoxue_list);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.ketang_fuwu_list)).getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.ketang_jiaoxue_edit)).setText("小班教学");
        activity.findViewById(R.id.ketang_jiaoxue_add).performClick();
        waitForAnswers(); // the save, then the page's reload
        // A single teaching feature is stored as its plain text.
        assertEquals("小班教学", features());
        assertEquals(1, list.getAdapter().getCount());

        // The delete button is taken from the row that the adapter builds for position 0, the only
        // feature.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_kt_tese_del).performClick();
        waitForAnswers();
        assertEquals("", features());
        assertEquals(0, list.getAdapter().getCount());

        View add = activity.findViewById(R.id.ketang_fuwu_add);
        assertShown(add);
        ((EditText) activity.findViewById(R.id.ketang_fuwu_edit)).setText("课后接送");
        add.performClick();
        waitForAnswers();
        // The service feature is read from the list's first child view rather than from the
        // adapter.
        assertEquals("课后接送", ((TextView) ((ListView) activity.findViewById(R.id.ketang_fuwu_list)).getChildAt(0)
                .findViewById(R.id.item_kt_tese_name)).getText().toString());
        // Puts the service feature back to empty in the store, since nothing else in this test
        // deletes it.
        server.store().update("keTangs", "20001", Json.obj("keTangFuWuTeSe", ""));
    }
}
