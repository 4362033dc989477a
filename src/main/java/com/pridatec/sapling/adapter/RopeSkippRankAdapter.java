package com.pridatec.sapling.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.mclibrary.app.App;
import com.pridatec.mclibrary.views.CircleImageView;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.JumpDataInfo;

import java.util.List;

public class RopeSkippRankAdapter extends BaseQuickAdapter<JumpDataInfo.DataBean.RankBean, BaseViewHolder> {

    public RopeSkippRankAdapter(@LayoutRes int layoutResId, @Nullable List<JumpDataInfo.DataBean.RankBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JumpDataInfo.DataBean.RankBean info) {
        ImageView ivRank = helper.getView(R.id.iv_rank);
        TextView tvRank = helper.getView(R.id.tv_rank);
        CircleImageView ivUserTx = helper.getView(R.id.iv_user_tx);
        switch (info.getMingci()) {
            case 1:
                ivRank.setImageResource(R.mipmap.no1);
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                break;
            case 2:
                ivRank.setImageResource(R.mipmap.no2);
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                break;
            case 3:
                ivRank.setImageResource(R.mipmap.no3);
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                break;
            default:
                ivRank.setVisibility(View.GONE);
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText(info.getMingci() < 10 ? "0" + info.getMingci() : info.getMingci() + "");
                break;
        }
        App.setImage(mContext, "https://www.course-media.example" + info.getTouxiang(), ivUserTx);
        helper.setText(R.id.tv_user_name, info.getName());
        helper.setText(R.id.tv_user_num, info.getScore() + "次");
    }
}
