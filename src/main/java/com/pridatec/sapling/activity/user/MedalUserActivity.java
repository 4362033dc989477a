/*
 * Shows the user's medals: a header view with its own list, filled from getXunzhang(), above a
 * main list filled from getList(). initView inflates the header and creates the header's adapter.
 * setListener attaches layout managers and swipe listeners, and setOthers sets the title bar and
 * sends one request with the stored token. onGetting parses the response, and setViewData fills
 * both lists, building the main adapter on the first response and reusing it afterwards. The right
 * icon starts a share whose results come back through onActivityResult, and onResume and onPause
 * report the page to Umeng analytics.
 */
package com.pridatec.sapling.activity.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.pridatec.sapling.adapter.MedalAdapter;
import com.pridatec.sapling.adapter.MedalMainAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.MedalInfo;
import com.pridatec.sapling.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import okhttp3.FormBody;

public class MedalUserActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private View headView;
    private RecyclerView recyMedalMain;
    MedalAdapter adapter;
    MedalMainAdapter medaladapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initView() {
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        setContentView(R.layout.activity_user_medal);
        // Inflated without a parent because MedalAdapter later adds it as its header view; its
        // inner RecyclerView is looked up inside headView, not in the activity layout.
        headView = View.inflate(this, R.layout.head_user_medal, null);
        recyMedalMain = findView(R.id.recy_medal_main, headView);
        // Created with no data; setViewData later replaces its list with the response's
        // getXunzhang() entries.
        medaladapter = new MedalMainAdapter(this, null, R.layout.recy_medal_main);
    }

    @Override
    public void setListener() {
        recyMedalMain.setLayoutManager(new LinearLayoutManager(this));
        recyMedalMain.setAdapter(medaladapter);
        // No adapter is set here; swipeTarget gets one only when the first successful response
        // arrives.
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Both gestures are disabled, so the listeners registered above fire only once these flags
        // are turned back on.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        ivTitleRight.setImageResource(R.mipmap.p12);
        ivTitleRight.setContentDescription("分享");
        ivTitleRight.setVisibility(View.VISIBLE);
        tvTitle.setText("我的勋章");
        getNet();
    }

    private void getNet() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder().
                add("token", SPUtils.getToken(this));

        InternetInterface.request(this, "https://www.sapling-server.example/app/user/xunzhang", builder,
                1, this);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                ShareUtils utils=new ShareUtils(MedalUserActivity.this,"1",null);
                utils.share();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Loads nothing: the load-more indicator is just stopped after 500 ms.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        // Likewise the refresh spinner is stopped after 500 ms without requesting data again.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        if (isSuccess) {
            // This screen sends only request id 1, so other ids are ignored; a failed request only
            // hides the loading indicator.
            switch (requstId) {
                case 1:
                    MedalInfo info = JsonPraise.jsonToObj(result, MedalInfo.class);
                    if (200 == info.getSta()) {
                        setViewData(info.getData());
                    } else {
                        toastMsg(swipeToLoadLayout, info.getMsg());
                    }
                    break;
            }
        }
    }

    private void setViewData(MedalInfo.DataBean data) {
        // The first response creates the adapter, attaches the header and sets it on swipeTarget;
        // later responses only swap the list, so the header is added once.
        if (adapter == null) {
            adapter = new MedalAdapter(this, data.getList(), R.layout.recy_user_medal);
            adapter.setHeaderView(headView);
            swipeTarget.setAdapter(adapter);
        } else {
            adapter.setListToAdapter(data.getList());
        }
        medaladapter.setListToAdapter(data.getXunzhang());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding results lets the Umeng share library complete a share flow that returns to
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so the two calls pair up as one page
        // visit.
        MobclickAgent.onPageStart("MedalUserActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MedalUserActivity");
    }
}
