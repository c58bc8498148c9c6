/*
 * Returns true for every touch, so the view it is set on consumes all events and nothing beneath
 * it reacts.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.view.MotionEvent;
import android.view.View;

class MyBindingTouchListener implements View.OnTouchListener {

    MyBindingTouchListener(MyBindingOppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //拦截所有触摸事件
        return true;
    }

    final MyBindingOppFragment fragment;
}
