/*
 * Watches the chat input and opens the person picker, ConversationAtPersonActivity, with the
 * conversation's interlocutors when a typed character completes an @. The picker's result returns
 * to the activity under request code 9991. Only onTextChanged acts; the other two callbacks are
 * empty.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.welbefen.kit.TextHelper;

import java.io.Serializable;

class MessageInputWatcher implements TextWatcher {
    final ConversationActivity activity;

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    MessageInputWatcher(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reacts only in multi-user conversations, and only to one inserted character with nothing
        // replaced (before == 0, count == 1) in non-blank text.
        if (this.activity.conversation == null || !this.activity.conversation.isMultiUser() || before > 0 || charSequence.toString().trim().length() == 0 || count != 1) {
            return;
        }
        String trimmed = charSequence.toString().trim();
        // When the trimmed text is exactly "@", the picker opens; any other single character does
        // nothing.
        if (trimmed.length() == 1) {
            if ("@".equals(trimmed)) {
                Intent intent = new Intent(this.activity, ConversationAtPersonActivity.class);
                intent.putExtra("contact_peoples", (Serializable) this.activity.interlocutors);
                this.activity.startActivityForResult(intent, 9991);
            }
        } else if (!trimmed.endsWith("@") || !TextHelper.startsWithInvalidChar(trimmed.substring(trimmed.lastIndexOf("@") - 1, trimmed.lastIndexOf("@")))) {
        } else {
            Intent intent = new Intent(this.activity, ConversationAtPersonActivity.class);
            intent.putExtra("contact_peoples", (Serializable) this.activity.interlocutors);
            this.activity.startActivityForResult(intent, 9991);
        }
    }
}
