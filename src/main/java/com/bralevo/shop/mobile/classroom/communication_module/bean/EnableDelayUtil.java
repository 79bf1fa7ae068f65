/*
 * Guards against double taps by disabling a view and posting its re-enable one second later on the
 * view's own message queue.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import android.view.View;

/**
 * 防止连点：点击后让控件暂时不可用，一秒后恢复
 */
public class EnableDelayUtil {

    private static final long DELAY = 1000;

    public static void setDelayed(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DELAY);
    }
}
