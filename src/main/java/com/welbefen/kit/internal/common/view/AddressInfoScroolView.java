package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolling pane of a mail's address boxes; a clicked box is scrolled into view.
 */
public class AddressInfoScroolView extends ScrollView {

    public AddressInfoScroolView(Context context) {
        super(context);
    }

    public AddressInfoScroolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void handleViewClick(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(view, rect);
        smoothScrollTo(0, rect.top);
    }
}
