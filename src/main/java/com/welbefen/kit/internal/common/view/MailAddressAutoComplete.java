package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Address input of an {@link AddressBox}: suggests contacts as the user types, and hands a
 * finished entry (one that ends with a separator) to its box as an address.
 */
public class MailAddressAutoComplete extends AutoCompleteTextView {

    final Context context;
    private AddressBox box;

    public MailAddressAutoComplete(Context context) {
        super(context);
        this.context = context;
        addTextChangedListener(new MailAddressAutoCompleteTextWatcher(this));
    }

    public MailAddressAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addTextChangedListener(new MailAddressAutoCompleteTextWatcher(this));
    }

    void setAddressBox(AddressBox box) {
        this.box = box;
    }

    /**
     * Takes the typed entries ("name|email|user id" or a plain address, comma separated) into the
     * box and empties the input.
     */
    public void addAddress(String input) {
        if (box != null) {
            box.addContacts(input);
        }
        setText("");
    }
}
