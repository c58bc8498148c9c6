package com.welbefen.kit;

import android.view.View;

/**
 * A new-message screen that takes what its bottom bar picks: each attachment's view and the
 * persons to mention.
 */
public interface AttachmentSelectionListener extends OnPersonsSelectedListener {

    void onSelectedFile(View view);
}
