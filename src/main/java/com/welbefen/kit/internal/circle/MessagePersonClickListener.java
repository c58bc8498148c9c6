/*
 * Click handler bound to one person shown in the message detail screen. A tap opens that person's
 * detail through MxKitUtils.openPersonDetail, with the activity as context.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.WBPersonPO;

class MessagePersonClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;

    final WBPersonPO person;

    MessagePersonClickListener(MessageDetailActivity activity, WBPersonPO p) {

        this.activity = activity;
        this.person = p;
    }

    @Override
    public void onClick(View view) {

        MxKitUtils.openPersonDetail(activity, this.person);
    }
}
