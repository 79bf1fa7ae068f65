/*
 * Robolectric tests walk the prime-course screens against the seeded server store. They cover
 * applying for prime status, adding and deleting teaching times, the section, grade, subject and
 * address pickers, the market search, ordering through payment, unit prices, income and
 * distribution bills, and order views. Small helpers start activities, count adapter rows without
 * header or footer views, build single row views, and join the texts of a view tree. Screens
 * reached by a click are started from the Intent the earlier activity recorded. Network loads are
 * awaited with waitFor before any check.
 */
package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.support.v4.app.FragmentActivity;

import com.bralevo.shop.mobile.classroom.activity.DanjiaActivity;
import com.bralevo.shop.mobile.classroom.activity.PayActivity;
import com.bralevo.shop.mobile.classroom.activity.YingKeDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.ZhujiaoActivity;
import com.bralevo.shop.mobile.classroom.activity.course.SearchShichangActivity;
import com.bralevo.shop.mobile.classroom.activity.course.SelectCourseActivity;
import com.bralevo.shop.mobile.classroom.activity.course.SelectShoukeTimeActivity;
import com.bralevo.shop.mobile.classroom.activity.course.SelectSubjectActivity;
import com.bralevo.shop.mobile.classroom.activity.course.SelectXueduanActivity;
import com.bralevo.shop.mobile.classroom.activity.course.distribution.BillDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.course.distribution.DistributionBillActivity;
import com.bralevo.shop.mobile.classroom.activity.course.ks.KsCourseDetailActivity;
import com.bralevo.shop.mobile.classroom.activity.course.ks.OrderKsmxActivity;
import com.bralevo.shop.mobile.classroom.activity.EndYkActivity;
import com.bralevo.shop.mobile.classroom.activity.course.SelectShoukeAddressActivity;
import com.bralevo.shop.mobile.classroom.activity.order.ConfirmOrderActivity;
import com.bralevo.shop.mobile.classroom.activity.order.CourseSchemesActivity;
import com.bralevo.shop.mobile.classroom.activity.order.PkOrderDetailsActivity;
import com.bralevo.shop.mobile.classroom.domain.ShoukeAddress;
import com.bralevo.shop.mobile.classroom.fragment.order.YkBaseOrderFragment;
import com.bralevo.shop.mobile.classroom.domain.Event;
import com.bralevo.shop.mobile.classroom.domain.Grade;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.domain.Section;
import com.bralevo.shop.mobile.classroom.domain.Subject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import server.Store;

/** Prime courses, teaching times and pickers, the market search, orders and payment, unit price, income and bills. */
public class PrimeCourseTest extends AppTest {

    /**
     * Runs before every test, so each screen starts with a login user whose selectOrgId is 30001
     * and whose yongHuId is 10001. The JSON gives no other field.
     */
    @Before
    public void logIn() {
        MyApplication.getInstance().setLoginUser(new Gson().fromJson(
                "{\"selectOrgId\":\"30001\",\"yongHuId\":\"10001\"}", LoginUser.class));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(MyApplication.getInstance(), type);
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with headers or footers wraps its adapter so that getCount includes them.
        // They are subtracted to count data rows only: one header and three items give 4 - 1 = 3.
        // With no adapter yet the count is 0, so waitFor conditions can run before the first load.
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row view of the list item at position (headers skipped). */
    private static View row(ListView list, int position) {
        // Adapter positions include the headers, so position 0 means the first data row. A null
        // convertView gives a new, detached view whose children still fire their click listeners.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogTexts() {
        // Reads through the latest dialog's window decor view, so every text view in the dialog's
        // layout is included.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The texts under root, each followed by a '|'. */
    private static String texts(View root) {
        // The walk is pre-order: a view's own text comes before its children's. EditText and
        // Button are TextView subclasses, so their texts are gathered too.
        StringBuilder all = new StringBuilder();
        collect(root, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            // The '|' after each text keeps neighbouring texts apart, so a contains check for a
            // phrase without '|' can only match inside one view.
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    private static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns from Robolectric's record, so a
        // later call cannot return it again. It returns null once none is left, which the payment
        // test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void makeACoursePrimeAndFindItAmongPrimeCourses() {
        SelectCourseActivity activity = start(SelectCourseActivity.class, intent(SelectCourseActivity.class));
        ListView list = (ListView) activity.findViewById(R.id.sel_course_lv);
        waitFor(() -> rows(list) == 3);
        View first = row(list, 0);
        // The first row is the course whose apply click is expected to create a primeCourses
        // record with courseId 701 carrying this same name.
        assertEquals("小学奥数提高班", text(first, R.id.sel_course_name_tv));

        first.findViewById(R.id.apply_jp_tv).performClick();
        waitFor(() -> server.store().find("primeCourses", "courseId", "701") != null);
        JsonObject prime = server.store().find("primeCourses", "courseId", "701");
        assertEquals("小学奥数提高班", Store.str(prime, "courseName"));
        // Waiting on both isShowing and the text means the check passes only once a shown dialog
        // carries the success phrase.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains("已申请成为影课"));

        // a second time the server refuses, and the dialog says why: still one prime course of it
        ShadowDialog.getLatestDialog().dismiss();
        // The first dialog was dismissed above, so the wait below cannot pass on it. It needs a
        // dialog shown after this second click.
        row(list, 0).findViewById(R.id.apply_jp_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains("该课程已是影课"));
        // list returns every matching record, so a size of 1 shows the refused request added none.
        assertEquals(1, server.store().list("primeCourses", "courseId", "701").size());
    }

    @Test
    public void addATeachingTimeFindItOnReopeningAndDeleteIt() {
        SelectShoukeTimeActivity activity = start(SelectShoukeTimeActivity.class,
                intent(SelectShoukeTimeActivity.class).putExtra("courseId", "701"));
        ListView list = (ListView) activity.findViewById(R.id.time_lv);
        // Course 701 starts with two seeded teaching times.
        waitFor(() -> rows(list) == 2);

        activity.findViewById(R.id.add_time_ll).performClick();
        // Day picker value 2 is expected to read "周三" both in the new row and in the stored day.
        // The times 18:30 and 20:00 are expected to show as "18:30-20:00".
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.day_picker)).setValue(2);
        TimePicker start = (TimePicker) picker.findViewById(R.id.time_start);
        start.setHour(18);
        start.setMinute(30);
        TimePicker end = (TimePicker) picker.findViewById(R.id.time_end);
        end.setHour(20);
        end.setMinute(0);
        picker.findViewById(R.id.sure).performClick();
        // The list grows from two rows to three, and the new time is the last row, index 2.
        waitFor(() -> rows(list) == 3);
        assertEquals("添加成功", lastToast());
        View added = row(list, 2);
        assertTrue(text(added, R.id.time_tv).contains("周三 18:30-20:00"));
        // The record is found by its start time, and its id is used later for the deletion check.
        JsonObject stored = server.store().find("classTimes", "startTime", "18:30");
        assertEquals("周三", Store.str(stored, "day"));

        // opened again for the course, the screen lists it
        SelectShoukeTimeActivity again = start(SelectShoukeTimeActivity.class,
                intent(SelectShoukeTimeActivity.class).putExtra("courseId", "701"));
        // A second activity for the same course loads the list again, so three rows show the time
        // was stored on the server.
        ListView listAgain = (ListView) again.findViewById(R.id.time_lv);
        waitFor(() -> rows(listAgain) == 3);
        // swipe menu: the delete item beside the row
        ((ViewGroup) row(listAgain, 2)).getChildAt(1).performClick();
        // The delete item must remove both the row and the record whose id was kept above.
        waitFor(() -> rows(listAgain) == 2);
        assertEquals("删除成功", lastToast());
        assertNull(server.store().get("classTimes", Store.str(stored, "id")));
    }

    @Test
    public void aTeachingTimeThatEndsBeforeItStartsIsRefused() {
        SelectShoukeTimeActivity activity = start(SelectShoukeTimeActivity.class, intent(SelectShoukeTimeActivity.class));
        activity.findViewById(R.id.add_time_ll).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.time_start)).setHour(15);
        ((TimePicker) picker.findViewById(R.id.time_end)).setHour(9);
        // Only the hours are set, 15 and 9, so the end falls before the start whatever the
        // minutes. The table size is read first to show that nothing gets stored.
        int before = server.store().table("classTimes").size();
        picker.findViewById(R.id.sure).performClick();
        waitFor(() -> "结束时间必须晚于开始时间".equals(lastToast()));
        assertEquals(before, server.store().table("classTimes").size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pickASectionThenGradesAndSubjectsAndGetThemBack() {
        SelectXueduanActivity xueduan = start(SelectXueduanActivity.class, intent(SelectXueduanActivity.class));
        ListView sections = (ListView) xueduan.findViewById(R.id.section_lv);
        ListView grades = (ListView) xueduan.findViewById(R.id.grade_lv);
        waitFor(() -> rows(sections) == 3);
        // Position 1 is the second section, "初中", and choosing it is expected to load that
        // section's three grades.
        shadowOf(sections).performItemClick(1);
        waitFor(() -> rows(grades) == 3);
        // The first and third grades are tapped. The result must hold exactly these two, "初一" then
        // "初三".
        row(grades, 0).findViewById(R.id.grade_rl).performClick();
        row(grades, 2).findViewById(R.id.grade_rl).performClick();
        xueduan.findViewById(R.id.title_bar_btn_finish).performClick();
        // The result is read at once with no waitFor, so the finish button must set it within its
        // click.
        Intent result = shadowOf(xueduan).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(xueduan).getResultCode());
        assertEquals("初中", ((Section.DataBean) result.getSerializableExtra("section")).getTextValue());
        List<Grade.DataBean> picked = (List<Grade.DataBean>) result.getSerializableExtra("grade");
        assertEquals(2, picked.size());
        assertEquals("初一", picked.get(0).getTextValue());
        assertEquals("初三", picked.get(1).getTextValue());

        // subjects: the earlier choice ("2") comes checked, one more is added
        SelectSubjectActivity subject = start(SelectSubjectActivity.class,
                intent(SelectSubjectActivity.class).putExtra("subjectId", "2"));
        // Four subjects load, and the one with id "2" comes preset. Tapping the fourth row, id
        // "4", adds it, giving two chosen subjects with "数学" first.
        ListView subjects = (ListView) subject.findViewById(R.id.subject_lv);
        waitFor(() -> rows(subjects) == 4);
        row(subjects, 3).findViewById(R.id.sub_item_tv).performClick();
        subject.findViewById(R.id.title_bar_btn_finish).performClick();
        List<Subject.DataBean> chosen = (List<Subject.DataBean>) shadowOf(subject).getResultIntent()
                .getSerializableExtra("subject");
        assertEquals(2, chosen.size());
        assertEquals("数学", chosen.get(0).getName());
        assertEquals("4", chosen.get(1).getId());
    }

    /**
     * EventBus calls public methods named onEvent on a registered object for posted events of the
     * matching type. This listener records each Event's name.
     */
    public static class SearchListener {
        final List<String> terms = new ArrayList<>();

        public void onEvent(Event event) {
            terms.add(event.getName());
        }
    }

    @Test
    public void searchTheMarketAndFindTheTermInTheHistory() {
        SearchListener market = new SearchListener();
        EventBus.getDefault().register(market);
        try {
            // The history list is a field of the application object. Clearing it first makes the
            // one term searched here the only entry.
            MyApplication.getInstance().shichangHistoryList.clear();
            SearchShichangActivity search = start(SearchShichangActivity.class, intent(SearchShichangActivity.class));
            EditText edit = (EditText) search.findViewById(R.id.search_course_edt);
            // The term is typed with spaces around it and expected back trimmed, both in the
            // posted event and in the history row.
            edit.setText(" 英语阅读 ");
            // The search action must finish the activity and post the Event within this call,
            // since both are checked without waitFor.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(search.isFinishing());
            assertEquals("[英语阅读]", market.terms.toString());

            // A new search screen shows the history gathered by the first one, with its clear
            // control visible.
            SearchShichangActivity again = start(SearchShichangActivity.class, intent(SearchShichangActivity.class));
            ListView history = (ListView) again.findViewById(R.id.course_search_history_lv);
            assertEquals(1, rows(history));
            assertEquals("英语阅读", text(row(history, 0), R.id.his_item_tv));
            assertEquals(View.VISIBLE, again.findViewById(R.id.course_search_qingchu_tv).getVisibility());
        } finally {
            // Unregistering in finally keeps the listener off the shared default bus even when an
            // assertion fails.
            EventBus.getDefault().unregister(market);
        }
    }

    @Test
    public void confirmAnOrderWithAnAssistantAndReachPaymentWhichAnswersUnpaid() {
        YingKeDetailActivity detail = start(YingKeDetailActivity.class,
                intent(YingKeDetailActivity.class).putExtra("classId", "801").putExtra("picture", "course/702.jpg"));
        waitFor(() -> "初中英语阅读".equals(text(detail.getWindow().getDecorView(), R.id.yk_detail_name_tv)));
        // Buy starts ConfirmOrderActivity, which is then built from the intent the detail screen
        // recorded.
        detail.findViewById(R.id.yk_buy_tv).performClick();

        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, nextStarted(detail));
        assertEquals("¥680", text(confirm.getWindow().getDecorView(), R.id.confirm_price_tv));
        // Paying before an assistant is chosen is refused with a toast, and no activity is
        // started.
        confirm.findViewById(R.id.zhifu_tv).performClick();
        assertEquals("请先选择助教", lastToast());
        assertNull(nextStarted(confirm));

        confirm.findViewById(R.id.zhujiao_rl).performClick();
        // The intent is kept because receiveResult must be given the intent that was started for a
        // result.
        Intent toZhujiao = nextStarted(confirm);
        ZhujiaoActivity zhujiao = start(ZhujiaoActivity.class, toZhujiao);
        ListView assistants = (ListView) zhujiao.findViewById(R.id.zhujiao_lv);
        waitFor(() -> rows(assistants) == 2);
        // The second assistant is chosen by tapping its name, and the title button sets zhujiao's
        // result.
        row(assistants, 1).findViewById(R.id.zhujiao_name_tv).performClick();
        zhujiao.findViewById(R.id.title_right_btn).performClick();
        // receiveResult hands zhujiao's result code and intent to confirm's onActivityResult, as
        // happens after the chosen activity finishes.
        shadowOf(confirm).receiveResult(toZhujiao, shadowOf(zhujiao).getResultCode(), shadowOf(zhujiao).getResultIntent());
        assertEquals("赵强", text(confirm.getWindow().getDecorView(), R.id.zhujiao_tv));

        confirm.findViewById(R.id.zhifu_tv).performClick();
        Intent toPay = nextStarted(confirm);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        PayActivity pay = start(PayActivity.class, toPay);
        assertEquals("¥680", text(pay.getWindow().getDecorView(), R.id.pay_money_tv));
        // The server answers unpaid: a toast appears, the pay screen stays open, and a trade for
        // class 801 and zjId 902 is left in state unpaid.
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> "未支付".equals(lastToast()));
        assertFalse(pay.isFinishing());
        JsonObject trade = server.store().find("trades", "zjId", "902");
        assertNotNull(trade);
        assertEquals("801", Store.str(trade, "classId"));
        assertEquals("unpaid", Store.str(trade, "state"));
    }

    @Test
    public void changeALessonsUnitPriceAndSeeIt() {
        DanjiaActivity danjia = start(DanjiaActivity.class, intent(DanjiaActivity.class).putExtra("id", "1"));
        EditText price = (EditText) danjia.findViewById(R.id.danjia_edt);
        // An empty price is refused and the screen stays open.
        danjia.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> "请输入正确的单价".equals(lastToast()));
        assertFalse(danjia.isFinishing());

        // A price of 150 is accepted, the screen finishes, and lesson 1 stores unitPrice "150".
        price.setText("150");
        danjia.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> "调价成功".equals(lastToast()));
        assertTrue(danjia.isFinishing());
        assertEquals("150", Store.str(server.store().get("lessons", "1"), "unitPrice"));
    }

    @Test
    public void courseIncomeAndDistributionBillsListTheSeededRecordsWithTheirDetails() {
        OrderKsmxActivity income = start(OrderKsmxActivity.class, intent(OrderKsmxActivity.class));
        ListView incomes = (ListView) income.findViewById(R.id.order_ksmx_lv);
        // Two income rows total 404. The first row's "¥204" is the same figure the course detail
        // below shows under keshou.
        waitFor(() -> rows(incomes) == 2);
        assertEquals("404", text(income.getWindow().getDecorView(), R.id.order_kszj));
        assertEquals("陈小雨", text(row(incomes, 0), R.id.item_stu_name_tv));
        assertEquals("¥204", text(row(incomes, 0), R.id.item_zhichu_tv));

        KsCourseDetailActivity ks = start(KsCourseDetailActivity.class, intent(KsCourseDetailActivity.class)
                .putExtra("order_id", "1001").putExtra("courseId", "702"));
        View page = ks.getWindow().getDecorView();
        waitFor(() -> "初中英语阅读".equals(text(page, R.id.ks_course_name)));
        assertEquals("3/10", text(page, R.id.ks_kc));
        assertEquals("204", text(page, R.id.keshou));

        DistributionBillActivity bills = start(DistributionBillActivity.class, intent(DistributionBillActivity.class));
        ListView billList = (ListView) bills.findViewById(R.id.order_ksmx_lv);
        // At the first point, two bills total 188.
        waitFor(() -> rows(billList) == 2);
        assertEquals("188", text(bills.getWindow().getDecorView(), R.id.all_money_tv));
        assertEquals("小学奥数提高班", text(row(billList, 1), R.id.item_course_name_tv));
        // Tapping the second bill starts BillDetailActivity, which is built from the intent the
        // bills screen recorded.
        shadowOf(billList).performItemClick(1);
        BillDetailActivity detail = start(BillDetailActivity.class, nextStarted(bills));
        View detailPage = detail.getWindow().getDecorView();
        waitFor(() -> text(detailPage, R.id.shouyi_tv).contains("吴刚"));
        assertTrue(text(detailPage, R.id.shouyi_tv).endsWith("¥120"));
        ListView courses = (ListView) detail.findViewById(R.id.bill_detail_lv);
        assertEquals("¥1200", text(row(courses, 0), R.id.bill_price_tv));

        // Switching to the other point must reload the bills: the total becomes 45 and one bill is
        // left.
        StatisticsTest.switchPoint(bills, "晨光教育培训学校五道口教学点");
        waitFor(() -> "45".equals(text(bills.getWindow().getDecorView(), R.id.all_money_tv)));
        assertEquals(1, rows(billList));
        assertEquals("少儿编程入门", text(row(billList, 0), R.id.item_course_name_tv));

        // The back buttons of both screens must finish them.
        detail.findViewById(R.id.left_button).performClick();
        assertTrue(detail.isFinishing());
        bills.findViewById(R.id.left_button).performClick();
        assertTrue(bills.isFinishing());
    }

    @Test
    public void pickATeachingAddress() {
        SelectShoukeAddressActivity activity = start(SelectShoukeAddressActivity.class, intent(SelectShoukeAddressActivity.class));
        ListView list = (ListView) activity.findViewById(R.id.address_lv);
        // Two addresses load. Tapping the second row's address text and then finish returns that
        // address's DataBean under selectAddress.
        waitFor(() -> rows(list) == 2);
        row(list, 1).findViewById(R.id.address_tv).performClick();
        activity.findViewById(R.id.title_bar_btn_finish).performClick();
        ShoukeAddress.DataBean picked = (ShoukeAddress.DataBean) shadowOf(activity).getResultIntent()
                .getSerializableExtra("selectAddress");
        assertEquals("朝阳区望京西路8号2层", picked.getAddress());
    }

    /**
     * Fragments need a public static class with a public no-argument constructor so the framework
     * can recreate them. This one only supplies shiYongZhuangTai as 0.
     */
    public static class AllOrders extends YkBaseOrderFragment {
        @Override
        protected int shiYongZhuangTai() {
            return 0;
        }
    }

    @Test
    public void endedPrimeCoursesOrdersAndAnOrdersScheduleShow() {
        EndYkActivity ended = start(EndYkActivity.class, intent(EndYkActivity.class));
        ListView endedList = (ListView) ended.findViewById(R.id.end_yk_lv);
        waitFor(() -> rows(endedList) == 1);
        assertEquals("初中英语阅读", text(row(endedList, 0), R.id.yk_name_tv));

        // A plain FragmentActivity hosts the fragment in android.R.id.content. commitNow attaches
        // it synchronously, so its views exist before the wait starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllOrders orders = new AllOrders();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        // Any text in the window containing "陈女士" shows that the order list has loaded.
        waitFor(() -> texts(host.getWindow().getDecorView()).contains("陈女士"));

        CourseSchemesActivity schemes = start(CourseSchemesActivity.class,
                intent(CourseSchemesActivity.class).putExtra("id", "1001"));
        View page = schemes.getWindow().getDecorView();
        waitFor(() -> "李静".equals(text(page, R.id.class_time_teacher_name)));
        assertEquals("10/3", text(page, R.id.class_time_keci));
        // scheme_ll is expected to hold exactly two child views for order 1001.
        assertEquals(2, ((ViewGroup) schemes.findViewById(R.id.scheme_ll)).getChildCount());

        // The order detail is opened by dingDanId "1001", the same order the schedule screen above
        // was opened for.
        PkOrderDetailsActivity detail = start(PkOrderDetailsActivity.class,
                intent(PkOrderDetailsActivity.class).putExtra("dingDanId", "1001"));
        View detailPage = detail.getWindow().getDecorView();
        waitFor(() -> "陈小雨".equals(text(detailPage, R.id.pk_name_tv)));
        assertEquals("初中英语", text(detailPage, R.id.pk_xueke_tv));
    }
}
