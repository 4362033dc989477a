package com.jaldero.bleControl;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jaldero.bleControl.Ble.BleGattHelperListener;
import com.jaldero.bleControl.Ble.LocalDeviceEntity;

/**
 * Passes live heart-rate notifications and connection changes from BluetoothLeService to the app's listener.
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
        mBleGattHelper.listener = listener;
        return mBleGattHelper;
    }

    /**
     * a heart-rate measurement value: [0] flags, [1] bpm
     */
    public void onHeartRate(LocalDeviceEntity device, BluetoothGatt gatt, String uuid, byte[] value) {
        if (listener != null) {
            listener.onDeviceStateChangeUI(device, gatt, uuid, value);
        }
    }

    public void onConnectedChange(LocalDeviceEntity device, boolean isConnected) {
        if (listener != null) {
            listener.onDeviceConnectedChangeUI(device, isConnected, false);
        }
    }
}
