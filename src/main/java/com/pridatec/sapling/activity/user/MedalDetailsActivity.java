/*
 * Shows the details of one medal, identified by the "id" extra of the starting intent. initView
 * sets the layout and an empty adapter. setListener attaches that adapter to a list whose
 * pull-to-refresh and load-more are both off. setOthers fills the title bar and posts one request
 * with the stored token and id. onGetting parses the response and hands its data list to the
 * adapter, or shows the server message.
 */
package com.pridatec.sapling.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.MedalDetailsAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.MedalDetailsInfo;

import okhttp3.FormBody;

public class MedalDetailsActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    MedalDetailsAdapter adapter;
    private String id;

    @Override
    public void initView() {
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        setContentView(R.layout.activity_medal_details);
        // Starts with a null list; rows arrive later through setListToAdapter in onGetting.
        adapter = new MedalDetailsAdapter(this, null, R.layout.recy_medal_details);
        id = getIntent().getStringExtra("id");
        // Without an id the detail request has nothing to ask for, so finish() is called.
        if (TextUtils.isEmpty(id)) finish();
    }

    @Override
    public void setListener() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    public void setOthers() {
        tvTitle.setText("我的勋章");
        ivTitleLeft.setImageResource(R.mipmap.p9);
        getData();
    }

    private void getData() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", SPUtils.getToken(this));
        builder.add("id",id);

        // The 1 is the request id passed back to onGetting; this screen sends only one kind of
        // request, so onGetting does not check it.
        InternetInterface.request(this, "https://www.sapling-server.example/app/user/xunzhang_detail", builder,
                1, this);
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        // A failed request only hides the loading indicator: the list stays as it was and no
        // message is shown.
        if (isSuccess) {
            MedalDetailsInfo info=JsonPraise.jsonToObj(result, MedalDetailsInfo.class);
            // 200 in the response's sta field means success; any other value shows the server's
            // msg as a toast.
            if (info.getSta()==200) {
                adapter.setListToAdapter(info.getData());
            }else {
                toastMsg(info.getMsg());
            }
        }
    }
}
