/*
 * Robolectric tests that open the statistics screens against the static test server and check the
 * figures they show, driving them the way a user would: tapping chart points, switching periods
 * and pages, picking dates and teaching points. Each test starts from the signed-in state set in
 * signedIn, with school 30001 and classroom 20001. Some tests move away from that state by
 * clearing the classroom, switching the school or overriding a server route. Changes to the
 * server's store or routes are undone in finally blocks, because later tests read the same server.
 * Answers arrive asynchronously, so every assertion is preceded by a waitFor on the texts it
 * reads.
 */
package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.activity.FlowrateStatisticsActivity;
import com.bralevo.shop.mobile.classroom.activity.StatisticsActivity;
import com.bralevo.shop.mobile.classroom.activity.TodayHistoryActivity;
import com.bralevo.shop.mobile.classroom.activity.ZhuanhuaActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.DaiJinQuanTongJiActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.HuiYuanTongJiActivity;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.domain.Visitor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Json;
import server.StatisticsRoutes;

/** Statistics: member statistics, traffic and conversion figures, today's visitors. */
public class StatisticsTest extends AppTest {

    /**
     * Runs before each test so every screen starts signed in to school 30001 with classroom 20001.
     * commit() writes the preference synchronously, so the activity built afterwards already reads
     * it.
     */
    @Before
    public void signedIn() {
        LoginUser user = new LoginUser();
        user.setSelectOrgId("30001");
        MyApplication.getInstance().setLoginUser(user);
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putString("keTangId", "20001").commit();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the chart at the last of its points. */
    private static void tapLastPoint(View chart) {
        // The chart's last pixel column, so the chart must already be laid out: a zero width would
        // give x = -1. The y of 10 only has to fall inside the chart.
        float x = chart.getWidth() - 1;
        long now = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same spot and instant is what a tap delivers.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void memberStatisticsShowTheTotalsAndEachPeriodOfTheTrend() {
        HuiYuanTongJiActivity activity = Robolectric.buildActivity(HuiYuanTongJiActivity.class).setup().get();
        // The totals and the period figures are separate texts, and waiting on both keeps the
        // assertions from running while either is still empty.
        waitFor(() -> !text(activity, R.id.hytj_jiaofei).isEmpty() && !text(activity, R.id.hytj_child_jiaofei).isEmpty());
        // Totals are formatted without decimals, while the period figures below carry two.
        assertEquals("¥15300", text(activity, R.id.hytj_jiaofei));
        assertEquals("¥4300", text(activity, R.id.hytj_kehao));
        assertEquals("¥300", text(activity, R.id.hytj_faquan));
        assertEquals("¥280", text(activity, R.id.hytj_haoquan));
        // day trend: the first point is six days ago, the last one today
        assertEquals("¥0.00", text(activity, R.id.hytj_child_jiaofei));
        View chart = activity.findViewById(R.id.hytj_linechartview);
        // Tapping the last point, today, replaces the first point's figures with today's.
        tapLastPoint(chart);
        assertEquals("¥3000.00", text(activity, R.id.hytj_child_jiaofei));
        assertEquals("¥240.00", text(activity, R.id.hytj_child_kehao));
        assertEquals("¥100.00", text(activity, R.id.hytj_child_faquan));
        assertEquals("¥50.00", text(activity, R.id.hytj_child_haoquan));

        // year trend, of a store holding one more payment this year
        JsonObject payment = server.store().insert("memberMoney", Json.obj("keTangId", "20001", "kind", "jiaoFei",
                "amount", 1000, "time", LocalDate.now() + " 08:00:00"));
        // From here on the store holds an extra row, so the finally block must remove it whatever
        // fails, or later tests would count it.
        try {
            // The wait below takes any text other than the day figure still on screen as a sign
            // that the year trend has loaded.
            activity.findViewById(R.id.hytj_year).performClick();
            waitFor(() -> !"¥3000.00".equals(text(activity, R.id.hytj_child_jiaofei)));
            tapLastPoint(chart);
            // The expected sum starts with the inserted 1000 and adds every other jiaoFei row
            // dated this year, so the test does not depend on seed dates. For example, seeded rows
            // of 3000 today and 2000 earlier this year give an expected ¥6000.00.
            double thisYear = 1000;
            for (JsonObject row : server.store().list("memberMoney", "kind", "jiaoFei")) {
                // The inserted row is skipped by identity because the start value of 1000 already
                // counts it.
                if (row != payment && row.get("time").getAsString().startsWith(LocalDate.now().getYear() + "-")) {
                    thisYear += row.get("amount").getAsDouble();
                }
            }
            assertEquals("¥" + String.format("%.2f", thisYear), text(activity, R.id.hytj_child_jiaofei));
        } finally {
            // Deletes the row by the id the store gave it on insert.
            server.store().delete("memberMoney", payment.get("id").getAsString());
        }
    }

    @Test
    public void memberStatisticsWithoutAClassroomShowTheServersReason() {
        // Clearing the USER preferences removes the classroom id set in signedIn, and the toast
        // must carry the server's message.
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit().clear().commit();
        HuiYuanTongJiActivity activity = Robolectric.buildActivity(HuiYuanTongJiActivity.class).setup().get();
        waitFor(() -> "请先选择课堂".equals(lastToast()));
        // The totals stay empty because the failed answer fills nothing.
        assertEquals("", text(activity, R.id.hytj_jiaofei));
    }

    @Test
    public void aTrendWithoutAnyPeriodLeavesThePeriodFiguresEmpty() {
        // Replaces only the trend route, with a successful answer holding an empty list; the
        // totals keep their normal answer.
        server.route("huiYuanQuShiTongJi", (req, store) -> Json.obj("code", "1", "message", "成功", "list", new JsonArray()));
        try {
            HuiYuanTongJiActivity activity = Robolectric.buildActivity(HuiYuanTongJiActivity.class).setup().get();
            waitFor(() -> !text(activity, R.id.hytj_jiaofei).isEmpty());
            // Lets the outstanding answers arrive first, so empty period figures mean an empty
            // trend and not one still loading.
            waitForAnswers();
            assertEquals("¥15300", text(activity, R.id.hytj_jiaofei));
            assertEquals("", text(activity, R.id.hytj_child_jiaofei));
            // No period row is added to the trend's layout when the list is empty.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.hytj_up_layout)).getChildCount());
        } finally {
            // Re-registering the statistics routes puts the normal trend answer back for later
            // tests, which share the server.
            StatisticsRoutes.register(server);
        }
    }

    @Test
    public void todaysVisitorsListTheLoggedInVisitsNewestFirstAndCountTheOthers() {
        TodayHistoryActivity activity = Robolectric.buildActivity(TodayHistoryActivity.class).setup().get();
        waitFor(() -> !text(activity, R.id.weidenglu_tv).isEmpty());
        assertEquals("今日还有2位未登录用户浏览过您的主页", text(activity, R.id.weidenglu_tv));
        ListView list = (ListView) activity.findViewById(R.id.visitor_lv);
        List<String> names = new ArrayList<>();
        // The adapter may hold items other than visitors, so only Visitor.DataBean items are
        // collected, in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Visitor.DataBean) {
                names.add(((Visitor.DataBean) item).getParentName() + " " + ((Visitor.DataBean) item).getTime());
            }
        }
        // Newest first: the times fall from the afternoon to the morning.
        assertEquals("[赵敏妈妈 14:20, 王磊爸爸 10:45, 李华妈妈 09:12]", names.toString());
        // Checks that rows were laid out in the ListView, not only that the adapter holds them.
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void noVisitorWithoutLoginTodayHidesTheirLine() {
        // Changes the school on the user set in signedIn, and the screen built next reads the new
        // id.
        MyApplication.getInstance().getLoginUser().setSelectOrgId("30002");
        TodayHistoryActivity activity = Robolectric.buildActivity(TodayHistoryActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.weidenglu_tv).getVisibility() == View.GONE);
        ListView list = (ListView) activity.findViewById(R.id.visitor_lv);
        // Item 1 of the adapter must be a visitor, or the cast fails.
        assertEquals("孙悦妈妈", ((Visitor.DataBean) list.getAdapter().getItem(1)).getParentName());
    }

    /** A view of the ViewPager's page (its fragment's view). */
    private static TextView onPage(FragmentActivity activity, int page, int id) {
        // FragmentPagerAdapter tags each page's fragment "android:switcher:" + pager id + ":" +
        // item id, and the item id is the position by default. The page must already have been
        // created for its fragment to exist.
        return (TextView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.sta_pager + ":" + page).getView().findViewById(id);
    }

    /** Picks the teaching point named so in the popup of the title's right button. */
    static void switchPoint(Activity activity, String name) {
        // Opens the popup; Robolectric's application shadow keeps the latest shown PopupWindow,
        // which is read next.
        activity.findViewById(R.id.title_right_btn).performClick();
        View popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        ListView points = (ListView) popup.findViewById(R.id.sort_subject_lv);
        // The teaching points load asynchronously, so the popup's list may be empty at first.
        waitFor(() -> points.getAdapter().getCount() > 0);
        for (int i = 0; i < points.getAdapter().getCount(); i++) {
            // getView with no convert view builds a fresh row for each position, so a point that
            // is off screen can still be tapped. Every row whose name matches is tapped.
            View row = points.getAdapter().getView(i, null, points);
            TextView pointName = (TextView) row.findViewById(R.id.point_name_tv);
            if (name.equals(pointName.getText().toString())) {
                pointName.performClick();
            }
        }
        popup.findViewById(R.id.point_pop_sureBtn).performClick();
    }

    @Test
    public void theStatisticsMenuOpensEachStatistic() {
        FlowrateStatisticsActivity menu = Robolectric.buildActivity(FlowrateStatisticsActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        // Rows are clicked in menu order. getNextStartedActivity removes each intent as it reads
        // it, so each click's intent is read exactly once.
        for (int row : new int[]{R.id.statics_ll1, R.id.statics_ll2, R.id.statics_ll3}) {
            menu.findViewById(row).performClick();
            opened.add(shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(StatisticsActivity.class.getName(), ZhuanhuaActivity.class.getName(),
                DaiJinQuanTongJiActivity.class.getName()), opened);
    }

    @Test
    public void trafficShowsTheDaysBeforeThePickedDateAndFollowsTheTeachingPoint() {
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        waitFor(() -> !onPage(activity, 0, R.id.sanshitian_tv3).getText().toString().isEmpty());
        assertTrue(onPage(activity, 0, R.id.sanshitian_tv3).getHeight() > 0); // the tab strip leaves the pages room
        // visits of the day before today, the 7 and the 30 days before today
        assertEquals("3人 4人 6人", onPage(activity, 0, R.id.yesterday_tv3).getText() + " "
                + onPage(activity, 0, R.id.qitian_tv3).getText() + " " + onPage(activity, 0, R.id.sanshitian_tv3).getText());
        // the prepaid money of the pre-registrations, summed over the same days
        ((ViewPager) activity.findViewById(R.id.sta_pager)).setCurrentItem(3);
        // Page 3 is created only once the pager shows it, so the wait also covers its view not
        // existing yet.
        waitFor(() -> onPage(activity, 3, R.id.sanshitian_tv3) != null
                && !onPage(activity, 3, R.id.sanshitian_tv3).getText().toString().isEmpty());
        // Money is formatted with two decimals and the 元 unit.
        assertEquals("200.00元 700.00元 1000.00元", onPage(activity, 3, R.id.yesterday_tv3).getText() + " "
                + onPage(activity, 3, R.id.qitian_tv3).getText() + " " + onPage(activity, 3, R.id.sanshitian_tv3).getText());
        ((ViewPager) activity.findViewById(R.id.sta_pager)).setCurrentItem(0);
        // Back on page 0, the figures are waited for again before the date picker is opened.
        waitFor(() -> onPage(activity, 0, R.id.date_tv) != null
                && "6人".equals(onPage(activity, 0, R.id.sanshitian_tv3).getText().toString()));

        // The date text opens a DialogFragment added under an empty tag, which is how it is found
        // below.
        onPage(activity, 0, R.id.date_tv).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        // In the dialog's view, child 1 is the DatePicker and child 2 its confirm button, by their
        // order in the layout.
        ViewGroup dialog = (ViewGroup) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getView();
        // Picking yesterday moves each window back one day. The day-before figure drops from 3 to
        // 0, the 7-day one from 4 to 1 and the 30-day one from 6 to 3, because yesterday's 3
        // visits fall out of all three windows.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ((DatePicker) dialog.getChildAt(1)).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        dialog.getChildAt(2).performClick();
        waitFor(() -> "0人".equals(onPage(activity, 0, R.id.yesterday_tv3).getText().toString()));
        assertEquals("1人 3人", onPage(activity, 0, R.id.qitian_tv3).getText() + " " + onPage(activity, 0, R.id.sanshitian_tv3).getText());

        // Switching the point changes the login user's selected school, which the wait checks
        // along with the reloaded 30-day figure.
        switchPoint(activity, "晨光教育培训学校五道口教学点");
        waitFor(() -> "30002".equals(MyApplication.getInstance().getLoginUser().getSelectOrgId())
                && "1人".equals(onPage(activity, 0, R.id.sanshitian_tv3).getText().toString()));
        assertEquals("1人", onPage(activity, 0, R.id.yesterday_tv3).getText().toString());
    }

    @Test
    public void conversionShowsVisitorsRegistrationsRateAndMoneyOfEachPeriod() {
        ZhuanhuaActivity activity = Robolectric.buildActivity(ZhuanhuaActivity.class).setup().get();
        waitFor(() -> !onPage(activity, 0, R.id.jine_tv).getText().toString().isEmpty());
        // The four figures are visitors, registrations, rate and money of the first period: 2 of 9
        // gives 22.22% at two decimals.
        assertEquals("9 2 22.22% 700.00", figures(activity, 0));
        ((ViewPager) activity.findViewById(R.id.sta_pager)).setCurrentItem(2);
        waitFor(() -> onPage(activity, 2, R.id.jine_tv) != null && !onPage(activity, 2, R.id.jine_tv).getText().toString().isEmpty());
        // On page 2, 4 of 12 gives 33.33%.
        assertEquals("12 4 33.33% 1800.00", figures(activity, 2));
    }

    private static String figures(FragmentActivity activity, int page) {
        // Joins the four figures with single spaces, in the order visitors, registrations, rate,
        // money.
        return onPage(activity, page, R.id.fengke_num_tv).getText() + " " + onPage(activity, page, R.id.ybm_num_tv).getText()
                + " " + onPage(activity, page, R.id.zhuanhualv_tv).getText() + " " + onPage(activity, page, R.id.jine_tv).getText();
    }
}
