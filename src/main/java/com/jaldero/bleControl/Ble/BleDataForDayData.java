/*
 * Requests the band's daily totals with payload {0} and hands each record of at least 32 bytes to
 * the day-data listener. The band replies on 0x85, which is the request command with its high bit
 * set. 32 bytes is the 4-byte date header plus seven 4-byte values.
 */
package com.jaldero.bleControl.Ble;

import android.content.Context;

/**
 * Function: 每日总数据。记录：[0..2] 日/月/年(yy)，[3] 0，[4..32) 7 个 int（步数、卡路里、里程、
 * 运动时间、运动卡路里、久坐时间、久坐卡路里）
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
        // Each value reads with FormatUtils.byte2Int, for example steps at offset 4 and the last
        // value at offset 28.
        dealRecord(data, len, 32);
    }

    @Override
    DataSendCallback dataListener() {
        return onDayDataListener;
    }
}
