/*
 * Requests sleep records with payload {0} and hands each record of at least 40 bytes to the sleep
 * listener; replies come on 0x87.
 */
package com.jaldero.bleControl.Ble;

import android.content.Context;

/**
 * Function: 睡眠数据，每天一条：[0..2] 日/月/年(yy)，[3] 0，[4..40) 144 个 2 位状态
 * （每个 10 分钟，低位在前）
 */
public class BleDataForSleepData extends BleBaseDataManage {

    private static BleDataForSleepData mSleepData;
    public static byte fromDevice = (byte) 0x87;
    public static byte toDevice = 0x07;

    private DataSendCallback onSleepDataRecever;

    public static BleDataForSleepData getInstance(Context context) {
        if (mSleepData == null) {
            synchronized (BleDataForSleepData.class) {
                if (mSleepData == null) {
                    mSleepData = new BleDataForSleepData();
                }
            }
        }
        return mSleepData;
    }

    public void setOnSleepDataRecever(DataSendCallback onSleepDataRecever) {
        this.onSleepDataRecever = onSleepDataRecever;
    }

    public void getSleepingData() {
        sendRequest(toDevice, new byte[]{0});
    }

    void dealResponse(byte[] data, int len) {
        // 40 is 4 header bytes plus 36 state bytes: 144 states × 2 bits = 288 bits = 36 bytes, and
        // 144 × 10 minutes = 24 hours. State i sits in byte 4 + i / 4 at bits (i % 4) × 2, so
        // state 5 is bits 2–3 of byte 5.
        dealRecord(data, len, 40);
    }

    @Override
    DataSendCallback dataListener() {
        return onSleepDataRecever;
    }
}
