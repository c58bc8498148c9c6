/*
 * Base for callbacks that hold a view DialogCallback and take over its context; a null argument is
 * ignored.
 */
package com.welbefen.kit;

public abstract class CallBackWrapper extends DialogCallback {

    public DialogCallback mCallBack;

    public void setViewCallBack(DialogCallback callBack) {
        if (callBack != null) {
            mCallBack = callBack;
            mContext = callBack.getContext();
        }
    }

}
