/*
 * Recycler adapter for the class list that writes each entry's name into the row's tv_name text
 * view. The data list and row layout id are passed to BaseRecyclerAdapter, which supplies the
 * holder used here.
 */
package com.pridatec.sapling.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.UserClassListInfo;

import java.util.List;

/**
 * 我的班级-班级列表
 */
public class UserClassAdapter extends BaseRecyclerAdapter<UserClassListInfo.DataBean> {

    public UserClassAdapter(Context context, List<UserClassListInfo.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(RecyclerHolder holder, UserClassListInfo.DataBean dataBean, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(dataBean.getName());
    }
}
