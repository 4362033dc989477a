/*
 * Lists courses whose title matches the term passed in the "content" extra, ten per request,
 * through AllCourseListAdapter with pull-to-refresh and load-more. onRefresh resets page to 1;
 * onLoadMore moves to the next page only when the last response succeeded. Both then call getNet.
 * onGetting parses the reply, and setListDate merges it into totalList, which backs the adapter.
 * page and isSuccess together decide which page the next load-more asks for.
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
import com.pridatec.sapling.adapter.AllCourseListAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.AllCourseListInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class SearchResultActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener,InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * 1-based page number sent with each request; a result for page 1 clears the accumulated rows.
     */
    private int page=1;
    /**
     * onLoadMore advances page only while this is true, so after a failure the same page is
     * requested again.
     */
    private boolean isSuccess;
    private List<AllCourseListInfo.DataBean.ListBean> newList=new ArrayList<> () ;
    /**
     * Every row loaded so far for the current term; the adapter is given this same list.
     */
    private List<AllCourseListInfo.DataBean.ListBean> totalList=new ArrayList<> () ;
    AllCourseListAdapter adapter;
    private String content;

    @Override
    public void initView() {
        setContentView(R.layout.fragment_class_sport);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        // Used as the screen title and as the title filter sent in getNet.
        content = getIntent().getStringExtra("content");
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
        tvTitle.setText(content);

        getNet();
    }


    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        page=1;
        getNet();
    }

    private void getNet() {

        showLoading();
        // The three id filters are fixed at 0, and num of 10 matches the size < 10 test in
        // setListDate that detects the last page.
        FormBody.Builder builder = new FormBody.Builder()
                .add("page", ""+page)
                .add("xiangmu_id", "0")
                .add("suzhi_id", "0")
                .add("nandu_id", "0")
                .add("title", content)
                .add("num", "10");
        InternetInterface.request(this,"https://www.course-portal.example/app/lesson/all_lesson",builder,1,this);
    }

    @Override
    public void onLoadMore() {
        // Example: page 2 loads and sets isSuccess, so the next load-more asks for page 3; if page
        // 3 fails, isSuccess turns false and the next load-more asks for page 3 again.
        if(isSuccess)
        {
            page++;
        }
        getNet();
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {

        dismissLoading();
        if(isSuccess)
        {
            switch (requstId) {
                case 1:
                    // Both spinners stop before parsing, so they also stop when sta is not 200; in
                    // that case isSuccess keeps its previous value.
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    AllCourseListInfo infoAll = JsonPraise.jsonToObj(result, AllCourseListInfo.class);
                    if (200 == infoAll.sta) {
                        setListDate(infoAll.data);
                    }
                    break;
            }
        }
        else
        {
            //请求失败：停止刷新和加载，再加载更多时重新请求这一页
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            // The parameter has the same name as the field, so the field must be written through
            // this.
            this.isSuccess=false;
        }

    }

    /**
     * Page 1 clears old rows first, so a refresh replaces the list rather than appending. A null
     * list leaves isSuccess false and adds nothing. An empty list passes the second check as well,
     * which sets isSuccess back to true and disables load-more because 0 is under 10.
     */
    private void setListDate(AllCourseListInfo.DataBean data) {
        newList = data.list;
        if(page==1)
        {
            totalList.clear();
        }
        if(newList==null|| newList.size()==0)
        {
            this.isSuccess=false;
            swipeToLoadLayout.setLoadingMore(false);
            dismissLoading();
        }
        if(newList!=null)
        {
            this.isSuccess=true;
            totalList.addAll(newList);
            // Fewer than 10 rows marks the last page; for example, 7 rows turns load-more off.
            // Exactly 10 keeps it on, and a later page with fewer rows turns it off.
            if(newList.size()<10)
            {
                swipeToLoadLayout.setLoadMoreEnabled(false);
            }
            else
            {
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }
            setAdapterListData();
        }

    }

    private void setAdapterListData() {
        // The adapter is created on the first result; later calls hand it the same totalList
        // again.
        if (adapter == null) {
            adapter = new  AllCourseListAdapter(this, totalList, R.layout.recycler_class_view);
            swipeTarget.setAdapter(adapter);
        } else {
            adapter.setListToAdapter(totalList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchResultActivity");
        // Redraws the rows on return; the adapter exists only after the first page has been shown.
        if(adapter!=null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchResultActivity");
    }
}
