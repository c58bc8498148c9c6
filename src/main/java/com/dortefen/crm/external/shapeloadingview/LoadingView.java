package com.dortefen.crm.external.shapeloadingview;

/** SKELETON-SUPA */
public class LoadingView extends android.widget.LinearLayout {
    public LoadingView(android.content.Context c) { super(c); }
    public LoadingView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
