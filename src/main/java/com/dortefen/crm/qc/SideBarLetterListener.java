/*
 * Scrolls the city list to the first row of the letter touched on the side bar, leaving the list
 * unchanged when no row matches.
 */
package com.dortefen.crm.qc;

import com.dortefen.crm.pinyin.SideBar;

class SideBarLetterListener
  implements SideBar.OnTouchingLetterChangedListener
{
  SideBarLetterListener(QcCitiesActivity activity)
  {
    this.activity = activity;
  }
  
  final QcCitiesActivity activity;
  
  public void onTouchingLetterChanged(String s)
  {
    // Only the first character of the touched label is looked up, and -1 means no section starts
    // with that letter.
    int position = activity.adapter.getPositionForSection(s.charAt(0));
    if (position != -1) {
      activity.listView.setSelection(position);
    }
  }
}
