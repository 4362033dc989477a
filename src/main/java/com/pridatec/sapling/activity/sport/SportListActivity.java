/*
 * Shows a paged list of courses with pull-to-refresh and load-more. Pages of ten are requested by
 * page number; setData clears the gathered list on page 1, appends each new page, and turns
 * load-more off when a page holds fewer than ten items. The isSuccess field records whether the
 * last page arrived, so onLoadMore only moves to the next page after a success and otherwise asks
 * for the same page again. The adapter is made on the first result and after that is given the
 * whole gathered list.
 */
package com.pridatec.sapling.activity.sport;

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
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.HotCourseAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.HotCourseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class SportListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, InternetCallBack {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;


    private int page = 1;
    /**
     * Only the first request shows the loading dialog; refresh and load-more use the swipe
     * layout's own indicators.
     */
    private boolean isShow = true;
    private List<HotCourseInfo.DataBean> newList = new ArrayList<>(); //新一页的数据
    private List<HotCourseInfo.DataBean> totalList = new ArrayList<>();//总共的数据
    /**
     * Set true by any non-null page, and false by a null page or a failed request; onGetting's
     * parameter has the same name, so it writes this.isSuccess.
     */
    private boolean isSuccess;  //当前数据这一页是否请求到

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
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("热门课程");
        getNet();
    }


    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 makes setData clear totalList before adding the reply.
        page = 1;
        getNet();
    }

    private void getNet() {
        if (isShow) {
            isShow = false;
            showLoading();
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", page + "");
        builder.add("num", "10");
        InternetInterface.request(this, "https://www.course-host.example/app/lesson", builder, 1, this);
    }

    @Override
    public void onLoadMore() {
        // After a failed request or a null page, page stays the same and that page is fetched
        // again.
        if (isSuccess) page++;
        getNet();
    }

    private void setData(List<HotCourseInfo.DataBean> list) {
        newList = list;
        if (page == 1) {
            totalList.clear();
        }
        // A null or empty page stops the load-more spinner. For an empty list that is not null,
        // the block below still runs, so isSuccess ends up true and load-more is turned off
        // because 0 < 10.
        if (newList == null || newList.size() == 0) {
            isSuccess = false;
            swipeToLoadLayout.setLoadingMore(false);
            dismissLoading();
        }
        if (newList != null) {
            isSuccess = true;
            totalList.addAll(newList);

            //不足一页时禁止加载更多
            if (newList.size() < 10) {
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }
            setAdapterListData();
        }
    }

    private void setAdapterListData() {
        if (adapter == null) {
            // The adapter is built on totalList; later pages reach it through setListToAdapter
            // with that same list.
            adapter = new HotCourseAdapter(this, totalList, R.layout.recycler_class_view);
            swipeTarget.setAdapter(adapter);
        } else {
            adapter.setListToAdapter(totalList);
        }
    }

    HotCourseAdapter adapter;

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    // Both indicators are stopped, whichever gesture started the request.
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    HotCourseInfo info = JsonPraise.jsonToObj(result, HotCourseInfo.class);
                    // A sta other than 200 leaves the lists, page and isSuccess as they were.
                    if (200 == info.sta) {
                        setData(info.data);
                    }
                    break;
            }
        } else {
            //请求失败：停止刷新和加载，再加载更多时重新请求这一页
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            this.isSuccess = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on returning to this screen; adapter stays null until the first page
        // arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        MobclickAgent.onPageStart("SportListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SportListActivity");
    }

}
