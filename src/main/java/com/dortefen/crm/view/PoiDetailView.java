package com.dortefen.crm.view;

/** SKELETON-SUPA */
public class PoiDetailView extends android.widget.LinearLayout {
    public PoiDetailView(android.content.Context c) { super(c); }
    public PoiDetailView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
