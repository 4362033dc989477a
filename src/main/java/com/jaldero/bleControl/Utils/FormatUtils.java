package com.jaldero.bleControl.Utils;

public class FormatUtils {

    /**
     * 4 bytes from off, little-endian (the band's byte order)
     */
    public static int byte2Int(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    /**
     * "10000000" -> (byte) 0x80, first character = highest bit
     */
    public static byte BitToByte(String bits) {
        return (byte) Integer.parseInt(bits, 2);
    }

    /**
     * len bytes from start, two hex digits each, in array order
     */
    public static String bytesToHexString(byte[] src, int start, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + len; i++) {
            sb.append(String.format("%02x", src[i] & 0xFF));
        }
        return sb.toString();
    }
}
