/*
 * Reads and writes the band's 32 menu switches. The frames go out through
 * setMsgToByteDataAndSendToDevice directly, so there is no timeout and no report when the band is
 * not connected. Results arrive only through DevicemenuCallback when the band answers on 0x84.
 */
package com.jaldero.bleControl.Ble;

/**
 * Function: 手环菜单（32 个开关）。读 {0, 1} 开关状态，{0, 2} 是否支持，应答 {0, 项, 4 字节}；
 * 写 {1, 4 字节}，应答 {1}。第 i 项是第 i / 8 字节的第 (7 - i % 8) 位，同 FormatUtils.BitToByte
 */
public class BleReadDeviceMenuState extends BleBaseDataManage {

    private static BleReadDeviceMenuState mMenuState;
    public static byte fromDevice = (byte) 0x84;
    public static byte toDevice = 0x04;

    private DevicemenuCallback resultlistener;

    public static BleReadDeviceMenuState getInstance() {
        if (mMenuState == null) {
            synchronized (BleReadDeviceMenuState.class) {
                if (mMenuState == null) {
                    mMenuState = new BleReadDeviceMenuState();
                }
            }
        }
        return mMenuState;
    }

    public void setResultlistener(DevicemenuCallback resultlistener) {
        this.resultlistener = resultlistener;
    }

    /**
     * 读菜单开关，回调 type 2
     */
    public void redMeuState() {
        byte[] mDatas = new byte[]{0, 1};
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);
    }

    /**
     * 读手环支持的菜单，回调 type 3
     */
    public void redMenuSetting() {
        byte[] mDatas = new byte[]{0, 2};
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);
    }

    /**
     * 写 32 个开关，回调 type 1
     */
    public void sendUpdateSwitchData32(byte[] switches) {
        // switches must hold at least four bytes, already packed eight items per byte as described
        // above.
        byte[] mDatas = new byte[]{1, switches[0], switches[1], switches[2], switches[3]};
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);
    }

    void dealResponse(byte[] data, int len) {
        // Nothing is decoded when no listener is set.
        if (resultlistener == null || len < 1) {
            return;
        }
        if (data[0] == 1) {
            // The write acknowledgement is passed on raw, including the trailing checksum and tail
            // bytes.
            resultlistener.onGEtCharArray(1, data);
        } else if (len >= 6) {
            byte[] flags = new byte[32];
            for (int i = 0; i < 32; i++) {
                // Example: item 0 is bit 7 of data[2] (mask 0x80) and item 9 is bit 6 of data[3].
                // Each entry of flags is 0 or 1.
                flags[i] = (byte) ((data[2 + i / 8] >> (7 - i % 8)) & 1);
            }
            // Item 1 reports switch states as type 2; any other item value is reported as type 3.
            resultlistener.onGEtCharArray(data[1] == 1 ? 2 : 3, flags);
        }
    }

    public interface DevicemenuCallback {
        void onGEtCharArray(int type, byte[] data);
    }
}
