package com.pridatec.sapling.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.mclibrary.utils.LogUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.IntegralInfo;

import java.util.List;

public class IntegralAdapter extends BaseRecyclerAdapter<IntegralInfo.DataBean.ListBean> {
    public IntegralAdapter(Context context, List<IntegralInfo.DataBean.ListBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(RecyclerHolder holder, final IntegralInfo.DataBean.ListBean listBean, int position) {
        LogUtil.e("jrq", listBean.title+"---------listBean---");
        TextView tvIntegral = holder.getView(R.id.tv_integral);
        TextView tv_title = holder.getView(R.id.tv_title);
        tvIntegral.setText(listBean.score);
        tv_title.setText(listBean.title);
    }
}
