package com.dortefen.crm.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dortefen.crm.chart.data.Entry;
import com.dortefen.crm.chart.data.PieData;
import com.dortefen.crm.chart.data.PieDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie (or ring, with the hole on) of the data set's entries, each slice as big as its share of
 * the sum. A drag turns it when rotation is on; a tap selects a slice, which moves out a little.
 * With icons given and line icons on, each slice points to its icon outside the pie.
 */
public class PieChart extends Chart<PieData> {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private final DecimalFormat percentFormat = new DecimalFormat("##0.#");
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private boolean drawCenterText = true;
    private boolean drawXValues = true;
    private boolean drawLineIcon;
    private Bitmap[] bitmaps;
    private float lastTouchAngle;
    private boolean rotating;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.WHITE);
        centerPaint.setColor(Color.rgb(60, 60, 60));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(14f * density);
        valuePaint.setColor(Color.WHITE);
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
    }

    /**
     * In percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /**
     * True writes the sum of the values in the hole.
     */
    public void setDrawCenterText(boolean draw) {
        this.drawCenterText = draw;
    }

    public void setDrawXValues(boolean draw) {
        this.drawXValues = draw;
    }

    /**
     * Where the first slice starts, in degrees clockwise from 3 o'clock.
     */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /**
     * One icon per slice, in the entries' order.
     */
    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setDrawLineIcon(boolean draw) {
        this.drawLineIcon = draw;
        invalidate();
    }

    private float radius() {
        float iconRoom = bitmaps != null ? 40 * density : 8 * density;
        return Math.max(0, Math.min(getWidth(), getHeight()) / 2f - iconRoom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = set.getYValueSum();
        if (sum <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = e.getVal() / sum * 360f * phaseX;
            float shift = e == highlighted ? 8 * density : 0;
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float dx = (float) Math.cos(mid) * shift;
            float dy = (float) Math.sin(mid) * shift;
            circle.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
            slicePaint.setColor(set.getColor(i));
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0;
            canvas.drawArc(circle, angle + space / 2, sweep - space, true, slicePaint);
            float textRadius = drawHole ? r * (1 + holeRadiusPercent / 100f) / 2 : r * 0.6f;
            float tx = cx + (float) Math.cos(mid) * textRadius;
            float ty = cy + (float) Math.sin(mid) * textRadius;
            if (drawYValues && sweep > 10) {
                canvas.drawText(percentFormat.format(e.getVal() / sum * 100) + "%", tx, ty, valuePaint);
            }
            if (drawXValues && sweep > 10 && i < data.getXValCount()) {
                canvas.drawText(data.getXVals().get(i), tx, ty + valuePaint.getTextSize(), valuePaint);
            }
            if (drawLineIcon && bitmaps != null && i < bitmaps.length && bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                float ex = cx + (float) Math.cos(mid) * (r + 12 * density);
                float ey = cy + (float) Math.sin(mid) * (r + 12 * density);
                slicePaint.setStrokeWidth(density);
                canvas.drawLine(cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, ex, ey, slicePaint);
                canvas.drawBitmap(bitmaps[i], ex - bitmaps[i].getWidth() / 2f, ey - bitmaps[i].getHeight() / 2f, null);
            }
            angle += sweep;
        }
        if (drawHole) {
            canvas.drawCircle(cx, cy, r * holeRadiusPercent / 100f, holePaint);
            if (drawCenterText) {
                canvas.drawText(percentFormat.format(sum), cx, cy + centerPaint.getTextSize() / 3, centerPaint);
            }
        }
    }

    private float touchAngle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchAngle = touchAngle(event.getX(), event.getY());
            rotating = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (rotationEnabled) {
                float a = touchAngle(event.getX(), event.getY());
                float delta = a - lastTouchAngle;
                if (rotating || Math.abs(delta) > 3) {
                    rotating = true;
                    rotationAngle = (rotationAngle + delta + 360f) % 360f;
                    lastTouchAngle = a;
                    invalidate();
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!rotating) {
                return super.onTouchEvent(event);
            }
            return true;
        default:
            return true;
        }
    }

    @Override
    protected Object[] findEntry(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float r = radius();
        if (distance > r || (drawHole && distance < r * holeRadiusPercent / 100f)) {
            return null;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float a = (touchAngle(x, y) - rotationAngle + 720f) % 360f;
        float start = 0;
        for (Entry e : set.getYVals()) {
            float sweep = e.getVal() / sum * 360f;
            if (a >= start && a < start + sweep) {
                return new Object[] {e, 0};
            }
            start += sweep;
        }
        return null;
    }
}
