/*
 * Callback meant to stand in for another: copyFrom takes the given callback's context and
 * progress-dialog settings and keeps it as source. A null argument leaves everything unchanged.
 */
package com.dortefen.crm.mx.http;

import android.content.Context;

import com.dortefen.crm.mx.core.BaseCallBack;

public abstract class HttpCallBack extends BaseCallBack {

    public BaseCallBack source;

    public HttpCallBack() {
    }

    public HttpCallBack(Context context) {
        super(context);
    }

    public void copyFrom(BaseCallBack callBack) {
        if (callBack != null) {
            this.context = callBack.context;
            this.source = callBack;
            
            this.showProgress = callBack.showProgress;
            this.title=callBack.title;
            this.message=callBack.message;
        }
    }
}
