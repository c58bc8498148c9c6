/*
 * Stand-in for SliderLayout of the image slider library (not served by a package registry). It
 * shows one slide at a time and moves on to the next every a(ms) milliseconds while it is on
 * screen, marking the current slide on its indicator; a click on a slide goes to the slide's
 * listener. Page transformer, preset indicator and description animation are kept but not drawn.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * A view cycling through slides.
 */
public class SliderLayout extends FrameLayout {

    private final List<BaseSliderView> slides = new ArrayList<BaseSliderView>();
    private int current;
    private long duration = 4000;
    private Transformer transformer;
    private PresetIndicators presetIndicator;
    private PagerIndicator indicator;
    private b descriptionAnimation;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!slides.isEmpty()) {
                show((current + 1) % slides.size());
            }
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(BaseSliderView slide) {
        slides.add(slide);
        show(slides.size() == 1 ? 0 : current);
    }

    public void a(Transformer transformer) {
        this.transformer = transformer;
    }

    public void a(PresetIndicators presetIndicator) {
        this.presetIndicator = presetIndicator;
    }

    public void a(PagerIndicator indicator) {
        this.indicator = indicator;
        show(current);
    }

    public void a(b descriptionAnimation) {
        this.descriptionAnimation = descriptionAnimation;
    }

    public void a(long duration) {
        this.duration = duration;
        removeCallbacks(cycle);
        postDelayed(cycle, duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(cycle);
        postDelayed(cycle, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private void show(int index) {
        if (slides.isEmpty()) {
            return;
        }
        current = index;
        removeAllViews();
        addView(slides.get(index).getView(), new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        if (indicator != null) {
            indicator.show(slides.size(), index);
        }
    }

    /**
     * How pages move from one to the next.
     */
    public enum Transformer {
        DepthPage
    }

    /**
     * Where the built-in indicator sits.
     */
    public enum PresetIndicators {
        Center_Bottom
    }
}
