/*
 * Lets callers give durations in seconds by multiplying both the total and the tick interval by
 * 1000 before handing them to CountDownTimer, then forwards each tick and the finish to a
 * CountDownCallback.
 */
package com.pridatec.sapling.views;

import android.os.CountDownTimer;

//倒计时
public class CountDown extends CountDownTimer {

    CountDownCallback callback;

    /**
     *
     * @param millisInFuture    倒计时结束的时间
     * @param countDownInterval 每隔countDownInterval秒会回调一次方法onTick
     * @param callback    回调
     */
    public CountDown(long millisInFuture, long countDownInterval, CountDownCallback callback) {
        super(millisInFuture * 1000, countDownInterval * 1000);
        this.callback = callback;
    }

    /**
     * The remaining milliseconds are divided by 1000 with integer division, so 2500 ms left is
     * reported as 2 seconds.
     */
    @Override
    public void onTick(long millisUntilFinished) {

        //每隔countDownInterval秒调用一次
        callback.ongoingCallback(millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        //倒计时结束
        callback.onFinish();
    }

    public interface CountDownCallback {
        /**
         * 完成的回调
         */
       void  onFinish();
        /**
         *
         * @param value 到结束时间的 秒数
         */
        void ongoingCallback(long value);
    }
}
