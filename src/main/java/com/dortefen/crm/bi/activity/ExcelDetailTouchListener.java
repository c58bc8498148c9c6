/*
 * Forwards each touch on its view to the header's horizontal scroll view, so dragging the list
 * also scrolls the header columns. Returning false lets the touched view handle the event as well.
 */
package com.dortefen.crm.bi.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dortefen.crm.R;

class ExcelDetailTouchListener implements View.OnTouchListener {
    final ExcelDetailsActivity activity;

    ExcelDetailTouchListener(ExcelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HorizontalScrollView headSrcrollView = (HorizontalScrollView) this.activity.headLayout
                .findViewById(R.id.horizontalScrollView1);
        headSrcrollView.onTouchEvent(event);
        return false;
    }
}
