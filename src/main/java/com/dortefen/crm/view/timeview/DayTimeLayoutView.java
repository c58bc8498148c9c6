package com.dortefen.crm.view.timeview;

/** SKELETON-SUPA */
public class DayTimeLayoutView extends android.view.ViewGroup {
    public DayTimeLayoutView(android.content.Context c) { super(c); }
    public DayTimeLayoutView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
