package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/** KITB-SKELETON */
public abstract class MailAddressAutoComplete extends AutoCompleteTextView {
    public MailAddressAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
