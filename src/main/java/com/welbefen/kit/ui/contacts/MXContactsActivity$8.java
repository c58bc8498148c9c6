/*
 * Loads more company contacts as the user pages through the list. When scrolling stops on the last
 * row, the listener asks the activity for the next batch. It does this only when more data is
 * pending, the company view is on top of stateStack and no search is running.
 */
package com.welbefen.kit.ui.contacts;

import android.widget.AbsListView;

class MXContactsActivity$8
  implements AbsListView.OnScrollListener
{
  final MXContactsActivity activity;

  MXContactsActivity$8(MXContactsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Load the next page of company contacts once the list comes to rest on its last item
    if ((scrollState == 0) && (this.activity.listView.getLastVisiblePosition() == this.activity.listView.getCount() - 1) && (this.activity.isNeedContinueLoad) && (this.activity.stateStack.peek() == MXContactsActivity$CONTACT_STATE.COMPANY) && (MXContactsActivity.searchRefCount == 0))
    {
      this.activity.continueLoadCompanyData();
      // Cleared right after the request, so another idle event on the last row cannot start a
      // second load until the flag is set again.
      this.activity.isNeedContinueLoad = false;
    }
  }
}
