package com.welbefen.kit.internal.common.view.cal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.welbefen.kit.WheelAdapter;

/**
 * A wheel of text items that is turned by dragging up and down; the item in the middle is the
 * current one. A cyclic wheel runs round from its last item back to its first.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    /** Pixels the wheel is turned past the current item while being dragged or settling. */
    private int scrollOffset;
    private float lastY;
    private Scroller scroller;
    private int lastScrollerY;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (count() > 0) {
            currentItem = normalize(currentItem);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * The interpolator of the settling motion after a drag.
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        currentItem = normalize(index);
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public String getCurrentItemText() {
        return adapter == null ? null : adapter.getItem(currentItem);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The index wrapped into range on a cyclic wheel, clamped on another; -1 when outside. */
    private int normalize(int index) {
        int count = count();
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int itemHeight() {
        return (int) (currentPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (currentPaint.getTextSize() * 4), widthMeasureSpec);
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            String text = adapter.getItem(normalize(index));
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset + currentPaint.getTextSize() / 3;
            canvas.drawText(text, x, y, i == 0 && scrollOffset == 0 ? currentPaint : itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                turnBy((int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Turns the wheel by the given pixels, moving the current item whenever a whole item has
     * passed the middle; a wheel that is not cyclic stops at its ends.
     */
    private void turnBy(int delta) {
        int itemHeight = itemHeight();
        scrollOffset += delta;
        while (scrollOffset >= itemHeight / 2 && (cyclic || currentItem < count() - 1)) {
            currentItem = normalize(currentItem + 1);
            scrollOffset -= itemHeight;
        }
        while (scrollOffset <= -itemHeight / 2 && (cyclic || currentItem > 0)) {
            currentItem = normalize(currentItem - 1);
            scrollOffset += itemHeight;
        }
        invalidate();
    }

    /** Moves the part-turned wheel back onto its current item. */
    private void settle() {
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, -scrollOffset, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollOffset += y - lastScrollerY;
            lastScrollerY = y;
            if (scroller.isFinished()) {
                scrollOffset = 0;
            }
            invalidate();
        }
    }
}
