/*
 * Hashes the UTF-8 bytes of a string with MD5 and hex-encodes the digest through Utils.bytesToHex.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import java.security.MessageDigest;

public class MD5Tools {

    public static String md5(String s) {
        try {
            return Utils.bytesToHex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
