/*
 * Binds each grade entry into one recycler row by writing its name into tv_name. The base adapter
 * holds the list and inflates layoutId for each row.
 */
package com.pridatec.sapling.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.UserGradeListInfo;

import java.util.List;

/**
 * 我的班级-年级列表
 */
public class UserGradeAdapter extends BaseRecyclerAdapter<UserGradeListInfo.DataBean> {

    /**
     * layoutId must contain a TextView with id tv_name, because onBind looks it up for every row.
     */
    public UserGradeAdapter(Context context, List<UserGradeListInfo.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(RecyclerHolder holder, UserGradeListInfo.DataBean dataBean, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(dataBean.getName());
    }
}
