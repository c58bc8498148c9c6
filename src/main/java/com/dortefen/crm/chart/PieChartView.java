package com.dortefen.crm.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pie of items, each slice as big as its size's share of the total. Showing an item turns the
 * pie (animated at the rotate speed, in degrees per millisecond) until the middle of that item's
 * slice points down; a tap on a slice shows that item. The listener hears of each item shown.
 */
public class PieChartView extends View {

    private static final float POINTER_ANGLE = 90f;

    private float[] sizes = new float[0];
    private int[] colors = new int[0];
    private int total;
    private int actualTotal;
    private int radius;
    private float rotateSpeed = 0.5f;
    private boolean animEnabled = true;
    private float rotation;
    private ValueAnimator rotator;
    private OnPieChartItemSelectedLinstener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemsSizes(float[] sizes) {
        this.sizes = sizes == null ? new float[0] : sizes;
        invalidate();
    }

    /**
     * Colours as "#RRGGBB" texts, one per item.
     */
    public void setItemsColors(String[] colors) {
        this.colors = new int[colors == null ? 0 : colors.length];
        for (int i = 0; i < this.colors.length; i++) {
            this.colors[i] = Color.parseColor(colors[i]);
        }
        invalidate();
    }

    /**
     * What the sizes are shares of; 0 draws no pie.
     */
    public void setTotal(int total) {
        this.total = total;
        invalidate();
    }

    /**
     * The real sum of the items, written in the pie's middle.
     */
    public void setActualTotal(int actualTotal) {
        this.actualTotal = actualTotal;
        invalidate();
    }

    /**
     * Sets both totals to value, e.g. 0 to empty the pie.
     */
    public void relaseTotal(int value) {
        this.total = value;
        this.actualTotal = value;
        invalidate();
    }

    public void setRaduis(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setRotateSpeed(float degreesPerMillisecond) {
        if (degreesPerMillisecond > 0) {
            this.rotateSpeed = degreesPerMillisecond;
        }
    }

    public void setAnimEnabled(boolean enabled) {
        this.animEnabled = enabled;
    }

    public void setOnItemSelectedListener(OnPieChartItemSelectedLinstener listener) {
        this.listener = listener;
    }

    private float sweepOf(int index) {
        return total > 0 ? sizes[index] / total * 360f : 0f;
    }

    private float startOf(int index) {
        float start = rotation;
        for (int i = 0; i < index; i++) {
            start += sweepOf(i);
        }
        return start;
    }

    /**
     * Turns the pie until item pos points down, animated when anim is true (and animation is on),
     * then, when listen is true, tells the listener of a selection not made by the user.
     */
    public void setShowItem(int pos, boolean anim, boolean listen) {
        showItem(pos, anim, listen, false);
    }

    private void showItem(final int pos, boolean anim, boolean listen, final boolean fromUser) {
        if (pos < 0 || pos >= sizes.length || total <= 0) {
            return;
        }
        float middle = startOf(pos) + sweepOf(pos) / 2;
        float delta = ((POINTER_ANGLE - middle) % 360f + 540f) % 360f - 180f;
        final float target = rotation + delta;
        final long duration = anim && animEnabled ? (long) (Math.abs(delta) / rotateSpeed) : 0;
        if (rotator != null) {
            rotator.cancel();
        }
        if (duration > 0) {
            rotator = ValueAnimator.ofFloat(rotation, target);
            rotator.setDuration(duration);
            rotator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotation = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            rotator.start();
        } else {
            rotation = target;
            invalidate();
        }
        if (listener != null && listen) {
            float start = ((startOf(pos) + target - rotation) % 360f + 360f) % 360f;
            listener.onPieChartItemSelected(this, pos, String.valueOf(sizes[pos]), start, sweepOf(pos), fromUser,
                    duration);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = radius > 0 ? radius * 2 + getPaddingLeft() + getPaddingRight() : 0;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (total <= 0 || sizes.length == 0) {
            return;
        }
        float r = radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float start = rotation;
        for (int i = 0; i < sizes.length; i++) {
            paint.setColor(colors.length > 0 ? colors[i % colors.length] : Color.GRAY);
            canvas.drawArc(oval, start, sweepOf(i), true, paint);
            start += sweepOf(i);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r * 0.5f, paint);
        paint.setColor(Color.rgb(60, 60, 60));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 6);
        canvas.drawText(String.valueOf(actualTotal), cx, cy + paint.getTextSize() / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || total <= 0) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float a = ((angle - rotation) % 360f + 360f) % 360f;
        float start = 0;
        for (int i = 0; i < sizes.length; i++) {
            if (a >= start && a < start + sweepOf(i)) {
                showItem(i, true, true, true);
                return true;
            }
            start += sweepOf(i);
        }
        return true;
    }
}
