package com.welbefen.kit.api.callback;

/**
 * Callback that receives a result as JSON text.
 */
public interface MXJsonCallBack extends MXApiCallback {
    void onResult(String objectJson);
}
