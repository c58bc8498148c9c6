package com.welbefen.kit.api.callback;

import com.welbefen.kit.api.bean.MXError;

/**
 * Callback of a kit API call: told when the call starts loading, when it succeeds and when it
 * fails.
 */
public interface MXApiCallback {
    /**
     * Called when the request has been sent and the answer is awaited.
     */
    void onLoading();

    /**
     * Called when the call succeeded.
     */
    void onSuccess();

    /**
     * Called when the call failed.
     *
     * @param error what went wrong.
     */
    void onFail(MXError error);
}
