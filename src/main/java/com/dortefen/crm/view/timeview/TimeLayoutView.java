package com.dortefen.crm.view.timeview;

/** SKELETON-SUPA */
public class TimeLayoutView extends android.view.ViewGroup {
    public TimeLayoutView(android.content.Context c) { super(c); }
    public TimeLayoutView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
