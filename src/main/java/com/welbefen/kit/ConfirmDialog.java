package com.welbefen.kit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Lets the user approve or reject one pending request; once the server took either answer the
 * dialog closes and the listener hears of it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final ConfirmListener listener;

    private final int requestId;

    public ConfirmDialog(Context context, ConfirmListener listener, int requestId, int theme) {
        super(context, theme);
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mx_request_confirm_dialog);
        findViewById(R.id.approve_btn).setOnClickListener(this);
        findViewById(R.id.reject_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ToastCallBack callBack = new ToastCallBack(getContext()) {
            @Override
            public void success(Object result) {
                dismiss();
                if (listener != null) {
                    listener.onConfirmed();
                }
            }
        };
        if (v.getId() == R.id.approve_btn) {
            new NotificationApi().applyRequest(requestId, callBack);
        } else if (v.getId() == R.id.reject_btn) {
            new NotificationApi().rejectRequest(requestId, callBack);
        }
    }

    /**
     * Told when the request was answered.
     */
    public interface ConfirmListener {
        void onConfirmed();
    }
}
