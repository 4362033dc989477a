/*
 * Single shared object that forwards live heart-rate values and connection changes from
 * BluetoothLeService to one app listener.
 */
package com.jaldero.bleControl;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jaldero.bleControl.Ble.BleGattHelperListener;
import com.jaldero.bleControl.Ble.LocalDeviceEntity;

/**
 * 把 BluetoothLeService 的实时心率和连接变化转给 app 的监听
 */
public class BleGattHelper {
    private static BleGattHelper mBleGattHelper;
    private BleGattHelperListener listener;

    public static BleGattHelper getInstance(Context context, BleGattHelperListener listener) {
        if (mBleGattHelper == null) {
            synchronized (BleGattHelper.class) {
                if (mBleGattHelper == null) {
                    mBleGattHelper = new BleGattHelper();
                }
            }
        }
        // Each call replaces the listener, so only the most recent caller receives events.
        mBleGattHelper.listener = listener;
        return mBleGattHelper;
    }

    /**
     * 心率测量值：[0] 标志，[1] 心率
     */
    public void onHeartRate(LocalDeviceEntity device, BluetoothGatt gatt, String uuid, byte[] value) {
        if (listener != null) {
            // The raw measurement bytes, the GATT handle and the characteristic UUID are passed
            // through unchanged.
            listener.onDeviceStateChangeUI(device, gatt, uuid, value);
        }
    }

    public void onConnectedChange(LocalDeviceEntity device, boolean isConnected) {
        if (listener != null) {
            // Passes false as the third argument in every case.
            listener.onDeviceConnectedChangeUI(device, isConnected, false);
        }
    }
}
