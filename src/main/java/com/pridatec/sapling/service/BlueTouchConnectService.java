/*
 * Keeps a saved BLE wearable connected. Starting binds the BLE service, tries the stored address
 * at once and scans by BLE and classic discovery, collecting results in the static myData list; a
 * found device matching the "device" preference is connected, after a one-time server binding
 * check sets isVerif. A receiver tracks readiness, disconnection and adapter on/off, starts the
 * heart-rate services once the device is ready, and starts authConnect, which retries the saved
 * device every 14 seconds while IsConnection is false. Progress goes out as device-find broadcasts
 * whose "type" extra is 0 for a list update, 2/3 for scan start/stop, 4 for a lost connection.
 */
package com.pridatec.sapling.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jaldero.bleControl.Ble.BleScanUtils;
import com.jaldero.bleControl.Ble.BluetoothLeService;
import com.jaldero.bleControl.Ble.LocalDeviceEntity;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.bean.BaseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.FormBody;

public class BlueTouchConnectService extends Service{

    /**
     * Written by the receiver on the main thread and read by the authConnect thread, hence
     * volatile; it gates reconnect attempts and the delayed type 4 broadcast.
     */
    public static volatile boolean IsConnection=false;
    /**
     * Static, so once the server accepts a binding, every later startConnection in the process
     * connects directly without the request.
     */
    public static boolean isVerif=false;
    /**
     * Optional listener, null-checked at every call site; codes are 0 after binding the BLE
     * service, 1 after onStart, 2 when a connect is issued, 3 when the device reports ready.
     */
    ConnectCallBack callBack;

    public interface ConnectCallBack {
        void statusChange(int type);
    }


    /**
     * Shared scan results, reset to empty in onCreate; the BLE path re-sorts it by signal strength
     * on each find.
     */
    public static List<LocalDeviceEntity> myData;

    private BleScanUtils.OnDeviceScanFoundListener myDeviceListnenr = new BleScanUtils.OnDeviceScanFoundListener() {
        @Override
        public void OnDeviceFound(LocalDeviceEntity mLocalDeviceEntity) {
            String name = mLocalDeviceEntity.getName();
            // Names with an underscore are filtered by the part before the first "_", so "B7_01"
            // is skipped while "R7_01" is kept; names without one are always added.
            if (name != null && name.contains("_")) {
                String[] parts = name.split("_");
                //不添加B7手环
                if (!parts[0].equals("B7")) {
                    // Duplicates are judged by the entity's equals here, whereas the
                    // classic-discovery path compares addresses through isHas.
                    if (!BlueTouchConnectService.myData.contains(mLocalDeviceEntity)) {
                        BlueTouchConnectService.myData.add(mLocalDeviceEntity);
                    }
                }
            } else {
                if (!BlueTouchConnectService.myData.contains(mLocalDeviceEntity)) {
                    BlueTouchConnectService.myData.add(mLocalDeviceEntity);
                }
            }
            // Strongest signal first: an RSSI of -40 sorts ahead of -70.
            Collections.sort(BlueTouchConnectService.myData, new Comparator<LocalDeviceEntity>() {
                @Override
                public int compare(LocalDeviceEntity o1, LocalDeviceEntity o2) {
                    return new Integer(o2.getRssi()).compareTo(o1.getRssi());
                }
            });
            // Connection is attempted on every find of the saved address, even if the device was a
            // duplicate or filtered out above.
            String address = SPUtils.getString(BlueTouchConnectService.this, "device", null);
            if (!TextUtils.isEmpty(address)) {
                if (address.equals(mLocalDeviceEntity.getAddress())) {
                    startConnection(mLocalDeviceEntity);
                }
            }
            // Sent after every found device, even one that was not added.
            sendSecondBroadcast(0);
        }

        @Override
        public void onScanStateChange(boolean isBegin) {
            // Scan start maps to type 2 and scan end to type 3.
            if (isBegin) {
                sendSecondBroadcast(2);
            } else {
                sendSecondBroadcast(3);
            }
            Log.e("qyh","onScanStateChange=="+isBegin);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only meant to be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The list is reset before the receiver is registered, so ACTION_FOUND results never hit a
        // null list.
        myData = new ArrayList<>();
        registerReceiverForAllEvent();
        connectService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播、解绑服务，结束重连线程
        unregisterReceiver(myReceiver);
        if (haveBinded) {
            unbindService(mBleServiceConnected);
        }
        // Interrupting ends authConnect either at its loop check or through the
        // InterruptedException thrown from sleep.
        authConnect.interrupt();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // connectService skips rebinding once haveBinded is true, so repeated starts are cheap.
        connectService();
        String deviceName=SPUtils.getString(this,"deviceName",null);
        String address=SPUtils.getString(this,"device",null);
        if(!TextUtils.isEmpty(address)&&!TextUtils.isEmpty(deviceName)){
            // The saved device has no scan result yet, so a fixed RSSI of -50 and an empty scan
            // record fill the entity.
            LocalDeviceEntity localDeviceEntity=new LocalDeviceEntity(deviceName,address,-50,new byte[0]);
            startConnection(localDeviceEntity);
        }
        // Scanning still runs so the list and a later auto-connect work even when the direct
        // connect above fails.
        startFound();
        if (callBack!=null){
            callBack.statusChange(1);
        }
    }


    public void startFound(){
        if (BluetoothAdapter.getDefaultAdapter()!=null){
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()){
                try{
                    // The scan is stopped before the listener is set and a new scan begun, so a
                    // previous scan does not keep running alongside.
                    BleScanUtils.getBleScanUtilsInstance(getApplicationContext()).stopScan();
                    BleScanUtils.getBleScanUtilsInstance(getApplicationContext()).setmOnDeviceScanFoundListener(myDeviceListnenr);
                    BleScanUtils.getBleScanUtilsInstance(getApplicationContext()).scanDevice(null);
                    // Classic discovery runs too; its results arrive as ACTION_FOUND in
                    // myReceiver.
                    BluetoothAdapter.getDefaultAdapter().startDiscovery();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing while BluetoothLeService has no instance. Unverified, it posts token, address
     * and device name to the binding endpoint; on status 200 it sets isVerif and calls itself,
     * which then takes the connect branch. Any other status shows the server message as a toast,
     * and a failed request does nothing.
     */
    public void startConnection(final LocalDeviceEntity local){
        if (BluetoothLeService.getInstance()!=null){
            if (isVerif){
                BleScanUtils.getBleScanUtilsInstance(getApplicationContext()).stopScan();
                BluetoothLeService.getInstance().connect(local);
                if (callBack!=null){
                    callBack.statusChange(2);
                }
            }else {
                FormBody.Builder builder=new FormBody.Builder();
                builder.add("token",SPUtils.getToken(BlueTouchConnectService.this));
                builder.add("address",local.getAddress());
                //扫描未得到名称时用保存的名称
                builder.add("equipment",local.getName()!=null?local.getName():SPUtils.getString(BlueTouchConnectService.this,"deviceName",""));
                InternetInterface.request("https://www.app-host.example/app/index/binding", builder, 1, new InternetCallBack() {
                    @Override
                    public void onGetting(Boolean isSuccess, String result, int requstId) {
                        if(isSuccess){
                            BaseInfo baseInfo= JsonPraise.jsonToObj(result,BaseInfo.class);
                            if(baseInfo.sta==200){
                                isVerif=true;
                                startConnection(local);
                            }else{
                                Toast.makeText(BlueTouchConnectService.this, baseInfo.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 注册广播事件
     */
    private void registerReceiverForAllEvent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("device_connecte_and_notify_ok");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction("device_connecting_auto");
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        registerReceiver(myReceiver, filter);
    }

    /**
     * 所有有关蓝牙事件广播
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions without a case here are received and ignored.
            switch (intent.getAction()) {
                case "device_connecte_and_notify_ok"://设备已经连接
                    Log.e("qyh","发送连接广播");
                    Log.e("qyh", "onServiceConnected1");
                    // Marks the link as up, which also makes authConnect stop retrying and cancels
                    // any pending type 4 broadcast.
                    IsConnection = true;
                    if (callBack != null) {
                        callBack.statusChange(3);
                    }
                   //连接成功后开启心率服务
                    Intent heartService = new Intent(BlueTouchConnectService.this, HeartRateService.class);
                    startService(heartService);
                    Intent historyservice = new Intent(BlueTouchConnectService.this, HeartRateHistoryService.class);
                    startService(historyservice);
                    // Both scan kinds are stopped once connected, since neither new results nor
                    // another auto-connect is needed.
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    BleScanUtils.getBleScanUtilsInstance(BlueTouchConnectService.this.getApplicationContext()).stopScan();
                    getApplicationContext().sendBroadcast(new Intent("recever_notification_show"));
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED://设备已断开
                    IsConnection = false;
                    try{
                        // start is guarded by isAlive and a try, because a Thread object that is
                        // running or has already run cannot be started again without an exception.
                        if (!authConnect.isAlive()){
                            authConnect.start();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Log.e("qyh", "发送断开连接广播2");
                    // The 2-second delay lets a quick reconnect set IsConnection first, so a brief
                    // drop does not report type 4.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!IsConnection ) {
                                sendSecondBroadcast(4);
                            }
                        }
                    }, 2000);
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (!TextUtils.isEmpty(device.getName())) {
                        // Only classic-discovery names containing "R7_" are kept, deduplicated by
                        // address and appended unsorted, unlike the BLE path.
                        if (device.getName().contains("R7_")) {
                            LocalDeviceEntity localDeviceEntity = new LocalDeviceEntity(device.getName(), device.getAddress(), -50, new byte[0]);
                            //是否有扫描到数据是否存在扫描列表里
                            if (!isHas(localDeviceEntity)) {
                                    myData.add(localDeviceEntity);

                                String address = SPUtils.getString(BlueTouchConnectService.this, "device", null);
                                if (localDeviceEntity.getAddress().equals(address))
                                    startConnection(localDeviceEntity);
                                sendSecondBroadcast(0);
                            }
                        }
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED://蓝牙开关状态
                    // A missing extra is read as STATE_OFF.
                    final int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    Log.i("MainActivity", "btState:" + btState);
                    // When the adapter is really off the link is marked down, type 4 follows after
                    // 2 seconds unless it recovers, and the BLE service is told to disconnect.
                    if (btState == BluetoothAdapter.STATE_OFF) {
                        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            IsConnection = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!IsConnection) {
                                        sendSecondBroadcast(4);
                                    }
                                }
                            }, 2000);
                            Log.e("qyh", "发送断开连接广播1");
                            if (BluetoothLeService.getInstance() != null) {
                                BluetoothLeService.getInstance().disconnect();
                            }
                        } else {
                            if (!IsConnection ) {
                                try {
                                    if (!authConnect.isAlive()) {
                                        authConnect.start();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Turning Bluetooth back on rebinds the BLE service (skipped if already bound)
                    // and restarts both scans.
                    if (btState == BluetoothAdapter.STATE_ON) {
                        connectService();
                        startFound();
                    }
                    break;
            }
        }
    };

    /**
     * Background reconnect loop: while IsConnection is false it tries the saved device, then waits
     * 14 seconds. Other exceptions are printed and the outer loop resumes; only an interrupt ends
     * the thread.
     */
    Thread authConnect=new Thread(){
        @Override
        public void run() {
            super.run();
            while (!isInterrupted()){
                try{
                    while (!isInterrupted()){
                        if (!IsConnection){
                            connectTheSaveDevice();
                            sleep(14000);
                        }
                    }
                }catch (InterruptedException e){
                    return;
                }catch (Exception e){
                    e.printStackTrace();

                }
            }
        }
    };

    /**
     * Linear scan comparing addresses only, so two entities with different names but the same
     * address count as present.
     */
    public boolean isHas(LocalDeviceEntity localDeviceEntity) {
        boolean isContainer = false;
        for (LocalDeviceEntity temp : myData) {
            if (localDeviceEntity.getAddress().equals(temp.getAddress())) {
                isContainer = true;
                break;
            }
        }
        return isContainer;
    }

    /**
     * Every status update from this service goes through this one action, distinguished by the
     * "type" extra.
     */
    private void sendSecondBroadcast(int type) {
        final Intent intent = new Intent("com.pridatec.device.find");
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }


    /**
     * Acts only when the BLE service exists and reports no connected device; the saved name may be
     * null and is passed through as is.
     */
    private void connectTheSaveDevice() {
        if (BluetoothLeService.getInstance() != null) {
            if (!BluetoothLeService.getInstance().isConnectedDevice()) {
                String address = SPUtils.getString(BlueTouchConnectService.this, "device", null);
                String deviceName = SPUtils.getString(BlueTouchConnectService.this, "deviceName", null);
                if (!TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(address)) {
                        LocalDeviceEntity localDeviceEntity = new LocalDeviceEntity(deviceName, address, -50, new byte[0]);
                        BluetoothLeService.getInstance().connect(localDeviceEntity);
                    }
                }
            }
        }
    }


    /**
     * Holds the result of bindService and is never reset, so after one successful bind
     * connectService never binds again.
     */
    Boolean haveBinded = false;
    /**
     * Both callbacks are empty; the binding only keeps BluetoothLeService alive, and the service
     * is reached through its static getInstance.
     */
    ServiceConnection mBleServiceConnected = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, final IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    /**
     * Acts only with an enabled adapter. The BLE service is started before binding when it has no
     * instance, so it keeps running independently of this binding.
     */
    private void connectService(){
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (!haveBinded && mBleServiceConnected != null) {
                Intent localIntent = new Intent(getApplicationContext(), BluetoothLeService.class);
                if (BluetoothLeService.getInstance() == null) {
                    startService(localIntent);
                }
                haveBinded = bindService(localIntent, mBleServiceConnected, Context.BIND_AUTO_CREATE);
                Log.i("BlueTouchConnectServer", "BluetoothLeService已绑定" + haveBinded);
                if (callBack != null) {
                    callBack.statusChange(0);
                }
            } else {
                Log.i("BlueTouchConnectServer", "BluetoothLeService已经绑定，无需重复绑定");
            }
        }
    }


}
