/*
 * Stores each value picked in the category picker into the edit screen's selectedCategory field,
 * where the confirm step later reads it.
 */
package com.dortefen.crm.model.house.company;

import com.dortefen.crm.view.PickerView;

class CategorySelectListener implements PickerView.onSelectListener
{
    final CompanyEditActivity activity;
    CategorySelectListener(CompanyEditActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSelect(String text)
    {
        activity.selectedCategory = text;
    }
}
