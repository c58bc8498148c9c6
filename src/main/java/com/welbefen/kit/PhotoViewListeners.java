package com.welbefen.kit;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes a loaded image zoomable: it is fitted into the view, pinching scales it between 1x and 4x
 * the fit, dragging moves a zoomed image, a double tap switches between the fit and 2x, and a
 * single tap is the view's click.
 * Creating the object attaches it to the view.
 */
public class PhotoViewListeners implements View.OnTouchListener {

    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoViewListeners(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps still reach the view's click listener.
                PhotoViewListeners.this.imageView.performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    matrix.reset();
                    apply();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        fit();
        imageView.setOnTouchListener(this);
    }

    /**
     * The scale the view's drawable needs to fit the view, centred.
     */
    private void fit() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        if (drawable != null && imageView.getWidth() > 0 && imageView.getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.reset();
        apply();
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float target = getScale() * factor;
        if (target < 1f) {
            factor = 1f / getScale();
        } else if (target > MAX_SCALE) {
            factor = MAX_SCALE / getScale();
        }
        matrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    private void apply() {
        Matrix shown = new Matrix(baseMatrix);
        shown.postConcat(matrix);
        imageView.setImageMatrix(shown);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (baseMatrix.isIdentity()) {
            // The view had no size yet when the image came; fit it now.
            fit();
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
