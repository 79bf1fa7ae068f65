/*
 * Checks voucher statistics against counts taken straight from the server store, and checks the
 * share screens. The statistics test adds one claim used now and counts claims, used claims and
 * claims used this month with the store's own filters. It then compares those counts with the
 * statistics screen and the month screen it opens. The share tests follow next from voucher detail
 * screens to the share activity, check its extras and toasts, and register a listener on the QQ
 * and Weibo platforms to record how each share ends.
 */
package com.bralevo.shop.mobile.classroom.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.DaiJinJuanDetailsActivity;
import com.bralevo.shop.mobile.classroom.activity.MyDaiJinJuanDetailsActivity;
import com.bralevo.shop.mobile.classroom.activity.ShapeActivity;
import com.bralevo.shop.mobile.classroom.activity.XiaohaoshuActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.DaiJinQuanTongJiActivity;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.bralevo.shop.mobile.classroom.ui.dialog.ShareDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import server.Store;

/** Voucher statistics against the store, and sharing through the ShareSDK / WeChat stand-ins. */
public class VoucherStatisticsAndShareTest extends AppTest {

    @Test
    public void voucherStatisticsCountWhatTheStoreHolds() {
        // The use date is now, so this claim falls in the current month on any run day, and its
        // order_money of 120 is the month total expected below.
        JsonObject used = new JsonObject();
        used.addProperty("couponId", "1");
        used.addProperty("vouchers_code", "DJ50S001");
        used.addProperty("account_name", "钱家长");
        used.addProperty("receive_date", "2026-03-02 10:00:00");
        used.addProperty("is_use", "1");
        used.addProperty("use_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        used.addProperty("order_money", "120");
        server.store().insert("couponClaims", used);
        List<JsonObject> claims = server.store().list("couponClaims", "couponId", "1");
        // The counts come from the same store the screen reads, with the same couponId and is_use
        // tests, so they follow the seed rather than fixed numbers.
        int usedCount = server.store().list("couponClaims", c -> "1".equals(Store.str(c, "couponId"))
                && "1".equals(Store.str(c, "is_use"))).size();
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
        int usedThisMonth = server.store().list("couponClaims", c -> "1".equals(Store.str(c, "couponId"))
                && "1".equals(Store.str(c, "is_use")) && Store.str(c, "use_date").startsWith(thisMonth)).size();

        // The school id 20001 is set on the application before the statistics activity is built.
        MyApplication.getInstance().setKeTangId("20001");
        DaiJinQuanTongJiActivity stats = Robolectric.buildActivity(DaiJinQuanTongJiActivity.class).setup().get();
        Spinner spinner = (Spinner) stats.findViewById(R.id.djjtj_spinner);
        // Every count above is for couponId 1, so the spinner is waited on until it has selected
        // that voucher, by its name.
        waitFor(() -> spinner.getAdapter() != null && "新生立减".equals(spinner.getSelectedItem()));
        ListView jiaoYi = (ListView) stats.findViewById(R.id.djjtj_jiaoyi_lv);
        // The transaction list is expected to hold one row per used claim.
        waitFor(() -> jiaoYi.getAdapter().getCount() == usedCount);
        assertEquals("发放 100 张", VoucherTest.text(stats, R.id.djjtj_fafang));
        assertEquals("领取 " + claims.size() + " 张", VoucherTest.text(stats, R.id.djjtj_lingqu));
        assertEquals("消耗 " + usedCount + " 张", VoucherTest.text(stats, R.id.djjtj_xiaohao));
        assertEquals(claims.size(), ((ListView) stats.findViewById(R.id.djjtj_lingqu_lv)).getAdapter().getCount());

        // 消耗: this month's use of the voucher
        stats.findViewById(R.id.djjtj_xiaohao).performClick();
        XiaohaoshuActivity month = VoucherTest.next(stats, XiaohaoshuActivity.class);
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, so the label adds 1: Calendar.MONTH 2 gives 年3月 after the
        // year.
        waitFor(() -> (now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月")
                .equals(VoucherTest.text(month, R.id.xiaohao_yuefen_tv)));
        assertEquals("新生立减", VoucherTest.text(month, R.id.title_textView));
        assertEquals("¥120", VoucherTest.text(month, R.id.xiaohao_zongyingshou_tv));
        assertEquals(usedThisMonth, ((ListView) month.findViewById(R.id.xiaohao_lv)).getAdapter().getCount());
    }

    @Test
    public void aVoucherSharedToWeChatEndsAsNotInstalled() {
        // A named login user is put on the application directly, since no login is done in this
        // test.
        LoginUser user = new LoginUser();
        user.setName("张明");
        MyApplication.getInstance().setLoginUser(user);
        DaiJinJuanDetailsActivity detail = Robolectric.buildActivity(DaiJinJuanDetailsActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> "新生立减".equals(VoucherTest.text(detail, R.id.djj_detail_name)));
        detail.findViewById(R.id.title_shape).performClick();
        ShapeActivity share = VoucherTest.next(detail, ShapeActivity.class);
        // The share screen receives the voucher id under vouchers_id.
        assertEquals("1", share.getIntent().getStringExtra("vouchers_id"));
        share.findViewById(R.id.shape_relative_weixin).performClick();
        // Both targets answer at once with the same install toast, which is read without waiting.
        assertEquals("请安装微信", lastToast());
        share.findViewById(R.id.shape_relative_pengyouquan).performClick();
        assertEquals("请安装微信", lastToast());
    }

    @Test
    public void aParentsVoucherIsSharedWithItsIdAndItsSchoolsName() {
        MyDaiJinJuanDetailsActivity detail = Robolectric.buildActivity(MyDaiJinJuanDetailsActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        waitFor(() -> "新生立减".equals(VoucherTest.text(detail, R.id.my_djj_detail_name)));
        detail.findViewById(R.id.title_shape).performClick();
        ShapeActivity share = VoucherTest.next(detail, ShapeActivity.class);
        // Opened with record id 2, the detail still shares vouchers_id 1 (the voucher that record
        // belongs to) together with the school's orgName.
        assertEquals("1", share.getIntent().getStringExtra("vouchers_id"));
        assertEquals("晨光教育培训学校", share.getIntent().getStringExtra("orgName"));
    }

    @Test
    public void aShareToQqOrWeiboEndsThroughTheCancelCallback() {
        final List<String> ends = new ArrayList<>();
        // Each callback is recorded as a string, so the order and the action codes of every end
        // can be compared in one list.
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                ends.add("complete");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ends.add("error");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ends.add("cancel " + action);
            }
        };
        ShareSDK.getPlatform(QQ.NAME).setPlatformActionListener(listener);
        ShareSDK.getPlatform(SinaWeibo.NAME).setPlatformActionListener(listener);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(host);
        dialog.show();
        dialog.findViewById(R.id.share_image_qq).performClick();
        // The QQ share ends in one cancel carrying Platform.ACTION_SHARE, which the next assertion
        // shows to be 3.
        assertEquals("cancel " + Platform.ACTION_SHARE, ends.get(0));
        dialog.findViewById(R.id.share_image_weibo).performClick();
        // The Weibo click adds two more cancels, action 1 and then action 3, after the QQ one.
        assertEquals("[cancel 3, cancel 1, cancel 3]", ends.toString());
        dialog.findViewById(R.id.share_image_weixin).performClick();
        dialog.findViewById(R.id.share_image_pengyouquan).performClick();
        // The two remaining buttons leave the dialog open and add no callback, so the list still
        // holds 3 entries.
        assertTrue(dialog.isShowing());
        assertEquals(3, ends.size());
    }
}
