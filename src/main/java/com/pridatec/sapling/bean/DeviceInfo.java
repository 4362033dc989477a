/*
 * Read-only holder for a nested data object carrying a device's mac and equipment strings. No
 * setters are declared.
 */
package com.pridatec.sapling.bean;

public class DeviceInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mac;
        private String equipment;

        public String getMac() {
            return mac;
        }

        public String getEquipment() {
            return equipment;
        }
    }
}
