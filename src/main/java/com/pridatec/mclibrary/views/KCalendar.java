/*
 * Custom month view. The top row shows weekday titles from Sunday to Saturday, and six rows of
 * seven cells show 42 consecutive days starting from the Sunday on or before the first of the
 * shown month. Dates are compared and reported as strings from format(), which tie together the
 * selected date, the marks map and click callbacks. lastMonth, nextMonth and showCalendarToday
 * change year and month through showMonth, which redraws and notifies the date-changed listener. A
 * touch maps its point to a cell on ACTION_UP and reports that cell's date.
 */
package com.pridatec.mclibrary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//月历：一行星期标题 + 6x7 日期格（含上下月的日期），日期格式 yyyy-MM-dd
public class KCalendar extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keys are date strings in the format() layout, and values choose the dot color in onDraw.
     * Marks accumulate across addMarks calls, and this class never clears them.
     */
    private final Map<String, Integer> marks = new HashMap<>();
    private int year;
    /**
     * month is 1-based while Calendar.MONTH is 0-based, hence the +1 and -1 conversions.
     */
    private int month; // 1..12
    private String selectedDate;
    private Drawable selectedBg;
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener dateChangedListener;

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void addMarks(Map<String, Integer> map) {
        // A later entry for the same date overwrites the earlier one.
        marks.putAll(map);
        invalidate();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.dateChangedListener = listener;
    }

    /** 选中日期并设置其背景 */
    public void setCalendarDayBgColor(String date, int drawableRes) {
        // Only one date is selected at a time. It must match format() exactly, including the
        // zero-padded month and day, or no cell will be highlighted.
        selectedDate = date;
        selectedBg = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    public int getCalendarMonth() {
        return month;
    }

    public void lastMonth() {
        // January steps back to December of the previous year.
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void nextMonth() {
        // December rolls over to January of the next year.
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    public void showCalendarToday() {
        Calendar today = Calendar.getInstance();
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
        if (dateChangedListener != null) {
            dateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    /** 第 index 个日期格（0..41）对应的日期 */
    private Calendar cellDate(int index) {
        // clear() drops the current time fields, so only the date that is set remains.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Moves back by the first day's weekday offset, with Sunday as 0, then forward by index.
        // If the 1st is a Wednesday (offset 3), index 0 is three days earlier and index 3 is the
        // 1st.
        c.add(Calendar.DAY_OF_MONTH, index - (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        return c;
    }

    private static String format(Calendar c) {
        // Locale.US keeps the digits ASCII, so the strings match marks keys whatever the device
        // locale.
        return String.format(Locale.US, "%d-%02d-%02d",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the view defaults to 320dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (320 * getResources().getDisplayMetrics().density);
        }
        // Height is 6/7 of the width unless the height spec overrides it; 700 wide gives 600 tall.
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = getWidth() / 7f;
        // The height is split into seven rows: one for weekday titles and six for dates.
        float ch = getHeight() / 7f;
        paint.setTextSize(Math.min(cw, ch) * 0.38f);
        // Shifts the baseline so the text is vertically centered on the cell center.
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        paint.setColor(Color.parseColor("#999999"));
        for (int col = 0; col < 7; col++) {
            canvas.drawText(WEEK[col], cw * col + cw / 2, ch / 2 + textOffset, paint);
        }
        Calendar c = cellDate(0);
        // c advances one day per cell, so Calendar handles month and year rollover.
        for (int i = 0; i < 42; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = format(c);
            float cx = cw * (i % 7) + cw / 2;
            // Row i/7 plus one skips the title row; cell 9 sits in column 2 of the second date
            // row.
            float cy = ch * (i / 7 + 1) + ch / 2;
            boolean selected = date.equals(selectedDate);
            if (selected && selectedBg != null) {
                // The background is a square whose half-side is 0.42 of the smaller cell
                // dimension, centered on the cell.
                int r = (int) (Math.min(cw, ch) * 0.42f);
                selectedBg.setBounds((int) cx - r, (int) cy - r, (int) cx + r, (int) cy + r);
                selectedBg.draw(canvas);
            }
            boolean inMonth = c.get(Calendar.MONTH) + 1 == month;
            // Selected text is white over the background, and days of other months are drawn
            // lighter.
            paint.setColor(selected ? Color.WHITE : Color.parseColor(inMonth ? "#333333" : "#cccccc"));
            canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx, cy + textOffset, paint);
            Integer status = marks.get(date);
            if (status != null && !selected) { // 标记点：状态>0 绿色，否则灰色
                paint.setColor(Color.parseColor(status > 0 ? "#4cc87a" : "#bbbbbb"));
                canvas.drawCircle(cx, cy + ch * 0.32f, Math.min(cw, ch) * 0.06f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Inverts the onDraw grid; subtracting 1 removes the title row, so valid rows are
            // 0..5.
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
            if (row >= 0 && row < 6 && col >= 0 && col < 7 && clickListener != null) {
                clickListener.onCalendarClick(row, col, format(cellDate(row * 7 + col)));
            }
            // Called on every release, even outside the grid, so accessibility click handling
            // still runs.
            performClick();
        }
        // Returning true keeps the view receiving the gesture, so ACTION_UP arrives.
        return true;
    }

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
