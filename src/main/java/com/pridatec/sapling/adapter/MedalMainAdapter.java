package com.pridatec.sapling.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.user.MedalDetailsActivity;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.MedalInfo;

import java.util.List;

public class MedalMainAdapter extends BaseRecyclerAdapter<MedalInfo.DataBean.XunzhangBean> {

    public MedalMainAdapter(Context context, List<MedalInfo.DataBean.XunzhangBean> data, int layoutId) {
        super(context, data, layoutId);
    }


    @Override
    public void onBind(RecyclerHolder holder, final MedalInfo.DataBean.XunzhangBean info, int position) {
        ImageView imageView = holder.getView(R.id.iv_medal);
        TextView tvMeal = holder.getView(R.id.tv_medal_main);
        App.setImage(context, "https://www.course-media.example"+info.getMedal(), imageView);
        tvMeal.setText(info.getTitle());
        LinearLayout llView = holder.getView(R.id.ll_view);
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MedalDetailsActivity.class)
                .putExtra("id",info.getId()));
            }
        });

    }
}
