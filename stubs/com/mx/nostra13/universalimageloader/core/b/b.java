/*
 * Stand-in for "b.b", the shrunken name of the fade-in displayer of the app's bundled copy of
 * Universal Image Loader; a(view, ms) hands on to the served FadeInBitmapDisplayer.animate.
 */
package com.mx.nostra13.universalimageloader.core.b;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import android.view.View;

/**
 * Fades a view in.
 */
public class b {

    public static void a(View view, int durationMillis) {
        FadeInBitmapDisplayer.animate(view, durationMillis);
    }
}
