/*
 * Save click for the follow-subject screen: when the activity accepts the subject, it returns the
 * entered text to the caller and closes.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FollowSubjectSaveListener implements View.OnClickListener {
    final FollowSubjectActivity activity;

    FollowSubjectSaveListener(FollowSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the text is invalid, nothing is returned and the screen stays open for editing.
        if (activity.isSubjectValid()) {
            Intent intent = new Intent();
            // The text goes back untrimmed under the "subject" key.
            intent.putExtra("subject", activity.subjectEdit.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
