/*
 * Callback that receives the view a click landed on.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

public interface OnViewClickCallback {
    void onViewClick(View view);
}
