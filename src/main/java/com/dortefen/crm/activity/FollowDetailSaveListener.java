/*
 * Save click for the follow-detail screen: when the activity accepts the subject, it returns the
 * entered text to the caller and closes.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FollowDetailSaveListener implements View.OnClickListener {
    final FollowDetailActivity activity;

    FollowDetailSaveListener(FollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the text is invalid, nothing is returned and the screen stays open for editing.
        if (activity.isSubjectValid()) {
            Intent intent = new Intent();
            // The text goes back untrimmed under the "detail" key.
            intent.putExtra("detail", activity.subjectEdit.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
