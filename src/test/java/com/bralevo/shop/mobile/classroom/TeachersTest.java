package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.bralevo.shop.mobile.classroom.activity.tea.my.UnbindActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Teachers (issue 7): the school's teachers, binding, a teacher's parts, the teacher's page. */
public class TeachersTest extends AppTest {

    private static String orgOf(String teacherId) {
        return Store.str(server.store().get("teachers", teacherId), "orgId");
    }

    private static void clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    @Test
    public void unbindATeacherWithAReason() {
        Intent intent = new Intent().putExtra("id", "102").putExtra("name", "王芳");
        Activity unbind = Robolectric.buildActivity(UnbindActivity.class, intent).setup().get();

        unbind.findViewById(R.id.sure_unbind_ll).performClick();
        clickDialog(R.id.unbind_sure_btn);
        assertEquals("请选择解绑原因", lastToast());

        unbind.findViewById(R.id.rl2).performClick();
        unbind.findViewById(R.id.sure_unbind_ll).performClick();
        clickDialog(R.id.unbind_sure_btn);
        waitFor(unbind::isFinishing);
        assertEquals("解除绑定成功", lastToast());
        assertEquals("", orgOf("102"));
        JsonObject record = server.store().find("unbindRecords", "teacherId", "102");
        assertEquals("对老师不满意", Store.str(record, "reason"));
    }
}
