/*
 * Handler for the confirm button. isSelectBtnEnable blocks repeated taps: it is cleared on entry
 * and restored here only when the group name is blank. When currentType is 4, a non-blank group
 * name is required and the selection is sent even if it is empty. Otherwise an empty selection
 * does nothing, a single person with currentType 3 starts a share, and any other selection is sent
 * as the multi-person result with resultCode -1.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R$string;

class MXContactsActivity$20 implements View.OnClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$20(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.isSelectBtnEnable) {
            this.activity.isSelectBtnEnable = false;
            if (this.activity.currentType == 4) {
                if ("".equals(this.activity.new_group_name.getText().toString().trim())) {
                    MxKitUtils.showToast(this.activity, R$string.mx_message_group_name_null, 0);
                    this.activity.isSelectBtnEnable = true;
                    return;
                }
                this.activity.resultCode = -1;
                this.activity.sendMultiResult(this.activity.selectedPersons);
            } else if (!this.activity.selectedPersons.isEmpty()) {
                if (this.activity.selectedPersons.size() != 1 || this.activity.currentType != 3) {
                    this.activity.resultCode = -1;
                    this.activity.sendMultiResult(this.activity.selectedPersons);
                } else {
                    this.activity.isSendingShare = true;
                    this.activity.handleShareContent();
                }
            }
        }
    }
}
