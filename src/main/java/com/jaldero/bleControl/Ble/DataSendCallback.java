/*
 * Receives each record of a request, then the request's end.
 */
package com.jaldero.bleControl.Ble;

/**
 * 一次请求的回调：每条记录一次 sendSuccess，最后一次 sendFinished（超时或未连接也会）
 */
public interface DataSendCallback {
    void sendSuccess(byte[] data);

    void sendFailed();

    void sendFinished();
}
