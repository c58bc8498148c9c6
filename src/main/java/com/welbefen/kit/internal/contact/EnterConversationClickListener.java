/*
 * Forwards a tap on the enter-conversation row of PublicContactView to enterConversation on the
 * owning ContactDetailPublicActivity.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class EnterConversationClickListener implements View.OnClickListener
{

    final PublicContactView publicView;

    EnterConversationClickListener(PublicContactView publicView)
    {
        this.publicView = publicView;
    }

    @Override
    public void onClick(View view)
    {
        publicView.activity.enterConversation();
    }

}
