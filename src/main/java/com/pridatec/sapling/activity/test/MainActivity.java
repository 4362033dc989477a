/*
 * Lists nearby Bluetooth LE devices found by a scan and connects to the one the user taps,
 * watching each attempt with a 12-second timeout. onCreate registers the broadcast receiver,
 * starts BluetoothLeService if no instance exists, then builds the list and starts scanning. Each
 * found device goes into myData, which is re-sorted by signal strength and redrawn on the UI
 * thread, and pulling down to refresh stops the scan, empties the list and scans again. A tap
 * stops scanning, connects and posts a delayed message to mHandler that reports a timeout if the
 * device is still not connected. onDestroy unregisters the receiver, stops the scan and drops
 * pending messages.
 */
package com.pridatec.sapling.activity.test;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.jaldero.bleControl.Ble.BleScanUtils;
import com.jaldero.bleControl.Ble.BluetoothLeService;
import com.jaldero.bleControl.Ble.LocalDeviceEntity;
import com.pridatec.sapling.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 用于连接手环的时候，用Handler监听连接时间。如果多少时间都没没连接上，则提示连接失败
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Message code for the delayed connect-timeout check that the item click sends and mHandler
     * handles.
     */
    private final int CLOSE_NOTE_NOT_CONNECT = 1;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter deviceAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Raw list shared with RecyclerViewAdapter; the scan callback adds to it and the refresh
     * listener clears it, and each is followed by notifyDataSetChanged.
     */
    private ArrayList myData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        registerReceiverForAllEvent();
        Intent intent = new Intent(getApplicationContext(), BluetoothLeService.class);
        // The service is started only when no instance exists yet, and the 500 ms pause gives it
        // time to come up before the list and scan are set up; a later tap checks getInstance()
        // and shows a toast instead of connecting when it is null.
        if (BluetoothLeService.getInstance() == null) {
            startService(intent);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        init();
    }

    /**
     * 初始化界面
     */
    private void init() {
        myData = new ArrayList();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_device);
        refreshLayout.setOnRefreshListener(refeshlis);
        mRecyclerView = (RecyclerView) findViewById(R.id.Recycler_view);
        deviceAdapter = new RecyclerViewAdapter(this, myData);
        deviceAdapter.setOnScanDeviceItemClickListener(myItemListener);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setAdapter(deviceAdapter);
        startScan();

    }

    /**
     * 开始扫描设备
     */
    private void startScan() {
        // Scanning starts only when an adapter exists and is enabled; otherwise the user sees a
        // toast and the list stays empty.
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BleScanUtils.getBleScanUtilsInstance(this).setmOnDeviceScanFoundListener(myDeviceListnenr);
            BleScanUtils.getBleScanUtilsInstance(this).scanDevice(null);
        } else {
            Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 下拉刷新后更新设备列表
     */
    private SwipeRefreshLayout.OnRefreshListener refeshlis = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (refreshLayout != null) {
                // isRefreshing is true when the swipe gesture started the refresh; it is turned
                // off right away, so the spinner does not stay visible while the new scan runs.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                    // 刷新前要先停止扫描
                    BleScanUtils.getBleScanUtilsInstance(getApplicationContext()).stopScan();
                    myData.clear();
                    deviceAdapter.notifyDataSetChanged();
                    startScan();
                }
            }
        }
    };
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case CLOSE_NOTE_NOT_CONNECT:
                    // 关闭进度框
                    closeProgressDialog();
                    // The entity is the one attached at click time, so the check is for the device
                    // that was tapped, 12 s after its connect call.
                    LocalDeviceEntity entity = (LocalDeviceEntity) msg.obj;
                    if (!BluetoothLeService.getInstance().isDeviceConnected(entity)) {
                        Toast.makeText(MainActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                    }
            }
        }
    };

    private BleScanUtils.OnDeviceScanFoundListener myDeviceListnenr = new BleScanUtils.OnDeviceScanFoundListener() {
        @Override
        public void OnDeviceFound(LocalDeviceEntity mLocalDeviceEntity) {
            String name = mLocalDeviceEntity.getName();
            // A name containing an underscore is split at it, and devices whose first part is
            // exactly "B7" are left out, so "B7_1234" is skipped while "X_1" is kept; null names
            // and names without an underscore are always added. contains relies on
            // LocalDeviceEntity equality to avoid duplicates.
            if (name != null && name.contains("_")) {
                String prifleName = name.split("_")[0];
                if (!prifleName.equals("B7") && !myData.contains(mLocalDeviceEntity)) {
                    myData.add(mLocalDeviceEntity);
                }
            } else {
                if (!myData.contains(mLocalDeviceEntity)) {
                    myData.add(mLocalDeviceEntity);
                }

            }

            // Sorts strongest signal first: for RSSI -50 and -70, comparing -70 to -50 gives a
            // negative value, so the -50 device comes before the -70 one.
            Collections.sort(myData, new Comparator<LocalDeviceEntity>() {
                @Override
                public int compare(LocalDeviceEntity localDeviceEntity, LocalDeviceEntity t1) {
                    return new Integer(t1.getRssi()).compareTo(localDeviceEntity.getRssi());
                }
            });

            // The list is changed on the callback's thread, and only the adapter refresh is posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deviceAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onScanStateChange(boolean state) {

        }
    };

    RecyclerViewAdapter.OnScanDeviceItemClickListener myItemListener = new RecyclerViewAdapter.OnScanDeviceItemClickListener() {
        @Override
        public void OnItemClick(final int position) {

            // 当item被点击时，停止扫描、显示进度框并连接设备，连接成功由广播接收者处理
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BleScanUtils.getBleScanUtilsInstance(getApplicationContext()).stopScan();
                    // position indexes myData directly, so it must match the adapter's current
                    // order, which the sort in OnDeviceFound can change.
                    LocalDeviceEntity entity = (LocalDeviceEntity) myData.get(position);
                    showProgressDialog(entity.getName() + "");

                    if (BluetoothLeService.getInstance() != null) {
                        // 连接设备
                        BluetoothLeService.getInstance().connect(entity);
                        // 开启超时判断，12s
                        Message message = mHandler.obtainMessage();
                        message.what = CLOSE_NOTE_NOT_CONNECT;
                        message.obj = entity;
                        // Each tap posts its own timeout message, and each message checks only the
                        // entity it carries.
                        mHandler.sendMessageDelayed(message, 12000);
                    } else {
                        Toast.makeText(MainActivity.this, "lanya", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    };

    private void showProgressDialog(String msg) {

    }

    private void closeProgressDialog() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
        BleScanUtils.getBleScanUtilsInstance(getApplicationContext()).stopScan();
        // Passing null removes every pending message, including connect-timeout checks, so none
        // fires after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);   //移除连接超时消息
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Three actions are registered, but only the connected-and-notified one acts;
            // ACTION_STATE_CHANGED and the auto-connect action fall through with no effect.
            switch (action) {
                case "device_connecte_and_notify_ok":
                    // 设备已连接，关闭进度框
                    closeProgressDialog();
                    break;
            }
        }
    };

    private void registerReceiverForAllEvent() {
        //注册广播，通过Action进行过滤
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("device_connecte_and_notify_ok");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("device_connecting_auto");
        registerReceiver(myReceiver, intentFilter);
    }
}
