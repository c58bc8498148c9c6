package com.dortefen.crm.download.util;

import android.os.Environment;

import com.welbefen.kit.MXKit;

import java.io.File;
import java.io.IOException;

/**
 * The state of the external storage, and the folder that upgrade downloads go to.
 */
public class SdCardUtils {

    public static boolean isSdCardAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isSdCardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the kit's apk download folder if it is missing.
     *
     * @throws IOException when it can't be created
     */
    public static void prepareStorage() throws IOException {
        File dir = new File(MXKit.getInstance().getKitConfiguration().getDownloadApkRoot());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }
}
