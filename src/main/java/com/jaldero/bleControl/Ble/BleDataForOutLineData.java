package com.jaldero.bleControl.Ble;

import android.content.Context;

import java.util.TimeZone;

/**
 * Function: 离线数据
 */

class BleDataForOutLineData extends BleBaseDataManage {
    public static byte formDevice = (byte) 0xA2; //设备发的
    public static byte toDevice = 0x22;//APP发的

    /**
     * @param context
     * @param bytes            input data
     * @param valiedBytesCount valied bytes in datas
     */
    public void dealOutLineMovementData(Context context, byte[] bytes, int valiedBytesCount) {
        TimeZone.getDefault();
    }

}
