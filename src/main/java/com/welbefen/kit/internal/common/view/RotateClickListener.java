/*
 * Toggles a RotateTriangle180 on each tap by asking it to rotate itself, then flipping its
 * expanded flag.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;

class RotateClickListener implements View.OnClickListener {
    final RotateTriangle180 triangle;

    RotateClickListener(RotateTriangle180 triangle) {
        this.triangle = triangle;
    }

    public void onClick(View view) {
        triangle.rotate(triangle);
        triangle.expanded = !triangle.expanded;
    }

}
