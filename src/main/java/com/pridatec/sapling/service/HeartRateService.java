/*
 * Turns heart-rate notifications from the BLE device into broadcasts: on creation it registers a
 * GATT listener with the BLE service and tells the device to start sending heart data. Each
 * notification's second byte is the live rate; a zero reading reuses the last good value and is
 * flagged as an error. Every reading is broadcast as type 0, kept in a rolling history of at most
 * 1440 values, and every 600 readings produce a type 1 broadcast of their integer mean.
 */
package com.pridatec.sapling.service;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jaldero.bleControl.Ble.BleForSettingDevice;
import com.jaldero.bleControl.Ble.BleGattHelperListener;
import com.jaldero.bleControl.Ble.BluetoothLeService;
import com.jaldero.bleControl.Ble.LocalDeviceEntity;
import com.jaldero.bleControl.BleGattHelper;

import java.util.ArrayList;
import java.util.List;

public class HeartRateService extends Service {

    /**
     * Set to the running service in onCreate so other components can read its history.
     */
    static HeartRateService instans;

    public static HeartRateService getInstans(){
        if (instans==null){
            instans=new HeartRateService();
        }
        return instans;
    }

    /**
     * 每次收到的心率的集合
     */
    private List<Integer> hearts;
    private List<Integer> heartAll;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hearts=new ArrayList<>();
        heartAll=new ArrayList<>();
        instans=this;
        try{
            // If BluetoothLeService has no instance the resulting exception is caught, and no
            // heart data will arrive.
            BluetoothLeService.getInstance().addCallback(BleGattHelper.getInstance(getApplicationContext(), new gattHelperListener()));
        }catch (Exception e){
            e.printStackTrace();
        }
        BleForSettingDevice.getInstans().sendToHeartDevice();
        Log.e("qyh","心率初始化完成");
    }


    /**
     * 单次心率发送广播
     */
    private void sendSecondBroadcast(int value,Boolean isError) {
        final Intent intent = new Intent("com.pridatec.heart.change");
        intent.putExtra("type", 0);
        intent.putExtra("error",isError);
        intent.putExtra("value", value);
        sendBroadcast(intent);
    }
    /**
     * 600次心率平均值发送广播
     */
    private void sendMinuteBroadcast(int value) {
        final Intent intent = new Intent("com.pridatec.heart.change");
        intent.putExtra("type", 1);
        intent.putExtra("value", value);
        sendBroadcast(intent);
    }

    //设备回调
    class gattHelperListener implements BleGattHelperListener {

        @Override
        public void onDeviceStateChangeUI(LocalDeviceEntity NewDevice, final BluetoothGatt gatt, String characteristicStr, byte[] notifyData) {
            //心率广播
            Log.e("qyh","心率获取到数据");
            Boolean isFirst=false;
            // Masking reads the byte unsigned, so 0x9C gives 156 rather than -100.
            int liveHR=notifyData[1]&0xff;
            // Zero readings are dropped entirely until a first non-zero rate has been seen.
            if (liveHR==0&&heartValueLast==0){

            }else {
                Boolean isErrorData=false;
                if (liveHR==0){
                    isErrorData=true;
                    liveHR=heartValueLast;
                }else {
                    heartValueLast=liveHR;
                }
                heartAll.add(liveHR);
                // Keeps only the latest 1440 readings by dropping the oldest.
                if (heartAll.size()>1440){
                    heartAll.remove(0);
                }
                hearts.add(liveHR);
                sendSecondBroadcast(liveHR,isErrorData);
                if(hearts.size()>=600){
                    int allH=0;
                    for (Integer h : hearts) {
                        allH+=h;
                    }
                    // Integer division truncates: a sum of 43,530 over 600 readings gives 72.
                    sendMinuteBroadcast(allH/600);
                    hearts.clear();
                }
            }

        }

        @Override
        public void onDeviceConnectedChangeUI(LocalDeviceEntity localDeviceEntity, boolean isConnected, boolean isFrist) {

        }
    }
    int heartValueLast=0;
    public List<Integer> getHeartAll(){
        return heartAll;
    }
    /**
     * Fresh lists replace the old ones, so a list already returned by getHeartAll keeps its old
     * contents.
     */
    public void clearAll(){
        hearts=new ArrayList<>();
        heartAll=new ArrayList<>();
        heartValueLast=0;
    }

}
