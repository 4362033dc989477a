/*
 * Settings screen that shows the cached image size and the installed version, and opens password,
 * visualization, device-management and app-update screens or clears the image cache. setOthers
 * fills the views and sends a version request with id 1. onGetting parses the reply into the info
 * field, which the update row's click handler reads later. The update dialog therefore appears
 * only after a successful reply whose version string differs from the installed one. The
 * visualization row is shown only when the stored user bean's control value is "0" and the
 * Bluetooth service reports a connection.
 */
package com.pridatec.sapling.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.activity.VersionUpdateActivity;
import com.pridatec.mclibrary.dialog.UpdateDialog;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.VersionInfo;
import com.pridatec.sapling.service.BlueTouchConnectService;
import com.pridatec.sapling.utils.DefaultUtils;
import com.pridatec.sapling.utils.GlideCatchUtil;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class SettingUserActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_setting_change)
    LinearLayout llSettingChange;
    @BindView(R.id.ll_setting_view)
    LinearLayout llSettingView;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;
    @BindView(R.id.ll_setting_update)
    LinearLayout llSettingUpdate;
    @BindView(R.id.tv_setting_cache)
    TextView tvSettingCache;
    @BindView(R.id.ll_setting_clear)
    LinearLayout llSettingClear;

    /**
     * Stays null until a successful reply to request 1 is parsed, and is replaced on each such
     * reply. While null, tapping the update row does nothing.
     */
    VersionInfo info;

    @Override
    public void initView() {
        StatusbarUtil.setBgColorLight(this, R.color.white,true);
        setContentView(R.layout.activity_user_setting);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("设置");
        tvSettingCache.setText(GlideCatchUtil.getInstance().getCacheSize(this));
        getVersionNew();
        tvSettingVersion.setText(Utils.getVersion(this));

        // The null check on the bean comes first so getControl is never called on a missing bean.
        // IsConnection is read only at this moment, so the row's visibility does not follow later
        // connection changes.
        if (DefaultUtils.getInstans().getBean() != null && "0".equals(DefaultUtils.getInstans().getBean().getControl()) && BlueTouchConnectService.IsConnection) {
            llSettingView.setVisibility(View.VISIBLE);
        } else {
            llSettingView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_title_left, R.id.ll_setting_change, R.id.ll_setting_view, R.id.ll_setting_device, R.id.ll_setting_update, R.id.ll_setting_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.ll_setting_change://修改密码
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.ll_setting_view://可视化设置
                startActivity(new Intent(this, BleViewSettingActivity.class));
                break;
            case R.id.ll_setting_device://设备管理
                startActivity(new Intent(this, DeviceManageActivity.class));
                break;
            case R.id.ll_setting_update://更新
                //进入下载
                if (info != null && info.getSta() == 200) {
                    // This is a plain string inequality, so any differing server version, even an
                    // older one, counts as an update.
                    if (!Utils.getVersion(this).equals(info.getData().getVersion())) {
                        showUpdate(info);
                    }
                }
                break;
            case R.id.ll_setting_clear: //清理缓存

                GlideCatchUtil.getInstance().clearImageAllCache(this);
                // The label is set to a fixed zero rather than measured again after clearing.
                tvSettingCache.setText("0.00KB");
                toastMsg(tvSettingCache, "缓存清理成功");
                break;
        }
    }

    /**
     * 获取最新版本
     */
    private void getVersionNew() {
        // Request id 1 is the key that onGetting switches on; a new request here needs its own id
        // and case there.
        InternetInterface.request(this, "https://www.sapling.example/app/index/version", new FormBody.Builder(), 1, this);
    }


    /**
     * 弹出更新提示
     */
    private void showUpdate(final VersionInfo info) {
        String title = "更新至" + info.getData().getVersion();
        UpdateDialog updateDialog = new UpdateDialog(this, title, info.getData().getMsg(), new UpdateDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                //进入下载页面
                Intent intent = new Intent(SettingUserActivity.this, VersionUpdateActivity.class);
                // The server reply carries a path that is appended to the fixed host to build the
                // download address.
                intent.putExtra("url", "https://www.sapling.example" + info.getData().getUrl());
                intent.putExtra("type", "apk");
                intent.putExtra("msg", "版本更新中请稍后");
                startActivity(intent);
            }
        });
        updateDialog.show();
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // A failed request is ignored: info keeps its previous value and the version label keeps
        // the installed version.
        if (isSuccess) {
            switch (requstId) {
                case 1://版本更新
                    info = JsonPraise.jsonToObj(result, VersionInfo.class);
                    if (info != null && info.getSta() == 200) {
                        if (!Utils.getVersion(this).equals(info.getData().getVersion())) {
                            // Replaces the installed-version text set in setOthers with the newer
                            // version number.
                            tvSettingVersion.setText("可更新至" + info.getData().getVersion());
                        }
                    }
                    break;
            }

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("SettingUserActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("SettingUserActivity");
    }
}
