package com.bralevo.shop.mobile.classroom.profile;


import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.activity.ClassRoomDateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

/** 课堂设置: a teaching feature added to the classroom and deleted again. */
public class ClassroomFeaturesTest extends LoggedInTest {

    private static String features() {
        return Store.str(server.store().get("keTangs", "20001"), "keTangJiaoXueTeSe");
    }

    @Test
    public void aTeachingFeatureIsAddedAndDeleted() {
        ClassRoomDateActivity activity = Robolectric.buildActivity(ClassRoomDateActivity.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.ketang_name)).length() > 0);
        ListView list = (ListView) activity.findViewById(R.id.ketang_jiaoxue_list);
        int before = list.getAdapter().getCount();

        ((EditText) activity.findViewById(R.id.ketang_jiaoxue_edit)).setText("小班教学");
        activity.findViewById(R.id.ketang_jiaoxue_add).performClick();
        waitFor(() -> features() != null && features().endsWith("小班教学"));
        waitFor(() -> list.getAdapter().getCount() == before + 1);

        list.getAdapter().getView(before, null, list).findViewById(R.id.item_kt_tese_del).performClick();
        waitFor(() -> !features().contains("小班教学"));
        waitFor(() -> list.getAdapter().getCount() == before);
    }
}
