package com.dortefen.crm.chart;

/** SKELETON-SUPA */
public class LineChart extends android.view.View {
    public LineChart(android.content.Context c) { super(c); }
    public LineChart(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
