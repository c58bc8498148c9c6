package com.welbefen.kit.internal.contact;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;

/**
 * Request callback that hands the loaded data, cast to the expected type, to
 * {@link #onResponse(Object)}; a failure shows the usual toast when a context is given.
 */
public abstract class AsyncDataLoadListener<T> extends ToastCallBack {

    public AsyncDataLoadListener() {
        super(null);
    }

    public AsyncDataLoadListener(Context context) {
        super(context);
    }

    public abstract void onResponse(T data);

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object result) {
        onResponse((T) result);
    }
}
