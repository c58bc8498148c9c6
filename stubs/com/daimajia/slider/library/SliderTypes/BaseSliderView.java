/*
 * Stand-in for BaseSliderView of the image slider library (not served by a package registry). A
 * slide: its description (a(text), read by d()), image resource (a(res)), scale type, click
 * listener (a(listener)) and extra data (g()); it makes the view the slider shows for it.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * One slide of a {@link com.daimajia.slider.library.SliderLayout}.
 */
public abstract class BaseSliderView {

    protected final Context context;
    private final Bundle bundle = new Bundle();
    private String description;
    private int imageRes;
    private ScaleType scaleType = ScaleType.Fit;
    private d onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView a(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView a(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public BaseSliderView a(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView a(d listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    public Bundle g() {
        return bundle;
    }

    public String d() {
        return description;
    }

    /**
     * The view the slider shows for this slide: its image, clickable when a listener is set.
     */
    public View getView() {
        ImageView image = new ImageView(context);
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        }
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.a(BaseSliderView.this);
                }
            }
        });
        return image;
    }

    /**
     * How a slide's image fills the slide.
     */
    public enum ScaleType {
        Fit
    }
}
