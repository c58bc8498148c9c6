/*
 * Forwards each touch on its view to the sales header's horizontal scroll view so the list and the
 * header scroll together. Returning false lets the touched view still handle the event.
 */
package com.dortefen.crm.bi.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dortefen.crm.R;

class SalesExcelDetailTouchListener implements View.OnTouchListener {
    final SalesExcelDetailsActivity activity;

    SalesExcelDetailTouchListener(SalesExcelDetailsActivity activity) {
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
