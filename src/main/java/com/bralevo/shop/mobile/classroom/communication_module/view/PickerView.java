/*
 * Wheel-style picker that draws up to three items of mDataList around mCurrentSelected and moves
 * the selection one item per full row of vertical drag. Drag moves go through setSelected, which
 * redraws; the listener hears only on release. onMeasure asks for three rows of height.
 */
package com.bralevo.shop.mobile.classroom.communication_module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖直拖动一行的高度换一项，选中项居中显示，上下各显示一项；松手时把选中项告诉监听者。
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    private onSelectListener mSelectListener;
    private Paint mPaint;
    private float mItemHeight;
    private float mLastDownY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Text size in scaled pixels so it follows the font setting: 16 at scaledDensity 2 gives
        // 32px.
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        // Row height is 40dp, e.g. 120px at density 3, which fixes both row spacing and drag step.
        mItemHeight = 40 * getResources().getDisplayMetrics().density;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // Keeps the caller's list, not a copy, and resets to the first item; a null list would
        // break later size calls.
        mDataList = datas;
        mCurrentSelected = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range values are ignored, including -1 from indexOf in the String overload, so
        // the selection stays put.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    /** 选中与 text 相同的一项；没有这一项时不变 */
    public void setSelected(String text) {
        setSelected(mDataList.indexOf(text));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes three row heights unless the parent's spec fixes the size or caps it
        // lower.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        for (int i = -1; i <= 1; i++) {
            int index = mCurrentSelected + i;
            // Neighbours past either end are skipped, so the first item has nothing drawn above
            // it.
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Row i sits i row heights from the vertical centre; drawText treats y as the
            // baseline, so text sits slightly above each row's centre.
            canvas.drawText(mDataList.get(index), x, getHeight() / 2f + i * mItemHeight, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 向上拖一行选下一项，向下拖一行选上一项
                int steps = (int) ((mLastDownY - event.getY()) / mItemHeight);
                if (steps != 0) {
                    // Clamped to valid indices; on an empty list this gives 0, which setSelected
                    // then rejects.
                    int selected = Math.max(0, Math.min(mDataList.size() - 1, mCurrentSelected + steps));
                    // Moves the reference point by the rows consumed and keeps the leftover, e.g.
                    // 250px at 120px rows leaves 10px toward the next step.
                    mLastDownY -= steps * mItemHeight;
                    setSelected(selected);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Fires on every release with data, so a tap with no drag also reports the current
                // item.
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP that follow a DOWN coming to this view.
        return true;
    }
}
