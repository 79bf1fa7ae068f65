package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.activity.FaBuDaiJinJuanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Dialogs whose choice goes back to the screen that shows them; the headset receiver. */
public class DialogsTest extends AppTest {

    /** The publish form with the start/end dialog open; "today" as MyDaiJinJuanActivity stores it. */
    private static Dialog periodDialog(FaBuDaiJinJuanActivity publish, Calendar today) {
        RuntimeEnvironment.getApplication().getSharedPreferences("TIME", Context.MODE_PRIVATE).edit()
                .putString("year", "" + today.get(Calendar.YEAR))
                .putString("month", "" + (today.get(Calendar.MONTH) + 1))
                .putString("day", "" + today.get(Calendar.DAY_OF_MONTH)).commit();
        publish.findViewById(R.id.fabu_linear_starttime).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String ymd(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void aPickedVoucherPeriodShowsOnThePublishForm() {
        FaBuDaiJinJuanActivity publish = Robolectric.buildActivity(FaBuDaiJinJuanActivity.class).setup().get();
        Calendar today = Calendar.getInstance();
        Dialog dialog = periodDialog(publish, today);
        Calendar end = (Calendar) today.clone();
        end.add(Calendar.MONTH, 1);
        ((DatePicker) dialog.findViewById(R.id.dp_datepicker2))
                .updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.dialog_course_btn_finish).performClick();
        assertEquals("开始时间：" + ymd(today) + "\n结束时间：" + ymd(end),
                ((TextView) publish.findViewById(R.id.fabu_text_starttime)).getText().toString());
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        FaBuDaiJinJuanActivity publish = Robolectric.buildActivity(FaBuDaiJinJuanActivity.class).setup().get();
        Calendar today = Calendar.getInstance();
        Dialog dialog = periodDialog(publish, today);
        Calendar end = (Calendar) today.clone();
        end.add(Calendar.DAY_OF_MONTH, 3);
        ((DatePicker) dialog.findViewById(R.id.dp_datepicker1))
                .updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.dialog_course_btn_finish).performClick();
        assertEquals("结束时间不能小于开始时间", lastToast());
        assertEquals("", ((TextView) publish.findViewById(R.id.fabu_text_starttime)).getText().toString());
    }

    @Test
    public void aPluggedHeadsetIsToasted() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", 1).putExtra("name", "h").putExtra("microphone", 1));
        waitFor(() -> lastToast() != null);
        assertEquals("耳机插入: true, 有麦克风: true", lastToast());
    }
}
