package com.pridatec.sapling.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.user.MessageDetailsActivity;
import com.pridatec.sapling.bean.MessageListInfo;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MessageListInfo.DataBean> {

    public MessageAdapter(Context context, List<MessageListInfo.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(RecyclerHolder holder, final MessageListInfo.DataBean info, int position) {
        TextView title = holder.getView(R.id.tv_title);
        TextView content = holder.getView(R.id.tv_content);
        TextView time = holder.getView(R.id.tv_time);
        title.setText(info.title);
        content.setText(info.content);
        time.setText(info.publictime);
        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               context.startActivity(new Intent(context, MessageDetailsActivity.class)
                       .putExtra("id",info.id));
            }
        });
    }
}
