/*
 * Sends the current time to the band as a single frame on command 0x01, taken in a fixed UTC+8
 * zone whatever the phone's own zone is.
 */
package com.jaldero.bleControl.Ble;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Function: 同步时间 {1, yy, MM, dd, HH, mm, ss}。手环用北京时间（UTC+8），
 * 读回的跳绳时间要减 8 小时
 */
public class BleDataforSyn extends BleBaseDataManage {

    private static BleDataforSyn mSyn;
    public static byte toDevice = 0x01;

    public static BleDataforSyn getSynInstance() {
        if (mSyn == null) {
            synchronized (BleDataforSyn.class) {
                if (mSyn == null) {
                    mSyn = new BleDataforSyn();
                }
            }
        }
        return mSyn;
    }

    public void syncCurrentTime() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // Calendar months start at 0, hence the +1; subtracting 2000 leaves a two-digit year.
        byte[] mDatas = new byte[]{1, (byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
        // Sent without sendRequest, so there is no timer and no listener, and the send result is
        // ignored.
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);
    }
}
