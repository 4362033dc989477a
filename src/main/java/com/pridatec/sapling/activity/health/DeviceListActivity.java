/*
 * Shows nearby BLE devices from the scanning service's shared static list and connects to the one
 * the user taps. Pull-to-refresh and the search button start BlueTouchConnectService to scan, and
 * the search button stops scanning when it reads as cancel. A broadcast receiver refreshes the
 * list and the search UI on scan events. When it receives the connected-and-notifying action, it
 * returns RESULT_OK and closes, first opening SportStateActivity if the launch intent had no
 * action. Tapping a device stops scanning and, if not yet verified, posts a binding request. Once
 * verified, it saves the device name and address, connects, and schedules a 12-second timeout
 * message.
 */
package com.pridatec.sapling.activity.health;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jaldero.bleControl.Ble.BleScanUtils;
import com.jaldero.bleControl.Ble.BluetoothLeService;
import com.jaldero.bleControl.Ble.LocalDeviceEntity;
import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.sport.SportStateActivity;
import com.pridatec.sapling.adapter.DeviceAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.service.BlueTouchConnectService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.FormBody;

public class DeviceListActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;//返回按钮

    @BindView(R.id.btn_search)
    Button btnSearch;//搜索按钮

    @BindView(R.id.ll_avl)
    LinearLayout llAvl;

    @BindView(R.id.tv_title)
    TextView tvTitle;   //标题

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;   //下拉刷新
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;    //swipeToLoadLayout,自带下拉

    DeviceAdapter adapter;//适配器
    /**
     * Holds the same list object as BlueTouchConnectService.myData, and item positions from the
     * adapter index into it.
     */
    List<LocalDeviceEntity> list;//列表

    /**
     * Bound to the main looper so that the timeout can touch the dialog and show a toast on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:  //连接超时
                    // If the connected broadcast has already dismissed the loading dialog, or the
                    // activity is finishing, the timeout does nothing.
                    if (mLoadingDialog.isShowing() && !isFinishing()) {
                        dismissLoading();
                        // Shows the timeout toast only when the device carried in the message is
                        // still not connected.
                        if (!BluetoothLeService.getInstance().isDeviceConnected((LocalDeviceEntity) msg.obj)) {
                            Toast.makeText(DeviceListActivity.this, "连接超时,请重试或重启蓝牙", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.layout_device);
        StatusbarUtil.setBgColorLight(DeviceListActivity.this, R.color.white, true);
        // The adapter starts with no list; setData fills it later.
        adapter = new DeviceAdapter(this, null, R.layout.recy_device);

    }


    @Override
    public void setListener() {
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Exceptions such as a null list or a stale position are caught and printed,
                    // and no connection is attempted.
                    startConnect(list.get(position));//连接该设备
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                startService(new Intent(DeviceListActivity.this, BlueTouchConnectService.class));  //开启扫描设备
                // The refresh indicator is cleared at once; scan results arrive later through the
                // broadcast.
                swipeToLoadLayout.setRefreshing(false);
            }
        });
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // Registered once here and unregistered in onDestroy.
        registerBroadcast();
    }

    private void startConnect(final LocalDeviceEntity localDeviceEntity) {
        showLoading();
        BleScanUtils.getBleScanUtilsInstance(getApplicationContext()).stopScan();   //停止扫描
        // isVerif is a static field on the service, so after one successful binding, later taps in
        // the same process skip the server request.
        if (BlueTouchConnectService.isVerif) {
            SPUtils.saveString(this, "deviceName", localDeviceEntity.getName());
            SPUtils.saveString(this, "device", localDeviceEntity.getAddress());
            startConnection(localDeviceEntity);
        } else {
            //去绑定校园的账号
            String url = "https://www.app-server.example/app/index/binding";
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("token", SPUtils.getToken(this));
            builder.add("address", localDeviceEntity.getAddress());
            // A device with a null name is sent with an empty equipment value.
            builder.add("equipment", localDeviceEntity.getName() != null ? localDeviceEntity.getName() : "");
            InternetInterface.request(this, url, builder, 1, new InternetCallBack() {
                @Override
                public void onGetting(Boolean isSuccess, String result, int requstId) {
                    if (isSuccess) {
                        BaseInfo baseInfo = JsonPraise.jsonToObj(result, BaseInfo.class);
                        if (baseInfo.sta == 200) {//认证成功
                            BlueTouchConnectService.isVerif = true;
                            // Re-enters startConnect with isVerif now true, so the first branch
                            // runs: it saves the device and connects, calling showLoading again.
                            startConnect(localDeviceEntity);
                        } else {
                            dismissLoading();
                            Toast.makeText(DeviceListActivity.this, baseInfo.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        dismissLoading();
                        toastMsg("网络请求异常");
                    }
                }
            });
        }
    }

    public void startConnection(LocalDeviceEntity localDeviceEntity) {
        // Without a service instance the loading dialog is just dismissed and nothing is
        // connected.
        if (BluetoothLeService.getInstance() != null) {
            BluetoothLeService.getInstance().connect(localDeviceEntity);
            if (BluetoothLeService.getInstance() != null) {//连接下一个，指定时间后还没连上，提下超时没连接上，重新再搜一下手动连接
                Message message = mHandler.obtainMessage();
                message.what = 1000;
                message.obj = localDeviceEntity;
                // The 12000 ms delay is the connect timeout; the message carries the device so the
                // handler can check whether that same device connected.
                mHandler.sendMessageDelayed(message, 12000L);
            }

        } else {
            dismissLoading();
        }
    }

    //初始化数据
    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);//返回按钮
        tvTitle.setText("选择蓝牙设备");  //标题
        // A scan is started only when no devices are cached; setData shows whatever is cached
        // either way.
        if (BlueTouchConnectService.myData == null || BlueTouchConnectService.myData.size() < 1) {
            startService(new Intent(this, BlueTouchConnectService.class));  //启动蓝牙搜索
        }
        setData();   //设置数据
    }


    //    ---------------------------页面统计----------------------------
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DeviceListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceListActivity");
    }


    //设置数据设备,可以连接
    public void setData() {
        // Assigns the shared list by reference, so each type 0 broadcast re-reads the service's
        // current data into the adapter.
        list = BlueTouchConnectService.myData;//得到可显示的设备列表
        adapter.setListToAdapter(list);//设置数据到适配器
    }

    Receiver receiver;
    //广播
    public class Receiver extends BroadcastReceiver {
        public Receiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.pridatec.device.find":
                    // A missing type extra defaults to 0 and is treated as a found device; values
                    // other than 0, 2 and 3 are ignored.
                    int type = intent.getIntExtra("type", 0);
                    if (type == 0) {  //有设备发现
                        setData();
                    } else if (type == 2) {  //扫描蓝牙
                        llAvl.setVisibility(View.VISIBLE);
                        // The button text doubles as scan state, and onViewClicked compares
                        // against it to decide between starting and stopping.
                        btnSearch.setText("取消搜索");
                    } else if (type == 3) {   //停止扫描蓝牙
                        llAvl.setVisibility(View.GONE);
                        btnSearch.setText("开始搜索");
                    }
                    break;
                case "device_connecte_and_notify_ok":
                    dismissLoading();
                    // An empty action on this activity's own launch intent means it was opened
                    // without an action, so the sport state screen is opened next; otherwise only
                    // the result goes back to the caller.
                    String action = getIntent().getAction();
                    if (TextUtils.isEmpty(action)) {
                        startActivity(new Intent(DeviceListActivity.this, SportStateActivity.class));
                    }

                    // RESULT_OK is set before finishing in both cases, so any caller waiting for a
                    // result sees success.
                    DeviceListActivity.this.setResult(Activity.RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }
    }

    //注册广播
    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pridatec.device.find");
        filter.addAction("device_connecte_and_notify_ok");
        receiver = new Receiver();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);   //反注册广播
        // Clearing all messages stops a pending timeout from firing after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);   //移除连接超时消息
    }

    @OnClick({R.id.iv_title_left, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:   //返回按钮
                finish();
                break;
            case R.id.btn_search:   //扫描蓝牙按钮
                // Only the exact text "开始搜索" starts a scan; any other text stops it.
                if (btnSearch.getText().equals("开始搜索")) {
                    startService(new Intent(this, BlueTouchConnectService.class));  //开始扫描
                } else {
                    BleScanUtils.getBleScanUtilsInstance(getApplicationContext()).stopScan();  //停止扫描
                }
                break;
        }
    }
}
