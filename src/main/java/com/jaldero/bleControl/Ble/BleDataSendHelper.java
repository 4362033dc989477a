/*
 * Pairs a message Handler that passes each message on to the base Handler with an empty sendData
 * method.
 */
package com.jaldero.bleControl.Ble;

import android.os.Handler;
import android.os.Message;

public class BleDataSendHelper {
    private final int SEND_DATA_HELPER=0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread needs one.
     */
    private Handler sendHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    public void sendData(){};
}
