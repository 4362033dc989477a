package com.jaldero.bleControl.Ble;

/**
 * Function: 手环菜单 (the band's 32 menu switches). Read {0, 1} = on/off, {0, 2} = supported;
 * the band answers {0, item, 4 bytes}. Write {1, 4 bytes}, answered by {1}.
 * Flag i is bit (7 - i % 8) of byte i / 8, as FormatUtils.BitToByte packs it.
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
     * on/off of each menu, answered with type 2
     */
    public void redMeuState() {
        byte[] mDatas = new byte[]{0, 1};
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);
    }

    /**
     * which menus the band has, answered with type 3
     */
    public void redMenuSetting() {
        byte[] mDatas = new byte[]{0, 2};
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);
    }

    /**
     * writes the 32 switches, answered with type 1
     */
    public void sendUpdateSwitchData32(byte[] switches) {
        byte[] mDatas = new byte[]{1, switches[0], switches[1], switches[2], switches[3]};
        setMsgToByteDataAndSendToDevice(toDevice, mDatas, mDatas.length);
    }

    void dealResponse(byte[] data, int len) {
        if (resultlistener == null || len < 1) {
            return;
        }
        if (data[0] == 1) {
            resultlistener.onGEtCharArray(1, data);
        } else if (len >= 6) {
            byte[] flags = new byte[32];
            for (int i = 0; i < 32; i++) {
                flags[i] = (byte) ((data[2 + i / 8] >> (7 - i % 8)) & 1);
            }
            resultlistener.onGEtCharArray(data[1] == 1 ? 2 : 3, flags);
        }
    }

    public interface DevicemenuCallback {
        void onGEtCharArray(int type, byte[] data);
    }
}
