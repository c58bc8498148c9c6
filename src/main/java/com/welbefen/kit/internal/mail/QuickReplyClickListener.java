/*
 * Sends a quick reply from the thread screen: after checking that the reply text is not blank and
 * that a latest mail exists, it builds a MailEntity that references that mail, sets recipients and
 * a reply subject, sends it, clears the input and closes the screen.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MailSender;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.mail.entity.MailEntity;

class QuickReplyClickListener implements View.OnClickListener {
    final MailThreadActivity activity;

    QuickReplyClickListener(MailThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blankness is judged on the trimmed text, so spaces alone are refused, but the content
        // that is sent keeps the text untrimmed.
        if (this.activity.replyContentEdit.getText().toString().trim().length() == 0) {
            MxKitUtils.showToastText(this.activity, "\u56de\u590d\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT);
        } else if (this.activity.lastMail == null) {
            MxKitUtils.showToastText(this.activity, "没有最近邮件，无法进行快速回复", Toast.LENGTH_SHORT);
        } else {
            MailEntity mailEntity = new MailEntity();
            mailEntity.setReference_id(this.activity.lastMail.getMail_id());
            // With replyToAll set, the recipients come from replyContacts and replyEmails;
            // otherwise they come from allContacts and allEmails.
            if (this.activity.replyToAll) {
                mailEntity.setTo(this.activity.replyContacts);
                mailEntity.setToAddress(this.activity.replyEmails);
            } else {
                mailEntity.setTo(this.activity.allContacts);
                mailEntity.setToAddress(this.activity.allEmails);
            }
            if (!(this.activity.lastMail.getOrg_subject() == null || "".equals(this.activity.lastMail.getOrg_subject()))) {
                // The check is case-sensitive: "Budget" becomes "Re: Budget", "Re: Budget" stays
                // as it is, and "RE: Budget" gets a second prefix.
                if (this.activity.lastMail.getOrg_subject().startsWith("Re: ")) {
                    mailEntity.setOrg_subject(this.activity.lastMail.getOrg_subject());
                } else {
                    mailEntity.setOrg_subject("Re: " + this.activity.lastMail.getOrg_subject());
                }
            }
            mailEntity.setContent(this.activity.replyContentEdit.getText().toString());
            MailSender.getInstance().sendMail(this.activity, mailEntity, true);
            this.activity.replyContentEdit.setText("");
            this.activity.finishActivity();
        }
    }
}
