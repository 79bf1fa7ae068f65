/*
 * Covers a school's voucher screens: publishing with a picture and dates, listing by month with
 * paging, the detail and claim records, and verifying and then redeeming a code. next builds
 * whatever activity was started last after checking its class, and text reads a label;
 * VoucherStatisticsAndShareTest also uses both. pickDate drives a date dialog, pickPicture walks
 * the picture sheet and the gallery result, and claim stores an unused claim of voucher 1. Tests
 * change the server store directly and wait on it, and the paging test swaps the myCoupons route
 * and puts it back.
 */
package com.bralevo.shop.mobile.classroom.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.DJJCodeYanZhengActivity;
import com.bralevo.shop.mobile.classroom.activity.DaiJinJuanChooseActivity;
import com.bralevo.shop.mobile.classroom.activity.DaiJinJuanDetailsActivity;
import com.bralevo.shop.mobile.classroom.activity.FaBuDaiJinJuanActivity;
import com.bralevo.shop.mobile.classroom.activity.LingQuJiLuActivity;
import com.bralevo.shop.mobile.classroom.activity.MyDaiJinJuanActivity;
import com.bralevo.shop.mobile.classroom.activity.YanZhengResultActivity;
import com.bralevo.shop.mobile.classroom.model.DaiJinJuan;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.shop.MarketingTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import server.Json;
import server.Store;
import server.VoucherRoutes;

/** Vouchers: publish, list by month, detail with QR code, claim records, verify and redeem a code. */
public class VoucherTest extends AppTest {

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing start fails with a clear message instead of a NullPointerException on
        // getComponent.
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a date in the date dialog that the view opens. */
    static void pickDate(Activity activity, int id, Calendar day) {
        activity.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes Calendar's 0-based month as it is, so the day's fields are passed
        // unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any tasks still queued after the positive button, so the
        // chosen date reaches the screen before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many pictures the stand-in holds. */
    static int uploads() {
        int n = 0;
        // Counts upload/1.jpg, upload/2.jpg and so on up to the first missing key; two stored
        // files give 2. A gap in the numbering stops the count early.
        while (server.store().file("upload/" + (n + 1) + ".jpg") != null) {
            n++;
        }
        return n;
    }

    /** Picks a picture as the user does (相册 in the sheet, the gallery answers); the key it is uploaded under. */
    static String pickPicture(FaBuDaiJinJuanActivity publish) throws IOException {
        File picture = File.createTempFile("voucher", ".jpg");
        // An 8 by 8 RGB image written as a real JPEG gives the gallery result a readable file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        publish.findViewById(R.id.fabu_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_xiangce).performClick();
        // Idling lets the sheet's click start the gallery before its for-result intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The key is worked out before the result is delivered, as the next number after the files
        // already stored: upload/3.jpg when two exist.
        String key = "upload/" + (uploads() + 1) + ".jpg";
        // Returning the file Uri as the gallery's OK result starts the upload; callers wait on the
        // activity's imageUrl for the returned key.
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return key;
    }

    /** A claim of the seeded voucher under a new code. */
    static JsonObject claim(String code) {
        JsonObject claim = new JsonObject();
        claim.addProperty("couponId", "1");
        claim.addProperty("vouchers_code", code);
        claim.addProperty("account_name", "赵家长");
        claim.addProperty("receive_date", "2026-03-01 10:00:00");
        claim.addProperty("is_use", "0");
        // insert returns the stored object itself, so later reads of is_use, or properties added
        // to it, go through to the stored row.
        return server.store().insert("couponClaims", claim);
    }

    @Test
    public void aPublishedVoucherShowsUnderItsMonthWithItsDetailAndQrCode() throws IOException {
        DaiJinJuanChooseActivity menu = Robolectric.buildActivity(DaiJinJuanChooseActivity.class).setup().get();
        menu.findViewById(R.id.choose_djj_my).performClick();
        ActivityController<MyDaiJinJuanActivity> mine = Robolectric.buildActivity(MyDaiJinJuanActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        Calendar today = Calendar.getInstance();
        // The month is the year, a dash and the unpadded month plus 1, so Calendar.MONTH 2 gives
        // the year followed by -3.
        String month = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1);
        waitFor(() -> month.equals(text(mine.get(), R.id.djj_text1)));

        mine.get().findViewById(R.id.title_right_text).performClick();
        FaBuDaiJinJuanActivity publish = next(mine.get(), FaBuDaiJinJuanActivity.class);
        ((EditText) publish.findViewById(R.id.fabu_edit_title)).setText("暑期立减");
        ((EditText) publish.findViewById(R.id.fabu_edit_discip)).setText("报名暑期班可用");
        ((EditText) publish.findViewById(R.id.fabu_edit_price)).setText("80");
        ((EditText) publish.findViewById(R.id.fabu_edit_nums)).setText("20");
        pickDate(publish, R.id.fabu_text_starttime, today);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 30);
        pickDate(publish, R.id.fabu_text_endtime, end);

        String key = pickPicture(publish);
        int coupons = server.store().table("coupons").size();
        // Publishing is pressed only after the upload has set the private imageUrl, read by
        // reflection, to the expected key.
        waitFor(() -> key.equals(ReflectionHelpers.getField(publish, "imageUrl")));

        publish.findViewById(R.id.title_right_text).performClick();
        // The coupon count was taken before publishing, so a single new row is exactly this
        // voucher.
        waitFor(() -> server.store().table("coupons").size() == coupons + 1);
        JsonObject stored = server.store().find("coupons", "theme_name", "暑期立减");
        assertEquals("80", Store.str(stored, "money"));
        assertEquals(key, Store.str(stored, "vouchers_image"));
        waitFor(() -> "发布成功".equals(lastToast()));

        // Pausing and resuming the list screen makes it load again; the new voucher is expected at
        // position 1.
        mine.pause().resume();
        ListView list = (ListView) mine.get().findViewById(R.id.djthree_listView);
        waitFor(() -> list.getAdapter().getCount() > 2
                && "暑期立减".equals(((DaiJinJuan) list.getAdapter().getItem(1)).getName()));
        shadowOf(list).performItemClick(1);
        DaiJinJuanDetailsActivity detail = next(mine.get(), DaiJinJuanDetailsActivity.class);
        waitFor(() -> "暑期立减".equals(text(detail, R.id.djj_detail_name)));
        assertEquals("¥ 80", text(detail, R.id.djj_detail_num));
        assertNotNull(((ImageView) detail.findViewById(R.id.djj_details_image)).getDrawable());
    }

    @Test
    public void lastMonthsTabAsksAFailedPageAgainAndReopensAtItsFirstPage() {
        // Twelve coupons dated one month back give last month's tab two pages, ten rows and then
        // two.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(last.getTime());
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            added.add(server.store().insert("coupons", Json.obj("keTangId", "20001", "theme_name", "上月立减" + i,
                    "money", "10", "createtime", created)));
        }
        // The finally block puts the VoucherRoutes route back and removes only the rows added
        // here, even when an assertion fails midway.
        try {
            MyDaiJinJuanActivity mine = Robolectric.buildActivity(MyDaiJinJuanActivity.class).setup().get();
            waitForAnswers();
            mine.findViewById(R.id.djj_linear2).performClick();
            XListView list = (XListView) mine.findViewById(R.id.djtwo_listView);
            waitFor(() -> MarketingTest.rows(list).getCount() == 10);
            // The footer views are private fields of XListView, read by reflection.
            View footer = ReflectionHelpers.getField(list, "mFooterContent");
            TextView more = ReflectionHelpers.getField(list, "mFooterHint");

            // The myCoupons route is swapped for one that answers code 1, so the next page fails;
            // the footer hint must go back to 查看更多 so that the page can be asked for again.
            server.route("organization/myCoupons", (request, store) -> Json.obj("code", "1", "msg", "服务器繁忙"));
            footer.performClick();
            waitForAnswers();
            assertEquals("查看更多", more.getText().toString());
            // With the VoucherRoutes route registered again, the retry loads the remaining two
            // rows.
            VoucherRoutes.register(server);
            footer.performClick();
            waitFor(() -> MarketingTest.rows(list).getCount() == 12);

            // Switching to the first tab and back reloads from the first page, so only 10 of the
            // 12 rows show.
            mine.findViewById(R.id.djj_linear1).performClick();
            waitForAnswers();
            mine.findViewById(R.id.djj_linear2).performClick();
            waitForAnswers();
            assertEquals(10, MarketingTest.rows(list).getCount());
        } finally {
            VoucherRoutes.register(server);
            server.store().table("coupons").removeAll(added);
        }
    }

    @Test
    public void theOldestMonthsTabOpensStraightFromTheFirst() {
        MyDaiJinJuanActivity mine = Robolectric.buildActivity(MyDaiJinJuanActivity.class).setup().get();
        waitForAnswers();
        mine.findViewById(R.id.djj_linear3).performClick();
        waitForAnswers();
        // After the third tab's answer, its fail layout is expected to be visible.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.djone_linear_fail).getVisibility());
    }

    @Test
    public void aSeededClaimShowsInTheClaimRecords() {
        Intent intent = new Intent().putExtra("id", "1");
        DaiJinJuanDetailsActivity detail = Robolectric.buildActivity(DaiJinJuanDetailsActivity.class, intent).setup().get();
        waitFor(() -> "新生立减".equals(text(detail, R.id.djj_detail_name)));
        assertShown(detail.findViewById(R.id.djj_details_btn));
        detail.findViewById(R.id.djj_details_btn).performClick();
        LingQuJiLuActivity records = next(detail, LingQuJiLuActivity.class);
        ListView list = (ListView) records.findViewById(R.id.lq_listView);
        // Waiting for more than two rows makes sure child 1 exists before it is read.
        waitFor(() -> list.getAdapter().getCount() > 2);
        TextView name = (TextView) list.getChildAt(1).findViewById(R.id.adapter_lq_name);
        assertEquals("王家长", name.getText().toString());
        // findViewById on the activity returns the first adapter_lq_code in the list, which
        // carries the seeded code.
        assertEquals("优惠码：DJ50A001", text(records, R.id.adapter_lq_code));
    }

    /** Types the code in the verify screen that the menu opens, and submits it. */
    static DJJCodeYanZhengActivity verify(String code) {
        // Each call builds a new menu and a new verify screen, so repeated verifications start
        // fresh.
        DaiJinJuanChooseActivity menu = Robolectric.buildActivity(DaiJinJuanChooseActivity.class).setup().get();
        menu.findViewById(R.id.choose_djj_yanzheng).performClick();
        DJJCodeYanZhengActivity verify = next(menu, DJJCodeYanZhengActivity.class);
        ((EditText) verify.findViewById(R.id.yanzheng_edit)).setText(code);
        verify.findViewById(R.id.yanzheng_code_btn).performClick();
        return verify;
    }

    @Test
    public void aClaimedCodeIsVerifiedAndRedeemedOnce() {
        JsonObject claim = claim("DJ50R001");
        DJJCodeYanZhengActivity verify = verify("DJ50R001");
        // peekNextStartedActivity leaves the intent in place, so next can still take it once the
        // server has answered.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        YanZhengResultActivity result = next(verify, YanZhengResultActivity.class);
        waitFor(() -> "优惠码：DJ50R001".equals(text(result, R.id.result_tv_code)));
        assertEquals("新生立减", text(result, R.id.result_tv_name));

        result.findViewById(R.id.result_btn).performClick();
        waitFor(() -> "使用成功".equals(lastToast()));
        // claim is the stored row itself, so its is_use becoming 1 shows that the redemption was
        // written.
        assertEquals("1", Store.str(claim, "is_use"));
        assertTrue(result.isFinishing());

        DJJCodeYanZhengActivity again = verify("DJ50R001");
        // Verifying the same code again is refused with the already-used toast and starts no
        // screen.
        waitFor(() -> "该代金券已使用".equals(lastToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void anEmptyUnknownOrExpiredCodeIsRefusedWithTheAppsMessage() {
        DJJCodeYanZhengActivity empty = verify("");
        // An empty code is refused on the spot: the toast is read without waiting.
        assertEquals("请输入优惠码", lastToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        DJJCodeYanZhengActivity unknown = verify("NOSUCHCODE");
        waitFor(() -> "优惠码不存在".equals(lastToast()));
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // its end date as the app sends it
        JsonObject ended = server.store().insert("coupons", Json.obj("starttime", "2026-1-1", "endtime", "2026-1-5"));
        // The coupon holds only unpadded start and end dates; the claim is pointed at it by
        // changing couponId on the stored object after insert.
        claim("DJ10X001").addProperty("couponId", Store.str(ended, "id"));
        DJJCodeYanZhengActivity expired = verify("DJ10X001");
        waitFor(() -> "该代金券已过期".equals(lastToast()));
        assertNull(shadowOf(expired).getNextStartedActivity());
    }

    @Test
    public void publishingWithoutAPictureOrWithAStartBeforeTodayIsRefused() throws IOException {
        FaBuDaiJinJuanActivity publish = Robolectric.buildActivity(FaBuDaiJinJuanActivity.class).setup().get();
        int coupons = server.store().table("coupons").size();
        publish.findViewById(R.id.title_right_text).performClick();
        // With no picture chosen, publishing is refused at once even though every field is empty.
        assertEquals("请选择一张图片", lastToast());

        String key = pickPicture(publish);
        publish.findViewById(R.id.title_right_text).performClick();
        // Pressing right after picking still gets the picture toast, because the upload has not
        // yet set imageUrl.
        assertEquals("请选择一张图片", lastToast());
        waitFor(() -> key.equals(ReflectionHelpers.getField(publish, "imageUrl")));
        ((EditText) publish.findViewById(R.id.fabu_edit_title)).setText("过期券");
        ((EditText) publish.findViewById(R.id.fabu_edit_discip)).setText("说明");
        ((EditText) publish.findViewById(R.id.fabu_edit_price)).setText("0");
        ((EditText) publish.findViewById(R.id.fabu_edit_nums)).setText("5");
        publish.findViewById(R.id.title_right_text).performClick();
        // A price of 0 is refused with the amount message while the dates are still unset.
        assertEquals("金额必须大于0", lastToast());
        ((EditText) publish.findViewById(R.id.fabu_edit_price)).setText("10");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(publish, R.id.fabu_text_starttime, yesterday);
        pickDate(publish, R.id.fabu_text_endtime, Calendar.getInstance());
        publish.findViewById(R.id.title_right_text).performClick();
        // A start date of yesterday, computed from the clock, is refused; after all these refusals
        // the coupon table keeps its original size.
        assertEquals("开始时间不能小于今天", lastToast());
        assertEquals(coupons, server.store().table("coupons").size());
    }
}
