package com.dortefen.crm.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dortefen.crm.chart.data.Entry;
import com.dortefen.crm.chart.data.LineData;
import com.dortefen.crm.chart.data.LineDataSet;

import java.util.List;

/**
 * A line per data set through its entries, each at the middle of its x label's slot, with
 * optional circles at the entries.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean drawCircleInner = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True fills each circle's middle with white, false draws solid circles.
     */
    public void setDrawCircleInner(boolean inner) {
        this.drawCircleInner = inner;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<LineDataSet> sets = data.getDataSets();
        boolean values = shouldDrawValues();
        for (LineDataSet set : sets) {
            List<Entry> entries = set.getYVals();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            linePaint.setColor(set.getColor(0));
            path.reset();
            for (int i = 0; i < shown; i++) {
                float[] p = entryPosition(entries.get(i), 0);
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            canvas.drawPath(path, linePaint);
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float[] p = entryPosition(e, 0);
                if (set.isDrawCirclesEnabled()) {
                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setColor(set.getCircleColor());
                    float r = set.getCircleSize() * density;
                    canvas.drawCircle(p[0], p[1], r, linePaint);
                    if (drawCircleInner) {
                        linePaint.setColor(Color.WHITE);
                        canvas.drawCircle(p[0], p[1], r / 2, linePaint);
                    }
                }
                if (values) {
                    canvas.drawText(yLabels.format(e.getVal()), p[0], p[1] - 6 * density, valuePaint);
                }
            }
        }
    }

    @Override
    protected float[] entryPosition(Entry entry, int dataSetIndex) {
        return new float[] {xToPixel(entry.getXIndex() + 0.5f), yToPixel(entry.getVal())};
    }
}
