/*
 * Drives the marketing screens through Robolectric and checks both what they show and what the
 * server store records. Before each test a login user is set and a location fix is awaited, and
 * only then is MarketingActivity built. Each test then clicks its way from screen to screen. The
 * static helpers rows, text and next are also used by MicroShopTest. next consumes the intent the
 * previous screen started, checks its target and builds that activity from it, so every click that
 * starts a screen must be followed by next before another start is queued.
 */
package com.bralevo.shop.mobile.classroom.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.ChoosePriceActivity;
import com.bralevo.shop.mobile.classroom.activity.MarketDetailsActivity;
import com.bralevo.shop.mobile.classroom.activity.MarketingActivity;
import com.bralevo.shop.mobile.classroom.activity.PayActivity;
import com.bralevo.shop.mobile.classroom.activity.TuiGuangActivity;
import com.bralevo.shop.mobile.classroom.activity.TuiGuangJiLuActivity;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.Store;

/** 营销推广: packages and their details, buying (unpaid), custom messages, promoting and its records. */
public class MarketingTest extends AppTest {

    /**
     * Built fresh by openMarketing before every test, so no test sees another's tab or list state.
     */
    private MarketingActivity market;

    @Before
    public void openMarketing() {
        final MyApplication app = MyApplication.getInstance();
        // Only selectOrgId and yongHuId come from the JSON; Gson leaves every other LoginUser
        // field at its Java default.
        app.setLoginUser(new Gson().fromJson("{\"selectOrgId\":\"30001\",\"yongHuId\":\"10001\"}", LoginUser.class));
        // HomeActivity's location fix, which the lists send
        LocationClient client = new LocationClient(app);
        // The listener copies each fix onto the application, where the activity reads it.
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                app.setMyLocation(location);
            }
        });
        client.start();
        // Building the activity only after a fix is stored means the screen's first loads already
        // see a location.
        waitFor(() -> app.getMyLocation() != null);
        market = Robolectric.buildActivity(MarketingActivity.class).setup().get();
    }

    /** The list's own rows, without the header and footer a pull list adds. */
    public static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with headers or footers hands back a HeaderViewListAdapter. Unwrapping it
        // makes getCount report data rows only, so two packages count as 2 and not 2 plus the pull
        // list's extra views.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static String text(Activity a, int id) {
        // The cast also accepts EditText and Button, since both extend TextView; any other view
        // type throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue and returns null if
        // nothing was started, in which case the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras on; setup runs create, start,
        // postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aPackageShowsItsDetailAndBuyingItAnswersUnpaid() {
        ListView list = (ListView) market.findViewById(R.id.market_listView);
        // Waits until the package list has loaded exactly two rows.
        waitFor(() -> rows(list).getCount() == 2);
        // getView inflates a detached row, but the click still runs whatever listener the adapter
        // set on that view.
        rows(list).getView(0, null, list).findViewById(R.id.mk_adapter_tv).performClick();
        MarketDetailsActivity detail = next(market, MarketDetailsActivity.class);
        assertEquals("家长短信推广套餐", text(detail, R.id.mk_detail_tv_name));
        assertEquals("原价：¥300", text(detail, R.id.mk_detail_tv_price1));
        assertEquals("：¥199", text(detail, R.id.mk_detail_tv_price2));
        assertEquals("有效期: 2026-01-01至2027-12-31", text(detail, R.id.mk_detail_tv_time));

        detail.findViewById(R.id.mk_detail_btn).performClick();
        ChoosePriceActivity choose = next(detail, ChoosePriceActivity.class);
        assertEquals("¥199", text(choose, R.id.choose_price_tv));
        choose.findViewById(R.id.choose_price_btn).performClick();
        PayActivity pay = next(choose, PayActivity.class);
        // The count is read before paying, so the new trade sits at index trades: with 5 trades
        // before, it is at index 5 and the size becomes 6.
        int trades = server.store().table("trades").size();
        pay.findViewById(R.id.pay_btn).performClick();
        // A trade row is expected even though the payment answer is 未支付.
        waitFor(() -> "未支付".equals(lastToast()));
        assertEquals(trades + 1, server.store().table("trades").size());
        assertEquals("199", Store.str(server.store().table("trades").get(trades), "money"));
    }

    @Test
    public void customMessagesAreDiscountedAndAtLeast500() {
        market.findViewById(R.id.market_linear2).performClick();
        // The default duration text appearing is the sign that the custom-message tab has loaded.
        waitFor(() -> "3个月".equals(text(market, R.id.pay_tv_time)));
        EditText num = (EditText) market.findViewById(R.id.pay_et_num);
        num.setText("100");
        // With 100 below the 500 minimum, only a toast is expected. If an activity were started
        // here, the next call at the order click would pick up the wrong intent.
        market.findViewById(R.id.mk_linear_order).performClick();
        assertEquals("发送条数最少为500", lastToast());

        num.setText("1000");
        // The price updates as the count is typed, without a click: 1000 messages give ¥50.00, and
        // at 8.5折 that is 50 × 0.85 = ¥42.50.
        assertEquals("¥50.00", text(market, R.id.pay_tv_price));
        assertEquals("¥42.50 (8.5折)", text(market, R.id.tv_zhekou));
        market.findViewById(R.id.mk_linear_order).performClick();
        PayActivity pay = next(market, PayActivity.class);
        // PayActivity receives the discounted amount, not the list price.
        assertEquals("¥42.50", text(pay, R.id.pay_money_tv));
    }

    @Test
    public void aPromotionIsStoredAndShownInTheRecords() {
        market.findViewById(R.id.market_linear3).performClick();
        ListView bought = (ListView) market.findViewById(R.id.market_three_listView);
        // Right after the tab click the adapter can still be null, so it is checked before rows
        // unwraps it.
        waitFor(() -> bought.getAdapter() != null && rows(bought).getCount() == 2);
        TextView promote = (TextView) rows(bought).getView(0, null, bought).findViewById(R.id.mk_adapter_tv1_two);
        assertEquals("立即推广", promote.getText().toString());
        promote.performClick();
        TuiGuangActivity tuiGuang = next(market, TuiGuangActivity.class);
        assertEquals("您附近有2位家长", text(tuiGuang, R.id.tg_tv_num));

        ((EditText) tuiGuang.findViewById(R.id.tg_et_title)).setText("春季班招生");
        tuiGuang.findViewById(R.id.tg_btn).performClick();
        // A title alone is refused, and the toast asks for the subject field.
        assertEquals("请输入学科学段", lastToast());
        ((EditText) tuiGuang.findViewById(R.id.tg_et_xueduan)).setText("小学英语");
        ((EditText) tuiGuang.findViewById(R.id.tg_et_content)).setText("春季班报名立减100元");
        tuiGuang.findViewById(R.id.tg_btn).performClick();
        // The screen finishing marks the submission as accepted.
        waitFor(tuiGuang::isFinishing);
        List<JsonObject> history = server.store().table("serviceHistory");
        // The newest history row is the last one in the table.
        JsonObject stored = history.get(history.size() - 1);
        assertEquals("小学英语", Store.str(stored, "subject"));
        // The bought service with id 2 has its serviceState moved to "2" by the promotion.
        assertEquals("2", Store.str(server.store().get("servicesBuyed", "2"), "serviceState"));

        market.findViewById(R.id.title_right_btn).performClick();
        TuiGuangJiLuActivity records = next(market, TuiGuangJiLuActivity.class);
        ListView list = (ListView) records.findViewById(R.id.tg_listView);
        // The records screen is expected to list every serviceHistory row, so its count must match
        // the whole table.
        waitFor(() -> rows(list).getCount() == history.size());
        // The records list is newest first, so row 0 carries the title just entered.
        TextView first = (TextView) rows(list).getView(0, null, list).findViewById(R.id.adapter_tg_zhuti);
        assertEquals("春季班招生", first.getText().toString());
        assertTrue(((TextView) rows(list).getView(0, null, list).findViewById(R.id.adapter_tg_name)).getText()
                .toString().equals("家长短信推广套餐"));
    }
}
