/*
 * Draws a seven-column grid and maps taps back to days. The first row holds week-day names, and
 * the other six rows hold the days of the shown month. month always stays on the first day of its
 * month at midnight, and dayAt relies on that to find the column of day 1. onDraw and onTouchEvent
 * both go through dayAt, so drawing and tapping agree on every cell. The selection is two Date
 * fields that are kept across month changes.
 */
package com.dalvenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Month calendar: a row of week days over six rows of day cells (Sunday first). It shows one month
 * (setCalendarData, clickLeftMonth / clickRightMonth), and a tap on a day of that month selects it
 * (with setSelectMore(true) a second tap ends a range) and tells the OnItemClickListener.
 */
public class CalendarViewTwo extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * toFirstDay keeps this at day 1, 00:00:00.000. Adding or subtracting months from a first day
     * never clamps the day, so month changes stay exact.
     */
    private final Calendar month = Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selectMore;
    private Date selectedStartDate;
    private Date selectedEndDate;
    private OnItemClickListener onItemClickListener;

    public CalendarViewTwo(Context context) {
        this(context, null);
    }

    public CalendarViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        toFirstDay();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Midnight matters as well: every date dayAt builds carries time 00:00, so the before and
     * after tests in onDraw compare whole days.
     */
    private void toFirstDay() {
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
    }

    /** 是否可选一段日期 */
    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    /** Shows the month of date. */
    public void setCalendarData(Date date) {
        month.setTime(date);
        toFirstDay();
        invalidate();
    }

    /** The month shown, "yyyy-MM". */
    public String getYearAndmonth() {
        return new SimpleDateFormat("yyyy-MM").format(month.getTime());
    }

    /** Shows the month before; answers it as "yyyy-MM". */
    public String clickLeftMonth() {
        month.add(Calendar.MONTH, -1);
        invalidate();
        return getYearAndmonth();
    }

    /** Shows the month after; answers it as "yyyy-MM". */
    public String clickRightMonth() {
        month.add(Calendar.MONTH, 1);
        invalidate();
        return getYearAndmonth();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        return getHeight() / 7f;
    }

    /** The day in cell (row 0..5 below the week row, column 0..6), or null outside the month. */
    private Date dayAt(int row, int column) {
        // Example: a month whose 1st is a Wednesday gives DAY_OF_WEEK 4, so first is 3. Row 0,
        // column 3 yields day 1, and row 0, column 0 yields -2, which returns null. In a 30-day
        // month, row 5, column 6 yields 39, which also returns null.
        int first = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int day = row * 7 + column - first + 1;
        if (day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is forced equal to width, so each of the seven rows is width / 7 high. On a
        // 700-pixel view, cells are 100 by 100, text is about 33 and the selection circle has
        // radius 40.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = cellWidth();
        float h = cellHeight();
        paint.setTextSize(h / 3);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            // Adding a third of the text size to the cell's middle line lowers the baseline so the
            // glyphs sit roughly centred.
            canvas.drawText(WEEK[i], w * i + w / 2, h / 2 + paint.getTextSize() / 3, paint);
        }
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                Date day = dayAt(row, column);
                if (day == null) {
                    continue;
                }
                float x = w * column + w / 2;
                float y = h * (row + 1) + h / 2;
                // A day is highlighted when it lies between start and end inclusive. With no end
                // yet, only the start day itself is highlighted.
                boolean selected = selectedStartDate != null && !day.before(selectedStartDate)
                        && !day.after(selectedEndDate == null ? selectedStartDate : selectedEndDate);
                if (selected) {
                    paint.setColor(Color.rgb(0x2E, 0x9B, 0xF0));
                    canvas.drawCircle(x, y, Math.min(w, h) / 2.5f, paint);
                }
                paint.setColor(selected ? Color.WHITE : Color.BLACK);
                Calendar c = Calendar.getInstance();
                c.setTime(day);
                canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), x, y + paint.getTextSize() / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift is handled. Returning true for every event, including the down, is
        // what lets the view receive that up event.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Subtracting 1 skips the week-name row, so a tap there gives -1 and is ignored.
            int row = (int) (event.getY() / cellHeight()) - 1;
            int column = (int) (event.getX() / cellWidth());
            Date downDate = row < 0 || row > 5 || column > 6 ? null : dayAt(row, column);
            if (downDate != null) {
                // Example with selectMore: a tap on the 5th gives start 5 and no end, and a tap on
                // the 9th sets end 9. A tap on the 12th finds the range complete, so start becomes
                // 12 and end returns to null. A tap before a pending start also restarts the
                // range. Without selectMore, start and end are both the tapped day.
                if (selectMore && selectedStartDate != null && selectedEndDate == null && !downDate.before(selectedStartDate)) {
                    selectedEndDate = downDate;
                } else {
                    selectedStartDate = downDate;
                    selectedEndDate = selectMore ? null : downDate;
                }
                invalidate();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
                }
            }
        }
        return true;
    }

    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
    }
}
