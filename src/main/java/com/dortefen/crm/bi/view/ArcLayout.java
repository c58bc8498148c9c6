package com.dortefen.crm.bi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.dortefen.crm.Styleable;

/**
 * Layout that arranges its children along an arc around its center, spread
 * evenly from the start angle to the end angle. When collapsed, all children
 * are placed at the center; when expanded, they are placed on the arc at a
 * fixed radius.
 */
public class ArcLayout extends ViewGroup {
    /**
     * margin and padding only enlarge the measured size and never move children.
     */
    private int margin = 5;
    private int padding = 10;
    /**
     * Fixed at 260 px by onMeasure. It stays 0 until the first measure, so a toggle before then
     * animates to the center.
     */
    private int radius;
    private int itemSize;

    /**
     * The start angle (in degree) at which the first child will be placed. 0
     * degree places the item to the right; 90 bottom; 180 left; 270 top.
     */
    private float startAngle = 180;

    /**
     * The end angle (in degree) at which the last child will be placed. Used to
     * calculate the angle between children, which in turn is used to calcualte
     * the position for child at every index.
     */
    private float endAngle = 270;

    /**
     * Whether the layout is expanded.
     */
    private boolean expanded = false;

    /**
     * @see ViewGroup#ViewGroup(android.content.Context, android.util.AttributeSet)
     */
    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // read attributes
        if (attrs != null) {
            // Indices 0, 1 and 2 are the start angle, end angle and item size. A negative size is
            // clamped to 0.
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.ArcLayout, 0, 0);
            startAngle = a.getFloat(0, startAngle);
            endAngle = a.getFloat(1, endAngle);
            itemSize = Math.max(a.getDimensionPixelSize(2, 0), 0);
            a.recycle();
        }
    }

    /**
     * @see ViewGroup#ViewGroup(android.content.Context)
     */
    public ArcLayout(Context context) {
        super(context);
    }

    /**
     * Get the index of child in the reversed order
     *
     * @param reversed whether the order is reversed
     * @param count    number of children
     * @param i        original index
     * @return the reversed index in order to implement the reversed drawing order
     */
    private static int reversedIndex(boolean reversed, int count, int i) {
        return reversed ? count - 1 - i : i;
    }

    /**
     * Create an animation that moves a view in the x and y directions while
     * rotating it.
     *
     * @param fromX        start X
     * @param toX          end X
     * @param fromY        start Y
     * @param toY          end Y
     * @param startOffset  animation start offset (delay)
     * @param duration     animation duration
     * @param interpolator interpolator
     * @return an Animation instance with the properties set
     */
    private static Animation createTranslateAnimation(float fromX, float toX,
                                                      final float fromY, final float toY,
                                                      long startOffset, long duration,
                                                      Interpolator interpolator) {
        Animation anim;

        anim = new PivotRotateAnimation(fromX, toX, fromY, toY, 0, 720);
        anim.setStartOffset(startOffset);
        anim.setDuration(duration);
        anim.setInterpolator(interpolator);
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * Create an animation that brings an item in with rotation
     *
     * @param fromX        start X
     * @param toX          end X
     * @param fromY        start Y
     * @param toY          end Y
     * @param startOffset  animation start offset
     * @param duration     animation duration
     * @param interpolator interpolator
     * @return an AnimationSet instance with the properties set
     */
    private static Animation createAnimationSet(float fromX, float toX,
                                                final float fromY, final float toY, long startOffset,
                                                long duration, Interpolator interpolator) {
        Animation anim;
        AnimationSet animSet;
        animSet = new AnimationSet(false);
        animSet.setFillAfter(true);

        // get the first half duration
        long firstDuration = duration / 2;

        // create rotate animation
        anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setStartOffset(startOffset);
        anim.setDuration(firstDuration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        animSet.addAnimation(anim);

        // the second half of the animation
        anim = new PivotRotateAnimation(fromX, toX, fromY, toY, 360, 720);
        // The second phase starts when the spin ends. An odd duration gives the extra millisecond
        // here, for example 301 becomes 150 + 151.
        anim.setStartOffset(startOffset + firstDuration);
        anim.setDuration(duration - firstDuration);
        anim.setInterpolator(interpolator);
        anim.setFillAfter(true);
        animSet.addAnimation(anim);

        return animSet;
    }

    /**
     * Compute the delay effect (a few milliseconds delay for each animation, in
     * order to create a cascade effect) for an item
     *
     * @param length                 total of items being animated
     * @param reverse                whether the animation should be played in reverse order
     * @param position               the index of position
     * @param delayPercent           percent of the delay used, compared to the duration of
     *                               animation
     * @param duration               duration of the animation
     * @param interpolatorForHalving interpolator used for the animation
     * @return the start offset for the item
     */
    private static long computeDelay(final int length, boolean reverse, final int position,
                                     final float delayPercent, long duration,
                                     final Interpolator interpolatorForHalving) {
        // Example: duration 300, delayPercent 0.1 and 4 items give itemDelay 30 and totalDelay
        // 120. Position 2 gives 60/120 = 0.5, and an AccelerateInterpolator maps that to 0.25, so
        // the offset is 30 ms. Position 0 (or reversed position length-1) always starts at 0.
        final float itemDelay = duration * delayPercent;
        final long delayPerItem;
        delayPerItem = (long) (reversedIndex(reverse, length, position) * itemDelay);
        final float totalDelay = itemDelay * length;
        return (long) (totalDelay * interpolatorForHalving.getInterpolation(delayPerItem / totalDelay));
    }

    /**
     * Calculate the rectangle of an item placed on a circle around a center.
     *
     * @param centerX  x coordinate of the center
     * @param centerY  y coordinate of the center
     * @param radius   radius used for the layout
     * @param degree   which degree (0 at 3-o'clock position, increasing
     *                 clockwise on screen)
     * @param itemSize width and height of the item
     * @return the bounds of the item
     */
    private static Rect calculateItemRect(final int centerX, final int centerY,
                                          final int radius, final float degree, final int itemSize) {
        final Rect rect = new Rect();
        // The y axis points down, so angles grow clockwise on screen.
        final double x = centerX + radius * Math.cos(Math.toRadians(degree));
        final double y = centerY + radius * Math.sin(Math.toRadians(degree));

        // itemSize/2 is integer division, so an odd size loses a pixel: 41 gives a 40-wide rect.
        rect.set((int) (x - itemSize / 2),
                (int) (y - itemSize / 2),
                (int) (x + itemSize / 2),
                (int) (y + itemSize / 2));
        return rect;
    }

    /**
     * Start the animation for a particular child. This method calculates all
     * information required including the animation and start offset, creates
     * the animation and sets it to the child.
     *
     * @param child    the child to animate
     * @param i        the index of the child
     * @param duration the suggested duration for the animation
     */
    private void startItemAnimation(View child, int i, long duration) {
        // the layout is expanded now, so this toggle collapses it
        final boolean collapsing = expanded;

        // calculate the center for final position
        int centerX = getWidth() / 2, centerY = getHeight() / 2;
        final int layoutRadius = collapsing ? 0 : radius;

        // final position of the child
        final int childCount = getChildCount();
        // Spreads children evenly so that the last one lands exactly on endAngle; a single child
        // sits at startAngle.
        final float angleDelay = childCount > 1 ? (endAngle - startAngle) / (childCount - 1) : 0;
        final Rect toRect = calculateItemRect(centerX, centerY, layoutRadius,
                startAngle + angleDelay * i, itemSize);

        // offset required to move from the current position to the target
        final int xOffset, yOffset;
        // Offsets are relative to the child's current layout position, because the animation moves
        // the drawn view and not its layout.
        xOffset = toRect.left - child.getLeft();
        yOffset = toRect.top - child.getTop();

        Interpolator interpolator;

        if (collapsing) {
            interpolator = new AccelerateInterpolator();
        } else {
            interpolator = new AccelerateInterpolator();
        }

        // set the animation
        final float delayPercent = 0.1f;
        final long delay = computeDelay(childCount, collapsing, i, delayPercent, duration, interpolator);
        final Animation anim;
        if (collapsing) {
            anim = createAnimationSet(0, xOffset, 0, yOffset, delay, duration, interpolator);
        } else {
            anim = createTranslateAnimation(0, xOffset, 0, yOffset, delay, duration, interpolator);
        }

        // whether this animation is the last one
        final int reversedIndex = reversedIndex(collapsing, childCount, i);
        final boolean last = reversedIndex == childCount - 1;

        anim.setAnimationListener(new AnimationEndListener(this, last));

        // set the animation and start
        child.setAnimation(anim);
    }

    /**
     * Clear all animations immediately
     */
    final void clearAnimations() {
        // Clearing drops fillAfter transforms, and the requested layout then places children for
        // the current expanded state.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View childView = getChildAt(i);
            childView.clearAnimation();
        }
        requestLayout();
    }

    public void setAngles(float fromDegrees, float toDegrees) {
        // Unchanged angles skip the relayout.
        if (startAngle != fromDegrees || endAngle != toDegrees) {
            startAngle = fromDegrees;
            endAngle = toDegrees;
            requestLayout();
        }
    }

    public void setItemSize(int newSize) {
        // Negative sizes are ignored and the old size is kept.
        if (itemSize != newSize && newSize >= 0) {
            itemSize = newSize;
            requestLayout();
        }
    }

    /**
     * Change the state of the layout from collapsed to expanded, or the
     * opposite.
     */
    public void toggle(final boolean animationEnabled) {
        if (animationEnabled) {
            // Animations are built from the current state before expanded is flipped below, which
            // startItemAnimation relies on.
            for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
                final View child = getChildAt(i);
                startItemAnimation(child, i, 300L);
            }
        }

        expanded = !expanded;
        // With animation, no layout is requested here. Children keep their old layout bounds,
        // drawn at the target through fillAfter, until a later layout such as the one
        // clearAnimations requests.
        if (!animationEnabled) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * Return the current state of expanded or not.
     *
     * @return true if current state is expanded or false if collapsed.
     */
    public boolean isExpanded() {
        return expanded;
    }

    public int getItemSize() {
        return itemSize;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // center of this ViewGroup
        int centerX = getWidth() / 2, centerY = getHeight() / 2;

        // radius of the layout
        final int layoutRadius = expanded ? radius : 0;

        final int childCount = getChildCount();

        // layout the children around wheel
        final float angleDelay = (endAngle - startAngle) / (childCount - 1);
        float angle = startAngle;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            final Rect rect = calculateItemRect(centerX, centerY, layoutRadius, angle, itemSize);
            angle += angleDelay;
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming measure specs are ignored. Example: itemSize 100 gives 2*260 + 100 + 5 +
        // 2*10 = 645 px square.
        radius = 260;
        // size of this ArcLayout
        int size = radius * 2 + itemSize + margin + padding * 2;
        setMeasuredDimension(size, size);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is forced to exactly itemSize by itemSize, matching the rects used in
            // onLayout.
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY));
        }
    }
}
