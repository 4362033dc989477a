package com.pridatec.sapling.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.BoneDownLoadInfo;

import java.util.List;

public class DownLoadAdapter extends BaseRecyclerAdapter<BoneDownLoadInfo.DataBean> {

    private MyCallback callback;

    public DownLoadAdapter(Context context, List<BoneDownLoadInfo.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(final RecyclerHolder holder, final BoneDownLoadInfo.DataBean dataBean, int position) {
        TextView tvTitile = holder.getView(R.id.tv_title);
        tvTitile.setText(dataBean.title);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(dataBean.createtime);
        TextView tvDownLoad = holder.getView(R.id.tv_download);
        tvDownLoad.setText(dataBean.getDownName());
        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.downLoad(v,dataBean);
                }
            }
        });
    }

    public interface MyCallback{
        public void downLoad(View v, BoneDownLoadInfo.DataBean info);
    }

    public void setCallback(MyCallback callback) {
        this.callback = callback;
    }
}
