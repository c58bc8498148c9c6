package com.dortefen.crm.view;

/** SKELETON-SUPA */
public class EditTextPreIme extends android.widget.EditText {
    public EditTextPreIme(android.content.Context c) { super(c); }
    public EditTextPreIme(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
