/*
 * Exercises the wallet, withdrawal, bank card, transfer, recharge and income screens against the
 * test server's store. Every test starts logged in through the @Before hook. The @After hook
 * copies five tables back from a freshly seeded store, so money moved or cards added by one test
 * are gone before the next. Screens are either built directly or reached through next, which
 * checks the class of the last started intent and then builds that activity. wallet reads one
 * field of wallet row 1 to check what the server stored.
 */
package com.bralevo.shop.mobile.classroom.start;

import static com.bralevo.shop.mobile.classroom.start.MeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.IncomeManagerActivity;
import com.bralevo.shop.mobile.classroom.activity.YesterdayIncomeActivity;
import com.bralevo.shop.mobile.classroom.activity.my.AddBankCardActivity;
import com.bralevo.shop.mobile.classroom.activity.my.ChooseBankCardActivity;
import com.bralevo.shop.mobile.classroom.activity.my.MoneyActivity;
import com.bralevo.shop.mobile.classroom.activity.my.MyBillActivity;
import com.bralevo.shop.mobile.classroom.activity.my.TixianActivity;
import com.bralevo.shop.mobile.classroom.wheel.BankPicker;
import com.talretix.wallet.classroom.activity.BalanceActivity;
import com.talretix.wallet.classroom.activity.BangDingYinHangActivity;
import com.talretix.wallet.classroom.activity.ChooseChongZhiActivity;
import com.talretix.wallet.classroom.activity.ChooseTransferRoleActivity;
import com.talretix.wallet.classroom.activity.TalreTixWalletActivity;
import com.talretix.wallet.classroom.activity.MeTiXianActivity;
import com.talretix.wallet.classroom.activity.TransferDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import server.Json;
import server.Store;

/** Income, bills and the wallet: balances, bank cards, withdrawals, transfers and recharge. */
public class WalletTest extends AppTest {

    @Before
    public void logIn() {
        LoginTest.logIn("13800138000", "123456");
    }

    /** Puts back the seeded money, cards, bills and income. */
    @After
    public void reseed() {
        // Only the five tables that these tests change are reset.
        Store seed = Store.seeded();
        for (String table : new String[] {"wallets", "bankCards", "bills", "incomes", "trades"}) {
            List<com.google.gson.JsonObject> rows = server.store().table(table);
            // table hands back the store's own row list, and clear plus addAll edit it in place,
            // so the server sees the seeded rows again.
            rows.clear();
            rows.addAll(seed.table(table));
        }
    }

    private static String wallet(String field) {
        // Amounts are compared as stored text such as 1000.00, not as parsed numbers.
        return Store.str(server.store().get("wallets", "1"), field);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing the component class first makes a wrong navigation fail at once, with both
        // class names in the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void addCard() {
        // Stores a card for account 1 directly, without the add screen; its last four digits,
        // 4567, are what the withdrawal screens are expected to show.
        server.store().insert("bankCards", Json.obj("accountId", "1", "number", "6222020200001234567", "name", "张明",
                "bankName", "中国工商银行", "lastNum", "4567", "image", "bank/card.png"));
    }

    @Test
    public void theWalletAndItsBalanceShowTheStoredAmounts() {
        TalreTixWalletActivity wallet = Robolectric.buildActivity(TalreTixWalletActivity.class).setup().get();
        View screen = wallet.getWindow().getDecorView();
        // Both labels are waited on, so the assertEquals on wallet_kebi below never reads a label
        // that is still empty.
        waitFor(() -> "￥1200.00".equals(text(screen, R.id.wallet_yue)) && !text(screen, R.id.wallet_kebi).isEmpty());
        assertEquals("1280.00", text(screen, R.id.wallet_kebi));

        wallet.findViewById(R.id.wallet_yue).performClick();
        BalanceActivity balance = next(wallet, BalanceActivity.class);
        assertEquals("1200.00", text(balance.getWindow().getDecorView(), R.id.tv_zongJinE));
    }

    @Test
    public void aCardAddedOnTheWithdrawalScreenIsShownAndCanBePicked() {
        TixianActivity tixian = Robolectric.buildActivity(TixianActivity.class,
                new Intent().putExtra("yue", "1200.00")).setup().get();
        // The card table is empty at this point (the card added below is later read as get(0)), so
        // the label shows the prompt to bind a card first.
        waitFor(() -> "请先绑定银行卡".equals(text(tixian.getWindow().getDecorView(), R.id.yinhang_name)));
        tixian.findViewById(R.id.choose_card_layout).performClick();
        AddBankCardActivity add = next(tixian, AddBankCardActivity.class);

        ((EditText) add.findViewById(R.id.add_card_name_edt)).setText("张明");
        ((EditText) add.findViewById(R.id.add_card_id_edt)).setText("6228480000000009876");
        add.findViewById(R.id.choose_card_type_rlt).performClick();
        // The bank sheet is the latest dialog; setting the static wheel to index 1 and pressing
        // title_bar_btn_search fills the type label.
        Dialog picker = ShadowDialog.getLatestDialog();
        BankPicker.mWheelBank.setValue(1);
        picker.findViewById(R.id.title_bar_btn_search).performClick();
        assertEquals("中国农业银行", text(add.getWindow().getDecorView(), R.id.add_card_type_text));
        add.findViewById(R.id.add_card_btn).performClick();
        // The first press, with the agreement checkbox not ticked, is refused before any card is
        // stored.
        assertEquals("请先同意用户协议", lastToast());
        add.findViewById(R.id.add_card_checkbox).performClick();
        ((EditText) add.findViewById(R.id.add_card_id_edt)).setText("62284800");
        add.findViewById(R.id.add_card_btn).performClick();
        // An eight-digit number is refused, and the next check makes sure no dialog is left
        // showing after the refusal.
        waitFor(() -> "请输入正确的银行卡号".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) add.findViewById(R.id.add_card_id_edt)).setText("6228480000000009876");
        add.findViewById(R.id.add_card_btn).performClick();
        // The add screen finishes after the card is stored; get(0) is the new card because the
        // table started empty.
        waitFor(add::isFinishing);
        assertEquals("9876", Store.str(server.store().table("bankCards").get(0), "lastNum"));

        // Activities built separately get no results from one another, so the OK result is handed
        // to the withdrawal screen by hand, after which its label names the new card.
        shadowOf(tixian).receiveResult(new Intent(tixian, AddBankCardActivity.class), Activity.RESULT_OK, new Intent());
        waitFor(() -> "中国农业银行  尾号(9876)".equals(text(tixian.getWindow().getDecorView(), R.id.yinhang_name)));

        // A second card is stored directly, so the chooser lists two entries in store order, with
        // this one at position 1.
        addCard();
        tixian.findViewById(R.id.choose_card_layout).performClick();
        ChooseBankCardActivity choose = next(tixian, ChooseBankCardActivity.class);
        ListView cards = (ListView) choose.findViewById(R.id.lv_card);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        assertEquals("中国工商银行  尾号(4567)", cards.getAdapter().getItem(1));
        // Clicking row 1 sets a result and finishes the chooser; its result intent is then
        // forwarded to the withdrawal screen as the system would.
        shadowOf(cards).performItemClick(1);
        assertTrue(choose.isFinishing());
        shadowOf(tixian).receiveResult(new Intent(tixian, ChooseBankCardActivity.class), Activity.RESULT_OK,
                shadowOf(choose).getResultIntent());
        assertEquals("中国工商银行  尾号(4567)", text(tixian.getWindow().getDecorView(), R.id.yinhang_name));
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndShowsInTheBills() {
        addCard();
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        // This screen prints the amount with a different yen sign than the wallet screen, and the
        // strings must match exactly.
        waitFor(() -> "¥1200.00".equals(text(money.getWindow().getDecorView(), R.id.money_text_money)));
        money.findViewById(R.id.money_tixian).performClick();
        TixianActivity tixian = next(money, TixianActivity.class);
        // Waiting on the tail of the label only requires the inserted card, whatever the bank name
        // is.
        waitFor(() -> text(tixian.getWindow().getDecorView(), R.id.yinhang_name).endsWith("尾号(4567)"));

        ((EditText) tixian.findViewById(R.id.et_tixian_money)).setText("200");
        tixian.findViewById(R.id.tixian_btn_next).performClick();
        waitFor(() -> "提现成功".equals(lastToast()));
        // A 200 withdrawal must leave the stored available amount at 1200.00 minus 200, and the
        // total field is pinned at 1300.00.
        assertEquals("1000.00", wallet("keYongJinE"));
        assertEquals("1300.00", wallet("zongJinE"));

        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        ListView list = (ListView) bills.findViewById(R.id.bill_listview);
        // A count above three is taken as the new bill having joined the seeded ones; child 1 is
        // the row expected to hold it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        List<String> first = HomeTabsTest.texts(list.getChildAt(1));
        // The row's strings are checked by content, so the layout of the row does not matter; the
        // message prints them on failure.
        assertTrue(first.toString(), first.contains("提现") && first.contains("¥ 200.00") && first.contains("交易处理中"));
    }

    @Test
    public void aWithdrawalOverTheBalanceAndAWrongPayPasswordAreRefused() {
        addCard();
        TixianActivity tixian = Robolectric.buildActivity(TixianActivity.class,
                new Intent().putExtra("yue", "1200.00")).setup().get();
        waitFor(() -> text(tixian.getWindow().getDecorView(), R.id.yinhang_name).endsWith("尾号(4567)"));
        ((EditText) tixian.findViewById(R.id.et_tixian_money)).setText("5000");
        tixian.findViewById(R.id.tixian_btn_next).performClick();
        // 5000 is more than the 1200.00 passed as yue, so the refusal is synchronous (the toast is
        // read without waiting) and the store is untouched.
        assertEquals("提现金额大于可提现余额", lastToast());
        assertEquals("1200.00", wallet("keYongJinE"));
        // MeTiXianActivity takes the available amount under its own extra key, keYongYuE, and is
        // checked for the same over-balance refusal plus an empty-amount refusal.
        MeTiXianActivity fromBalance = Robolectric.buildActivity(MeTiXianActivity.class,
                new Intent().putExtra("keYongYuE", "1200.00")).setup().get();
        ((EditText) fromBalance.findViewById(R.id.et_tixian_jine)).setText("5000");
        fromBalance.findViewById(R.id.btn_tixian).performClick();
        assertEquals("提现金额大于可提现余额", lastToast());
        ((EditText) fromBalance.findViewById(R.id.et_tixian_jine)).setText("");
        fromBalance.findViewById(R.id.btn_tixian).performClick();
        assertEquals("请输入提现金额", lastToast());

        BangDingYinHangActivity bind = Robolectric.buildActivity(BangDingYinHangActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.psw_input)).setText("111111");
        // Setting six digits alone submits the password. 111111 is wrong, so a dialog with
        // tv_forget_psw appears, the scrollview stays GONE and the store counts one error.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget_psw) != null);
        assertEquals(View.GONE, bind.findViewById(R.id.scrollview).getVisibility());
        assertEquals("1", wallet("cuoWuCiShu"));
        // After tv_retry, the right password 135790 brings back the scrollview and resets the
        // stored error count to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_retry).performClick();
        ((EditText) bind.findViewById(R.id.psw_input)).setText("135790");
        waitFor(() -> bind.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals("0", wallet("cuoWuCiShu"));
    }

    @Test
    public void aTransferToAFriendReachesItsDetail() {
        ChooseTransferRoleActivity roles = Robolectric.buildActivity(ChooseTransferRoleActivity.class,
                new Intent().putExtra("yongHuId", "10002").putExtra("keYongJinE", "1200.00")).setup().get();
        // The role screen loads user 10002 from the server; the parent row is checked only once
        // the name has been filled.
        waitFor(() -> "王芳".equals(text(roles.getWindow().getDecorView(), R.id.tv_name_parent)));
        assertEquals(View.VISIBLE, roles.findViewById(R.id.linearlayout_parent).getVisibility());
        roles.findViewById(R.id.send_message_parent).performClick();
        TransferDetailsActivity detail = next(roles, TransferDetailsActivity.class);
        assertEquals("王芳", text(detail.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("可用余额 ￥1200.00", text(detail.getWindow().getDecorView(), R.id.tv_keyongjine));
        ((EditText) detail.findViewById(R.id.et_zhuanzhang_jine)).setText("100");
        ((EditText) detail.findViewById(R.id.psw_input)).setText("135790");
        detail.findViewById(R.id.btn_zhuanzhang).performClick();
        // Even with the right password, the transfer ends with the not-opened toast, and the
        // stored wallet shows that no money moved.
        waitFor(() -> "支付未开通，转账未完成".equals(lastToast()));
        assertEquals("1200.00", wallet("keYongJinE"));
    }

    @Test
    public void aRechargeAnswersUnpaid() {
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class,
                new Intent().putExtra("zongJinE", "1500.00").putExtra("keYongJinE", "1200.00")).setup().get();
        balance.findViewById(R.id.btn_chongzhi).performClick();
        ChooseChongZhiActivity chongzhi = next(balance, ChooseChongZhiActivity.class);
        ((EditText) chongzhi.findViewById(R.id.et_chongzhi_money)).setText("100");
        chongzhi.findViewById(R.id.btn_chongzhi).performClick();
        // The recharge only answers with the unpaid toast; the chooser stays open and the stored
        // available amount is unchanged.
        waitFor(() -> "未支付".equals(lastToast()));
        assertTrue(!chongzhi.isFinishing());
        assertEquals("1200.00", wallet("keYongJinE"));
    }

    @Test
    public void incomeAndYesterdaysIncomeListTheSeededRecords() {
        IncomeManagerActivity income = Robolectric.buildActivity(IncomeManagerActivity.class).setup().get();
        View screen = income.getWindow().getDecorView();
        // tv_balance is waited on as the sign that the income answer has arrived, before the total
        // and the rows are read.
        waitFor(() -> "1500.00".equals(text(screen, R.id.tv_balance)));
        assertEquals("¥\n530.00", text(screen, R.id.tv_leiJiShouRu));
        List<String> rows = HomeTabsTest.texts(income.findViewById(R.id.lvl_mingxi));
        // The final three strings are one record (name, date, amount), so with three strings per
        // record, nine strings means three records.
        assertEquals(9, rows.size());
        assertTrue(rows.toString(), rows.subList(6, 9).containsAll(java.util.Arrays.asList("陈女士", "2026-12-15", "¥200.00")));

        // Income rows 2 and 3 get yesterday's date, computed from the clock, so the yesterday
        // screen has two entries on any run day; the @After reseed puts the old dates back.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        server.store().update("incomes", "2", Json.obj("riQi", yesterday));
        server.store().update("incomes", "3", Json.obj("riQi", yesterday));
        YesterdayIncomeActivity yesterdayIncome = Robolectric.buildActivity(YesterdayIncomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) yesterdayIncome.findViewById(R.id.rcv_yesterday_income);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its row views only during layout, so the list is measured and
        // laid out at 480 by 800 before its texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("[刘先生  少儿英语  ¥150.00, 王女士  少儿编程  ¥180.00]", HomeTabsTest.texts(list).toString());
    }
}
