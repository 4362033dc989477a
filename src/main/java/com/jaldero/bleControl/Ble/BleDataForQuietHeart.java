/*
 * Keeps one shared instance that sends a resting heart rate to the device with the inherited send
 * helper. After a 500 ms blocking pause it notifies the registered callback through sendFinish.
 */
package com.jaldero.bleControl.Ble;

/**
 * Function: 静息心率
 */

public class BleDataForQuietHeart extends BleBaseDataManage {

    private static BleDataForQuietHeart mQuietHeart;
    public static byte fromDevice = (byte) 0xB5;
    public static byte toDevice = 53;

    CallBack callBack;

    public static BleDataForQuietHeart getInstance() {
        if (mQuietHeart == null) {
            synchronized (BleDataForQuietHeart.class) {
                if (mQuietHeart == null) {
                    mQuietHeart = new BleDataForQuietHeart();
                }
            }
        }
        return mQuietHeart;
    }

    public void receiveSuccess(byte[] _b_data) {

    }

    public void sendHeartToDevice(int heart) {
        // The cast keeps only the low 8 bits, so 300 is sent as 44, and values from 128 to 255
        // become negative signed bytes.
        byte[] mDayData = new byte[]{1, 3, (byte) heart};
        setMsgToByteDataAndSendToDevice(toDevice, mDayData, mDayData.length);

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // With no callback set, the send still happens and nothing is notified.
        if (callBack != null) {
            callBack.sendFinish();
        }
    }

    /**
     * 回调是否发送成功
     */
    public interface CallBack {
        void sendSuccess(byte[] _b_data);

        void sendFinish();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
