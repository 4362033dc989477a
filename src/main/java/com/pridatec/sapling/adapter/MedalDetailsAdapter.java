package com.pridatec.sapling.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.MedalDetailsInfo;

import java.util.List;

public class MedalDetailsAdapter extends BaseRecyclerAdapter<MedalDetailsInfo.DataBean> {

    public MedalDetailsAdapter(Context context, List<MedalDetailsInfo.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(RecyclerHolder holder, MedalDetailsInfo.DataBean info, int position) {
        ImageView ivMedal = holder.getView(R.id.iv_medal);
        TextView tvTarget = holder.getView(R.id.tv_target);
        TextView tvTime = holder.getView(R.id.tv_time);
        App.setImage(context,"https://www.course-media.example"+info.getMedal(),ivMedal);
        tvTarget.setText("任务名称："+info.getTitle());
        tvTime.setText("获得时间："+info.getHuode_time());
    }
}
