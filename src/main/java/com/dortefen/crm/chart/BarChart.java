package com.dortefen.crm.chart;

/** SKELETON-SUPA */
public class BarChart extends android.view.View {
    public BarChart(android.content.Context c) { super(c); }
    public BarChart(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
