package com.evrotec.luyenthitiengnhat.utils;

/**
 * Hex conversions for SecurityUtils.cipherText; both hand on to the twins in SecurityUtils.
 */
public class HexUtil {
    public static byte[] hexToBytes(String hex) {
        return SecurityUtils.toByte(hex);
    }

    public static String bytesToHex(byte[] bytes) {
        return SecurityUtils.bytesToHex(bytes);
    }
}
