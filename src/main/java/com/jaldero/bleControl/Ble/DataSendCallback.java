package com.jaldero.bleControl.Ble;

/**
 * Answers to one request: sendSuccess once per record, then sendFinished exactly once
 * (also on timeout or when no band is connected).
 */
public interface DataSendCallback {
    void sendSuccess(byte[] data);

    void sendFailed();

    void sendFinished();
}
