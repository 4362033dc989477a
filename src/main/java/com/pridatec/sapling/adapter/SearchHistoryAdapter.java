package com.pridatec.sapling.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.utils.SharePrefeshUtils;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {

    CallBack callBack;

    public SearchHistoryAdapter(Context context, List<String> data, int layoutId, CallBack callBack) {
        super(context, data, layoutId);
        this.callBack = callBack;
    }

    @Override
    public void onBind(RecyclerHolder holder, final String s, int position) {
        TextView tvSearchValue = holder.getView(R.id.tv_search_value);
        tvSearchValue.setText(s);
        tvSearchValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePrefeshUtils.addSearchHistory(context,s);
                callBack.changeRecycler();
                callBack.click(s);
            }
        });
    }

    public interface CallBack{
        public void changeRecycler();
        public void click(String keyword);
    }
}
