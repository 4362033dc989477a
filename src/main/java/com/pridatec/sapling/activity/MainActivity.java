/*
 * Hosts the home screen: three tab views switch between lazily created fragments that share one
 * container, hiding every existing fragment and then adding or showing the chosen one in a single
 * transaction. After initView sets the layout, setOthers registers an account-change receiver,
 * opens tab 0 and posts a login-points request. It then waits 2.5 s before requesting version info
 * and starting HeartRateHistoryService. The version reply comes back through onGetting with
 * request id 1. A broadcast flagged as another-device login closes the other activities and shows
 * a dialog, and dismissing it clears the token and opens LoginActivity.
 */
package com.pridatec.sapling.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.activity.VersionUpdateActivity;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.basic.Constant;
import com.pridatec.mclibrary.dialog.PromptDialog;
import com.pridatec.mclibrary.dialog.UpdateDialog;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.login.LoginActivity;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.VersionInfo;
import com.pridatec.sapling.fragment.HealthDataFragment;
import com.pridatec.sapling.fragment.PersonFragment;
import com.pridatec.sapling.fragment.SportClassFragment;
import com.pridatec.sapling.service.HeartRateHistoryService;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class MainActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.fl_home_container)
    FrameLayout flHomeContainer;

    /**
     * Indexed by tab position 0 to 2, paired with tags "home", "second" and "third"; an entry
     * stays null until that tab is first opened or its fragment is restored.
     */
    Fragment[] fragments;
    @BindView(R.id.tv_home_tab1)
    TextView tvHomeTab1;
    @BindView(R.id.tv_home_tab2)
    TextView tvHomeTab2;
    @BindView(R.id.tv_home_tab3)
    TextView tvHomeTab3;

    /**
     * Registered in setOthers and unregistered in onDestroy.
     */
    Receiver receiver;
    PromptDialog noticDialog;

    @Override
    public void initView() {

        setContentView(R.layout.activity_main_home);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        fragments = new Fragment[3];
        //界面重建时取回已恢复的 fragment，不再重复添加
        fragments[0] = getSupportFragmentManager().findFragmentByTag("home");
        // These tags must match the ones passed to add in setTabSelection, or a restored fragment
        // is missed here and a duplicate is added on top of it.
        fragments[1] = getSupportFragmentManager().findFragmentByTag("second");
        fragments[2] = getSupportFragmentManager().findFragmentByTag("third");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        registerBroadcast();
        // Opens the first tab on start; on recreation it shows the restored fragment instead of
        // creating a new one.
        setTabSelection(0);
        setLoginIntegral();

        // An empty stored account skips the analytics sign-in.
        String account = SPUtils.getString(this, "account", "");
        if (!TextUtils.isEmpty(account)) {
            MobclickAgent.onProfileSignIn(account);
        }

        if (!Utils.isNotificationEnabled(this)) {
            showNotic();
        }

        // The delayed work runs 2500 ms after setOthers, leaving the first tab to load before the
        // version check and service start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getVersionNew();
                startService(new Intent(MainActivity.this, HeartRateHistoryService.class));

            }
        }, 2500);
    }

    private void showNotic() {
        // Confirming the dialog opens this app's settings page so the user can enable
        // notifications.
        noticDialog = new PromptDialog(this, "您未选择允许通知权限，导致消息提醒无法显示", new PromptDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                toSetting();
            }
        }, "去设置");

        noticDialog.show();
    }


    /**
     * 应用信息界面
     */
    private void toSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD is API 9 and FROYO is API 8, so the two branches split the levels between
        // them; the first addresses the app details page with a "package" URI built from this
        // app's package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    private void getVersionNew() {

        // Request id 1 with this activity as callback, so the reply is handled by case 1 in
        // onGetting.
        InternetInterface.request(this, "https://www.app-server.example/app/index/version", new FormBody.Builder(), 1, this);

    }

    private void setLoginIntegral() {
        // Sent only when a token is stored; the null callback means the reply is ignored.
        if (!TextUtils.isEmpty(SPUtils.getToken(this))) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("token", SPUtils.getToken(this));
            InternetInterface.request(this, "https://www.app-server.example/app/index/login_jifen", builder, 10, null);
        }

    }

    @OnClick({R.id.tv_home_tab1, R.id.tv_home_tab2, R.id.tv_home_tab3})
    public void onViewClicked(View view) {
        // Maps the clicked view id to a tab index; ids outside the three tabs do nothing.
        switch (view.getId()) {
            case R.id.tv_home_tab1:
                setTabSelection(0);
                break;
            case R.id.tv_home_tab2:
                setTabSelection(1);
                break;
            case R.id.tv_home_tab3:
                setTabSelection(2);
                break;
        }
    }

    /**
     * Hides every existing fragment, disables the chosen tab so it cannot be reselected, then adds
     * the fragment on first use or shows it otherwise. For example, index 1 with fragments[1] null
     * hides fragment 0, disables the second tab and adds a new SportClassFragment tagged "second".
     * commitAllowingStateLoss lets the switch commit even after state has been saved. Any
     * exception is printed and swallowed, leaving the current screen unchanged.
     */
    private void setTabSelection(int index) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideFragment(transaction);

            // Each branch commits the transaction once; an index outside 0 to 2 commits nothing,
            // although hideFragment has already re-enabled all three tabs.
            switch (index) {
                case 0:
                    if (tvHomeTab1 != null) {
                        tvHomeTab1.setEnabled(false);
                    }
                    if (fragments[0] == null) {
                        fragments[0] = new HealthDataFragment();
                        transaction.add(R.id.fl_home_container, fragments[0], "home").commitAllowingStateLoss();
                    } else {
                        transaction.show(fragments[0]).commitAllowingStateLoss();
                    }
                    break;
                case 1:
                    if (tvHomeTab2 != null) {
                        tvHomeTab2.setEnabled(false);
                    }
                    if (fragments[1] == null) {
                        fragments[1] = new SportClassFragment();
                        transaction.add(R.id.fl_home_container, fragments[1], "second").commitAllowingStateLoss();
                    } else {
                        transaction.show(fragments[1]).commitAllowingStateLoss();
                    }
                    break;
                case 2:
                    if (tvHomeTab3 != null) {
                        tvHomeTab3.setEnabled(false);
                    }
                    if (fragments[2] == null) {
                        fragments[2] = new PersonFragment();
                        transaction.add(R.id.fl_home_container, fragments[2], "third").commitAllowingStateLoss();
                    } else {
                        transaction.show(fragments[2]).commitAllowingStateLoss();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pridatec.account.change");
        receiver = new Receiver();
        // Only senders holding the given permission are delivered; the null handler runs onReceive
        // on the main thread.
        registerReceiver(receiver, intentFilter, Constant.PERMISSION_ACCOUNT_CHANGE, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Null checks are needed because fragments are created lazily. Re-enabling every tab here
     * means that afterwards only the tab the caller disables is off.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragments[0] != null) {
            transaction.hide(fragments[0]);
        }
        if (fragments[1] != null) {
            transaction.hide(fragments[1]);
        }
        if (fragments[2] != null) {
            transaction.hide(fragments[2]);
        }

        if (tvHomeTab1 != null) {
            tvHomeTab1.setEnabled(true);
        }
        if (tvHomeTab2 != null) {
            tvHomeTab2.setEnabled(true);
        }
        if (tvHomeTab3 != null) {
            tvHomeTab3.setEnabled(true);
        }
    }

    /**
     * Time of the last back press that showed the prompt; starting at 0 means the first press
     * always shows it.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                long secondTime = System.currentTimeMillis();

                // For example, a press at 10000 ms shows the prompt and stores 10000; a press at
                // 11500 ms (gap 1500) exits, while one at 12500 ms (gap 2500) shows the prompt
                // again.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                } else {
                    System.exit(0);
                }
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);

    }

    private void showUpdate(final VersionInfo info) {
        Log.e("MainActivity", "获取到版本更新");
        UpdateDialog dialog = new UpdateDialog(MainActivity.this, "更新至" + info.getData().getVersion(), info.getData().getMsg(), new UpdateDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(MainActivity.this, VersionUpdateActivity.class);
                // The response supplies a path, which is appended to the server host to form the
                // download address.
                intent.putExtra("url", "https://www.app-server.example" + info.getData().getUrl());
                intent.putExtra("type", "apk");
                intent.putExtra("msg", "版本更新中请稍后");
                startActivity(intent);
            }

        });
        dialog.show();
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    VersionInfo info = JsonPraise.jsonToObj(result, VersionInfo.class);
                    // Failed requests, unparsable replies and any status other than 200 are
                    // ignored. Any difference from the installed version string, not only a newer
                    // one, shows the update dialog.
                    if (info != null && info.getSta() == 200) {
                        if (!Utils.getVersion(this).equals(info.getData().getVersion()))
                            showUpdate(info);
                    }


                    break;
            }
        }

    }

    //显示被踢下线弹窗
    private void showOtherLogin() {
        // Other activities are closed before the dialog appears, so this activity is the only one
        // left when the logout runs.
        AppManager.getAppManager().finishOtherActivity(this);
        PromptDialog dialog = new PromptDialog(this, "该账号在其他设备登录，您已退出登录", new PromptDialog.PromptClickSureListener() {
            @Override
            public void onSure() {

            }
        });

        // The sure listener does nothing; logout runs on dismissal, so every way of closing the
        // dialog logs the user out.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                logOut();
            }
        });

        dialog.show();
    }

    //退出登录
    private void logOut() {

        fragments = null;

        SPUtils.saveInt(this, "startTime", 0);
        // Clearing the token makes setLoginIntegral skip its request on the next start.
        SPUtils.saveString(this, "token", "");
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }


    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra defaults to false, so broadcasts without it are ignored.
            Boolean isOtherLogin = intent.getBooleanExtra("isOtherLogin", false);

            if (isOtherLogin) {

                showOtherLogin();
            }

        }
    }
}
