package com.welbefen.kit.api.internal;

import com.welbefen.kit.api.callback.MXApiCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Parks the host app's callbacks while a kit screen runs: only a key travels in the intent, and
 * the screen that finishes pops the callback by that key.
 */
public class MXCallbackHost {
    private static MXCallbackHost instance;
    private final Map<String, MXApiCallback> callbacks = new HashMap<String, MXApiCallback>();
    private int nextKey;

    private MXCallbackHost() {
    }

    public static synchronized MXCallbackHost getInstance() {
        if (instance == null) {
            instance = new MXCallbackHost();
        }
        return instance;
    }

    /**
     * Keeps the callback and returns its key; a null callback is not kept and gives null.
     */
    public synchronized String putCallback(MXApiCallback callback) {
        if (callback == null) {
            return null;
        }
        String key = String.valueOf(++nextKey);
        callbacks.put(key, callback);
        return key;
    }

    /**
     * Removes and returns the callback kept under key; null when there is none.
     */
    public synchronized MXApiCallback popCallback(String key) {
        if (key == null) {
            return null;
        }
        return callbacks.remove(key);
    }
}
