package com.jaldero.bleControl.Ble;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the command classes. Frame format, both directions:
 * <pre>
 * [0] 0xAA  [1] cmd  [2..3] payload length n (little-endian)  [4..4+n) payload
 * [4+n] checksum = (sum of bytes [1..4+n)) &amp; 0xFF  [5+n] 0x55
 * </pre>
 * Handlers get bytes [4..6+n): the payload plus the two trailing frame bytes.
 */
public abstract class BleBaseDataManage {
    static final byte HEAD = (byte) 0xAA;
    static final byte TAIL = 0x55;
    static final int MAX_PAYLOAD = 512;
    /** a request without an answer for this long is finished */
    static final long TIMEOUT_MS = 5000;

    private static final Handler TIMER = new Handler(Looper.getMainLooper());

    private boolean waiting;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finishRequest();
        }
    };

    /**
     * Wraps data[0..len) in a frame and queues it for writing.
     *
     * @return 0 if queued, -1 if no band is connected
     */
    protected int setMsgToByteDataAndSendToDevice(byte cmd, byte[] data, int len) {
        BluetoothLeService service = BluetoothLeService.getInstance();
        if (service == null || !service.send(frame(cmd, data, len))) {
            return -1;
        }
        return 0;
    }

    static byte[] frame(byte cmd, byte[] data, int len) {
        byte[] f = new byte[len + 6];
        f[0] = HEAD;
        f[1] = cmd;
        f[2] = (byte) len;
        f[3] = (byte) (len >> 8);
        System.arraycopy(data, 0, f, 4, len);
        f[len + 4] = checksum(f, len + 4);
        f[len + 5] = TAIL;
        return f;
    }

    private static byte checksum(byte[] f, int end) {
        int sum = 0;
        for (int i = 1; i < end; i++) {
            sum += f[i] & 0xFF;
        }
        return (byte) sum;
    }

    /**
     * @return the length of the whole, valid frame at the start of buf; 0 if it is not complete yet;
     * -1 if no valid frame starts there
     */
    static int checkFrame(byte[] buf) {
        if (buf[0] != HEAD) {
            return -1;
        }
        if (buf.length < 4) {
            return 0;
        }
        int len = (buf[2] & 0xFF) | (buf[3] & 0xFF) << 8;
        if (len > MAX_PAYLOAD) {
            return -1;
        }
        if (buf.length < len + 6) {
            return 0;
        }
        return buf[len + 4] == checksum(buf, len + 4) && buf[len + 5] == TAIL ? len + 6 : -1;
    }

    /**
     * Sends a request that ends in exactly one finishRequest(): on its answer, after TIMEOUT_MS of silence,
     * or at once when it cannot be sent. A new request replaces one still waiting.
     */
    protected void sendRequest(byte cmd, byte[] data) {
        synchronized (this) {
            waiting = true;
        }
        keepWaiting();
        if (setMsgToByteDataAndSendToDevice(cmd, data, data.length) != 0) {
            finishRequest();
        }
    }

    private void keepWaiting() {
        TIMER.removeCallbacks(timeout);
        TIMER.postDelayed(timeout, TIMEOUT_MS);
    }

    protected void finishRequest() {
        synchronized (this) {
            if (!waiting) {
                return;
            }
            waiting = false;
        }
        TIMER.removeCallbacks(timeout);
        DataSendCallback callback = dataListener();
        if (callback != null) {
            callback.sendFinished();
        }
    }

    /**
     * The listener of this class's records and request end.
     */
    DataSendCallback dataListener() {
        return null;
    }

    /**
     * Record streams (day, heart, sleep): each payload of at least minLen bytes is one record,
     * an empty payload ends the stream.
     */
    void dealRecord(byte[] data, int len, int minLen) {
        if (len == 0) {
            finishRequest();
            return;
        }
        if (len < minLen) {
            return;
        }
        synchronized (this) {
            if (waiting) {
                keepWaiting();
            }
        }
        DataSendCallback callback = dataListener();
        if (callback != null) {
            callback.sendSuccess(data);
        }
    }
}
