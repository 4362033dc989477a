/*
 * Shows a bone-age test page and its two follow-up actions. setOthers fills the title bar and
 * sends request 1, which has no parameters. onGetting is the callback for both requests: it shows
 * the returned HTML in the WebView, after scaling its images and putting the server host in front
 * of every src path. The service button sends request 2 with type 2 and opens the returned URL
 * through an ACTION_VIEW intent; the download button opens BoneDownLoadActivity. onGetting
 * switches on the request id given to InternetInterface.request, so ids 1 and 2 must stay matched
 * between the senders and the callback.
 */
package com.pridatec.sapling.activity.sport;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BasicInfo;
import com.pridatec.sapling.bean.BoneAgeTestInfo;
import com.pridatec.sapling.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import okhttp3.FormBody;

/**
 * 骨龄测试
 */
public class BoneAgeTestActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;

    @BindView(R.id.wbview)
    WebView wbView;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_download)
    TextView tvDownload;


    @Override
    public void initView() {
        // The layout must be in place before the @BindView fields can be found in it.
        setContentView(R.layout.activity_bone_age_test);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("骨龄测试");
        ivTitleRight.setImageResource(R.mipmap.p12);
        ivTitleRight.setContentDescription("分享");
        ivTitleRight.setVisibility(View.VISIBLE);
        WebSettings webSettings = wbView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        getNet();
    }

    private void getNet() {
        showLoading();
        // The form is left empty, so the page request carries no parameters.
        FormBody.Builder builder = new FormBody.Builder();
        InternetInterface.request(this, "https://www.app-server.example/app/index/guling", builder, 1, this);
    }

    @OnClick({R.id.tv_service, R.id.tv_download, R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                buyServer();
                break;
            case R.id.tv_download:
                startActivity(new Intent(this, BoneDownLoadActivity.class));
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                ShareUtils shareUtils = new ShareUtils(this, "1", null);
                shareUtils.share();
                break;
        }
    }

    private void buyServer() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("type", "2");
        InternetInterface.request(this, "https://www.app-server.example/app/index/deal", builder, 2, this);
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    BoneAgeTestInfo boneAgeTestInfo = JsonPraise.jsonToObj(result, BoneAgeTestInfo.class);
                    // Only sta 200 renders anything; any other status leaves the WebView blank.
                    if (200 == boneAgeTestInfo.sta) {
                        // The base URL is null, so images only load because setImageUrl has
                        // already made each src absolute.
                        wbView.loadDataWithBaseURL(null, setImage(boneAgeTestInfo.data).toString(), "text/html", "utf-8", null);
                    }
                    break;
                case 2:
                    BasicInfo basicInfo = JsonPraise.jsonToObj(result, BasicInfo.class);
                    if (basicInfo.sta == 200) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(basicInfo.data);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        toastMsg(basicInfo.msg);
                    }
                    break;
            }
        }
    }

    /**
     * Adds an inline style to each "<img " tag so images shrink to the WebView width, e.g. "<img
     * src=..." becomes "<img style=\"max-width:100%;height:auto\" src=...". The result then goes
     * through setImageUrl; on any exception the unchanged text is passed on.
     */
    private String setImage(String html) {
        try {
            if (html.contains("<img ")) {
                html = html.replaceAll("<img ", "<img style=\"max-width:100%;height:auto\" ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setImageUrl(html);
    }

    /**
     * Puts the server host in front of every src=" occurrence, so src="/up/a.png" becomes the host
     * followed by /up/a.png. It assumes src values are paths relative to that host.
     */
    private String setImageUrl(String html) {
        try {
            if (html.contains("src=\"")) {
                html = html.replaceAll("src=\"", "src=\"" + "https://www.app-server.example");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result to finish a share started from the title bar.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired so the page's analytics
        // timing is balanced.
        MobclickAgent.onPageStart("BoneAgeTestActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BoneAgeTestActivity");
    }
}
