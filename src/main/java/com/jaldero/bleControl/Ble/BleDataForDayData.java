package com.jaldero.bleControl.Ble;

import android.content.Context;

/**
 * Function: 每日总数据 (day totals). Record: [0..2] d/m/yy, [3] 0, [4..32) 7 ints (steps, calorie, mileage,
 * movement time, movement calorie, sitting time, sitting calorie).
 */
public class BleDataForDayData extends BleBaseDataManage {

    private static BleDataForDayData mBleDataForDayData;
    public static byte fromDevice = (byte) 0x85;
    public static byte toDevice = 0x05;

    private DataSendCallback onDayDataListener;

    public static BleDataForDayData getDayDataInstance(Context context) {
        if (mBleDataForDayData == null) {
            synchronized (BleDataForDayData.class) {
                if (mBleDataForDayData == null) {
                    mBleDataForDayData = new BleDataForDayData();
                }
            }
        }
        return mBleDataForDayData;
    }

    public void setOnDayDataListener(DataSendCallback onDayDataListener) {
        this.onDayDataListener = onDayDataListener;
    }

    public void getDayData() {
        sendRequest(toDevice, new byte[]{0});
    }

    void dealResponse(byte[] data, int len) {
        dealRecord(data, len, 32);
    }

    @Override
    DataSendCallback dataListener() {
        return onDayDataListener;
    }
}
