package com.dortefen.crm.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dortefen.crm.chart.data.ChartData;
import com.dortefen.crm.chart.data.Entry;
import com.dortefen.crm.chart.utils.XLabels;
import com.dortefen.crm.chart.utils.YLabels;
import com.dortefen.crm.view.ChartMarkerView;

import java.util.List;

/**
 * A chart with axes: y labels on the left with horizontal grid lines, x labels along the bottom
 * or top, and a marker over the selected value. Zooming and dragging are not offered, so their
 * switches are kept only.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected final XLabels xLabels = new XLabels();
    protected final YLabels yLabels = new YLabels();
    protected final Paint gridPaint = new Paint();
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint borderPaint = new Paint();
    protected final Paint gridBackgroundPaint = new Paint();
    protected final RectF content = new RectF();
    protected boolean drawGridBackground = true;
    protected boolean drawHorizontalGrid = true;
    protected boolean drawVerticalGrid = true;
    protected boolean drawBorder = true;
    protected boolean drawXLabels = true;
    protected boolean drawYLabels = true;
    protected boolean startAtZero = true;
    protected boolean highlightIndicator = true;
    protected int maxVisibleValueCount = 100;
    protected ChartMarkerView markerView;
    protected float yMin;
    protected float yMax;
    private boolean pinchZoom;
    private boolean doubleTapToZoom;
    private boolean dragScale;

    protected BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.rgb(220, 220, 220));
        gridPaint.setStrokeWidth(1f);
        borderPaint.setColor(Color.rgb(190, 190, 190));
        borderPaint.setStyle(Paint.Style.STROKE);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        labelPaint.setColor(Color.rgb(100, 100, 100));
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public YLabels getYLabels() {
        return yLabels;
    }

    public void setDrawGridBackground(boolean draw) {
        this.drawGridBackground = draw;
    }

    public void setDrawHorizontalGrid(boolean draw) {
        this.drawHorizontalGrid = draw;
    }

    public void setDrawVerticalGrid(boolean draw) {
        this.drawVerticalGrid = draw;
    }

    public void setDrawBorder(boolean draw) {
        this.drawBorder = draw;
    }

    public void setDrawXLabels(boolean draw) {
        this.drawXLabels = draw;
    }

    public void setDrawYLabels(boolean draw) {
        this.drawYLabels = draw;
    }

    /**
     * True makes the y axis start at 0 even when all values are higher.
     */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /**
     * Value texts are drawn only while the chart has at most this many entries.
     */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        this.highlightIndicator = enabled;
    }

    public void setMarkerView(ChartMarkerView markerView) {
        this.markerView = markerView;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoom = enabled;
    }

    public void setDragScaleEnabled(boolean enabled) {
        this.dragScale = enabled;
    }

    /**
     * Re-reads the data's range after its values changed.
     */
    public void freshData() {
        invalidate();
    }

    protected int entryCount() {
        int count = 0;
        for (Object set : data.getDataSets()) {
            count += ((com.dortefen.crm.chart.data.DataSet<?>) set).getYVals().size();
        }
        return count;
    }

    protected boolean shouldDrawValues() {
        return drawYValues && entryCount() <= maxVisibleValueCount;
    }

    private void computeRange() {
        float min = data.getYMin();
        float max = data.getYMax();
        if (startAtZero) {
            min = Math.min(0f, min);
        }
        if (max <= min) {
            max = min + 1f;
        }
        yMin = min;
        yMax = max + (max - min) * 0.1f;
    }

    protected float xToPixel(float xIndex) {
        int count = Math.max(1, data.getXValCount());
        return content.left + content.width() * xIndex / count;
    }

    protected float yToPixel(float value) {
        return content.bottom - content.height() * (value - yMin) / (yMax - yMin) * phaseY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXValCount() == 0) {
            return;
        }
        computeRange();
        labelPaint.setTextSize(xLabels.getTextSize() * density);
        float yLabelWidth = 0;
        if (drawYLabels) {
            for (int i = 0; i < yLabels.getLabelCount(); i++) {
                yLabelWidth = Math.max(yLabelWidth, labelPaint.measureText(yLabels.format(labelValue(i))));
            }
        }
        float textHeight = labelPaint.getTextSize();
        boolean bottom = xLabels.getPosition() != XLabels.XLabelPosition.TOP;
        boolean top = xLabels.getPosition() != XLabels.XLabelPosition.BOTTOM;
        float pad = 8 * density;
        content.set(pad + yLabelWidth + (drawYLabels ? pad / 2 : 0),
                pad + (drawXLabels && top ? textHeight + pad / 2 : textHeight / 2),
                getWidth() - pad,
                getHeight() - pad - (drawXLabels && bottom ? textHeight + pad / 2 : 0));
        if (drawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }
        int labelCount = yLabels.getLabelCount();
        for (int i = 0; i < labelCount; i++) {
            float value = labelValue(i);
            float y = content.bottom - content.height() * (value - yMin) / (yMax - yMin);
            if (drawHorizontalGrid) {
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            if (drawYLabels) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabels.format(value), content.left - pad / 2, y + textHeight / 3, labelPaint);
            }
        }
        List<String> xVals = data.getXVals();
        float slot = content.width() / xVals.size();
        if (drawVerticalGrid) {
            for (int i = 0; i <= xVals.size(); i++) {
                canvas.drawLine(content.left + slot * i, content.top, content.left + slot * i, content.bottom, gridPaint);
            }
        }
        drawData(canvas);
        if (drawXLabels) {
            drawXLabels(canvas, xVals, slot, bottom, top, textHeight, pad);
        }
        if (drawBorder) {
            canvas.drawRect(content, borderPaint);
        }
        if (highlighted != null) {
            drawHighlight(canvas);
        }
    }

    private float labelValue(int i) {
        return yMin + (yMax - yMin) * i / (yLabels.getLabelCount() - 1);
    }

    private void drawXLabels(Canvas canvas, List<String> xVals, float slot, boolean bottom, boolean top,
            float textHeight, float pad) {
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float maxWidth = 0;
        for (String label : xVals) {
            maxWidth = Math.max(maxWidth, labelPaint.measureText(label));
        }
        float needed = maxWidth + labelPaint.measureText("x") * xLabels.getSpaceBetweenLabels();
        int step = xLabels.isAdjustXLabelsEnabled() ? Math.max(1, (int) Math.ceil(needed / slot)) : 1;
        for (int i = 0; i < xVals.size(); i += step) {
            String label = xVals.get(i);
            float x = content.left + slot * i + (xLabels.isCenterXLabelTextEnabled() ? slot / 2 : 0);
            float half = labelPaint.measureText(label) / 2;
            if (xLabels.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(content.left + half, Math.min(content.right - half, x));
            }
            if (bottom) {
                canvas.drawText(label, x, content.bottom + pad / 2 + textHeight, labelPaint);
            }
            if (top) {
                canvas.drawText(label, x, content.top - pad / 2, labelPaint);
            }
        }
    }

    /**
     * Draws the values of all data sets into the content area.
     */
    protected abstract void drawData(Canvas canvas);

    /**
     * The pixel position of an entry of a data set, as {x, y}.
     */
    protected abstract float[] entryPosition(Entry entry, int dataSetIndex);

    private void drawHighlight(Canvas canvas) {
        float[] pos = entryPosition(highlighted, highlightedSet);
        if (highlightIndicator) {
            canvas.drawLine(pos[0], content.top, pos[0], content.bottom, gridPaint);
            canvas.drawLine(content.left, pos[1], content.right, pos[1], gridPaint);
        }
        if (markerView != null) {
            markerView.refreshContent(highlighted);
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            float x = pos[0] + (markerView.getXOffset() != 0 ? markerView.getXOffset() : -markerView.getMeasuredWidth() / 2f);
            float y = pos[1] + (markerView.getYOffset() != 0 ? markerView.getYOffset() : -markerView.getMeasuredHeight());
            canvas.save();
            canvas.translate(x, y);
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected Object[] findEntry(float x, float y) {
        if (!content.contains(x, y) || data.getXValCount() == 0) {
            return null;
        }
        int xIndex = (int) ((x - content.left) / (content.width() / data.getXValCount()));
        Object[] best = null;
        float bestDistance = Float.MAX_VALUE;
        List<?> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            Entry e = ((com.dortefen.crm.chart.data.DataSet<?>) sets.get(i)).getEntryForXIndex(xIndex);
            if (e != null) {
                float distance = Math.abs(entryPosition(e, i)[1] - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Object[] {e, i};
                }
            }
        }
        return best;
    }
}
