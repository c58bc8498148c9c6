/*
 * Turns a ScrollView into a collapsible header panel: the top child's height becomes range, and
 * the view starts scrolled by range so the header is hidden. Scroll positions from range (closed)
 * to 0 (open) drive the header, text and chart animations. A downward drag at the top becomes a
 * damped overscroll through setT, and release either springs back via reset or flips state via
 * toggle. open, close and reset all animate the property "t", so each frame passes through setT
 * and onScrollChanged, and only one animator runs at a time.
 */
package com.dortefen.crm.radar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.dortefen.crm.R;

public class RadarPullLayout extends ScrollView {
    private float lastY = -1;
    /**
     * Finger travel past lastY while at the top; a nonzero value at release makes ACTION_UP call
     * reset instead of toggle.
     */
    private float detalY = -1;
    private ObjectAnimator animator;
    RelativeLayout rl_top;
    LinearLayout ll_content;
    TextView mTxtHint;
    TextView mCloseRankTxt;
    private LineChart mChart;

    public static enum Status {
        Open, Close
    }

    /**
     * Null until the first open or close finishes, so isOpen starts false and the first toggle
     * opens.
     */
    Status status;
    /**
     * Header height from the first layout pass; 0 until then.
     */
    int range;


    public RadarPullLayout(Context context) {
        super(context);
    }

    public RadarPullLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RadarPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only reached with negative y. The header grows to range - y; e.g. range 400 and y -40 give
     * height 440 and percent -0.1, so each (1 - percent) factor is 1.1 and the texts move further
     * out.
     */
    private void animatePull(int y) {
        rl_top.getLayoutParams().height = range - y;
        rl_top.requestLayout();

        float percent = (float) y / range;

        ViewHelper.setTranslationX(mTxtHint, -tvWidth * (1f - percent) / 2.4f);
        ViewHelper.setTranslationX(mCloseRankTxt, tvWidth2 * (1f - percent) / 2.5f);
        ViewHelper.setTranslationY(mCloseRankTxt, y - tvHeight2 * 1.5f * (1f - percent));
        mChart.setAlpha(1 - percent);
    }

    /**
     * percent = t / range, 0 open and 1 closed. Translating rl_top by y keeps it pinned as the
     * view scrolls, ll_content slides by up to tvHeight * 5 (the offset set after the first
     * layout), and the close-rank text scales from 1x to 2x.
     */
    private void animateScroll(int y) {
        float percent = (float) y / range;

        ViewHelper.setTranslationY(rl_top, y);
        ViewHelper.setTranslationY(ll_content, tvHeight * 5 * percent);
        ViewHelper.setScaleX(mCloseRankTxt, 1 + percent);
        ViewHelper.setScaleY(mCloseRankTxt, 1 + percent);
        ViewHelper.setTranslationX(mTxtHint, -tvWidth * (1f - percent) / 2.4f);
        ViewHelper.setTranslationX(mCloseRankTxt, tvWidth2 * (1f - percent) / 2.5f);
        ViewHelper.setTranslationY(mCloseRankTxt, y - tvHeight2 * 1.5f * (1f - percent));
        ViewHelper.setTranslationY(mTxtHint, y);
        // Both endpoints are 0xffffffff, so every fraction yields 0xffffffff.
        mTxtHint.setTextColor(evaluate(percent, 0xffffffff, 0xffffffff));
        mCloseRankTxt.setTextColor(evaluate(percent, 0xffffffff, 0xffffffff));
        mChart.setAlpha(1 - percent);
    }

    /**
     * Interpolates each 8-bit ARGB channel linearly and repacks them; e.g. fraction 0.5 from
     * 0xff000000 to 0xffffffff keeps alpha 255 and gives each color 0 + (int)(0.5 * 255) = 127,
     * i.e. 0xff7f7f7f.
     */
    private Integer evaluate(float fraction, Object startValue, Integer endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }

    /**
     * Springs an overscroll back to 0 over 150 ms. The cast applies to -detalY before the integer
     * division, so detalY 103 starts the animation at (int) -103 / 5 = -20.
     */
    private void reset() {
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofInt(this, "t", new int[]{
                    (int) -detalY / 5, 0});
            animator.setDuration(150L);
            animator.start();
        }
    }

    /**
     * Animates from the current scroll to range over 400 ms. Setting isTouchOrRunning on start
     * stops onScrollChanged from snapping midway, and status becomes Close only in onAnimationEnd.
     */
    public void close() {
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofInt(this, "t", new int[]{
                    getScrollY(), range});
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    isTouchOrRunning = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isTouchOrRunning = false;
                    status = Status.Close;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });
            animator.setDuration(400L);
            animator.start();
        }
    }

    public boolean isOpen() {
        return status == Status.Open;
    }

    int tvHeight;
    int tvWidth;
    int tvHeight2;
    int tvWidth2;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVerticalScrollBarEnabled(false);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        mTxtHint = (TextView) findViewById(R.id.txt_hint);
        mCloseRankTxt = (TextView) findViewById(R.id.close_rank_txt);
        mChart = (LineChart) findViewById(R.id.line_chart);

        // Runs once: range takes the header's measured height, the scroll moves by range so the
        // header starts hidden, and the layout height is pinned to range so animatePull can grow
        // it from that base.
        rl_top.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        rl_top.getViewTreeObserver().removeGlobalOnLayoutListener(
                                this);
                        range = rl_top.getHeight();
                        scrollTo(0, range);
                        rl_top.getLayoutParams().height = range;
                    }
                });

        // Also runs once: the text sizes exist only after layout and scale the animation offsets.
        // ll_content starts at tvHeight * 5, the closed-state offset.
        mTxtHint.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mTxtHint.getViewTreeObserver().removeGlobalOnLayoutListener(
                                this);
                        tvHeight = mTxtHint.getHeight();
                        tvWidth = mTxtHint.getWidth();
                        tvHeight2 = mCloseRankTxt.getHeight();
                        tvWidth2 = mCloseRankTxt.getWidth();
                        ViewHelper.setTranslationY(ll_content, tvHeight * 5);
                    }
                });

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN clears the previous gesture's cancel, marks a touch in progress and starts a
        // fresh pull baseline; interception itself is left to ScrollView.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isActionCancel = false;
                isTouchOrRunning = true;
                lastY = ev.getY();
                detalY = 0;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    boolean isTouchOrRunning;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Inside the header area, when no touch or animation is active, any position other than
        // range snaps back to range, so the header never stays half shown; otherwise the position
        // drives animateScroll.
        if (t <= range) {
            if ((!isTouchOrRunning) && (t != range)) {
                scrollTo(0, range);
            } else {
                animateScroll(t);
            }
        }
    }

    private boolean isActionCancel;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch during an animation is rewritten to ACTION_UP and flagged, so this and every
        // later event return false until the next ACTION_DOWN.
        if (animator != null && animator.isRunning()) {
            ev.setAction(MotionEvent.ACTION_UP);
            isActionCancel = true;
        }
        if (isActionCancel && ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        // A second pointer with the header partly visible also ends the gesture, but this
        // rewritten ACTION_UP still runs through the switch.
        if ((ev.getActionIndex() != 0 && getScrollY() < range)) {
            ev.setAction(MotionEvent.ACTION_UP);
            isActionCancel = true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_UP:
                isTouchOrRunning = false;
                // Consumed here so ScrollView does not fling: an overscroll springs back, while a
                // plain drag or tap inside the header toggles.
                if (getScrollY() < range) {
                    if (detalY != 0) {
                        reset();
                    } else {
                        toggle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isTouchOrRunning = true;
                // Away from the top the baseline follows the finger, so pull distance counts only
                // from when the scroll reaches 0.
                if (getScrollY() != 0) {
                    detalY = 0;
                    lastY = ev.getY();
                } else {
                    detalY = ev.getY() - lastY;
                    // Downward travel becomes a negative scroll at one fifth of the distance, e.g.
                    // 100 px gives setT(-20); upward travel goes to ScrollView.
                    if (detalY > 0) {
                        setT((int) -detalY / 5);
                        return true;
                    }
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void toggle() {
        if (isOpen()) {
            close();
        } else {
            open();
        }
    }

    /**
     * Animates over 500 ms through current scroll, -scroll / 2.2 and 0, e.g. 300, -136, 0, so the
     * header overshoots into the pull state before settling. The guard and flags match close, and
     * it ends with status Open.
     */
    public void open() {
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofInt(this, "t", new int[]{
                    getScrollY(), (int) (-getScrollY() / 2.2f), 0});
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    isTouchOrRunning = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isTouchOrRunning = false;
                    status = Status.Open;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });
            animator.setDuration(500L);
            animator.start();
        }
    }


    /**
     * Setter for the animated property "t". ScrollView clamps scrollTo to its content, so a
     * negative y leaves the scroll at 0 and the overscroll shows only through animatePull.
     */
    public void setT(int y) {
        scrollTo(0, y);
        if (y < 0) {
            animatePull(y);
        }
    }

}
