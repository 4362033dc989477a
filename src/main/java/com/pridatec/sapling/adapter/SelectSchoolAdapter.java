package com.pridatec.sapling.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.SeclectSchoolInfo;

import java.util.List;

public class SelectSchoolAdapter extends BaseRecyclerAdapter<SeclectSchoolInfo.DataBean> {

    private MyCallback callback;

    public SelectSchoolAdapter(Context context, List<SeclectSchoolInfo.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(RecyclerHolder holder, final SeclectSchoolInfo.DataBean dataBean, int position) {
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(dataBean.name);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.click(dataBean);
                }
            }
        });
    }


    public interface MyCallback {
        public void click(SeclectSchoolInfo.DataBean info);
    }

    public void setCallback(MyCallback callback) {
        this.callback = callback;
    }
}
