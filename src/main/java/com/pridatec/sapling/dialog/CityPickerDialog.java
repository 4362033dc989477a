/*
 * Builds a bottom-anchored dialog with three linked wheel columns over a nested province, city and
 * area list. Builder.create inflates the layout and fills each LoopView with names taken from the
 * data. It wires cascading listeners: choosing a province refills the city and area columns, and
 * choosing a city refills the area column. Finish dismisses the dialog and reports the three
 * selected indices to the OnDateSelectedListener, while cancel only dismisses. The views and
 * callback are kept in a Params holder that is handed to the dialog.
 */
package com.pridatec.sapling.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pridatec.mclibrary.views.pickerview.LoopListener;
import com.pridatec.mclibrary.views.pickerview.LoopView;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class CityPickerDialog extends Dialog {
    private static final int MIN_YEAR = 1970;

    public CityPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(Params params) {
        this.params = params;
    }

    /**
     * Assigned only through setParams, which create calls just before returning the dialog.
     */
    private Params params;

    public static class Builder {

        private final Context context;
        private final Params params;

        public Builder(Context context) {
            this.context = context;
            params = new Params();
        }

        /**
         * create indexes get(0) on this list, then on its first element's list, and then reads
         * that element's child list, so the list must be non-null and non-empty, and its first
         * entry must have at least one child.
         */
        public Builder setData(List<CityInfo.DataBean> dataList) {
            params.dataList = dataList;
            return this;
        }

        /**
         * create does not check this; the finish click calls it directly, so it must be set before
         * the user can tap finish.
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            params.callback = callback;
            return this;
        }

        public CityPickerDialog create() {
            final CityPickerDialog dialog = new CityPickerDialog(context,
                    params.shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);

            View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_city, null);


            final LoopView loopProvince = (LoopView) view.findViewById(R.id.loop_province);
            loopProvince.setArrayList(getStringArray(params.dataList));
            loopProvince.setCurrentItem(0);
            loopProvince.setNotLoop();

            final LoopView loopCity = (LoopView) view.findViewById(R.id.loop_city);
            loopCity.setCurrentItem(0);
            // Starts the city column on the cities of province 0, which matches the province
            // column's initial item.
            loopCity.setArrayList(getStringArray(params.dataList.get(0).getList()));
            loopCity.setNotLoop();


            final LoopView loopArea = (LoopView) view.findViewById(R.id.loop_area);
            // Starts the area column on the areas of province 0, city 0.
            loopArea.setArrayList(getStringArray(params.dataList.get(0).getList().get(0).getList()));
            loopArea.setCurrentItem(0);
            loopArea.setNotLoop();


            loopProvince.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    loopCity.setCurrentItem(0);
                    loopArea.setCurrentItem(0);
                    // If the new province has no cities, get(0) throws; the exception is caught
                    // and printed, and the area column keeps its previous list.
                    try {
                        loopCity.setArrayList(getStringArray(params.dataList.get(loopProvince.getCurrentItem()).getList()));
                        loopArea.setArrayList(getStringArray(params.dataList.get(loopProvince.getCurrentItem()).getList().get(loopCity.getCurrentItem()).getList()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            loopCity.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    // The area index is reset because the new city's area list may be shorter than
                    // the old selection.
                    loopArea.setCurrentItem(0);
                    try {
                        loopArea.setArrayList(getStringArray(params.dataList.get(loopProvince.getCurrentItem()).getList().get(loopCity.getCurrentItem()).getList()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Reports indices, not names; the caller maps them back, so (2, 0, 1) means
                    // dataList.get(2).getList().get(0).getList().get(1).
                    params.callback.onDateSelected(loopProvince.getCurrentItem(), loopCity.getCurrentItem(), loopArea.getCurrentItem());
                }

            });

            view.findViewById(R.id.tx_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // Stretches the window to full width and wrap-content height, and pins it to the
            // bottom with a rising animation.
            Window win = dialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
            WindowManager.LayoutParams lp = win.getAttributes(); // 获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填充屏幕
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom_Rising); // 添加动画

            dialog.setContentView(view);
            // canCancel has no setter and stays true, so both the back key and outside touches
            // dismiss without calling the callback.
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);


            params.loopProvince = loopProvince;
            params.loopCity = loopCity;
            params.loopArea = loopArea;


            dialog.setParams(params);

            return dialog;
        }

        /**
         * Keeps list order, so a column's item index equals the bean's index in its list; an empty
         * list gives an empty column.
         */
        private List<String> getStringArray(List<CityInfo.DataBean> info) {
            List<String> datas = new ArrayList<>();
            for (CityInfo.DataBean bean : info) {
                datas.add(bean.getName());
            }
            return datas;
        }
    }

    /**
     * Holds builder inputs and the created wheels; shadow and canCancel only ever keep their
     * defaults here.
     */
    private static final class Params {
        private List<CityInfo.DataBean> dataList;

        private LoopView loopProvince;
        private LoopView loopCity;
        private LoopView loopArea;

        private OnDateSelectedListener callback;
        private boolean shadow = true;
        private boolean canCancel = true;
    }

    public interface OnDateSelectedListener {
        /**
         * Each argument is a zero-based index into the province list, that province's city list,
         * and that city's area list.
         */
        void onDateSelected(int province, int city, int area);
    }
}
