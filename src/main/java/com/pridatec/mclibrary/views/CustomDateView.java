/*
 * Compound calendar widget that inflates a layout holding a month label, a today button, two arrow
 * buttons and a KCalendar, then wires them together. Every constructor finds the child views first
 * and only then installs listeners, because the listeners reference those views. Clicks on
 * calendar days, the today button and the arrows drive the KCalendar, whose date-changed callback
 * rewrites the month label. Selected days are forwarded as strings to an optional
 * OnDateClickListener. Touch dispatch decides on each move whether the parent may take over the
 * gesture.
 */
package com.pridatec.mclibrary.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.mclibrary.R;
import com.pridatec.mclibrary.utils.Utils;

import java.util.Map;

public class CustomDateView extends LinearLayout {

    private TextView tvMonth;
    private TextView tvToday;

    private ImageView ivLeftMonth;
    private ImageView ivRightMonth;

    private KCalendar kCalendar;
    private Context context;

    public CustomDateView(Context context) {
        super(context);
        this.context = context;
        initView();
        setListener();
    }


    public CustomDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    public CustomDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        setListener();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout
     * and findViewById on this view finds them.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_date, this, true);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvToday = (TextView) findViewById(R.id.tv_today);

        ivLeftMonth = (ImageView) findViewById(R.id.iv_month_left);
        ivRightMonth = (ImageView) findViewById(R.id.iv_month_right);
        kCalendar = (KCalendar) findViewById(R.id.kcalendar);
    }

    public void setMark(Map<String,Integer> map){
        kCalendar.addMarks(map);
    }

    private void setListener() {
        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Highlights the clicked day before any month change, using the same drawable as
                // setSelectToday.
                kCalendar.setCalendarDayBgColor(dateFormat, R.drawable.dot_ff813c);
                // Takes the text between the first and last dash as the month number; a string
                // without two dashes, or with non-digits there, makes substring or parseInt throw.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // Clicking a day of an adjacent month pages there: showing month 4 and clicking a
                // day in 3 gives 4 - 3 = 1, so lastMonth; the -11 case covers the year wrap, e.g.
                // showing 1 and clicking 12 gives 1 - 12 = -11. Likewise, showing 12 and clicking
                // 1 gives 1 - 12 = -11 in the second test, so nextMonth.
                if (kCalendar.getCalendarMonth() - month == 1
                        || kCalendar.getCalendarMonth() - month == -11) {
                    kCalendar.lastMonth();
                } else if (month - kCalendar.getCalendarMonth() == 1
                        || month - kCalendar.getCalendarMonth() == -11) {
                    kCalendar.nextMonth();
                }
                // The listener is optional; without one a click only changes the calendar.
                if (listener != null){
                    listener.onClick(dateFormat);
                }
            }
        });

        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // The label is the year, the character 年, the month and 月, with the month unpadded
                // as the calendar reports it.
                tvMonth.setText(year + "年" + month + "月");
            }
        });

        tvToday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages the calendar to today's month first, then highlights and reports today
                // through setSelectToday.
                kCalendar.showCalendarToday();
                setSelectToday();
            }
        });

        ivLeftMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.lastMonth();
            }
        });

        ivRightMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.nextMonth();

            }
        });

        // Runs once per construction, after all listeners are registered, so any date-changed
        // callback it triggers already updates the month label.
        kCalendar.showCalendarToday();
    }

    private OnDateClickListener listener;
    public void setOnDateClickListener(OnDateClickListener listener){
        this.listener = listener;
    }
    public interface OnDateClickListener{
        void onClick(String selectedDay);
    }

    /**
     * Raw screen coordinates of the previous touch event, reset on each press; they hold -1 only
     * until the first press.
     */
    int lastX = -1;
    int lastY = -1;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int)ev.getRawX();
        int y = (int)ev.getRawY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from the start so a scrolling parent cannot take it before
                // the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;// 新手势从按下的点算起
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = 0;
                int dy = 0;
                dx += Math.abs(x - lastX);
                dy += Math.abs(y - lastY);
                // Compares movement since the previous event: dx 5, dy 3 keeps the gesture here,
                // while dx 2, dy 6 releases it to the parent; equal movement counts as horizontal.
                if(dx>=dy){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Moving the reference point on each event makes the decision depend on the latest
                // step only, not on total travel.
                lastX = x;
                lastY = y;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Highlights today's string from Utils.getTimeToday and reports it like a day click, but does
     * not page the calendar; the today button calls showCalendarToday first for that.
     */
    public void setSelectToday(){
        String time = Utils.getTimeToday();
        kCalendar.setCalendarDayBgColor(time, R.drawable.dot_ff813c);
        if (listener != null){
            listener.onClick(time);
        }
    }

}
