package com.jaldero.bleControl.Ble;

import android.content.Context;

/**
 * Function: 心率历史 (heart-rate history), one record per 15-min slot: [0..2] d/m/yy, [3..4] 0,
 * [5] slot 1..96, then one sample per 5 s (0xFF = no reading).
 */
public class BleDataForDayHeartReatData extends BleBaseDataManage {

    private static BleDataForDayHeartReatData mHRData;
    public static byte fromDevice = (byte) 0x86;
    public static byte toDevice = 0x06;

    private DataSendCallback onHrDataRecever;

    public static BleDataForDayHeartReatData getHRDataInstance(Context context) {
        if (mHRData == null) {
            synchronized (BleDataForDayHeartReatData.class) {
                if (mHRData == null) {
                    mHRData = new BleDataForDayHeartReatData();
                }
            }
        }
        return mHRData;
    }

    public void setOnHrDataRecever(DataSendCallback onHrDataRecever) {
        this.onHrDataRecever = onHrDataRecever;
    }

    /**
     * @param startIndex first 15-min slot wanted
     */
    public void requestHeartReatDataAll(int startIndex) {
        sendRequest(toDevice, new byte[]{0, (byte) startIndex});
    }

    void dealResponse(byte[] data, int len) {
        dealRecord(data, len, 6);
    }

    @Override
    DataSendCallback dataListener() {
        return onHrDataRecever;
    }
}
