/*
 * Writes error messages, with an optional throwable's stack trace, to Android's log under one
 * shared tag.
 */
package com.welbefen.kit;

import android.util.Log;

/**
 * Centralized logging for the library.
 */
public class CropLogger {

  private static final String TAG = "android-crop";

  CropLogger() {
  }

  public static void logError(String message) {
	Log.e(TAG, message);
  }

  public static void logErrorWithThrowable(String message, Throwable t) {
	Log.e(TAG, message, t);
  }
}
