/*
 * Confirm-button handler that hands the group chosen in GroupSelectActivity back through
 * returnSelectedGroup.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class GroupSelectConfirmClickListener  implements View.OnClickListener{
    final GroupSelectActivity activity;
    GroupSelectConfirmClickListener(GroupSelectActivity activity){
        this.activity= activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnSelectedGroup();
    }
}
