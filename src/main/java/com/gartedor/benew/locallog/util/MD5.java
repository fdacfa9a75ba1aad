/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as lowercase hex, either all 32
 * digits or the middle 16.
 */
package com.gartedor.benew.locallog.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为小写十六进制
 */
public class MD5 {

    /**
     * @param str  原文（UTF-8）
     * @param is32 true返回32位，false返回中间的16位
     */
    public static String EncoderByMD5(String str, boolean is32) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The mask drops sign-extended bits. For byte -1 (0xff), the shift gives -1, and
                // -1 & 0xf is 15, which prints as "f".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            String result = sb.toString();
            // Digits 8 to 23 are the hex of digest bytes 4 through 11.
            return is32 ? result : result.substring(8, 24);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every JVM and Android runtime has MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
