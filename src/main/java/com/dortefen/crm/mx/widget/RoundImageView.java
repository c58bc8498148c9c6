package com.dortefen.crm.mx.widget;

/** SKELETON-SUPA */
public class RoundImageView extends android.widget.ImageView {
    public RoundImageView(android.content.Context c) { super(c); }
    public RoundImageView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
