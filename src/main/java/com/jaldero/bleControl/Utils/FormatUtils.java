/*
 * Byte and bit conversions for band data.
 */
package com.jaldero.bleControl.Utils;

public class FormatUtils {

    /**
     * 从 off 起 4 字节，小端（手环字节序）
     */
    public static int byte2Int(byte[] b, int off) {
        // Example: {0x10, 0x27, 0, 0} gives 0x2710 = 10000.
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    /**
     * "10000000" -> (byte) 0x80，首字符为最高位
     */
    public static byte BitToByte(String bits) {
        return (byte) Integer.parseInt(bits, 2);
    }

    /**
     * 从 start 起 len 字节，每字节两位十六进制，按数组顺序
     */
    public static String bytesToHexString(byte[] src, int start, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + len; i++) {
            // Example: {0x0A, 0xFF} gives "0aff".
            sb.append(String.format("%02x", src[i] & 0xFF));
        }
        return sb.toString();
    }
}
