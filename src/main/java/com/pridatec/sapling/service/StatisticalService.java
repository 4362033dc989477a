/*
 * Started service that posts a form of token, startTime, endTime and type to the URL given as the
 * intent's action. When the reply arrives, success or not, it stops for that start request.
 */
package com.pridatec.sapling.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.SPUtils;

import okhttp3.FormBody;

/**
 * 提交课程学习时间，action为提交地址，完成后自行停止
 */
public class StatisticalService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SPUtils.getToken(this))
                .add("startTime", intent.getStringExtra("startTime"))
                .add("endTime", intent.getStringExtra("endTime"))
                .add("type", intent.getStringExtra("type"));
        InternetInterface.request(this, intent.getAction(), builder, 1, new InternetCallBack() {
            @Override
            public void onGetting(Boolean isSuccess, String result, int requstId) {
                // stopSelf(startId) stops the service only if no newer start request has arrived,
                // so overlapping submissions each complete before the service ends.
                stopSelf(startId);
            }
        });
        // START_NOT_STICKY means that if the process is killed, the pending submission is not
        // redelivered.
        return START_NOT_STICKY;
    }
}
