/*
 * Opens the lesson detail screen, follows its scene button to KetangShijingActivity, checks the
 * posts listed there, and deletes the logged-in user's own post through its confirm dialog. A
 * second test checks that the scene button still starts the scene screen when the lesson detail
 * request fails. The user set on the application decides which post shows a delete control.
 */
package com.dalvenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** A lesson's scene posts (KetangShijingActivity with ShijingAdapter), opened from the lesson. */
public class ScenePhotosTest extends AppTest {

    @Test
    public void theLessonsScenePostsListAndTheUsersOwnPostDeletes() {
        LoginUser user = new LoginUser();
        user.setRuankoUserName("zhangming");
        MyApplication.getInstance().setLoginUser(user);
        Intent detail = new Intent(MyApplication.getInstance(), TuoguanKeciDetailActivity.class)
                .putExtra("keCiId", "91001").putExtra("erpDuuId", "duu-90001");
        final TuoguanKeciDetailActivity lesson = Robolectric.buildActivity(TuoguanKeciDetailActivity.class, detail).setup().get();
        // Reuses the attendance helper to wait for the lesson's three students before pressing the
        // scene button.
        waitFor(() -> LessonAttendanceTest.list(lesson).getChildCount() == 3);
        lesson.findViewById(R.id.title_shijing).performClick();
        // The scene screen is built from the intent the lesson screen started, so it receives
        // whatever extras the lesson passed.
        Intent intent = shadowOf(lesson).getNextStartedActivity();

        KetangShijingActivity scenes = Robolectric.buildActivity(KetangShijingActivity.class, intent).setup().get();
        final ListView list = (ListView) scenes.findViewById(R.id.ketang_shijing_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("今天的奥数课大家都很认真", ((TextView) list.getChildAt(0).findViewById(R.id.item_shijing_content)).getText().toString());
        assertEquals("小学六年级数学 小组课", ((TextView) list.getChildAt(0).findViewById(R.id.xuekexueduan_tv)).getText().toString());
        // The delete control is hidden on the second post, unlike on the user's own first post.
        assertEquals(android.view.View.GONE, list.getChildAt(1).findViewById(R.id.item_shijing_cancel).getVisibility());

        list.getChildAt(0).findViewById(R.id.item_shijing_cancel).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // In this dialog, the negative button is the one that carries out the delete.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getChildCount() == 1);
        // After the delete, the post's row is gone from the store.
        assertNull(server.store().get("timeScenes", "98001"));
        assertEquals("删除成功", lastToast());
    }

    @Test
    public void theSceneOpensForALessonWhoseDetailWasRefused() {
        // An empty user and an unknown lesson id make the detail request fail.
        MyApplication.getInstance().setLoginUser(new LoginUser());
        Intent detail = new Intent(MyApplication.getInstance(), TuoguanKeciDetailActivity.class)
                .putExtra("keCiId", "99999").putExtra("erpDuuId", "");
        TuoguanKeciDetailActivity lesson = Robolectric.buildActivity(TuoguanKeciDetailActivity.class, detail).setup().get();
        // Waits for the refused answer before tapping, so the button is tested after the failure
        // path has run.
        waitForAnswers();
        lesson.findViewById(R.id.title_shijing).performClick();
        assertEquals(KetangShijingActivity.class.getName(),
                shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
    }
}
