/*
 * Keeps the company-type checkboxes of ExecutivesFilterActivity consistent: "all" and the person
 * and enterprise boxes exclude each other, and each change leaves at least one box checked.
 */
package com.dortefen.crm.radar.activity;

import android.widget.CompoundButton;

import com.dortefen.crm.R;

class CompanyTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ExecutivesFilterActivity executivesFilterActivity;

    CompanyTypeCheckListener(ExecutivesFilterActivity executivesfilteractivity) {
        this.executivesFilterActivity = executivesfilteractivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Each branch acts only when its box is now checked; an unchecked box is handled by the
        // fallback after the switch.
        switch(compoundbutton.getId()) {
        case R.id.radar_company_type_all:
            if (executivesFilterActivity.companyAllBox.isChecked()) {
                executivesFilterActivity.companyPersonBox.setChecked(false);
                executivesFilterActivity.companyEnterpriseBox.setChecked(false);
            }
            break;
        case R.id.radar_company_type_person:
            if (executivesFilterActivity.companyPersonBox.isChecked())
                executivesFilterActivity.companyAllBox.setChecked(false);
            break;
        case R.id.radar_company_type_enterprise:
            if (executivesFilterActivity.companyEnterpriseBox.isChecked())
                executivesFilterActivity.companyAllBox.setChecked(false);
            break;
        default:
          break;
        }
        // Runs for every id. With enterprise unchecked, unchecking person re-checks "all".
        // Unchecking "all" while both types are off re-checks it at once, so "all" cannot be
        // cleared on its own.
        if (!executivesFilterActivity.companyPersonBox.isChecked() && !executivesFilterActivity.companyEnterpriseBox.isChecked())
            executivesFilterActivity.companyAllBox.setChecked(true);
    }
}
