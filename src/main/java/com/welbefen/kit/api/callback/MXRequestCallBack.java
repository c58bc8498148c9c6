/*
 * Adapts the toast-showing base callback to a string API: a successful result, expected to be a
 * fastjson JSON value, is serialized and passed to onSuccess, and a non-null error goes to
 * onFailure.
 */
package com.welbefen.kit.api.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

/**
 * Request callback that hands the JSON result to {@link #onSuccess(String)} as a string.
 */
public abstract class MXRequestCallBack extends ToastCallBack {

    public MXRequestCallBack(Context context) {
        super(context);
    }

    public MXRequestCallBack(Context context, boolean isTranslucent, String cancelTips, String hintContent) {
        super(context, isTranslucent, cancelTips, hintContent);
    }

    public abstract void onSuccess(String result);

    public abstract void onFailure(MXError error);

    @Override
    public void failure(final MXError error) {

        // A null error is dropped, so onFailure is never called with null.
        if (error != null)
            onFailure(error);
    }

    @Override
    public void success(Object result) {

        final JSON json = (JSON) result;

        onSuccess(json.toJSONString());
    }
}
