package com.dortefen.crm.view.timeview;

/** SKELETON-SUPA */
public class TimeView extends android.widget.LinearLayout {
    public TimeView(android.content.Context c) { super(c); }
    public TimeView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
