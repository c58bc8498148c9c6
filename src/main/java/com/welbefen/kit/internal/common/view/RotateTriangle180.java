/*
 * An ImageView that animates a 180-degree turn about the centre of a view over 500 ms when
 * clicked, with clicks routed through RotateClickListener.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotateTriangle180 extends ImageView {

    boolean expanded = false;

    public RotateTriangle180(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(new RotateClickListener(this));

    }

    public void rotate(View v) {
        float pivotX = ((float) v.getWidth()) / 2;
        float pivotY = ((float) v.getHeight()) / 2;
        RotateAnimation rotate;
        // The expanded flag chooses the direction: true turns back from 180 to 0 degrees, false
        // turns from 0 to 180. This method never changes the flag, so the caller must toggle it.
        if (expanded) {
            rotate = new RotateAnimation(180f, 0f, pivotX, pivotY);
        } else {
            rotate = new RotateAnimation(0f, 180f, pivotX, pivotY);
        }
        rotate.setDuration(500);
        // Fill-after keeps the view drawn at its end angle once the animation stops.
        rotate.setFillAfter(true);
        v.startAnimation(rotate);

    }

}
