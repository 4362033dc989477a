package com.pridatec.sapling.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.JumpDataInfo;

import java.util.List;

public class RopeSkippAdapter extends BaseRecyclerAdapter<JumpDataInfo.DataBean.NewsdataBean> {

    public RopeSkippAdapter(Context context, List<JumpDataInfo.DataBean.NewsdataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(RecyclerHolder holder, JumpDataInfo.DataBean.NewsdataBean info, int position) {
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvScore = holder.getView(R.id.tv_score);
        tvDate.setText(info.getDate());
        tvTime.setText(info.getStart_time());
        tvType.setText(info.getMoshi());
        tvNum.setText(info.getNum());
        // timed mode has no score
        if (info.getMoshi().endsWith("计时模式")) {
            tvScore.setText("— —");
        } else {
            tvScore.setText(info.getScore() + "分");
        }
    }
}
