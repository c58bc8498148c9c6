package com.welbefen.kit.internal.contact;

import android.view.View;

class SubscribeClickListener implements View.OnClickListener
{

    final PersonDetailView detailView;

    SubscribeClickListener(PersonDetailView detailView)
    {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view)
    {
        // Asks detailHelper to add the shown person to personal contacts (flag true), with a
        // cancelable progress dialog and SubscribeCallback handling the result.
        detailView.detailHelper.syncPersonalContact(true, detailView.person.getId(), new SubscribeCallback(this, detailView.activity, true, "提示", "正在处理"));
    }

}
