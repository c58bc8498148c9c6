/*
 * Reacts to the keyword dialog the fragment owns. Cancel only closes it. Submit closes it, makes a
 * fresh pendingLabel named after the entered text, and passes that text to the fragment's
 * addCategory.
 */
package com.dortefen.crm.nearbyopp.fragment;

import com.dortefen.crm.nearbyopp.model.LabelObject;
import com.dortefen.crm.widget.dialog.KeyWordDialog;

class KeyWordDialogCallback implements KeyWordDialog.Callback {

    KeyWordDialogCallback(KeyWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNeutral() {

    }

    @Override
    public void onCancel() {
        fragment.keyWordDialog.dismiss();

    }

    @Override
    public void onSubmit(String content) {
        fragment.keyWordDialog.dismiss();
        if (fragment.pendingLabel != null) {
            fragment.pendingLabel = null;
        }
        fragment.pendingLabel = new LabelObject();
        fragment.pendingLabel.setCatName(content);
        fragment.addCategory(content);

    }

    final KeyWordFragment fragment;
}
