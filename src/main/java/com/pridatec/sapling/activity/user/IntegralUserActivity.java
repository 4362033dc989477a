/*
 * Shows the user's points total and the list of point records, fetched once from the server with
 * the saved token. setListener sets up the RecyclerView and turns off pull-to-refresh and
 * load-more. onGetting writes the total and hands the record list to setData, which creates the
 * adapter on the first result and reuses it afterwards. The title's right icon opens a web page
 * explaining points. onResume and onPause report page start and end to Umeng analytics under the
 * same page name.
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
import com.pridatec.sapling.activity.WebActivity;
import com.pridatec.sapling.adapter.IntegralAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.IntegralInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.FormBody;

public class IntegralUserActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, InternetCallBack {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_integral_num)
    TextView tvIntegralNum;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Override
    public void initView() {
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        setContentView(R.layout.activity_user_integral);

    }

    @Override
    public void setListener() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // With both disabled, onRefresh and onLoadMore run only if they are switched on again.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // adapter is still null at this point, so the list stays empty until setData creates and
        // attaches it.
        swipeTarget.setAdapter(adapter);
    }

    @Override
    public void setOthers() {
        getNet();
    }

    /**
     * Request id 1, answered in onGetting case 1.
     */
    private void getNet() {
        showLoading();
        FormBody.Builder requestBody = new FormBody.Builder()
                .add("token", SPUtils.getToken(this));
        InternetInterface.request(this, "https://www.sapling-api.example/app/user/jifen", requestBody, 1, this);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "积分说明")
                        .putExtra("url", "https://www.sapling-api.example/app/webpage/jifen"));
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Loads nothing and only closes the loading-more indicator after 500 ms; onRefresh does
        // the same for the refresh indicator.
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
        // Loading is dismissed before checking the outcome, so a failed request shows no message.
        dismissLoading();
        if (isSuccess) {
            IntegralInfo integralInfo;
            switch (requstId) {
                case 1:
                    integralInfo = JsonPraise.jsonToObj(result, IntegralInfo.class);
                    // Any status other than 200 leaves the total and the list unchanged.
                    if (200 == integralInfo.sta) {
                        // Concatenating with an empty string passes text to setText; if jifen is
                        // an int, passing it directly would select the resource-id overload.
                        tvIntegralNum.setText(integralInfo.data.jifen + "");
                        setData(integralInfo.data.list);
                    }
                    break;
            }
        }

    }

    /**
     * Null until the first successful response reaches setData.
     */
    IntegralAdapter adapter;

    /**
     * The first call builds the adapter with the row layout and attaches it; later calls swap in
     * the new list through setListToAdapter.
     */
    private void setData(List<IntegralInfo.DataBean.ListBean> list) {
        if (adapter == null) {
            adapter = new IntegralAdapter(this, list, R.layout.recy_user_integral);
            swipeTarget.setAdapter(adapter);
        } else {
            adapter.setListToAdapter(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so analytics pairs the
        // start and end.
        MobclickAgent.onPageStart("IntegralUserActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IntegralUserActivity");
    }

}
