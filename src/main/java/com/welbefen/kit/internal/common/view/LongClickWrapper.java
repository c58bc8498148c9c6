/*
 * Wraps a long-click listener, first setting the shared suppressLinkClick flag so the next link
 * click is skipped. With no wrapped listener it returns false, leaving the press unconsumed.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;

class LongClickWrapper implements View.OnLongClickListener {
    final SpannableTextView view;
    final View.OnLongClickListener listener;

    LongClickWrapper(SpannableTextView view, View.OnLongClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public boolean onLongClick(View v) {
        SpannableTextView.suppressLinkClick = true;
        return listener != null ? listener.onLongClick(v) : false;
    }
}
