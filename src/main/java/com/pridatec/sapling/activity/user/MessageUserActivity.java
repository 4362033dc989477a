/*
 * Shows the signed-in user's message list. Each time the screen resumes, the stored token is
 * posted as a form to the messages endpoint under request id 1. onGetting parses the reply into
 * MessageListInfo and, on status 200, passes the list to setAdapterData, which builds the
 * MessageAdapter on the first reply and swaps its list on later ones; other statuses show the
 * server message as a toast. Pull-to-refresh and load-more are switched off in setListener, and
 * their callbacks only clear the indicator after half a second. onResume and onPause pair page
 * start and end events for MobclickAgent.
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
import com.pridatec.sapling.adapter.MessageAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.MessageListInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.FormBody;

public class MessageUserActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, InternetCallBack {


    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    MessageAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.layout_recyclerview_base);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);

    }

    @Override
    public void setListener() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Both gestures are disabled, so the list reloads only through onResume.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("我的消息");

    }



    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageUserActivity");
        // Fetching here reloads the list each time the screen returns to the foreground, not only
        // when it is first created.
        getNet();
    }

    private void getNet() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SPUtils.getToken(this));
        // Request id 1 is the value onGetting switches on to choose the MessageListInfo parsing
        // branch.
        InternetInterface.request(this,"https://www.app-backend.example/app/user/xiaoxi",builder,1,this);
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // No data is fetched here; the runnable only hides the load-more indicator 500 ms later.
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
        // The loading dialog is dismissed before the success check, so a failed request does not
        // leave it showing.
        dismissLoading();
        if(!isSuccess) return;
        switch (requstId){
            case 1:
                MessageListInfo info = JsonPraise.jsonToObj(result,MessageListInfo.class);
                // Only status 200 touches the list; any other status leaves the current rows in
                // place and shows msg.
                if(200 == info.sta){
                    setAdapterData(info.data);
                }else {
                    toastMsg(swipeToLoadLayout,info.msg);
                }
                break;
        }
    }

    private void setAdapterData(List<MessageListInfo.DataBean> dataBeen) {
        // After the first reply the same adapter is kept on the RecyclerView and only its data is
        // replaced.
        if(null == adapter){
            adapter = new MessageAdapter(this,dataBeen,R.layout.recy_user_message);
            swipeTarget.setAdapter(adapter);
        }else {
            adapter.setListToAdapter(dataBeen);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageUserActivity");
    }
}
