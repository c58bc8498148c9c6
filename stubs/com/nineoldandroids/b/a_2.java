/*
 * Stand-in for "b.a", the shrunken name under which the app calls NineOldAndroids' ViewHelper. Each
 * call hands on to the served ViewHelper: a alpha, g scale x, h scale y, i translation x,
 * j translation y.
 */
package com.nineoldandroids.b;

import android.view.View;

/**
 * Sets a view's animated properties.
 */
public class a_2 {

    public static void a(View view, float alpha) {
        com.nineoldandroids.view.ViewHelper.setAlpha(view, alpha);
    }

    public static void g(View view, float scaleX) {
        com.nineoldandroids.view.ViewHelper.setScaleX(view, scaleX);
    }

    public static void h(View view, float scaleY) {
        com.nineoldandroids.view.ViewHelper.setScaleY(view, scaleY);
    }

    public static void i(View view, float translationX) {
        com.nineoldandroids.view.ViewHelper.setTranslationX(view, translationX);
    }

    public static void j(View view, float translationY) {
        com.nineoldandroids.view.ViewHelper.setTranslationY(view, translationY);
    }
}
