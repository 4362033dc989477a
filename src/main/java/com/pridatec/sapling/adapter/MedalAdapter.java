package com.pridatec.sapling.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.mclibrary.utils.LogUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.MedalInfo;

import java.util.List;

public class MedalAdapter extends BaseRecyclerAdapter<MedalInfo.DataBean.ListBean> {
    public MedalAdapter(Context context, List<MedalInfo.DataBean.ListBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(RecyclerHolder holder, final MedalInfo.DataBean.ListBean listBean, int position) {
        LogUtil.e("jrq", listBean.getTitle()+"---------listBean---");
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvName.setText(listBean.getTitle());
        tvTime.setText(listBean.getHuode_time());
    }
}
