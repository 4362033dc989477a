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
 * LE scan for bands; reports start and stop (also after SCAN_MS) and each address once per scan.
 */
public class BleScanUtils {
    private static final long SCAN_MS = 10000;
    private static BleScanUtils mBleScanUtils;

    private final Handler handler = new Handler(Looper.getMainLooper());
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
            String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : device.getName();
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
     * @param nameFilter not used: callers pass null and every band is reported
     */
    public void scanDevice(String nameFilter) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        stopScan();
        BluetoothLeScanner s = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (s == null) {
            return;
        }
        found.clear();
        scanner = s;
        if (mOnDeviceScanFoundListener != null) {
            mOnDeviceScanFoundListener.onScanStateChange(true);
        }
        handler.postDelayed(stopRunnable, SCAN_MS);
        s.startScan(scanCallback);
    }

    /**
     * safe when no scan runs; reports false when it stops one
     */
    public void stopScan() {
        BluetoothLeScanner s = scanner;
        if (s == null) {
            return;
        }
        scanner = null;
        handler.removeCallbacks(stopRunnable);
        try {
            s.stopScan(scanCallback);
        } catch (IllegalStateException e) {
            // the adapter was turned off meanwhile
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
