package com.pridatec.sapling.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pridatec.mclibrary.utils.LogUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.RopeSkippRankAdapter;
import com.pridatec.sapling.basic.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 跳绳
 */
public class RopeSkippRankFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private RopeSkippRankAdapter adapter;

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_rope_skipp_rank, null);
        LogUtil.e("dev", "------排行type---------" + getArguments().getString("type"));
    }

    @Override
    public void setListener() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        ArrayList<String> listTemp = new ArrayList<String>();
        listTemp.add("");
        listTemp.add("");
        listTemp.add("");
        listTemp.add("");
        listTemp.add("");
        listTemp.add("");
        listTemp.add("");
        listTemp.add("");
        swipeTarget.setAdapter(adapter);
    }

    @Override
    public void setOthers() {

    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 3000);
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RopeSkippRankFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RopeSkippRankFragment");
    }
}
