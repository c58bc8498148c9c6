package com.dortefen.crm.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dortefen.crm.chart.data.BarData;
import com.dortefen.crm.chart.data.BarDataSet;
import com.dortefen.crm.chart.data.BarEntry;
import com.dortefen.crm.chart.data.Entry;

import java.util.List;

/**
 * Bars per x label, one from each data set side by side; an entry with several values is drawn
 * as one stacked bar, its parts in the data set's colours.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private boolean drawBarShadow = true;
    private boolean drawValueAboveBar = true;
    private boolean drawValuesForWholeStack = true;
    private boolean stackBar;
    private boolean threeD;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean draw) {
        this.drawBarShadow = draw;
    }

    /**
     * False writes each value inside the top of its bar instead of above it.
     */
    public void setDrawValueAboveBar(boolean above) {
        this.drawValueAboveBar = above;
    }

    /**
     * False writes the value of each part of a stacked bar instead of their sum.
     */
    public void setDrawValuesForWholeStack(boolean whole) {
        this.drawValuesForWholeStack = whole;
    }

    /**
     * True draws entries with several values stacked; false draws only their sums.
     */
    public void setIsStackBar(boolean stack) {
        this.stackBar = stack;
    }

    /**
     * The bars are always drawn flat; the switch is kept.
     */
    public void set3DEnabled(boolean enabled) {
        this.threeD = enabled;
    }

    private float[] barBounds(int xIndex, int setIndex) {
        List<BarDataSet> sets = data.getDataSets();
        float slot = content.width() / data.getXValCount();
        float groupSpace = slot * Math.min(0.9f, data.getGroupSpace() / Math.max(1, sets.size()));
        float barSlot = (slot - groupSpace) / sets.size();
        float space = barSlot * sets.get(setIndex).getBarSpace();
        float left = content.left + slot * xIndex + groupSpace / 2 + barSlot * setIndex + space / 2;
        return new float[] {left, left + barSlot - space};
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<BarDataSet> sets = data.getDataSets();
        boolean values = shouldDrawValues();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            for (BarEntry e : set.getYVals()) {
                float[] x = barBounds(e.getXIndex(), s);
                if (drawBarShadow) {
                    barPaint.setColor(set.getBarShadowColor());
                    canvas.drawRect(x[0], content.top, x[1], content.bottom, barPaint);
                }
                float[] vals = e.getVals();
                if (stackBar && vals != null) {
                    float base = 0;
                    for (int k = 0; k < vals.length; k++) {
                        barPaint.setColor(set.getColor(k));
                        bar.set(x[0], yToPixel(base + vals[k]), x[1], yToPixel(base));
                        canvas.drawRect(bar, barPaint);
                        if (values && !drawValuesForWholeStack && vals[k] != 0) {
                            drawValue(canvas, vals[k], bar);
                        }
                        base += vals[k];
                    }
                    bar.set(x[0], yToPixel(base), x[1], yToPixel(0));
                    if (values && drawValuesForWholeStack) {
                        drawValue(canvas, e.getVal(), bar);
                    }
                } else {
                    barPaint.setColor(set.getColor(e.getXIndex()));
                    bar.set(x[0], yToPixel(Math.max(0, e.getVal())), x[1], yToPixel(Math.min(0, e.getVal())));
                    canvas.drawRect(bar, barPaint);
                    if (values) {
                        drawValue(canvas, e.getVal(), bar);
                    }
                }
            }
        }
    }

    private void drawValue(Canvas canvas, float value, RectF of) {
        float y = drawValueAboveBar ? of.top - 4 * density : of.top + valuePaint.getTextSize() + 2 * density;
        canvas.drawText(yLabels.format(value), of.centerX(), y, valuePaint);
    }

    @Override
    protected float[] entryPosition(Entry entry, int dataSetIndex) {
        float[] x = barBounds(entry.getXIndex(), dataSetIndex);
        return new float[] {(x[0] + x[1]) / 2, yToPixel(entry.getVal())};
    }
}
