/*
 * Stand-in for the fade-in displayer of the app's bundled copy of Universal Image Loader; animate
 * hands on to the served FadeInBitmapDisplayer.
 */
package com.mx.nostra13.universalimageloader.core.display;

import android.view.View;

/**
 * Fades a view in.
 */
public class FadeInBitmapDisplayer {

    public static void animate(View view, int durationMillis) {
        com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
                .animate(view, durationMillis);
    }
}
