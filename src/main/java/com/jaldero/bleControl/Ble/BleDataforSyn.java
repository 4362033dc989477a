package com.jaldero.bleControl.Ble;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Function: 同步时间 (set the band clock), {1, yy, MM, dd, HH, mm, ss}. The band keeps China time (UTC+8):
 * its jump-rope timestamps are read back with 8 h taken off.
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
        byte[] mDatas = new byte[]{1, (byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);
    }
}
