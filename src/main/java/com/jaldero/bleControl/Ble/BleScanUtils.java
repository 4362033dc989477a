/*
 * Runs one BLE scan at a time and reports the advertisers it finds. scanDevice stops any running
 * scan, clears the set of seen addresses, announces the start and posts stopRunnable, so each scan
 * ends after 10 s or at an earlier stopScan. The scanner field is non-null exactly while a scan
 * runs. Each result from ScanCallback becomes a LocalDeviceEntity for the listener.
 */
package com.jaldero.bleControl.Ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * 扫描手环；回调开始和停止（SCAN_MS 后自动停止），每次扫描同一地址只报一次
 */
public class BleScanUtils {
    private static final long SCAN_MS = 10000;
    private static BleScanUtils mBleScanUtils;

    /**
     * Posts stopRunnable on the main looper, so the automatic stop runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Addresses already reported in the current scan; cleared when a new scan starts.
     */
    private final Set<String> found = new HashSet<>();
    private OnDeviceScanFoundListener mOnDeviceScanFoundListener;
    private BluetoothLeScanner scanner;

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            ScanRecord record = result.getScanRecord();
            // Prefers the name in the advertisement and falls back to the device's cached name, so
            // the name can be null.
            String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : device.getName();
            // Repeated sightings of the same address are ignored, so the RSSI reported is the one
            // from the first sighting.
            if (!found.add(device.getAddress())) {
                return;
            }
            if (mOnDeviceScanFoundListener != null) {
                mOnDeviceScanFoundListener.OnDeviceFound(new LocalDeviceEntity(name, device.getAddress(),
                        result.getRssi(), null));
            }
        }
    };

    public static BleScanUtils getBleScanUtilsInstance(Context context) {
        if (mBleScanUtils == null) {
            synchronized (BleScanUtils.class) {
                if (mBleScanUtils == null) {
                    mBleScanUtils = new BleScanUtils();
                }
            }
        }
        return mBleScanUtils;
    }

    public void setmOnDeviceScanFoundListener(OnDeviceScanFoundListener listener) {
        mOnDeviceScanFoundListener = listener;
    }

    /**
     * @param nameFilter 未用，调用方传 null，所有手环都报
     */
    public void scanDevice(String nameFilter) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Stopping first means the listener hears false for the previous scan before true for the
        // new one.
        stopScan();
        BluetoothLeScanner s = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        // With Bluetooth missing or turned off, nothing starts and no state callback fires.
        if (s == null) {
            return;
        }
        found.clear();
        scanner = s;
        if (mOnDeviceScanFoundListener != null) {
            mOnDeviceScanFoundListener.onScanStateChange(true);
        }
        // The stop timer is posted before the scan starts, so the scan cannot outlive it.
        handler.postDelayed(stopRunnable, SCAN_MS);
        s.startScan(scanCallback);
    }

    /**
     * 未在扫描时可调用；停止扫描时回调 false
     */
    public void stopScan() {
        BluetoothLeScanner s = scanner;
        if (s == null) {
            return;
        }
        // The field is cleared first, so a second call returns at once and the listener hears
        // false only once per scan.
        scanner = null;
        handler.removeCallbacks(stopRunnable);
        try {
            // Thrown here when the adapter has already been turned off.
            s.stopScan(scanCallback);
        } catch (IllegalStateException e) {
            //蓝牙已关闭
        }
        if (mOnDeviceScanFoundListener != null) {
            mOnDeviceScanFoundListener.onScanStateChange(false);
        }
    }

    public interface OnDeviceScanFoundListener {
        void OnDeviceFound(LocalDeviceEntity mLocalDeviceEntity);

        void onScanStateChange(boolean isBegin);
    }
}
