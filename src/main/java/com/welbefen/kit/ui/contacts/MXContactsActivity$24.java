/*
 * Callback for the initial contact load. Either outcome hides the spinner. Success also turns off
 * contact sync through MxKitUtils, marks isInitLoaded and reloads the data for the current state.
 */
package com.welbefen.kit.ui.contacts;

import android.content.Context;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class MXContactsActivity$24 extends ToastCallBack {
    final MXContactsActivity activity;

    MXContactsActivity$24(MXContactsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void failure(MXError mXError) {
        // Failure leaves isInitLoaded unchanged and loads no data.
        super.failure(mXError);
        this.activity.firstloading.setVisibility(8);
    }

    public void success(Object obj) {
        this.activity.firstloading.setVisibility(8);
        MxKitUtils.disableContactSync(this.mContext);
        this.activity.isInitLoaded = true;
        this.activity.initDataByCurrentState();
    }
}
