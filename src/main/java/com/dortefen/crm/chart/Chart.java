package com.dortefen.crm.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dortefen.crm.chart.data.ChartData;
import com.dortefen.crm.chart.data.Entry;
import com.dortefen.crm.chart.interfaces.OnChartValueSelectedListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * What the BI charts share: the data, the description, the value texts, tap selection and the
 * grow-in animations (x reveals the values from left to right, y raises them from zero).
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T data;
    protected final float density;
    protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String description = "";
    protected boolean drawYValues = true;
    protected boolean drawLegend = true;
    protected boolean touchEnabled = true;
    protected boolean highlightEnabled = true;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    /** The selected entry and its data set, or null. */
    protected Entry highlighted;
    protected int highlightedSet = -1;
    private OnChartValueSelectedListener selectionListener;
    private Animator.AnimatorListener animationListener;

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        valuePaint.setColor(Color.rgb(63, 63, 63));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(9f * density);
        descPaint.setColor(Color.GRAY);
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(9f * density);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        highlightedSet = -1;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * Drops the data; the chart shows nothing until new data is set.
     */
    public void clear() {
        data = null;
        highlighted = null;
        highlightedSet = -1;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public void setDrawYValues(boolean draw) {
        this.drawYValues = draw;
    }

    public void setDrawLegend(boolean draw) {
        this.drawLegend = draw;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    /**
     * In dp.
     */
    public void setValueTextSize(float size) {
        valuePaint.setTextSize(size * density);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setAnimationListener(Animator.AnimatorListener listener) {
        this.animationListener = listener;
    }

    /**
     * Selects these entries (the first is kept); null or empty selects none.
     */
    public void highlightValues(Entry[] entries) {
        highlighted = entries == null || entries.length == 0 ? null : entries[0];
        highlightedSet = highlighted == null ? -1 : 0;
        invalidate();
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, true, false);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, false, true);
    }

    public void animateXY(int durationX, int durationY) {
        animate(Math.max(durationX, durationY), true, true);
    }

    private void animate(int duration, final boolean x, final boolean y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x) {
                    phaseX = phase;
                }
                if (y) {
                    phaseY = phase;
                }
                invalidate();
            }
        });
        if (animationListener != null) {
            animator.addListener(animationListener);
        }
        animator.start();
    }

    /**
     * The entry and data set index a tap at (x, y) selects, as {entry, index}, or null.
     */
    protected abstract Object[] findEntry(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && highlightEnabled) {
            Object[] found = findEntry(event.getX(), event.getY());
            if (found == null || found[0] == highlighted) {
                highlighted = null;
                highlightedSet = -1;
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
            } else {
                highlighted = (Entry) found[0];
                highlightedSet = (Integer) found[1];
                if (selectionListener != null) {
                    selectionListener.onValueSelected(highlighted, highlightedSet);
                }
            }
            invalidate();
            return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (description.length() > 0) {
            canvas.drawText(description, getWidth() - 10 * density, getHeight() - 6 * density, descPaint);
        }
    }
}
