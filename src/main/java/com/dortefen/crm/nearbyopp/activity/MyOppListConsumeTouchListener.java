/*
 * Consumes every touch on the view it is attached to by returning true, so the touch is treated as
 * handled there.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.view.MotionEvent;
import android.view.View;

class MyOppListConsumeTouchListener implements View.OnTouchListener
{

    final MyOppListActivity activity;

    MyOppListConsumeTouchListener(MyOppListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        return true;
    }
}
