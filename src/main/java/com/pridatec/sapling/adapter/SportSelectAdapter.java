/*
 * List adapter for one course filter group. Each row shows a title, colored orange when it equals
 * selectValue, and a tap reports the adapter's type, the title and the id through CallBack.
 * Tapping does not change the selection here; the caller sets it back through setSelectValue,
 * which redraws every row. Because type travels with each callback, one callback can serve several
 * lists.
 */
package com.pridatec.sapling.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.CourseTypeInfo;

import java.util.List;

/**
 * 课程分类筛选（type：1 项目，2 素质，3 难度）
 */
public class SportSelectAdapter extends BaseRecyclerAdapter<CourseTypeInfo.DataBean.XiangmuBean> {

    private CallBack callBack;
    /**
     * Stays 0 until setType is called, and is only passed back in callbacks.
     */
    private int type;
    private String selectValue;

    public SportSelectAdapter(Context context, List<CourseTypeInfo.DataBean.XiangmuBean> data, int layoutId, CallBack callBack) {
        super(context, data, layoutId);
        this.callBack = callBack;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
        notifyDataSetChanged();
    }

    @Override
    public void onBind(RecyclerHolder holder, final CourseTypeInfo.DataBean.XiangmuBean bean, int position) {
        TextView tvSelect = holder.getView(R.id.tv_select_title);
        tvSelect.setText(bean.title);
        // Matching uses the exact title string, so a null selectValue highlights no row.
        tvSelect.setTextColor(Color.parseColor(bean.title.equals(selectValue) ? "#ff813c" : "#555555"));
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onSelect(type, bean.title, bean.id);
            }
        });
    }

    public interface CallBack {
        void onSelect(int type, String value, String id);
    }
}
