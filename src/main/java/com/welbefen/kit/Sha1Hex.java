package com.welbefen.kit;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a text's UTF-8 bytes as lower-case hex, such as the login's client checksum.
 */
public class Sha1Hex {

    public static String sha1Hex(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return Md5Hex.toHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
    }
}
