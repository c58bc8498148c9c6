/*
 * Toggles the Cc and Bcc rows of the draft screen together and swaps the arrow icon to match.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

import com.welbefen.kit.R;

class ExpandPanelClickListener implements View.OnClickListener {
    final MailDraftActivity activity;

    ExpandPanelClickListener(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both rows always share one state.
        if (this.activity.ccVisible) {
            this.activity.ccBox.setVisibility(View.GONE);
            this.activity.bccBox.setVisibility(View.GONE);
            this.activity.arrowIcon.setImageResource(R.drawable.mx_arrow_left_black);
        } else {
            this.activity.ccBox.setVisibility(View.VISIBLE);
            this.activity.bccBox.setVisibility(View.VISIBLE);
            this.activity.arrowIcon.setImageResource(R.drawable.mx_submenu_down_normal);
        }
        // ccVisible is read as the state before the click and flipped last; starting from false,
        // one click shows both rows and sets it to true.
        this.activity.ccVisible = !this.activity.ccVisible;
    }
}
