package com.dortefen.crm.chart;

/** SKELETON-SUPA */
public class PieChartView extends android.view.View {
    public PieChartView(android.content.Context c) { super(c); }
    public PieChartView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
