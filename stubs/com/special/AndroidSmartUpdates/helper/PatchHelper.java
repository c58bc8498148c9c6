/*
 * Stand-in for PatchHelper of the smart (incremental) update library (not served by a package
 * registry). a(patchPath, outputPath) builds the new APK from the installed one and a bsdiff patch,
 * handing the patching on to the served jbsdiff library, and returns the new APK's path.
 */
package com.special.AndroidSmartUpdates.helper;

import android.content.Context;

import org.apache.commons.compress.compressors.CompressorException;

import io.sigpipe.jbsdiff.InvalidHeaderException;
import io.sigpipe.jbsdiff.Patch;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Applies an incremental update patch to the installed APK.
 */
public class PatchHelper {

    private final String installedApkPath;

    public PatchHelper(Context context) {
        installedApkPath = context.getApplicationInfo().sourceDir;
    }

    public String a(String patchPath, String outputPath)
            throws IOException, CompressorException, InvalidHeaderException {
        byte[] oldApk = read(installedApkPath);
        byte[] patch = read(patchPath);
        OutputStream out = new FileOutputStream(outputPath);
        try {
            Patch.patch(oldApk, patch, out);
        } finally {
            out.close();
        }
        return outputPath;
    }

    private static byte[] read(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
