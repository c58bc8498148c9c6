package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text input of a conversation or a new message.
 */
public class ConversationEditText extends EditText {

    public ConversationEditText(Context context) {
        super(context);
    }

    public ConversationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
