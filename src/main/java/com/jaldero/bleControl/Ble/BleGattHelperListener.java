package com.jaldero.bleControl.Ble;

import android.bluetooth.BluetoothGatt;

/**
 * One hook per value received on a characteristic UUID, one per connection change.
 */
public interface BleGattHelperListener {

    /**
     * deal  the  business
     */
    void onDeviceStateChangeUI(LocalDeviceEntity currentDevice, BluetoothGatt gatt, String uuid, byte[] value);

    /**
     * when the device disconnected ,deal the business
     */
    void onDeviceConnectedChangeUI(LocalDeviceEntity currentDevice, boolean isConnected, boolean isBacktoActivity);

}
