package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of the image attachments picked for a new message.
 */
public class ImageViewColumn extends LinearLayout {

    public ImageViewColumn(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ImageViewColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
