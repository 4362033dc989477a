/*
 * Shows the user's bound wearable device and lets them sync its history, unbind it, or search for
 * and bind a new one. On start, getNet posts request id 1; onGetting fills the device name and
 * switches the bottom button's label, and that label later decides whether a tap unbinds or opens
 * the device list. Unbinding posts request id 2, and on success setData clears the stored sync
 * time, cached data and saved device. If a connection was open, setData marks isRelieving and
 * disconnects, and the ACL-disconnected receiver then hides the loading view and reports success.
 * The receiver is registered in initView and unregistered in onDestroy.
 */
package com.pridatec.sapling.activity.user;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldero.bleControl.Ble.BluetoothLeService;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.health.DeviceListActivity;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.bean.DeviceInfo;
import com.pridatec.sapling.service.BlueTouchConnectService;
import com.pridatec.sapling.service.HeartRateHistoryService;

import java.util.ArrayList;

import okhttp3.FormBody;

public class DeviceManageActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.ll_device_synch)
    LinearLayout llDeviceSynch;
    /**
     * Its text doubles as page state: it shows the unbind label only after a device with a MAC has
     * loaded.
     */
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    public void initView() {
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        setContentView(R.layout.activity_device_manage);
        // Registered here so the disconnect caused by unbinding is caught; the matching unregister
        // is in onDestroy.
        registerReceiverForAllEvent();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        getNet();
    }

    /**
     * Request id 1, answered in onGetting case 1; runs on start and again after DeviceListActivity
     * returns RESULT_OK.
     */
    private void getNet() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", SPUtils.getToken(this));
        InternetInterface.request(this, "https://www.sapling-api.example/app/index/devinfo", builder, 1, this);
    }

    @OnClick({R.id.ll_device_synch, R.id.tv_next, R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.ll_device_synch:
                // Sync needs the connection service to report a live link; otherwise
                // HeartRateHistoryService is not started.
                if (!BlueTouchConnectService.IsConnection) {
                    toastMsg("设备未连接");
                    return;
                }
                startService(new Intent(DeviceManageActivity.this, HeartRateHistoryService.class));
                // Shows loading for a fixed 5000 ms, then handler message 2 hides it and reports
                // sync complete; the delay is not tied to the service's progress.
                sleep(2, 5000);
                break;
            case R.id.tv_next:
                // Compares against the label set in onGetting case 1; setData resets it to the
                // search label.
                if (tvNext.getText().equals("解除绑定")) {
                    relieveDevice();
                } else {
                    if (BluetoothAdapter.getDefaultAdapter() == null) {//设备没有蓝牙
                        toastMsg("蓝牙不可用");
                    } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {//蓝牙没打开
                        Intent enabler = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // Request code 1 is not handled in onActivityResult, so after enabling
                        // Bluetooth the user taps again to search.
                        startActivityForResult(enabler, 1);
                    } else {
                        // Request code 1000 is matched in onActivityResult, which reloads device
                        // info on RESULT_OK.
                        startActivityForResult(new Intent(this, DeviceListActivity.class).setAction("bind"), 1000);
                    }
                }
                break;
        }
    }

    private void relieveDevice() {
        // Requires a loaded device with a MAC, although only the token is sent with the request.
        if (deviceInfo == null || deviceInfo.getData() == null || TextUtils.isEmpty(deviceInfo.getData().getMac())) {
            toastMsg("设备信息查询失败，请退出当前页面重试");
            return;
        }
        showLoading();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", SPUtils.getToken(this));
        InternetInterface.request(this, "https://www.sapling-api.example/app/index/solutions", builder, 2, this);
    }

    /**
     * Null until case 1 parses a reply, and set back to null by setData after unbinding.
     */
    DeviceInfo deviceInfo;

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        if (isSuccess) {
            BaseInfo baseInfo;
            switch (requstId) {
                case 1://设备信息
                    dismissLoading();
                    deviceInfo = JsonPraise.jsonToObj(result, DeviceInfo.class);
                    // With no bound device or an unparsable reply, the name and button keep their
                    // current text.
                    if (deviceInfo == null || deviceInfo.getData() == null || TextUtils.isEmpty(deviceInfo.getData().getMac()))
                        break;
                    tvDeviceName.setText(deviceInfo.getData().getEquipment());
                    tvNext.setText("解除绑定");
                    break;
                case 2://解除绑定
                    try {
                        baseInfo = JsonPraise.jsonToObj(result, BaseInfo.class);
                        // On status 200 the loading view stays up, because setData hides it either
                        // at once or once the disconnect broadcast arrives.
                        if (baseInfo.sta == 200) {
                            setData();
                        } else {
                            dismissLoading();
                            toastMsg(baseInfo.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoading();
                        toastMsg("系统错误，请重试");
                    }
                    break;
            }
        } else {
            dismissLoading();
            toastMsg("网络请求异常");
        }
    }


    /**
     * Set just before setData disconnects, so the receiver can tell this disconnect apart from
     * others.
     */
    private boolean isRelieving;//正在解绑断开蓝牙

    /**
     * 断开连接的广播接收
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // Disconnects that happen while no unbind is in progress are ignored.
                    if (!isRelieving) break;//不是解绑引起的断开
                    isRelieving = false;
                    dismissLoading();
                    toastMsg("解绑成功");
                    Log.e("BleTag", "设备链接已断开");
                    break;
            }
        }
    };

    /**
     * Shows loading and posts message what after delayMillis; for example, sleep(2, 5000) produces
     * the sync-complete toast five seconds later.
     */
    private void sleep(int what, int delayMillis) {
        showLoading();
        new Thread() {
            @Override
            public void run() {
                super.run();
                handler.sendEmptyMessageDelayed(what, delayMillis);
            }
        }.start();
    }

    /**
     * With no Looper argument, the handler uses the looper of the thread that constructs the
     * activity, so handleMessage can touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
            switch (msg.what) {
                case 1:
                    toastMsg("解绑成功");
                    break;
                case 2:
                    toastMsg("数据同步完成");
                    break;
            }
        }
    };

    private void setData() {
        SPUtils.saveInt(this, "startTime", 0);//清除同步时间
        BlueTouchConnectService.myData = new ArrayList<>();
        tvDeviceName.setText("您还未绑定手环");
        deviceInfo = null;
        tvNext.setText("搜索设备");
        SPUtils.saveString(this, "device", null);
        if (BlueTouchConnectService.IsConnection) {
            // Set before disconnect() so the flag is already true when the broadcast arrives.
            isRelieving = true;
            BluetoothLeService.getInstance().disconnect(); //断开蓝牙
        } else dismissLoading();
        // Connection and verification flags are cleared immediately, without waiting for the
        // disconnect broadcast.
        BlueTouchConnectService.IsConnection = false;
        BlueTouchConnectService.isVerif = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the device-list result is handled here.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                getNet();
            }
        }
    }

    /**
     * 将断开连接的 action 添加到 filter 中
     */
    private void registerReceiverForAllEvent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(myReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

}
