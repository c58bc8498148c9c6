/*
 * List that lets a row be dragged left and, on release, either slides it out and collapses it or
 * springs it back. onTouchEvent splits the gesture: handleDown records the start point, row and
 * width, and handleMove takes over once the drag is clearly leftward, shifting and fading the row.
 * handleUp then decides by distance or fling speed. Sliding out hands off to SlideOutEndListener,
 * which calls dismiss, and the collapse runs through DismissUpdateListener and DismissEndListener,
 * which reports the position to dismissCallback. downView, downPosition and dismissCallback are
 * package-visible for those listeners.
 */
package com.dortefen.crm.nearbyopp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.dortefen.crm.nearbyopp.adapter.TradeAreaAdapter;

public class SwipeDismissListView extends ListView {

    private float downX, downY;
    private int downViewWidth;
    private int touchSlop;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    private int flingThreshold;
    /**
     * Length in milliseconds of the slide-out, spring-back and collapse animations.
     */
    protected long animationDuration = 150;
    private int maxFlingVelocity;
    View downView;
    int downPosition;
    DismissCallback dismissCallback;
    private boolean swipeEnabled = true;//item是否可以滑动

    public SwipeDismissListView(Context context) {
        this(context, null);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // A fling must be at least five times the system minimum velocity to dismiss.
        flingThreshold = vc.getScaledMinimumFlingVelocity() * 5;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    private void handleDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();

        downPosition = pointToPosition((int) downX, (int) downY);
        // Requires a TradeAreaAdapter, or the cast throws. A row whose position modulo 10 reaches
        // getListSize() cannot swipe until the next up event. An invalid position, -1, gives -1
        // here and falls through to the next check.
        if (downPosition % 10 >= ((TradeAreaAdapter)getAdapter()).getListSize()){
            swipeEnabled = false;
        }else if (downPosition != INVALID_POSITION) {
            downView = getChildAt(downPosition - getFirstVisiblePosition());
            if (downView != null)
                downViewWidth = downView.getWidth();
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
        }
    }

    final void dismiss(final View dismissView, final int dismissPosition) {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();
        // Animates the height from its current value to 0; the listeners restore the row and
        // report the position at the end.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{originalHeight, 0}).setDuration(animationDuration);
        animator.start();
        animator.addListener(new DismissEndListener(this, dismissPosition, dismissView, originalHeight));
        animator.addUpdateListener(new DismissUpdateListener(this, lp, dismissView));
    }

    private boolean handleMove(MotionEvent ev) {
        boolean isHandled = true;
        if (velocityTracker == null || downView == null || !swipeEnabled) {
            isHandled = super.onTouchEvent(ev);
        } else {
            float deltaX = ev.getX() - downX;
            float deltaY = ev.getY() - downY;
            // Swiping starts only on a leftward drag beyond the slop with vertical drift under it;
            // for example, with slop 16, moving 20 left and 5 down qualifies.
            if (deltaX <= 0 && Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < touchSlop) {
                swiping = true;
                MotionEvent cancelEvent = MotionEvent.obtain(ev);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                        (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                // The cancel goes through this onTouchEvent to the ListView's own handler,
                // stopping its scroll and press tracking for this gesture.
                onTouchEvent(cancelEvent);
            }
            if (swiping) {
                if (deltaX < 0) {
                    ViewHelper.setTranslationX(downView, deltaX);
                    // The fade reaches 0 at half the row width; with width 400, a 100-pixel drag
                    // gives alpha 0.5.
                    ViewHelper.setAlpha(downView, Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / downViewWidth)));
                } else {
                    ViewHelper.setTranslationX(downView, 0);
                    ViewHelper.setAlpha(downView, 1f);
                }
            } else {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(ev);
                isHandled = super.onTouchEvent(ev);
            }
        }
        return isHandled;
    }

    private void handleUp(MotionEvent ev) {
        swipeEnabled = true;
        if (velocityTracker != null && downView != null && swiping) {
            float deltaX = ev.getX() - downX;
            velocityTracker.computeCurrentVelocity(1000);
            float velocityX = Math.abs(velocityTracker.getXVelocity());
            float velocityY = Math.abs(velocityTracker.getYVelocity());
            boolean dismiss = false;
            boolean dismissRight = false;
            // A drag over a third of the width dismisses; since deltaX is negative here, this case
            // always slides left.
            if (deltaX < 0 && Math.abs(deltaX) > downViewWidth / 3) {
                dismissRight = deltaX > 0;
                dismiss = true;
            } else if (flingThreshold <= velocityX && velocityX <= maxFlingVelocity && velocityY < velocityX) {
                dismiss = true;
                dismissRight = velocityTracker.getXVelocity() > 0;
            }
            if (dismiss) {
                ViewPropertyAnimator.animate(downView).translationX(dismissRight ? downViewWidth : -downViewWidth)
                            .alpha(0.0F)
                            .setDuration(animationDuration)
                            .setListener(new SlideOutEndListener(this));
            } else {
                ViewPropertyAnimator.animate(downView).translationX(0.0F).alpha(1.0F).setDuration(animationDuration).setListener(null);
            }
            // Released here so the next down obtains a fresh tracker.
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            swiping = false;
        }
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event); break;
            case MotionEvent.ACTION_MOVE:
                return handleMove(event);
            case MotionEvent.ACTION_UP:
                handleUp(event); break;
        }
        return super.onTouchEvent(event);
    }
}
