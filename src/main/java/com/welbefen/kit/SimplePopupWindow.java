package com.welbefen.kit;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup of the given view and size with a clear background, so a touch outside it or the back
 * key closes it once it is set outside-touchable and focusable.
 */
public class SimplePopupWindow extends PopupWindow {

    public SimplePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
