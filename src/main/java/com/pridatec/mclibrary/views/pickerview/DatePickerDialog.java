/*
 * Builds a dialog anchored to the bottom of the screen, with three wheels for year, month and day
 * that start on today and report the chosen date through OnDateSelectedListener. Builder.create
 * inflates the layout, fills each wheel with labels from getNumbers, and gives the year and month
 * wheels one shared listener. Whenever either of those wheels settles, that listener rebuilds the
 * day list from getDays. Wheel indexes map to values by offset: year index plus MIN_YEAR, month
 * index plus one, day index plus one.
 */
package com.pridatec.mclibrary.views.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pridatec.mclibrary.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//年月日滚轮选择对话框（同 CityPickerDialog 的底部弹出样式）
public class DatePickerDialog extends Dialog {
    /**
     * Oldest selectable year and the value of year index 0. The year wheel runs from here to the
     * current year, so the current year sits at index maxYear - MIN_YEAR, the last item.
     */
    private static final int MIN_YEAR = 1970;

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private OnDateSelectedListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each wheel starts at today's year, month or day. Only the year wheel is set not to wrap,
         * so scrolling past the current year stops at the end, while the month and day wheels wrap
         * around.
         */
        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);

            View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_date, null);

            Calendar today = Calendar.getInstance();
            final int maxYear = today.get(Calendar.YEAR);

            final LoopView loopYear = (LoopView) view.findViewById(R.id.loop_year);
            loopYear.setArrayList(getNumbers(MIN_YEAR, maxYear, "年"));
            loopYear.setCurrentItem(maxYear - MIN_YEAR);
            loopYear.setNotLoop();

            final LoopView loopMonth = (LoopView) view.findViewById(R.id.loop_month);
            loopMonth.setArrayList(getNumbers(1, 12, "月"));
            loopMonth.setCurrentItem(today.get(Calendar.MONTH));

            final LoopView loopDay = (LoopView) view.findViewById(R.id.loop_day);
            // The first day list is built for today's month, so index day-of-month minus one is
            // always inside it.
            loopDay.setArrayList(getNumbers(1, getDays(maxYear, today.get(Calendar.MONTH)), "日"));
            loopDay.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);

            // Runs after the year or month wheel settles and rebuilds the day list for the month
            // now centered. LoopView.setArrayList clamps the day index, so day 31 (index 30)
            // becomes index 27 when the month changes to February of a non-leap year. The day
            // wheel gets no listener, because a day change never alters the month length.
            LoopListener dayUpdater = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    int days = getDays(MIN_YEAR + loopYear.getCurrentItem(), loopMonth.getCurrentItem());
                    loopDay.setArrayList(getNumbers(1, days, "日"));
                }
            };
            loopYear.setListener(dayUpdater);
            loopMonth.setListener(dayUpdater);

            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then reports {year, month 1-12, day 1-31}. For example,
                    // month index 11 and day index 0 are reported as 12 and 1.
                    dialog.dismiss();
                    callback.onDateSelected(new int[]{MIN_YEAR + loopYear.getCurrentItem(),
                            loopMonth.getCurrentItem() + 1, loopDay.getCurrentItem() + 1});
                }
            });

            view.findViewById(R.id.tx_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A full-width, content-height window pinned to the bottom with a rising animation
            // makes the dialog appear as a bottom sheet.
            Window win = dialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填充屏幕
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom_Rising);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        /** month0: 0..11 */
        private static int getDays(int year, int month0) {
            // Uses a cleared calendar set to day 1 of the month, so getActualMaximum gives that
            // month's length with leap years included. Month0 1 gives 29 in a leap year and 28
            // otherwise.
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month0, 1);
            return c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        /**
         * Labels each integer from from to to, inclusive, with the unit suffix. For example, (1,
         * 3, "月") gives 1月, 2月, 3月, and from greater than to gives an empty list.
         */
        private static List<String> getNumbers(int from, int to, String unit) {
            List<String> datas = new ArrayList<>();
            for (int i = from; i <= to; i++) {
                datas.add(i + unit);
            }
            return datas;
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);
    }
}
