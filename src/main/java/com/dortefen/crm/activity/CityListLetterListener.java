/*
 * Scrolls the city list to the first entry for the letter touched on the side bar.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.pinyin.SideBar;

class CityListLetterListener implements SideBar.OnTouchingLetterChangedListener
{
    final CityListActivity activity;

    CityListLetterListener(CityListActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onTouchingLetterChanged(String letter)
    {
        int i = this.activity.sortAdapter.getPositionForSection(letter.charAt(0));
        // -1 means no entry has that letter, so the list is left where it is.
        if (i != -1)
            this.activity.cityListView.setSelection(i);
    }
}
