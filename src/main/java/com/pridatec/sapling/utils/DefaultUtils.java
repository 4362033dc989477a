/*
 * Checks the Bluetooth device's menu switch flags against a menu configuration fetched from the
 * server and rewrites them when they differ. getViewInfo requests the configuration and parses it
 * into bean. When control is "1" and a Bluetooth connection is up, it asks the device for its menu
 * state; otherwise it reports success at once. The device's reply arrives in onGEtCharArray, which
 * compares the flags with bean and, on a mismatch, patches and packs them into four bytes to send
 * back. callBack must be set before getViewInfo runs, because every path ends in
 * callBack.success().
 */
package com.pridatec.sapling.utils;

import com.jaldero.bleControl.Ble.BleReadDeviceMenuState;
import com.jaldero.bleControl.Utils.FormatUtils;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.sapling.bean.DefaultBean;
import com.pridatec.sapling.service.BlueTouchConnectService;
import com.umeng.socialize.utils.Log;

import okhttp3.FormBody;

public class DefaultUtils implements BleReadDeviceMenuState.DevicemenuCallback {
    private static DefaultUtils defaultUtils;
    DefaultBean bean;
    CallBack callBack;

    /**
     * Lazily creates one shared instance with double-checked locking.
     */
    public static DefaultUtils getInstans(){
        if (defaultUtils == null){
            synchronized (DefaultUtils.class){
                if (defaultUtils == null){
                    defaultUtils = new DefaultUtils();
                }
            }
        }
        return defaultUtils;
    }
    public DefaultUtils() {
        // Registers this object as the result listener, so the device's menu-state replies are
        // routed to onGEtCharArray.
        BleReadDeviceMenuState.getInstance().setResultlistener(this);
    }

    public DefaultBean getBean() {
        return bean;
    }

    public void getViewInfo() {
        FormBody.Builder builder = new FormBody.Builder();
        InternetInterface.request(null, "https://api.example/app/index/lanya_menu", builder, 1, new InternetCallBack() {
            @Override
            public void onGetting(Boolean isSuccess, String result, int requstId) {
                if(isSuccess){
                    bean = JsonPraise.jsonToObj(result, DefaultBean.class);
                    // The device check runs only when the parsed bean exists, its control is "1"
                    // and the service reports a live connection.
                    if (bean != null && "1".equals(bean.getControl()) && BlueTouchConnectService.IsConnection){
                        getStatus();
                    } else {
                        Log.e("qyh","无需验证蓝牙界面配置");
                        callBack.success();
                    }
                } else {
                    //请求失败也继续同步
                    callBack.success();
                }
            }
        });
    }

    private void getStatus() {
        BleReadDeviceMenuState.getInstance().redMeuState();
    }

    @Override
    public void onGEtCharArray(int type, byte[] data) {
        switch (type){
            // Type 1 ends the flow with success directly; type 2 carries the device's current flag
            // array and must be compared first.
            case 1:
                callBack.success();
                Log.e("qyh","界面配置成功");
                break;
            case 2:
                Boolean aggreement = verification(data);
                if (aggreement){
                    callBack.success();
                    Log.e("qyh","界面配置一致");
                }else {
                    Log.e("qyh","界面配置不一致，需重新配置");
                    setChange(data);
                }
                break;
        }
    }

    private void setChange(byte[] data) {
        // Each menu entry's index selects a slot in data, which is overwritten with its parsed
        // open value, e.g. index "5" and open "1" set data[5] = 1.
        for (DefaultBean.MenuBean info:bean.getMenu()) {
            data[Integer.parseInt(info.getIndex())] = (byte) Integer.parseInt(info.getOpen());
        }
        change(data);
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    public interface CallBack{
        void success();
    }

    private Boolean verification(byte[] data) {
        for (DefaultBean.MenuBean info:bean.getMenu()) {
            // The byte is compared as decimal text, so a stored flag of 1 matches an open value of
            // "1".
            if (!info.getOpen().equals(""+data[Integer.parseInt(info.getIndex())])){
                return false;
            }
        }
        return true;
    }

    // Packs the 32 menu switch flags into 4 bytes
    public void change(byte[] data) {
        String s = "";
        // Concatenates the first 32 values, so data needs at least 32 entries; with each value 0
        // or 1 this gives a 32-character bit string.
        for (int i = 0;i < 32;i++){
            s += data[i];
        }
        // Each 8-character slice becomes one byte, e.g. "10000001" for flags 0 to 7.
        byte[] b = new byte[]{
                FormatUtils.BitToByte(s.subSequence(0,8).toString()),
                FormatUtils.BitToByte(s.subSequence(8,16).toString()),
                FormatUtils.BitToByte(s.subSequence(16,24).toString()),
                FormatUtils.BitToByte(s.subSequence(24,32).toString())
        };
        BleReadDeviceMenuState.getInstance().sendUpdateSwitchData32(b);
    }
}
