/*
 * Abstract listener for one request's outcome: a success payload or a ServiceError, plus an
 * optional context and progress-dialog settings.
 */
package com.dortefen.crm.mx.core;

import android.content.Context;

public abstract class BaseCallBack {

    public abstract void onSuccess(Object objs);

    public abstract void onError(ServiceError e);

    public Context context = null;

    /**
     * When true, HttpRequestTask shows a dialog built from title and message while the request
     * runs.
     */
    public boolean showProgress = false;

    public String title;
    public String message;

    public BaseCallBack() {
    }

    public BaseCallBack(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
