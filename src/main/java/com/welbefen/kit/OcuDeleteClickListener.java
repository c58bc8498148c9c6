package com.welbefen.kit;

import android.os.Message;
import android.view.View;

import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

/**
 * Sends the owner's public_person_id, as a string in msg.obj with what 0, to the adapter's
 * handler. The handler must already be set.
 */
class OcuDeleteClickListener implements View.OnClickListener {

    final OcuOwnerAdapter adapter;

    final ConversationOCUOwner owner;

    OcuDeleteClickListener(OcuOwnerAdapter adapter, ConversationOCUOwner owner) {
        this.adapter = adapter;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Message msg = adapter.handler.obtainMessage(0, String.valueOf(this.owner.getPublic_person_id()));
        adapter.handler.sendMessage(msg);
    }
}
