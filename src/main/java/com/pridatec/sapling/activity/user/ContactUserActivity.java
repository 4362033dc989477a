/*
 * Shows a contact screen with a back icon, a title and three entries that each lead to another
 * screen. The base class hooks set up the page: initView sets the status bar and the layout, and
 * setOthers sets the back icon and title text on the bound views. Because setOthers reads those
 * bound fields, it relies on binding having run after setContentView. A single click handler
 * closes the page or opens the online, help or about screen. onResume and onPause report when the
 * page starts and ends for analytics.
 */
package com.pridatec.sapling.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.WebActivity;
import com.pridatec.sapling.basic.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 联系我们
 */
public class ContactUserActivity extends BaseActivity {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setting_online)
    TextView tvSettingOnline;
    @BindView(R.id.tv_setting_help)
    TextView tvSettingHelp;
    @BindView(R.id.tv_setting_about)
    TextView tvSettingAbout;

    @Override
    public void initView() {
        // The status bar is styled before the layout is inflated.
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        setContentView(R.layout.activity_user_contact);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("联系我们");

    }

    @OnClick({R.id.iv_title_left, R.id.tv_setting_online, R.id.tv_setting_help,
            R.id.tv_setting_about})
    public void onViewClicked(View view) {
        // One handler serves all four clickable ids; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_setting_online:
                startActivity(new Intent(this, OnLineUserActivity.class));
                break;
            case R.id.tv_setting_help:
                // The help and about entries both reuse WebActivity and pass the page title and
                // address as the "title" and "url" extras.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "帮助中心")
                        .putExtra("url", "https://www.app-host.example/app/webpage/help"));
                break;
            case R.id.tv_setting_about:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "关于我们")
                        .putExtra("url", "https://www.app-host.example/app/webpage/guanyu"));
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This call pairs with onPageEnd in onPause under the same name, so each visible stretch
        // of this page is recorded once.
        MobclickAgent.onPageStart("ContactUserActivity"); // 统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ContactUserActivity");
    }
}
