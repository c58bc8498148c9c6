package com.dortefen.crm.view;

/** SKELETON-SUPA */
public class ChartMarkerView extends android.widget.RelativeLayout {
    public ChartMarkerView(android.content.Context c) { super(c); }
    public ChartMarkerView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
