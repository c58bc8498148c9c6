/*
 * Handles touches on an arc menu. On ACTION_DOWN it expands the item layout if it is collapsed,
 * then reports the resulting expanded state to the optional menu callback.
 */
package com.dortefen.crm.bi.view;

import android.view.MotionEvent;
import android.view.View;

class ArcMenuTouchListener implements View.OnTouchListener {
    final ArcMenu arcMenu;

    ArcMenuTouchListener(ArcMenu arcMenu) {
        this.arcMenu = arcMenu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!arcMenu.itemLayout.isExpanded()) arcMenu.itemLayout.toggle(true);
            if(arcMenu.menuCallback!=null){
            	arcMenu.menuCallback.onMenuTouched(arcMenu.itemLayout.isExpanded());
            }
        }
        // Returns false, so the event is not consumed and the view's own touch handling still
        // runs.
        return false;
    }
}
