/*
 * Keeps the opportunity-type checkboxes of ExecutivesFilterActivity consistent by the same rule as
 * the company-type boxes: "all" excludes private and temp, and each change leaves at least one box
 * checked.
 */
package com.dortefen.crm.radar.activity;

import android.widget.CompoundButton;

import com.dortefen.crm.R;

class OppTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ExecutivesFilterActivity executivesFilterActivity;

    OppTypeCheckListener(ExecutivesFilterActivity executivesfilteractivity) {
        this.executivesFilterActivity = executivesfilteractivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Checking private or temp clears "all" but leaves the other type alone, so both may be
        // checked together.
        switch(compoundbutton.getId()) {
        case R.id.radar_opp_type_all:
            if (executivesFilterActivity.oppAllBox.isChecked()) {
                executivesFilterActivity.oppPrivateBox.setChecked(false);
                executivesFilterActivity.oppTempBox.setChecked(false);
            }
            break;
        case R.id.radar_opp_type_private:
            if (executivesFilterActivity.oppPrivateBox.isChecked())
                executivesFilterActivity.oppAllBox.setChecked(false);
            break;
        case R.id.radar_opp_type_temp:
            if (executivesFilterActivity.oppTempBox.isChecked())
                executivesFilterActivity.oppAllBox.setChecked(false);
            break;
        default:
          break;
        }
        // Example: with only temp checked, unchecking temp leaves neither type on, so "all" is
        // checked again.
        if (!executivesFilterActivity.oppPrivateBox.isChecked() && !executivesFilterActivity.oppTempBox.isChecked())
            executivesFilterActivity.oppAllBox.setChecked(true);
    }
}
