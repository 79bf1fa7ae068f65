/*
 * Builds one voucher row shaped like the data a classroom page holds and passes the list to
 * VouchersDetailActivity as an intent extra. It then checks the text that the list adapter renders
 * for the first row, including how an empty threshold and dotted dates are shown.
 */
package com.bralevo.shop.mobile.classroom.voucher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.VouchersDetailActivity;
import com.bralevo.shop.mobile.classroom.domain.ClassroomDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The read-only voucher list of a classroom page: rows converted from the page's vouchers. */
public class VouchersDetailTest extends AppTest {

    @Test
    public void aClassroomsVouchersListWithAnEmptyThresholdAsZeroAndDottedDates() {
        ClassroomDetail.DataBean.VouchersListBean bean = new ClassroomDetail.DataBean.VouchersListBean();
        bean.setMoney("50");
        // The empty threshold is the edge case here: the row is expected to show it as zero, not
        // as a blank.
        bean.setEnough_money("");
        bean.setCourse("数学");
        // The dates keep their dots, and the row joins start and end with a double dash after its
        // label.
        bean.setStarttime("2026.01.01");
        bean.setEndtime("2026.12.31");
        ArrayList<ClassroomDetail.DataBean.VouchersListBean> list = new ArrayList<>();
        list.add(bean);
        VouchersDetailActivity screen = Robolectric.buildActivity(VouchersDetailActivity.class,
                new Intent().putExtra("voucherlist2", list)).setup().get();

        ListView vouchers = (ListView) screen.findViewById(R.id.voucher_list);
        // Asking the adapter for position 0 builds the row view directly, so the check does not
        // depend on the ListView having laid out any children.
        View row = vouchers.getAdapter().getView(0, null, vouchers);
        assertEquals("￥50", text(row, R.id.money));
        assertEquals("仅可购买数学课程", text(row, R.id.course_limited));
        assertEquals("满0可用", text(row, R.id.money_limited));
        assertEquals("有效期：2026.01.01--2026.12.31", text(row, R.id.time_limited));
    }

    /**
     * Reads the current text of a TextView found by id under the given root; the cast throws
     * ClassCastException if that id is some other kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
