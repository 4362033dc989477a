/*
 * Builds and checks the band's command frames, and runs at most one open request per command
 * object. sendRequest marks the object as waiting, starts a 5 s timer on the main looper and sends
 * the frame through BluetoothLeService. The reply, the timeout or a failed send then reaches
 * finishRequest, which tells the subclass's listener once. dealRecord restarts the timer for each
 * record that arrives while waiting, so a long stream of records is not cut off by the timeout.
 */
package com.jaldero.bleControl.Ble;

import android.os.Handler;
import android.os.Looper;

/**
 * 命令基类。帧格式（收发相同）：
 * <pre>
 * [0] 0xAA  [1] 命令  [2..3] 数据长度n（小端）  [4..4+n) 数据
 * [4+n] 校验 = [1..4+n) 字节和 &amp; 0xFF  [5+n] 0x55
 * </pre>
 * 处理方法收到 [4..6+n)：数据加帧尾两字节
 */
public abstract class BleBaseDataManage {
    static final byte HEAD = (byte) 0xAA;
    static final byte TAIL = 0x55;
    /**
     * checkFrame rejects any length above this, so a corrupt length field cannot make the receiver
     * wait for a huge frame.
     */
    static final int MAX_PAYLOAD = 512;
    /** 无应答超时，请求结束 */
    static final long TIMEOUT_MS = 5000;

    /**
     * All command objects share this handler. Each object posts its own timeout runnable, so
     * removeCallbacks cancels only that object's timer, and timeouts run on the main thread.
     */
    private static final Handler TIMER = new Handler(Looper.getMainLooper());

    /**
     * True from sendRequest until finishRequest, guarded by this object's lock, so a reply and the
     * timeout cannot both finish the same request.
     */
    private boolean waiting;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finishRequest();
        }
    };

    /**
     * 组帧排队发送，返回 0 成功，-1 未连接手环
     */
    protected int setMsgToByteDataAndSendToDevice(byte cmd, byte[] data, int len) {
        BluetoothLeService service = BluetoothLeService.getInstance();
        // Fails when the service has not been created yet or the band is not ready.
        if (service == null || !service.send(frame(cmd, data, len))) {
            return -1;
        }
        return 0;
    }

    /**
     * Example: cmd 0x05 with data {0} and len 1 gives AA 05 01 00 00 06 55, where the checksum 06
     * is 05+01+00+00. Only the first len bytes of data are copied.
     */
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

    /**
     * Adds bytes 1 to end-1 as unsigned values, leaving out the head byte; the cast keeps the low
     * 8 bits of the sum.
     */
    private static byte checksum(byte[] f, int end) {
        int sum = 0;
        for (int i = 1; i < end; i++) {
            sum += f[i] & 0xFF;
        }
        return (byte) sum;
    }

    /**
     * 返回 buf 开头完整帧的长度；0 未收完；-1 不是有效帧
     */
    static int checkFrame(byte[] buf) {
        // Needs a non-empty buffer. On -1 the receiver drops one byte and tries again, which
        // resynchronises on the next head byte.
        if (buf[0] != HEAD) {
            return -1;
        }
        if (buf.length < 4) {
            return 0;
        }
        // Little-endian: bytes 0x02 0x01 give 258.
        int len = (buf[2] & 0xFF) | (buf[3] & 0xFF) << 8;
        if (len > MAX_PAYLOAD) {
            return -1;
        }
        if (buf.length < len + 6) {
            return 0;
        }
        // Both the checksum and the tail byte must match, otherwise the whole frame is invalid.
        return buf[len + 4] == checksum(buf, len + 4) && buf[len + 5] == TAIL ? len + 6 : -1;
    }

    /**
     * 发请求，应答、超时或发送失败时只调一次 finishRequest()；新请求顶替未结束的请求
     */
    protected void sendRequest(byte cmd, byte[] data) {
        synchronized (this) {
            // waiting is set before the timer and the send, so a reply that arrives at once still
            // finds the request open. If an older request was still waiting, it is merged into
            // this one: the timer restarts and the listener hears sendFinished only once.
            waiting = true;
        }
        keepWaiting();
        // A failed send ends the request at once instead of after the timeout.
        if (setMsgToByteDataAndSendToDevice(cmd, data, data.length) != 0) {
            finishRequest();
        }
    }

    private void keepWaiting() {
        TIMER.removeCallbacks(timeout);
        TIMER.postDelayed(timeout, TIMEOUT_MS);
    }

    /**
     * Runs on the main thread for a timeout, or on the thread that delivers the reply. The flag
     * test under the lock lets only the first caller reach the listener.
     */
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
     * 本类记录及请求结束的回调
     */
    DataSendCallback dataListener() {
        return null;
    }

    /**
     * 记录流（日数据、心率、睡眠）：不少于 minLen 字节为一条记录，空数据表示结束
     */
    void dealRecord(byte[] data, int len, int minLen) {
        // An empty payload is the band's end-of-stream marker.
        if (len == 0) {
            finishRequest();
            return;
        }
        // Records shorter than minLen are dropped and do not restart the timer.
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
            // data still carries the checksum and tail bytes after the len payload bytes.
            callback.sendSuccess(data);
        }
    }
}
