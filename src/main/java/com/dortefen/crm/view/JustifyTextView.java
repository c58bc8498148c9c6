package com.dortefen.crm.view;

/** SKELETON-SUPA */
public class JustifyTextView extends android.widget.TextView {
    public JustifyTextView(android.content.Context c) { super(c); }
    public JustifyTextView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
