/*
 * Applies the same exclusive rule to the completion checkboxes of ExecutivesFilterActivity: the
 * "all" box and the five range boxes never stay checked together, and "all" comes back whenever no
 * range box is checked. Several range boxes may be checked at once, since a range box only clears
 * "all" and never its siblings.
 */
package com.dortefen.crm.radar.activity;

import android.widget.CompoundButton;

import com.dortefen.crm.R;

class CompletionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ExecutivesFilterActivity executivesFilterActivity;

    CompletionCheckListener(ExecutivesFilterActivity executivesfilteractivity) {
        this.executivesFilterActivity = executivesfilteractivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The branch is picked by the view id of the box that changed; an unlisted id reaches
        // default and only the final check runs.
        switch(compoundbutton.getId()) {
        case R.id.radar_completion_all:
            // Checking "all" clears all five range boxes; the check after the switch then finds no
            // range checked and keeps "all" on.
            if (executivesFilterActivity.completionAllBox.isChecked()) {
                executivesFilterActivity.completion0Box.setChecked(false);
                executivesFilterActivity.completion20Box.setChecked(false);
                executivesFilterActivity.completion40Box.setChecked(false);
                executivesFilterActivity.completion60Box.setChecked(false);
                executivesFilterActivity.completion80Box.setChecked(false);
            }
            break;
        // Example: with 20 and 60 checked, unchecking 60 leaves 20 on and "all" off; unchecking 20
        // as well leaves no range checked, so "all" is turned back on.
        case R.id.radar_completion_0:
            if (executivesFilterActivity.completion0Box.isChecked())
                executivesFilterActivity.completionAllBox.setChecked(false);
            break;
        case R.id.radar_completion_20:
            if (executivesFilterActivity.completion20Box.isChecked())
                executivesFilterActivity.completionAllBox.setChecked(false);
            break;
        case R.id.radar_completion_40:
            if (executivesFilterActivity.completion40Box.isChecked())
                executivesFilterActivity.completionAllBox.setChecked(false);
            break;
        case R.id.radar_completion_60:
            if (executivesFilterActivity.completion60Box.isChecked())
                executivesFilterActivity.completionAllBox.setChecked(false);
            break;
        case R.id.radar_completion_80:
            if (executivesFilterActivity.completion80Box.isChecked())
                executivesFilterActivity.completionAllBox.setChecked(false);
            break;
        default:
          break;
        }
        // fall back to "all" when no specific range is checked
        if (!executivesFilterActivity.completion0Box.isChecked() && !executivesFilterActivity.completion20Box.isChecked() && !executivesFilterActivity.completion40Box.isChecked() && !executivesFilterActivity.completion60Box.isChecked() && !executivesFilterActivity.completion80Box.isChecked())
            executivesFilterActivity.completionAllBox.setChecked(true);
    }
}
