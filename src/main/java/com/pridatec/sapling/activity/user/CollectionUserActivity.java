/*
 * Shows the user's favourites as a list loaded by one POST request that carries the stored token.
 * The response arrives in onGetting, which parses it and then either fills or updates the adapter
 * or shows the server message. Pull-to-refresh and load-more are turned off, and their handlers
 * only stop the spinner. Once the list exists, it is redrawn on every resume.
 */
package com.pridatec.sapling.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.CollectionListAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.CollectionListInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.FormBody;

/**
 * 我的收藏
 */
public class CollectionUserActivity extends BaseActivity implements
        OnRefreshListener, OnLoadMoreListener, InternetCallBack {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    CollectionListAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.fragment_class_sport);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);

    }

    @Override
    public void setListener() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // With both gestures off, the list is loaded only by getNet from setOthers.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("我的收藏");
        getNet();
    }


    /**
     * The loading indicator shown here is dismissed in onGetting whether the request succeeds or
     * fails. Request id 1 is the case onGetting handles.
     */
    private void getNet() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SPUtils.getToken(this));
        InternetInterface.request(this, "https://www.app-host.example/app/user/shoucang", builder, 1, this);
    }


    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onLoadMore() {
        // Clears the spinner after 500 ms without requesting another page.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 500);
    }


    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // On failure nothing else happens, so the list keeps its old rows or stays empty. A status
        // of 200 counts as success, and any other status shows the server's msg as a toast.
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    CollectionListInfo collectionListInfo = JsonPraise.jsonToObj(result, CollectionListInfo.class);
                    if (200 == collectionListInfo.sta) {
                        setAdapterData(collectionListInfo.data);
                    } else {
                        toastMsg(swipeTarget, collectionListInfo.msg);
                    }
                    break;
            }
        }
    }

    /**
     * 设置适配器数据
     *
     * @param data 数据
     */
    private void setAdapterData(List<CollectionListInfo.DataBean> data) {
        // The first data creates and attaches the adapter, and later data replaces the list inside
        // that same adapter.
        if (adapter == null) {
            adapter = new CollectionListAdapter(this, data, R.layout.recycler_class_view);
            swipeTarget.setAdapter(adapter);
        } else {
            adapter.setListToAdapter(data);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CollectionUserActivity"); // 统计页面
        // The adapter is null until the first successful response, so there is nothing to redraw
        // before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectionUserActivity");
    }
}
