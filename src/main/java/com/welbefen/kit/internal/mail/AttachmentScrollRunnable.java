/*
 * Scrolls the attachment strip to its right end.
 */
package com.welbefen.kit.internal.mail;

class AttachmentScrollRunnable implements Runnable {
    final MailDraftActivity activity;

    AttachmentScrollRunnable(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int result = this.activity.attachmentFileLayout.getMeasuredWidth() - this.activity.attachmentScroll.getWidth();
            // Clamped at zero: a 900 px row in a 600 px scroll view gives x = 300, while a 400 px
            // row gives -200 and so 0.
            int x = result >= 0 ? result : 0;
            this.activity.attachmentScroll.scrollTo(x, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
