/*
 * ViewPager that works out drag direction by comparing successive horizontal scroll offsets on
 * each page-scroll callback, exposed through isRight and isLeft.
 */
package com.bralevo.shop.mobile.classroom.communication_module.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 月历的ViewPager：滑动时记下方向，课表据此在两个月的行数之间调整高度。
 * isRight：往后一个月滑（页面向左移）；isLeft：往前一个月滑。
 */
public class MyMonthRiLiViewPager extends ViewPager {

    /**
     * -1 means no sample yet, so the first callback only records a baseline.
     */
    private int lastScrollX = -1;
    private boolean right;
    private boolean left;

    public MyMonthRiLiViewPager(Context context) {
        super(context);
    }

    public MyMonthRiLiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        int scrollX = getScrollX();
        // Equal offsets leave both flags as they were, so they keep the last movement after
        // scrolling stops; offsets 0 then 120 set right true and left false.
        if (lastScrollX >= 0 && scrollX != lastScrollX) {
            right = scrollX > lastScrollX;
            left = scrollX < lastScrollX;
        }
        lastScrollX = scrollX;
        super.onPageScrolled(position, offset, offsetPixels);
    }

    public boolean isRight() {
        return right;
    }

    public boolean isLeft() {
        return left;
    }
}
