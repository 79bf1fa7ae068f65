/*
 * Fills in the CommenTabsFragment hooks for three review tabs: the tab titles, a new fragment for
 * each tab index, and the TextView for the counts. setTextNum writes through that static reference
 * and does nothing until a view has been handed over.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

/**
 * 课堂主页评价: 好评, 中评, 差评 (FragmentCommenQuanbu2, 3, 4), with the counts they report.
 */
public class FragmentCommenLaoshi extends CommenTabsFragment {

    private static TextView numView;

    public static void setTextNum(int all, int good, int middle, int bad) {
        if (numView != null) {
            numView.setText(counts(all, good, middle, bad));
        }
    }

    @Override
    protected String[] tabNames() {
        return new String[] {"好评", "中评", "差评"};
    }

    @Override
    protected Fragment newTab(int index) {
        if (index == 1) {
            return new FragmentCommenQuanbu3();
        }
        if (index == 2) {
            return new FragmentCommenQuanbu4();
        }
        // Index 0, and any index other than 1 or 2, gets FragmentCommenQuanbu2.
        return new FragmentCommenQuanbu2();
    }

    @Override
    protected void setNumView(TextView view) {
        numView = view;
    }
}
