package com.dortefen.crm.chart;

/** SKELETON-SUPA */
public class PieChart extends android.view.View {
    public PieChart(android.content.Context c) { super(c); }
    public PieChart(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
