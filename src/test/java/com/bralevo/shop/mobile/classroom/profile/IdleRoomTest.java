/*
 * Drives the idle-classroom page XianZhiJiaoShiActivity against the "idleRooms" row of classroom
 * 20001. The class extends AppTest directly and sets only the classroom id in the "USER"
 * preferences. Capacity and fee are edited on their own screens, which save to the store and then
 * finish. The capacity screen's result is handed back by hand so the page's label updates. Idle
 * times use a dialog of PickerViews dragged by synthetic touch events. Moving the weekday end two
 * rows stores "22:00". A 40-row weekend drag is refused with a toast, leaving the dialog open and
 * the stored end unchanged.
 */
package com.bralevo.shop.mobile.classroom.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.activity.KeTangFuWuFeiActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.KeTangRongNaRenShuActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.XianZhiJiaoShiActivity;
import com.bralevo.shop.mobile.classroom.communication_module.view.PickerView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** 闲置教室: the idle classroom's rooms, capacity, fee and idle times, shown from the store and saved to it. */
public class IdleRoomTest extends AppTest {

    @Before
    public void setUp() {
        // commit() writes synchronously, so the classroom id is in place before each test builds
        // the activity.
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putString("keTangId", "20001").commit();
    }

    private static JsonObject idleRoom() {
        // The first idle-room row belonging to classroom 20001.
        return server.store().find("idleRooms", "keTangId", "20001");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a row: its listener (ButterKnife's) takes the next click only once the looper has run. */
    private static void click(View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the picker up by the given number of rows and lets go. */
    private static void drag(PickerView picker, int rows) {
        // A picker row is taken as 40dp, converted to pixels by the screen density. At density 1 a
        // two-row drag moves from y=100 to 100-80-1=19; the extra pixel carries the move just past
        // the row boundary.
        float row = 40 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and x=10. The move and the release land at the same
        // y, so the picker stops there with no fling.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 - rows * row - 1, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 - rows * row - 1, 0));
    }

    @Test
    public void capacityFeeAndTimesAreStored() {
        XianZhiJiaoShiActivity activity = Robolectric.buildActivity(XianZhiJiaoShiActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.xzjs_room_number).length() > 0);
        // The capacity label is the stored number followed by "人".
        assertEquals(Store.str(idleRoom(), "rongNaRenShu") + "人", text(activity, R.id.xzjs_room_rongliang));

        // capacity, on its own screen, handed back to the idle classroom's page
        click(activity.findViewById(R.id.xzjs_ll_room_rongliang));
        Intent toCapacity = shadowOf(activity).getNextStartedActivity();
        Activity capacity = Robolectric.buildActivity(KeTangRongNaRenShuActivity.class, toCapacity).setup().get();
        ((EditText) capacity.findViewById(R.id.et_rongnarenshu)).setText("45");
        capacity.findViewById(R.id.btn_save).performClick();
        waitFor(capacity::isFinishing);
        assertEquals("45", Store.str(idleRoom(), "rongNaRenShu"));
        // The two activities are built separately, so the capacity screen's result intent is
        // delivered to the page by hand as RESULT_OK.
        shadowOf(activity).receiveResult(toCapacity, Activity.RESULT_OK, shadowOf(capacity).getResultIntent());
        // The label now shows the returned value without reloading from the store.
        assertEquals("45人", text(activity, R.id.xzjs_room_rongliang));

        // fee
        click(activity.findViewById(R.id.xzjs_ll_changdi_fuwufei));
        Intent toFee = shadowOf(activity).getNextStartedActivity();
        Activity fee = Robolectric.buildActivity(KeTangFuWuFeiActivity.class, toFee).setup().get();
        ((EditText) fee.findViewById(R.id.et_fuwufei)).setText("80");
        fee.findViewById(R.id.btn_save).performClick();
        waitFor(fee::isFinishing);
        // The fee is checked only in the store; no result is handed back for it.
        assertEquals("80", Store.str(idleRoom(), "changDiFuWuFei"));

        // weekday times: the stored 18:00-21:00, the end moved two half hours later
        click(activity.findViewById(R.id.xzjs_ll_xianzhi_shijian));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dragging the dialog's second picker two rows moves the end time; the wait below proves
        // the new end was saved.
        drag((PickerView) dialog.findViewById(R.id.base_pop_two_pickerview), 2);
        dialog.findViewById(R.id.base_pop_one_pview_ok).performClick();
        waitFor(() -> "22:00".equals(Store.str(idleRoom(), "gXianZhiShiJianZhi")));
        // The label joins the unchanged start and the new end with a hyphen.
        assertEquals("18:00-22:00", text(activity, R.id.xzjs_xianzhi_shijian));
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        XianZhiJiaoShiActivity activity = Robolectric.buildActivity(XianZhiJiaoShiActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.xzjs_xianzhi_shijian_zhoumo).length() > 0);
        // The stored weekend end before the drag, to prove the refused choice left it alone.
        String before = Store.str(idleRoom(), "zXianZhiShiJianZhi");
        click(activity.findViewById(R.id.xzjs_ll_xianzhi_shijian_zhoumo));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dragging the first picker 40 rows moves the start past the end.
        drag((PickerView) dialog.findViewById(R.id.base_pop_one_pickerview), 40);
        dialog.findViewById(R.id.base_pop_one_pview_ok).performClick();
        assertEquals("结束时间要大于开始时间", lastToast());
        // The refusal keeps the dialog open, so the user can pick again.
        assertTrue(dialog.isShowing());
        assertEquals(before, Store.str(idleRoom(), "zXianZhiShiJianZhi"));
    }
}
