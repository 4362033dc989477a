/*
 * Lists the user's bone-age report PDFs and lets each row be downloaded or opened. setOthers sends
 * request 1 with the stored token. onGetting passes a sta-200 list to setData, which marks each
 * entry as viewable when a file named after the last segment of its url already exists under path,
 * and as downloadable otherwise. The adapter calls downLoad, which either opens the local PDF in a
 * chooser or starts VersionUpdateActivity to fetch it. dataBean and currUrl remember that row
 * until onActivityResult gets the download result, turns the row viewable and opens the file.
 */
package com.pridatec.sapling.activity.sport;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pridatec.mclibrary.activity.VersionUpdateActivity;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.DownLoadAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BoneDownLoadInfo;
import com.pridatec.sapling.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;

public class BoneDownLoadActivity extends BaseActivity implements InternetCallBack, DownLoadAdapter.MyCallback {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * This is the local download directory; each report is stored there under the last segment of
     * its url.
     */
    String path;
    private DownLoadAdapter adapter;
    private BoneDownLoadInfo.DataBean dataBean;

    private static final int REQUEST_DOWNLOAD = 1001;
    /**
     * Evaluates to 1002. onActivityResult treats only this result code as a finished download; any
     * other code leaves the row downloadable.
     */
    private static final int RESULT_DOWNLOAD = REQUEST_DOWNLOAD + 1;
    private String currUrl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bone_down_load);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        // path is set only when empty, giving external storage root + "/" + package name +
        // "/download/".
        if (TextUtils.isEmpty(path)) {
            path = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/download/";
        }
    }

    @Override
    public void setListener() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both off, so the list loads once per visit.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("骨龄评测报告下载");
        ivTitleRight.setImageResource(R.mipmap.p12);
        ivTitleRight.setContentDescription("分享");
        ivTitleRight.setVisibility(View.VISIBLE);
        getNet();
    }

    private void getNet() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SPUtils.getToken(this));
        InternetInterface.request(this, "https://www.app-server.example/app/index/guling_load", builder, 1, this);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                ShareUtils shareUtils = new ShareUtils(this, "1", null);
                shareUtils.share();
                break;
        }
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    BoneDownLoadInfo boneDownLoadInfo = JsonPraise.jsonToObj(result, BoneDownLoadInfo.class);
                    if (200 == boneDownLoadInfo.sta) {
                        setData(boneDownLoadInfo.data);
                    }
                    break;
            }
        }
    }

    private void setData(List<BoneDownLoadInfo.DataBean> data) {
        // Example: url "/r/a.pdf" gives the name "a.pdf". If path + "a.pdf" exists, the row is
        // labelled "查看" with isDown false; otherwise it is labelled "下载" with isDown true.
        for (BoneDownLoadInfo.DataBean dataBean : data) {
            boolean isExist = getFileExist(dataBean.url);
            if (isExist) {
                dataBean.setDownName("查看");
                dataBean.setDown(false);
            } else {
                dataBean.setDownName("下载");
                dataBean.setDown(true);
            }
        }
        // The first response creates and attaches the adapter; later responses reuse it through
        // setListToAdapter.
        if (adapter == null) {
            adapter = new DownLoadAdapter(this, data, R.layout.item_bone_download);
            adapter.setCallback(this);
            swipeTarget.setAdapter(adapter);
        } else {
            adapter.setListToAdapter(data);
        }
    }

    public String getNameFromUrl(String url) {
        // Takes the text after the last '/', e.g. "/a/b.pdf" gives "b.pdf". A url with no '/' is
        // returned whole, because lastIndexOf gives -1 and the substring then starts at 0.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private boolean getFileExist(String url) {
        String name = getNameFromUrl(url);
        File file = new File(path + name);
        return file.exists();
    }

    @Override
    public void downLoad(View v, BoneDownLoadInfo.DataBean dataBean) {
        this.dataBean = dataBean;
        String name = getNameFromUrl(dataBean.url);
        if (!dataBean.isDown) {
            Intent intent = StringUtils.getPdfFileIntent(path + name);
            startActivity(Intent.createChooser(intent, name));
        } else {
            // currUrl keeps the local target path for onActivityResult, since the result intent is
            // not read for it.
            currUrl = path + name;
            ((TextView) v).setText("下载中");
            startActivityForResult(new Intent(this, VersionUpdateActivity.class)
                            .putExtra("url", "https://www.app-server.example" + dataBean.url)
                            .putExtra("msg", "正在下载，请稍后！")
                            .putExtra("type", "pdf"),
                    REQUEST_DOWNLOAD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The result is acted on only for this request with the success code and a remembered row;
        // a cancelled download leaves the label showing "下载中" until the list is reloaded.
        if (requestCode == REQUEST_DOWNLOAD && resultCode == RESULT_DOWNLOAD && dataBean != null) {
            dataBean.setDown(false);
            dataBean.setDownName("查看");
            // The row object is edited in place, so a full refresh is needed to redraw its label.
            adapter.notifyDataSetChanged();
            Intent intent = StringUtils.getPdfFileIntent(currUrl);
            startActivity(Intent.createChooser(intent, new File(currUrl).getName()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one in onPause so the analytics start and end events pair
        // up.
        MobclickAgent.onPageStart("BoneDownloadtActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BoneDownloadtActivity");
    }
}
