package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Message list of a conversation; its layout can be held back while the messages are swapped,
 * so the list does not jump before the reading position is restored.
 */
public class ConversationListView extends ListView {

    private boolean blockLayout;

    public ConversationListView(Context context) {
        super(context);
    }

    public ConversationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBlockLayout(boolean blockLayout) {
        this.blockLayout = blockLayout;
    }

    @Override
    protected void layoutChildren() {
        if (!blockLayout) {
            super.layoutChildren();
        }
    }
}
