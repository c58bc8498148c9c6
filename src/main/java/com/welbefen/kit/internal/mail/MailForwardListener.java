/*
 * Forwards a mail by opening the draft screen in forward mode with the mail attached; whole
 * decides, as the string "true" or "false", whether attachments are included.
 */
package com.welbefen.kit.internal.mail;

import android.content.Intent;

import com.welbefen.kit.ForwardListener;
import com.welbefen.kit.internal.mail.entity.MailEntity;

class MailForwardListener implements ForwardListener {
    final MailEntityActionListener listener;

    MailForwardListener(MailEntityActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onForward(MailEntity entity, boolean whole) {
        Intent intent = new Intent(this.listener.handler.activity, MailDraftActivity.class);
        intent.putExtra("mail_forward", true);
        if (whole) {
            // The passed entity itself is changed before it is put into the intent.
            entity.setIncluedAtt("true");
        } else {
            entity.setIncluedAtt("false");
        }
        intent.putExtra("mail_reference_object", entity);
        this.listener.handler.activity.startActivityForResult(intent, 10090);
    }
}
