package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Member grid of a settings screen: shows all its rows, since the screen scrolls as a whole.
 */
public class ConversationSettingGridView extends NoScrollGridView {

    public ConversationSettingGridView(Context context) {
        super(context);
    }

    public ConversationSettingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
