/*
 * Keeps one shared instance that exchanges jump-rope day data with the device through the
 * inherited send helper. getDayJump sends a fixed request, blocks the calling thread for 500 ms,
 * then calls sendFinish on the registered callback. dealReceB3 forwards each long-enough incoming
 * frame to sendSuccess and, when its second byte is 1, replies through receiveSuccess.
 */
package com.jaldero.bleControl.Ble;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BleDataForJump extends BleBaseDataManage {

    private static volatile BleDataForJump mJump;
    public static byte fromDevice = (byte) 0xB3;
    public static byte toDevice = 51;
    private static byte requestFromDevice = (byte) 0xB2;
    private static byte requestToDevice = 50;

    CallBack callBack;
    List<String> dates = new ArrayList<>();

    /**
     * Double-checked locking, where the volatile field makes the instance built inside the lock
     * visible to threads that skip the lock.
     */
    public static BleDataForJump getInstance() {
        if (mJump == null) {
            synchronized (BleDataForJump.class) {
                if (mJump == null) {
                    mJump = new BleDataForJump();
                }
            }
        }
        return mJump;
    }

    public void getDayJump() {
        byte[] mDayData = new byte[]{3, 2};
        setMsgToByteDataAndSendToDevice(requestToDevice, mDayData, mDayData.length);
        try {
            // The caller is blocked here, so sendFinish fires only after the 500 ms pause.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (callBack != null) {
            callBack.sendFinish();
        }
    }

    public void receiveSuccess() {
        Log.e("qyh", "包 应答跳绳数据");
        byte[] mDayData = new byte[]{3, 1, 0};
        setMsgToByteDataAndSendToDevice(toDevice, mDayData, mDayData.length);
    }

    /**
     * 处理包 跳绳数据
     */
    public void dealReceB3(byte[] _b_data) {
        // Frames shorter than 29 bytes are dropped with no callback and no reply.
        if (_b_data.length >= 29) {
            if (callBack != null) {
                callBack.sendSuccess(_b_data);
            }

            if (_b_data[1] == 1) {
                receiveSuccess();
            }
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
