/*
 * Holds a band's name, address and signal strength. Two entities are equal exactly when their
 * addresses match, two null addresses included, which is why a scanned entity matches a saved one.
 */
package com.jaldero.bleControl.Ble;

/**
 * 扫描到或已保存的手环，按地址判断相等
 */
public class LocalDeviceEntity {
    private String name;
    private String address;
    private int rssi;

    public LocalDeviceEntity(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocalDeviceEntity)) {
            return false;
        }
        String other = ((LocalDeviceEntity) o).address;
        return address == null ? other == null : address.equals(other);
    }

    @Override
    public int hashCode() {
        // 0 for a null address, consistent with equals.
        return address == null ? 0 : address.hashCode();
    }
}
