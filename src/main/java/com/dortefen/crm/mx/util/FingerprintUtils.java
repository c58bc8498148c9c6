package com.dortefen.crm.mx.util;

import com.welbefen.kit.Md5Hex;

import java.io.File;
import java.io.IOException;

/**
 * The fingerprint of a downloaded apk: the MD5 of its bytes in lower-case hex, as the kit's
 * Md5Hex reads it.
 */
public class FingerprintUtils {

    /**
     * "" when the file can't be read, so it matches no expected fingerprint.
     */
    public static String getFingerprint(File file) {
        try {
            return Md5Hex.digestFile(file);
        } catch (IOException e) {
            return "";
        }
    }
}
