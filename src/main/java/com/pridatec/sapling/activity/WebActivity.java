/*
 * Shows a title bar and a WebView that loads the page given by the url extra, with the title extra
 * as the heading. initView sets the layout, setListener configures the WebView, and setOthers
 * fills in the title and starts loading, so the bound views must exist before the last two run.
 * The back icon finishes the activity. Page start and end are reported to the analytics agent
 * around resume and pause, and the WebView is destroyed with the activity.
 */
package com.pridatec.sapling.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页，extras：title 标题，url 地址
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wbview)
    WebView wbView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_web);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {
        WebSettings webSettings = wbView.getSettings();
        // JavaScript and DOM storage are enabled for pages that need them. A plain WebViewClient
        // keeps link navigation inside this WebView instead of handing it to another app.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wbView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The url extra passes through InternetInterface.serverUrl before loading.
        wbView.loadUrl(InternetInterface.serverUrl(getIntent().getStringExtra("url")));
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end calls use the same page name so the two are matched as a pair.
        MobclickAgent.onPageStart("WebActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the child views before destroy, then nulls the field so any later call skips
        // this block.
        if (wbView != null) {
            wbView.removeAllViews();
            wbView.destroy();
            wbView = null;
        }
    }
}
