/*
 * Builds a month calendar out of nested LinearLayouts. setCalendar rebuilds a header row and the
 * day rows and records each day cell under its "yyyy-MM-dd" key, setList stores lesson counts per
 * date, and setselectedDay or setInvalidate set the highlight. Each of these ends in refresh,
 * which rewrites every day cell's text and background from the counts and the selection, so they
 * can be called in any order. Counts and selection survive setCalendar and apply to the matching
 * dates of the new month.
 */
package com.bralevo.shop.mobile.classroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.communication_module.bean.MontDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月历：星期日开头的一个月，一格一天（格子的 tag 是日期 "yyyy-MM-dd"）。有课的日子在日期下面
 * 写课数，选中的日子高亮。点某一天时回调 OnItemClickListener。
 */
public class MonthRiLiView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.parseColor("#FFB74D");

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private final Map<String, TextView> cells = new HashMap<String, TextView>();
    /**
     * Lesson counts by date string; only keys equal to a cell's "yyyy-MM-dd" key show up, and a
     * later bean with the same date replaces an earlier one.
     */
    private final Map<String, Integer> keCiShu = new HashMap<String, Integer>();
    private OnItemClickListener onItemClickListener;
    private String selectedDay;

    public interface OnItemClickListener {
        void OnItemClick(String dateStr);
    }

    public MonthRiLiView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MonthRiLiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** 画出 calendar 所在的月份 */
    public void setCalendar(Calendar calendar) {
        removeAllViews();
        cells.clear();
        LinearLayout week = newRow();
        for (String w : WEEK) {
            week.addView(newCell(w));
        }
        // Works on a copy so the caller's calendar keeps its day.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Leading blank cells: Calendar.SUNDAY is 1, so a month that starts on a Wednesday (4)
        // gets 3 blanks.
        int blank = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < blank + days; i++) {
            if (i % 7 == 0) {
                row = newRow();
            }
            if (i < blank) {
                row.addView(newCell(""));
                continue;
            }
            // Captured by the click listener so each cell reports its own date; the listener sets
            // the highlight first, then calls back.
            final String date = sdf.format(day.getTime());
            TextView cell = newCell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            cell.setTag(date);
            row.addView(cell);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setselectedDay(date);
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(date);
                    }
                }
            });
            cells.put(date, cell);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads the last row to seven cells: 3 blanks plus 31 days makes 34 cells, 34 % 7 = 6, so
        // one blank is added; a remainder of 0 adds none.
        for (int i = (blank + days) % 7; i > 0 && i < 7; i++) {
            row.addView(newCell(""));
        }
        refresh();
    }

    /** 这个月有课的日子 */
    public void setList(List<MontDate.ListBean> list) {
        keCiShu.clear();
        for (MontDate.ListBean bean : list) {
            keCiShu.put(bean.getRiQi(), bean.getKeCiShu());
        }
        refresh();
    }

    /** 选中某一天（"yyyy-MM-dd"） */
    public void setselectedDay(String dateStr) {
        selectedDay = dateStr;
        refresh();
    }

    /** 页面不可见时取消选中 */
    public void setInvalidate() {
        selectedDay = null;
        refresh();
    }

    private void refresh() {
        for (Map.Entry<String, TextView> e : cells.entrySet()) {
            TextView cell = e.getValue();
            // Day number without a leading zero, so a key ending in "-05" shows "5".
            String day = e.getKey().substring(8).replaceFirst("^0", "");
            Integer n = keCiShu.get(e.getKey());
            cell.setText(n == null ? day : day + "\n" + n + "节");
            cell.setBackgroundColor(e.getKey().equals(selectedDay) ? SELECTED_COLOR : Color.TRANSPARENT);
        }
        invalidate();
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // Zero height with weight 1 gives the header row and every week row an equal share of the
        // view's height.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextSize(10);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }
}
