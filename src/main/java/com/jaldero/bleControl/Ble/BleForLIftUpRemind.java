/*
 * Turns raise-to-wake on or off through sendRequest; a reply on 0x83 or the 5 s timeout then
 * reaches the listener's sendFinished.
 */
package com.jaldero.bleControl.Ble;

/**
 * Function: 抬手亮屏 {1, 开关}，手环应答 {1}
 */
public class BleForLIftUpRemind extends BleBaseDataManage {

    private static BleForLIftUpRemind mLiftUp;
    public static byte fromDevice = (byte) 0x83;
    public static byte toDevice = 0x03;

    private DataSendCallback liftUpListener;

    public static BleForLIftUpRemind getInstance() {
        if (mLiftUp == null) {
            synchronized (BleForLIftUpRemind.class) {
                if (mLiftUp == null) {
                    mLiftUp = new BleForLIftUpRemind();
                }
            }
        }
        return mLiftUp;
    }

    public void setLiftUpListener(DataSendCallback liftUpListener) {
        this.liftUpListener = liftUpListener;
    }

    public void openLiftUp(boolean open) {
        // The payload is {1, 1} to turn it on and {1, 0} to turn it off.
        sendRequest(toDevice, new byte[]{1, (byte) (open ? 1 : 0)});
    }

    void dealResponse(byte[] data, int len) {
        // Any reply ends the request; its content is not read.
        finishRequest();
    }

    @Override
    DataSendCallback dataListener() {
        return liftUpListener;
    }
}
