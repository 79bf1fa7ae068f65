/*
 * Fills in the same tab hooks with a single tab, and setTextNum does nothing until setNumView has
 * stored a view.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

/**
 * 教师评价: 差评 (FragmentCommenQuanbu12), with the counts it reports.
 */
public class FragmentCommenjigouLaoshi extends CommenTabsFragment {

    private static TextView numView;

    public static void setTextNum(int all, int good, int middle, int bad) {
        if (numView != null) {
            numView.setText(counts(all, good, middle, bad));
        }
    }

    @Override
    protected String[] tabNames() {
        return new String[] {"差评"};
    }

    @Override
    protected Fragment newTab(int index) {
        // The index is not read, so every request builds a new FragmentCommenQuanbu12.
        return new FragmentCommenQuanbu12();
    }

    @Override
    protected void setNumView(TextView view) {
        numView = view;
    }
}
