/*
 * Keeps one shared settings instance, which is reachable only through getInstans because the
 * constructor is private, and builds fixed command payloads for the device. Each request goes to
 * the inherited send helper tagged with toDevice. sendToHeartDevice also returns that helper's
 * result to the caller.
 */
package com.jaldero.bleControl.Ble;

public class BleForSettingDevice extends BleBaseDataManage {
    public final String TAG = BleForSettingDevice.class.getSimpleName();
    private static BleForSettingDevice mBleForSettingDevice;

    public static byte fromDevice = (byte) 0x82;
    public static byte toDevice = 0x02;

    private DataSendCallback onsendOk;

    public static BleForSettingDevice getInstans() {
        if (mBleForSettingDevice == null) {
            synchronized (BleForSettingDevice.class) {
                if (mBleForSettingDevice == null) {
                    mBleForSettingDevice = new BleForSettingDevice();
                }
            }
        }
        return mBleForSettingDevice;
    }
    private BleForSettingDevice() {
    }
    /**
     * set watch param
     */
    public void setParamsValue(byte mCommandId) {
        //数据长度 （命令）参数
        byte[] mDatas = new byte[]{0x01,mCommandId,0x01};
        // The caller's mCommandId sits between two fixed 1 bytes, so an id of 5 yields {1, 5, 1}.
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);

    }

    /**
     * get device setting value
     */
    public void getSettingValue() {
        byte[] mDatas = new byte[]{0x00,0x02};
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);
    }

    /**
     * 该指令上能发
     */
    public int sendToHeartDevice() {
        byte[] mCommandData = new byte[]{1,2,1,4,1};
        // Hands back the send helper's result unchanged.
        return setMsgToByteDataAndSendToDevice(toDevice, mCommandData, mCommandData.length);
    }

    /**
     * process the protocol data
     *
     * @param backData 设备返回的响应数据
     */
    public void dealTheResponseData(byte[] backData) {

     }
}
