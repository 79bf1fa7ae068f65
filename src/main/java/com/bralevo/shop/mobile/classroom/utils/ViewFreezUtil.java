/*
 * Disables a view and re-enables it one second later through a delayed post on the same view.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.view.View;

/**
 * 防止连点：控件点击后冻结一秒
 */
public class ViewFreezUtil {

    private static final long FREEZ_TIME = 1000;

    public static void freez(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, FREEZ_TIME);
    }
}
