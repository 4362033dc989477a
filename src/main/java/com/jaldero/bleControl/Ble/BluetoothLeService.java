/*
 * Owns the single GATT link to the band. connect opens the link and onConnectionStateChange starts
 * service discovery. onServicesDiscovered enables notifications on the band's notify
 * characteristic, and onDescriptorWrite then enables standard heart-rate notifications when that
 * service exists, after which onReady marks the link ready. Outgoing frames are split into 20-byte
 * pieces and written one at a time, each write callback releasing the next piece. Incoming
 * notifications are joined into frames and routed by command byte to the matching command object.
 * gatt, ready, writing and the queue are guarded by the service's lock, and lost tears them down
 * only for the current connection.
 */
package com.jaldero.bleControl.Ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.jaldero.bleControl.BleGattHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 手环连接：开通知，按 20 字节分包发送，拼接收到的帧交给对应命令的类处理。
 * 实时心率（标准心率服务）交给注册的 BleGattHelper
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";
    /**
     * The band's own service: frames are written to WRITE_UUID and arrive as notifications on
     * NOTIFY_UUID.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Standard heart-rate service and measurement characteristic. CCCD_UUID is the descriptor
     * written to switch notifications on.
     */
    public static final UUID HEART_SERVICE_UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID HEART_RATE_UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Example: a 7-byte frame goes out as one piece, while a 45-byte frame goes out as pieces of
     * 20, 20 and 5 bytes.
     */
    private static final int CHUNK = 20;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this service. Until then
     * getInstance returns null and command objects report -1.
     */
    private static BluetoothLeService instance;

    /**
     * Copy-on-write, so GATT callback threads can iterate while addCallback adds helpers.
     */
    private final List<BleGattHelper> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Pieces waiting to be written. writing is true while one write is outstanding. The queue is
     * cleared when the link is lost or a write cannot start.
     */
    private final LinkedList<byte[]> queue = new LinkedList<>();
    /**
     * Non-null from connect until lost. Callbacks compare their handle with it to ignore events
     * from an older connection.
     */
    private volatile BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private LocalDeviceEntity device;
    /**
     * True only between onReady and lost; send refuses frames while it is false.
     */
    private volatile boolean ready;
    private boolean writing;
    private final Object receiveLock = new Object();
    /**
     * Bytes that do not yet form a whole frame, guarded by receiveLock.
     */
    private byte[] received = new byte[0];

    public static BluetoothLeService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        disconnect();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void addCallback(BleGattHelper callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * 连接手环；同一地址正在连接或已连接时忽略
     */
    public synchronized void connect(LocalDeviceEntity entity) {
        if (entity == null || entity.getAddress() == null) {
            return;
        }
        // device is assigned whenever gatt is, so this only skips a repeat call for the address
        // already in use.
        if (gatt != null && entity.getAddress().equals(device.getAddress())) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        // The old link is closed first, so its later callbacks no longer match gatt.
        disconnect();
        device = entity;
        // autoConnect is false, which asks for a direct connection attempt.
        gatt = adapter.getRemoteDevice(entity.getAddress()).connectGatt(this, false, gattCallback);
    }

    /**
     * 断开，不重连
     */
    public void disconnect() {
        BluetoothGatt g = gatt;
        if (g != null) {
            // lost closes the handle right away, so the STATE_DISCONNECTED callback that follows
            // no longer matches gatt and does nothing.
            g.disconnect();
            lost(g);
        }
    }

    public boolean isConnectedDevice() {
        return ready;
    }

    public boolean isDeviceConnected(LocalDeviceEntity entity) {
        LocalDeviceEntity d = device;
        // Equality of LocalDeviceEntity compares addresses only.
        return ready && d != null && entity != null && d.equals(entity);
    }

    /**
     * 排队发送一帧；手环未就绪返回 false
     */
    boolean send(byte[] frame) {
        // A frame is split and queued under the lock, so pieces of two frames never interleave.
        // true means queued, not written.
        synchronized (this) {
            if (!ready) {
                return false;
            }
            for (int i = 0; i < frame.length; i += CHUNK) {
                queue.add(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + CHUNK)));
            }
        }
        writeNext();
        return true;
    }

    private void writeNext() {
        BluetoothGatt g;
        byte[] piece;
        synchronized (this) {
            // Only one write may be outstanding; onCharacteristicWrite clears writing and calls
            // this again for the next piece.
            if (writing || gatt == null || queue.isEmpty()) {
                return;
            }
            writing = true;
            g = gatt;
            piece = queue.poll();
        }
        writeCharacteristic.setValue(piece);
        // If a write cannot start, every queued piece is dropped; a request waiting on that frame
        // then ends through its timeout.
        if (!g.writeCharacteristic(writeCharacteristic)) {
            synchronized (this) {
                writing = false;
                queue.clear();
            }
        }
    }

    private void lost(BluetoothGatt g) {
        boolean wasReady;
        synchronized (this) {
            // Events for a handle other than the current one are ignored, so a late disconnect
            // from an old link cannot tear down a new one.
            if (g != gatt) {
                return;
            }
            wasReady = ready;
            ready = false;
            gatt = null;
            writing = false;
            queue.clear();
        }
        g.close();
        // Listeners hear about a disconnect only if they were told about the connection.
        if (wasReady) {
            for (BleGattHelper callback : callbacks) {
                callback.onConnectedChange(device, false);
            }
        }
    }

    /**
     * Enabling takes a local switch plus a CCCD write to the band. It returns false when the
     * characteristic or its descriptor is missing, and the write's result arrives in
     * onDescriptorWrite.
     */
    private boolean enableNotification(BluetoothGatt g, BluetoothGattCharacteristic c) {
        if (c == null || c.getDescriptor(CCCD_UUID) == null || !g.setCharacteristicNotification(c, true)) {
            return false;
        }
        BluetoothGattDescriptor d = c.getDescriptor(CCCD_UUID);
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return g.writeDescriptor(d);
    }

    private void onReady(BluetoothGatt g) {
        synchronized (this) {
            if (g != gatt) {
                return;
            }
            ready = true;
        }
        synchronized (receiveLock) {
            // Clearing the buffer keeps leftover bytes from an earlier link out of the first new
            // frame.
            received = new byte[0];
        }
        sendBroadcast(new Intent("device_connecte_and_notify_ok"));
        for (BleGattHelper callback : callbacks) {
            callback.onConnectedChange(device, true);
        }
    }

    /**
     * 拼接通知数据，分发完整帧，丢弃坏帧
     */
    private void receive(byte[] value) {
        List<byte[]> frames = new ArrayList<>();
        synchronized (receiveLock) {
            // Example: a 30-byte frame split into notifications of 20 and 10 bytes gives 20 stored
            // bytes, then 30 bytes that form one whole frame.
            byte[] buf = Arrays.copyOf(received, received.length + value.length);
            System.arraycopy(value, 0, buf, received.length, value.length);
            int n;
            // Stops when checkFrame returns 0, meaning the rest is an unfinished frame kept for
            // the next notification.
            while (buf.length > 0 && (n = BleBaseDataManage.checkFrame(buf)) != 0) {
                if (n > 0) {
                    frames.add(Arrays.copyOf(buf, n));
                } else if (buf[0] == BleBaseDataManage.HEAD) {
                    Log.w(TAG, "bad frame refused");
                }
                buf = Arrays.copyOfRange(buf, n > 0 ? n : 1, buf.length);
            }
            received = buf;
        }
        for (byte[] f : frames) {
            // Handlers run outside receiveLock. Example: a 7-byte frame gives data of 3 bytes
            // (payload, checksum, tail) and len 1.
            dispatch(f[1], Arrays.copyOfRange(f, 4, f.length), f.length - 6);
        }
    }

    /**
     * @param data 数据 + 帧尾两字节
     * @param len  数据长度
     */
    private void dispatch(byte cmd, byte[] data, int len) {
        // Frames with any other command byte are dropped.
        if (cmd == BleDataForJump.fromDevice) {
            BleDataForJump.getInstance().dealReceB3(data);
        } else if (cmd == BleForSettingDevice.fromDevice) {
            BleForSettingDevice.getInstans().dealTheResponseData(data);
        } else if (cmd == BleDataForQuietHeart.fromDevice) {
            BleDataForQuietHeart.getInstance().receiveSuccess(data);
        } else if (cmd == BleDataForOutLineData.formDevice) {
            // A new object is created for each offline-movement frame.
            new BleDataForOutLineData().dealOutLineMovementData(this, data, len);
        } else if (cmd == BleDataForDayData.fromDevice) {
            BleDataForDayData.getDayDataInstance(this).dealResponse(data, len);
        } else if (cmd == BleDataForDayHeartReatData.fromDevice) {
            BleDataForDayHeartReatData.getHRDataInstance(this).dealResponse(data, len);
        } else if (cmd == BleDataForSleepData.fromDevice) {
            BleDataForSleepData.getInstance(this).dealResponse(data, len);
        } else if (cmd == BleForLIftUpRemind.fromDevice) {
            BleForLIftUpRemind.getInstance().dealResponse(data, len);
        } else if (cmd == BleReadDeviceMenuState.fromDevice) {
            BleReadDeviceMenuState.getInstance().dealResponse(data, len);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Discovery starts only for the current handle, while a disconnect from any handle
            // goes to lost, which filters out stale ones.
            if (newState == BluetoothProfile.STATE_CONNECTED && g == gatt) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                lost(g);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService s = g.getService(SERVICE_UUID);
            writeCharacteristic = s == null ? null : s.getCharacteristic(WRITE_UUID);
            // A device without the write characteristic or a notify characteristic that can be
            // enabled is disconnected and torn down.
            if (writeCharacteristic == null || !enableNotification(g, s.getCharacteristic(NOTIFY_UUID))) {
                Log.w(TAG, "not a band");
                g.disconnect();
                lost(g);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            // After the band's notify CCCD is written, the heart-rate CCCD write is started if
            // possible, and readiness waits for that write's own callback. The chaining is needed
            // because Android GATT runs one operation at a time.
            if (NOTIFY_UUID.equals(d.getCharacteristic().getUuid())) {
                BluetoothGattService hr = g.getService(HEART_SERVICE_UUID);
                if (hr != null && enableNotification(g, hr.getCharacteristic(HEART_RATE_UUID))) {
                    return;
                }
            }
            // Reached after the heart-rate CCCD write, or straight after the notify one when no
            // heart-rate notification could be started.
            onReady(g);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            synchronized (BluetoothLeService.this) {
                // The status is not checked; the next piece is sent either way.
                writing = false;
            }
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            if (NOTIFY_UUID.equals(c.getUuid())) {
                receive(c.getValue());
            } else if (HEART_RATE_UUID.equals(c.getUuid())) {
                for (BleGattHelper callback : callbacks) {
                    // Helpers get the raw measurement bytes.
                    callback.onHeartRate(device, g, c.getUuid().toString(), c.getValue());
                }
            }
        }
    };
}
