/*
 * Base callback for screens: an error with a non-blank message is shown as a short toast, and
 * success does nothing unless a subclass overrides it.
 */
package com.dortefen.crm.mx.service;

import android.content.Context;
import android.widget.Toast;

import com.dortefen.crm.mx.core.BaseCallBack;
import com.dortefen.crm.mx.core.ServiceError;
import com.dortefen.crm.mx.util.AppUtils;

public class ViewCallBack extends BaseCallBack {
    public Context context3;

    public ViewCallBack(Context context3) {
        super(context3);
        this.context3 = context3;
    }

    @Override
    public void onError(ServiceError error) {
        // A message made only of spaces counts as blank, so no toast appears.
        if (null != error.getMessage() && error.getMessage().trim().length() > 0) {
            AppUtils.showToast(context3, error.getMessage()+"",  Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onSuccess(Object data) {
 
    }

}
