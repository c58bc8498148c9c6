package com.dortefen.crm.external.bouncyedittext;

/** SKELETON-SUPA */
public class BouncyEditText extends android.widget.EditText {
    public BouncyEditText(android.content.Context c) { super(c); }
    public BouncyEditText(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
