package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.activity.TodayHistoryActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.HuiYuanTongJiActivity;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.domain.Visitor;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.Json;

/** Statistics (issue 9): member statistics, traffic and conversion figures, today's visitors. */
public class StatisticsTest extends AppTest {

    @Before
    public void signedIn() {
        LoginUser user = new LoginUser();
        user.setSelectOrgId("30001");
        MyApplication.getInstance().setLoginUser(user);
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putString("keTangId", "20001").commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the chart at the last of its points. */
    private static void tapLastPoint(View chart) {
        float x = chart.getWidth() - 1;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void memberStatisticsShowTheTotalsAndEachPeriodOfTheTrend() {
        HuiYuanTongJiActivity activity = Robolectric.buildActivity(HuiYuanTongJiActivity.class).setup().get();
        waitFor(() -> !text(activity, R.id.hytj_jiaofei).isEmpty() && !text(activity, R.id.hytj_child_jiaofei).isEmpty());
        assertEquals("¥15300", text(activity, R.id.hytj_jiaofei));
        assertEquals("¥4300", text(activity, R.id.hytj_kehao));
        assertEquals("¥300", text(activity, R.id.hytj_faquan));
        assertEquals("¥280", text(activity, R.id.hytj_haoquan));
        // day trend: the first point is six days ago, the last one today
        assertEquals("¥0.00", text(activity, R.id.hytj_child_jiaofei));
        View chart = activity.findViewById(R.id.hytj_linechartview);
        tapLastPoint(chart);
        assertEquals("¥3000.00", text(activity, R.id.hytj_child_jiaofei));
        assertEquals("¥240.00", text(activity, R.id.hytj_child_kehao));
        assertEquals("¥100.00", text(activity, R.id.hytj_child_faquan));
        assertEquals("¥50.00", text(activity, R.id.hytj_child_haoquan));

        // year trend, of a store holding one more payment this year
        JsonObject payment = server.store().insert("memberMoney", Json.obj("keTangId", "20001", "kind", "jiaoFei",
                "amount", 1000, "time", LocalDate.now() + " 08:00:00"));
        try {
            activity.findViewById(R.id.hytj_year).performClick();
            waitFor(() -> !"¥3000.00".equals(text(activity, R.id.hytj_child_jiaofei)));
            tapLastPoint(chart);
            double thisYear = 1000;
            for (JsonObject row : server.store().list("memberMoney", "kind", "jiaoFei")) {
                if (row != payment && row.get("time").getAsString().startsWith(LocalDate.now().getYear() + "-")) {
                    thisYear += row.get("amount").getAsDouble();
                }
            }
            assertEquals("¥" + String.format("%.2f", thisYear), text(activity, R.id.hytj_child_jiaofei));
        } finally {
            server.store().delete("memberMoney", payment.get("id").getAsString());
        }
    }

    @Test
    public void memberStatisticsWithoutAClassroomShowTheServersReason() {
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit().clear().commit();
        HuiYuanTongJiActivity activity = Robolectric.buildActivity(HuiYuanTongJiActivity.class).setup().get();
        waitFor(() -> "请先选择课堂".equals(lastToast()));
        assertEquals("", text(activity, R.id.hytj_jiaofei));
    }

    @Test
    public void todaysVisitorsListTheLoggedInVisitsNewestFirstAndCountTheOthers() {
        TodayHistoryActivity activity = Robolectric.buildActivity(TodayHistoryActivity.class).setup().get();
        waitFor(() -> !text(activity, R.id.weidenglu_tv).isEmpty());
        assertEquals("今日还有2位未登录用户浏览过您的主页", text(activity, R.id.weidenglu_tv));
        ListView list = (ListView) activity.findViewById(R.id.visitor_lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Visitor.DataBean) {
                names.add(((Visitor.DataBean) item).getParentName() + " " + ((Visitor.DataBean) item).getTime());
            }
        }
        assertEquals("[赵敏妈妈 14:20, 王磊爸爸 10:45, 李华妈妈 09:12]", names.toString());
        assertTrue(list.getChildCount() > 0);
    }
}
