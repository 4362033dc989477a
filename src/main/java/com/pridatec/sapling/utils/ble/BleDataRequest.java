/*
 * Runs a chain of four Bluetooth syncs in a fixed order: heart, then day, then sleep, then jump.
 * Each step starts its request Runnable on a new thread. When that request succeeds, its callback
 * starts the next request and has the matching submit helper process the data. The isRuning flag
 * stops a second chain from starting until the jump step's callback clears it. That callback also
 * syncs the device clock and calls QuiteHeartSend.
 */
package com.pridatec.sapling.utils.ble;

import android.content.Context;
import android.util.Log;

import com.jaldero.bleControl.Ble.BleDataforSyn;

public class BleDataRequest {
    private static BleDataRequest bleDataRequest;
    private Context context;

    /**
     * Set at the start of requestHeartData and cleared only in the jump callback. While it is set,
     * further requestHeartData calls do nothing.
     */
    private Boolean isRuning = false;

    public BleDataRequest(Context context) {
        this.context = context;
    }

    /**
     * Only the first context passed is kept. Later calls return the same instance and ignore their
     * argument.
     */
    public static BleDataRequest getInstance(Context context) {
        if (bleDataRequest == null) {
            synchronized (BleDataRequest.class) {
                if (bleDataRequest == null) {
                    bleDataRequest = new BleDataRequest(context);
                }
            }
        }
        return bleDataRequest;
    }

    HeartDataRequestUtils heartDataRequestUtils;
    DayDataRequestUtils dayDataRequestUtils;
    SleepDataRequestUtils sleepDataRequestUtils;
    JumpDataRequestUtils jumpDataRequestUtils;

    /**
     * This is the entry point of the chain. The heart callback first starts requestDayData and
     * then asks HeartDataSubmit to process what was received.
     */
    public void requestHeartData() {
        if (!isRuning) {
            isRuning = true;
            Log.e("qyh", "蓝牙数据请求");
            heartDataRequestUtils = HeartDataRequestUtils.getInstance(context);
            heartDataRequestUtils.setCallBack(new HeartDataRequestUtils.CallBack() {
                @Override
                public void sendSuccess() {
                    requestDayData();
                    HeartDataSubmit.getInstans(context).solveData();
                }
            });
            // Each step runs on a fresh thread, so this method returns at once.
            new Thread(heartDataRequestUtils).start();
        }
    }

    /**
     * This method neither checks nor sets isRuning. Its callback moves on to the sleep request and
     * then submits the day data.
     */
    public void requestDayData() {
        dayDataRequestUtils = DayDataRequestUtils.getInstance(context);
        dayDataRequestUtils.setCallBack(new DayDataRequestUtils.CallBack() {
            @Override
            public void sendSuccess() {
                requestSleepData();
                DayDataSubmit.getInstans(context).solveData();
            }
        });
        new Thread(dayDataRequestUtils).start();
    }

    private void requestSleepData() {
        sleepDataRequestUtils = SleepDataRequestUtils.getInstance(context);
        sleepDataRequestUtils.setCallBack(new SleepDataRequestUtils.CallBack() {
            @Override
            public void sendSuccess() {
                // Unlike the earlier steps, the sleep data is submitted before the next request
                // starts.
                SleepDataSubmit.getInstans(context).solveData();
                requestJumpData();
            }
        });
        new Thread(sleepDataRequestUtils).start();

    }

    /**
     * This is the last step. Its callback syncs the device time, submits jump data and sends
     * through QuiteHeartSend. Only after all of that does it clear isRuning, so a new chain may
     * start.
     */
    private void requestJumpData() {
        jumpDataRequestUtils = JumpDataRequestUtils.getInstance(context);
        jumpDataRequestUtils.setCallBack(new JumpDataRequestUtils.CallBack() {
            @Override
            public void sendSuccess() {
                BleDataforSyn.getSynInstance().syncCurrentTime();
                JumpDataSubmit.getInstans(context).solveData();
                QuiteHeartSend.getInstans(context).sendHeart();
                isRuning = false;
            }

        });
        new Thread(jumpDataRequestUtils).start();
    }
}
