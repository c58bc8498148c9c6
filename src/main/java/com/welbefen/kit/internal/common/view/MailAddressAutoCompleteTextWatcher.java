/*
 * Watches the text typed into a mail address autocomplete field. A trailing separator turns the
 * text into an address, and the field's width follows the text.
 */
package com.welbefen.kit.internal.common.view;

import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class MailAddressAutoCompleteTextWatcher implements TextWatcher {

    final MailAddressAutoComplete autoComplete;

    MailAddressAutoCompleteTextWatcher(MailAddressAutoComplete autoComplete) {
        this.autoComplete = autoComplete;
    }

    public void afterTextChanged(Editable s) {
        // Adding and at once removing a hidden child makes the parent FlowLayout request a new
        // layout after each edit. The parent must be a FlowLayout, or the cast throws.
        View view = new View(autoComplete.context);
        view.setVisibility(View.GONE);
        ((FlowLayout) autoComplete.getParent()).addView(view);
        ((FlowLayout) autoComplete.getParent()).removeView(view);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 把分隔符都转化为英文逗号
        String input = s.toString();
        // Each check looks only at the last character, but a match replaces every copy of that
        // character. For example, "a b;" becomes "a b,"; the result then ends with a comma, so the
        // space stays.
        if (input.endsWith("；")) {
            input = input.replace("；", ",");
        }
        if (input.endsWith(";")) {
            input = input.replace(";", ",");
        }
        if (input.endsWith(" ")) {
            input = input.replace(" ", ",");
        }
        if (input.endsWith("，")) {
            input = input.replace("，", ",");
        }
        if (!TextUtils.isEmpty(input.trim())) {
            if (autoComplete.getSelectionEnd() < 1) {
            }
            if (input.endsWith(",")) {
                autoComplete.addAddress(input);
            }
        }
        TextPaint textPaint = autoComplete.getPaint();
        if (start > 0) {
            // Once the change starts past the first character, the field is resized to the
            // measured text width plus 2 pixels.
            float textWidth = Layout.getDesiredWidth(input, textPaint);
            autoComplete.setWidth((int) textWidth + 2);
        }
    }
}
