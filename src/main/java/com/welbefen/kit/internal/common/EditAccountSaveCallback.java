/*
 * Response callback for an account field update. On success it hands the new value and the edited
 * column back to the caller as an OK result and finishes the screen. When the edited field is
 * "name", it first writes the new name into the cached account and saves it.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;

class EditAccountSaveCallback extends ToastCallBack {
    final EditAccountSaveListener listener;
    final String value;

    EditAccountSaveCallback(EditAccountSaveListener listener, Context context, boolean canCancel, String title,
                            String content, String value) {
        super(context, canCancel, title, content);
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void failure(MXError mxError) {
        // Failure adds nothing to the base toast handling, and the screen stays open.
        super.failure(mxError);
    }

    @Override
    public void success(Object object) {
        if ("name".equals(listener.activity.editItem)) {
            UserAccount account = UserCache.getInstance().getUserAccount();
            // The identity map is keyed by network id as a string. Both the current identity and
            // its map entry are renamed so the two stay in step.
            UserIdentity identity = account.getIdentityMap().get(String.valueOf(account.getCurrentIdentity().getNetwork_id()));
            account.getCurrentIdentity().setName(value);
            identity.setName(value);
            UserCache.getInstance().saveUserAccount(account);
        }
        Intent intent = new Intent();
        intent.putExtra("change_value", value);
        intent.putExtra("change_column", listener.activity.editItem);
        listener.activity.setResult(Activity.RESULT_OK, intent);
        listener.activity.finish();
    }
}
