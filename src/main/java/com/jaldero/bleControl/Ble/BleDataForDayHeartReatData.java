/*
 * Requests heart-rate history from a start slot and hands each record of at least 6 bytes to the
 * heart-rate listener. Replies come on 0x86, the request command with its high bit set.
 */
package com.jaldero.bleControl.Ble;

import android.content.Context;

/**
 * Function: 心率历史，每 15 分钟一条：[0..2] 日/月/年(yy)，[3..4] 0，
 * [5] 时段 1..96，之后每 5 秒一个值（0xFF 无数据）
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
     * @param startIndex 起始时段（15 分钟一段）
     */
    public void requestHeartReatDataAll(int startIndex) {
        // startIndex goes out as one byte. Slots 1..96 cover 96 × 15 = 1440 minutes, one full day.
        sendRequest(toDevice, new byte[]{0, (byte) startIndex});
    }

    void dealResponse(byte[] data, int len) {
        // 6 bytes is the shortest record that still holds the slot number at index 5. Fifteen
        // minutes at one value per 5 seconds gives 180 values after it.
        dealRecord(data, len, 6);
    }

    @Override
    DataSendCallback dataListener() {
        return onHrDataRecever;
    }
}
