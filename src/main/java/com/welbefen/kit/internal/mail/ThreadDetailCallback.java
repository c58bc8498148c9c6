/*
 * Result callback for loading one mail's full detail on the thread screen: either outcome hides
 * the progress bar, and a non-null result replaces the cached mail at position and refreshes the
 * list.
 */
package com.welbefen.kit.internal.mail;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.mail.entity.MailEntity;

class ThreadDetailCallback extends ToastCallBack {
    final MailThreadActivity activity;
    final MailEntity entity;
    final int position;

    ThreadDetailCallback(MailThreadActivity activity, Context context, MailEntity entity, int position) {
        super(context);
        this.activity = activity;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void failure(MXError error) {
        this.activity.progressBar.setVisibility(View.GONE);
        // Error reporting is left to ToastCallBack.
        super.failure(error);
    }

    @Override
    public void success(Object ret) {
        this.activity.progressBar.setVisibility(View.GONE);
        if (ret == null) {
            return;
        }
        MailEntity mail = (MailEntity) ret;
        mail.setDetail(true);
        // The old entry is removed before the new one is inserted at position, so the cache does
        // not hold both versions; the result is marked as detail first.
        UserCache.getInstance().removeMail(this.entity);
        UserCache.getInstance().insertMail(mail, this.position);
        this.activity.refreshMails();
    }
}
