/*
 * Runs as an Android service that requests heart-rate data from the BLE device. On the first start
 * command it registers a success callback with DefaultUtils and then calls getViewInfo. When that
 * succeeds, it marks the sync as done, sends openLiftUp(false), and requests heart data once that
 * send finishes. Later start commands skip the sync and request heart data directly.
 */
package com.pridatec.sapling.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.jaldero.bleControl.Ble.BleForLIftUpRemind;
import com.jaldero.bleControl.Ble.DataSendCallback;
import com.pridatec.sapling.utils.DefaultUtils;
import com.pridatec.sapling.utils.ble.BleDataRequest;

public class HeartRateHistoryService extends Service{

    // 服务实例对象
    private static HeartRateHistoryService service;

    // 获取服务实例对象
    public static HeartRateHistoryService getInstants(){
        // Hands back the instance stored by onCreate; if called before the system has created the
        // service, it builds a plain instance with new.
        if(service == null){
            service = new HeartRateHistoryService();
        }
        return service;
    }
    /**
     * Becomes true only in the DefaultUtils success callback, and it is what makes onStartCommand
     * skip the menu sync.
     */
    Boolean isSolve=false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
    }


    private void sychronMenu(){
        DefaultUtils.getInstans().setCallBack(new DefaultUtils.CallBack() {
            @Override
            public void success() {
                // This is set before any BLE command goes out, so later starts request data
                // directly even if the lift-up send never finishes.
                isSolve=true;
                BleForLIftUpRemind.getInstance().setLiftUpListener(new DataSendCallback() {
                    @Override
                    public void sendSuccess(byte[] bytes) {

                    }

                    @Override
                    public void sendFailed() {

                    }

                    @Override
                    public void sendFinished() {
                        // Heart data is requested only after the lift-up command has finished
                        // sending, so the two requests run one after the other.
                        getDayData();
                    }
                });
                BleForLIftUpRemind.getInstance().openLiftUp(false);
            }
        });
        // The callback is registered first so that the success raised by this call reaches it.
        DefaultUtils.getInstans().getViewInfo();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isSolve){
            getDayData();
        }else {
            sychronMenu();
        }
        // Uses the start mode that the base Service class returns by default.
        return super.onStartCommand(intent, flags, startId);
    }

    //请求心率数据
    public void getDayData(){
        BleDataRequest.getInstance(getApplicationContext()).requestHeartData();
    }

}
