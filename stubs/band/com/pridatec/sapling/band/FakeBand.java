/*
 * Stand-in for the Sapling wristband, a BLE device, for Robolectric tests (not firmware).
 * Built on Robolectric's Bluetooth shadows: it appears in an LE scan under its name, accepts the GATT
 * connection (UART-like protocol service + heart-rate service of BluetoothLeService), and plays the band's side
 * of the protocol. Frames are those of com.jaldero.bleControl.Ble.BleBaseDataManage:
 * 0xAA, cmd, length (2 bytes LE), payload, checksum (sum of cmd..payload), 0x55. Answers go out as 20-byte
 * notifications. Commands it answers: 0x05 day totals, 0x06 heart slots, 0x07 sleep, 0x32 rope-skipping
 * records (each on cmd | 0x80, except 0x32 -> 0xB3), ended by an empty frame for 0x05-0x07; 0x04 menu;
 * 0x01 time, 0x02 settings, 0x03 lift-up, 0x35 resting heart rate are acknowledged with {1}.
 * When the link ends it also sends ACTION_ACL_DISCONNECTED, as the phone's Bluetooth stack does.
 */
package com.pridatec.sapling.band;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jaldero.bleControl.Ble.BluetoothLeService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FakeBand {
    public static final String NAME = "SAPLING-BAND";

    private final String address;
    private final List<byte[]> days = new ArrayList<>();
    private final List<byte[]> hearts = new ArrayList<>();
    private final List<byte[]> sleeps = new ArrayList<>();
    private final List<byte[]> jumps = new ArrayList<>();
    private final List<byte[]> received = new ArrayList<>();
    private final ByteArrayOutputStream in = new ByteArrayOutputStream();
    private byte[] menuState = new byte[4];
    private byte[] menuSupport = new byte[4];
    private boolean corruptNext;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic tx;
    private BluetoothGattCharacteristic heartRate;

    /**
     * Turns Bluetooth on and puts the band (name, address) into the LE scan results.
     */
    public FakeBand(String name, String address) {
        this(name, address, -50, true);
    }

    /**
     * The same, seen with signal rssi (also by scans already running); a band that does not answer takes no
     * connection. A band named null advertises no name.
     */
    public FakeBand(String name, String address, int rssi, boolean answers) {
        this.address = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(!answers ? null : new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                accept(newGatt);
            }
        });
        byte[] n = name == null ? new byte[0] : name.getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[n.length + 2];
        adv[0] = (byte) (n.length + 1);
        adv[1] = 0x09; // complete local name
        System.arraycopy(n, 0, adv, 2, n.length);
        ScanResult result = new ScanResult(device, name == null ? null : ScanRecord.parseFromBytes(adv), rssi, 0);
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** the band goes out of range */
    public void drop() {
        shadowOf(gatt).notifyDisconnection(address);
    }

    /** date "yyyy-MM-dd"; steps, calorie, mileage, movement time, movement calorie, sitting time, sitting calorie */
    public FakeBand addDay(String date, int... totals) {
        byte[] r = record(date, 32);
        for (int i = 0; i < 7; i++) {
            putInt(r, 4 + 4 * i, totals[i]);
        }
        days.add(r);
        return this;
    }

    /** one 15-min slot (1..96), one sample per 5 s; 0 = no reading */
    public FakeBand addHeartSlot(String date, int slot, int... samples) {
        byte[] r = record(date, 6 + samples.length);
        r[5] = (byte) slot;
        for (int i = 0; i < samples.length; i++) {
            r[6 + i] = (byte) (samples[i] == 0 ? 0xFF : samples[i]);
        }
        hearts.add(r);
        return this;
    }

    /** 144 ten-minute states 0..3 */
    public FakeBand addSleep(String date, int... states) {
        byte[] r = record(date, 40);
        for (int k = 0; k < 144; k++) {
            r[4 + k / 4] |= states[k] << (k % 4 * 2);
        }
        sleeps.add(r);
        return this;
    }

    /** a rope-skipping session; the band's clock runs on China time, so it reports epochSeconds + 8 h */
    public FakeBand addJump(long epochSeconds, int count, int seconds, int mode, int target) {
        byte[] r = new byte[27];
        r[0] = 3;
        r[1] = 1;
        putInt(r, 3, (int) (epochSeconds + 8 * 3600));
        putInt(r, 7, count);
        putInt(r, 11, seconds);
        r[15] = (byte) mode;
        putInt(r, 16, target);
        jumps.add(r);
        return this;
    }

    /** 32 menu flags each, packed 4 bytes MSB first */
    public FakeBand setMenu(byte[] state, byte[] support) {
        menuState = state.clone();
        menuSupport = support.clone();
        return this;
    }

    /** one live heart-rate value (standard Heart Rate Measurement: flags, bpm) */
    public void sendHeartRate(int bpm) {
        byte[] v = {0, (byte) bpm};
        heartRate.setValue(v);
        app.onCharacteristicChanged(gatt, heartRate, v);
    }

    /** the next frame the band sends gets a wrong checksum */
    public synchronized void corruptNextFrame() {
        corruptNext = true;
    }

    /** payloads of the frames the band received with this command */
    public synchronized List<byte[]> received(int cmd) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] f : received) {
            if ((f[1] & 0xFF) == cmd) {
                list.add(Arrays.copyOfRange(f, 4, f.length - 2));
            }
        }
        return list;
    }

    private void accept(BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService uart = new BluetoothGattService(BluetoothLeService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(BluetoothLeService.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        tx = notifying(uart, BluetoothLeService.NOTIFY_UUID);
        BluetoothGattService hrs = new BluetoothGattService(BluetoothLeService.HEART_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        heartRate = notifying(hrs, BluetoothLeService.HEART_RATE_UUID);
        shadow.addDiscoverableService(uart);
        shadow.addDiscoverableService(hrs);
        shadow.allowCharacteristicNotification(tx);
        shadow.allowCharacteristicNotification(heartRate);
        gatt = newGatt;
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                            .putExtra(BluetoothDevice.EXTRA_DEVICE, g.getDevice()));
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                take(c.getValue());
                app.onCharacteristicWrite(g, c, status);
            }
        });
        // the link comes up a moment later, as with a real band
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shadow.notifyConnection(address);
            }
        });
    }

    private static BluetoothGattCharacteristic notifying(BluetoothGattService s, java.util.UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.addDescriptor(new BluetoothGattDescriptor(BluetoothLeService.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(c);
        return c;
    }

    /** collects written pieces; answers each whole frame */
    private void take(byte[] piece) {
        byte[] f;
        synchronized (this) {
            in.write(piece, 0, piece.length);
            byte[] buf = in.toByteArray();
            if (buf.length < 4 || buf.length < (buf[2] & 0xFF) + ((buf[3] & 0xFF) << 8) + 6) {
                return;
            }
            in.reset();
            if (buf[0] != (byte) 0xAA || !Arrays.equals(buf, frame(buf[1] & 0xFF, Arrays.copyOfRange(buf, 4, buf.length - 2)))) {
                return; // not a frame of ours
            }
            received.add(buf);
            f = buf;
        }
        answer(f[1] & 0xFF, Arrays.copyOfRange(f, 4, f.length - 2));
    }

    private void answer(int cmd, byte[] p) {
        switch (cmd) {
            case 0x05:
                stream(0x85, days, 0);
                break;
            case 0x06:
                stream(0x86, hearts, p[1] & 0xFF);
                break;
            case 0x07:
                stream(0x87, sleeps, 0);
                break;
            case 0x32:
                for (byte[] r : jumps) {
                    send(0xB3, r);
                }
                break;
            case 0x04:
                if (p[0] == 1) {
                    menuState = Arrays.copyOfRange(p, 1, 5);
                    send(0x84, new byte[]{1});
                } else {
                    byte[] flags = p[1] == 1 ? menuState : menuSupport;
                    send(0x84, new byte[]{0, p[1], flags[0], flags[1], flags[2], flags[3]});
                }
                break;
            case 0x01:
            case 0x02:
            case 0x03:
            case 0x35:
                send(cmd | 0x80, new byte[]{1});
                break;
            default:
                break;
        }
    }

    /** records (heart: from slot fromSlot on), then the empty end frame */
    private void stream(int cmd, List<byte[]> records, int fromSlot) {
        for (byte[] r : records) {
            if (cmd != 0x86 || (r[5] & 0xFF) >= fromSlot) {
                send(cmd, r);
            }
        }
        send(cmd, new byte[0]);
    }

    private void send(int cmd, byte[] payload) {
        byte[] f = frame(cmd, payload);
        synchronized (this) {
            if (corruptNext) {
                f[f.length - 2] ^= 0x5A;
                corruptNext = false;
            }
        }
        for (int i = 0; i < f.length; i += 20) {
            byte[] piece = Arrays.copyOfRange(f, i, Math.min(f.length, i + 20));
            tx.setValue(piece);
            app.onCharacteristicChanged(gatt, tx, piece);
        }
    }

    private static byte[] frame(int cmd, byte[] payload) {
        int n = payload.length;
        byte[] f = new byte[n + 6];
        f[0] = (byte) 0xAA;
        f[1] = (byte) cmd;
        f[2] = (byte) n;
        f[3] = (byte) (n >> 8);
        System.arraycopy(payload, 0, f, 4, n);
        int sum = 0;
        for (int i = 1; i < n + 4; i++) {
            sum += f[i] & 0xFF;
        }
        f[n + 4] = (byte) sum;
        f[n + 5] = 0x55;
        return f;
    }

    private static byte[] record(String date, int length) {
        String[] ymd = date.split("-");
        byte[] r = new byte[length];
        r[0] = (byte) Integer.parseInt(ymd[2]);
        r[1] = (byte) Integer.parseInt(ymd[1]);
        r[2] = (byte) (Integer.parseInt(ymd[0]) - 2000);
        return r;
    }

    private static void putInt(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }
}
