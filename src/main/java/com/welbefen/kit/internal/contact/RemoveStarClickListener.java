/*
 * Unsubscribes the shown public account by calling subscribeOcu with false and its public person
 * id. It hands a cancelable PersonalContactSwitchCallback the progress title and message.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class RemoveStarClickListener implements View.OnClickListener
{

    final PublicContactView publicView;

    RemoveStarClickListener(PublicContactView publicView)
    {
        this.publicView = publicView;
    }

    @Override
    public void onClick(View view)
    {
        publicView.verityApi.subscribeOcu(false, publicView.ocuOwner.getPublic_person_id(), new PersonalContactSwitchCallback(this, publicView.activity, true, "提示", "正在处理"));
    }

}
