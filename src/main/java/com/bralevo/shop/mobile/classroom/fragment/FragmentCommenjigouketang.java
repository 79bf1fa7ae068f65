/*
 * Fills in CommenTabsFragment for four review tabs. It maps each index to its own list fragment
 * and keeps the count view in a static field for setTextNum, which has no effect until a view is
 * set.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

/**
 * 机构评价: 全部, 好评, 中评 (FragmentCommenQuanbu13, 14, 15) and 全部评论 (FragmentCommenQuanbu16),
 * with the counts they report.
 */
public class FragmentCommenjigouketang extends CommenTabsFragment {

    private static TextView numView;

    public static void setTextNum(int all, int good, int middle, int bad) {
        if (numView != null) {
            numView.setText(counts(all, good, middle, bad));
        }
    }

    @Override
    protected String[] tabNames() {
        return new String[] {"全部", "好评", "中评", "全部评论"};
    }

    @Override
    protected Fragment newTab(int index) {
        if (index == 1) {
            return new FragmentCommenQuanbu14();
        }
        if (index == 2) {
            return new FragmentCommenQuanbu15();
        }
        if (index == 3) {
            return new FragmentCommenQuanbu16();
        }
        // Index 0, and any index outside 1 to 3, falls through to FragmentCommenQuanbu13.
        return new FragmentCommenQuanbu13();
    }

    @Override
    protected void setNumView(TextView view) {
        numView = view;
    }
}
