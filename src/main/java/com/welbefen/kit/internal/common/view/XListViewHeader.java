/*
 * Draws a list's pull-to-refresh header: a container whose height follows the pull, holding an
 * arrow, a hint and a progress bar. setVisibleHeight grows or shrinks the container. setState
 * moves between normal (0), ready (1) and refreshing (2), turning the arrow with 180-millisecond
 * rotations and swapping the hint text. The current state is stored, so a call with the same state
 * does nothing.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.R;

public class XListViewHeader extends LinearLayout {
    private LinearLayout container;
    private ImageView arrow;
    private TextView hintTextView;
    private ProgressBar progressBar;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    private final int rotateDuration = 180;
    private int state = 0;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Initial the header structure
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mx_xlistview_header, null);
        // The container starts at height 0, so the header shows nothing until setVisibleHeight
        // gives it a height.
        addView(container, lp);
        // Bottom gravity places the container against the header's bottom edge.
        setGravity(Gravity.BOTTOM);

        arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Both rotations turn about the arrow's center. fillAfter holds the end angle, so the up
        // rotation leaves the arrow at -180 degrees until the down rotation brings it back to 0.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    public void setVisibleHeight(int height) {
        // A negative height clamps to 0; for example, -15 gives a fully collapsed container.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * Returns the laid-out height, which can trail a height just set until the next layout pass.
     */
    public int getVisibleHeight() {
        return container.getHeight();
    }

    /**
     * set header state
     * 
     * @param state 0 is normal 1 is ready 2 is refreshing
     */
    public void setState(int state) {
        if (state == this.state)
            return;

        // Entering refreshing clears any arrow rotation and swaps the arrow for the progress bar.
        // Every other state shows the arrow again and hides the bar.
        if (state == 2) {
            // loading refresh data
            arrow.clearAnimation();
            arrow.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // show arrow image
            arrow.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case 0:
                // Returning to normal rotates the arrow back down only if the ready state had
                // turned it up. Coming from refreshing, it only clears the animation.
                if (this.state == 1) {
                    arrow.startAnimation(rotateDownAnimation);
                }
                if (this.state == 2) {
                    arrow.clearAnimation();
                }
                hintTextView.setText(R.string.mx_xlistview_header_hint_normal);
                break;
            case 1:
                // Moving to ready clears any old animation before turning the arrow up and showing
                // the ready hint; for example, going from 0 to 1 starts the up rotation.
                if (this.state != 1) {
                    arrow.clearAnimation();
                    arrow.startAnimation(rotateUpAnimation);
                    hintTextView.setText(R.string.mx_xlistview_header_hint_ready);
                }
                break;
            case 2:
                hintTextView.setText(R.string.mx_xlistview_header_hint_loading);
                break;
            default:
        }

        // The stored state is what the next call compares against, both for the early return and
        // for choosing which rotation to run.
        this.state = state;
    }
}
