package com.dortefen.crm.widget.dialog;

/** SKELETON-SUPA */
public class DeletableEditText extends android.widget.EditText {
    public DeletableEditText(android.content.Context c) { super(c); }
    public DeletableEditText(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
