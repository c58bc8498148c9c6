/*
 * Click handler that clears the topic search: it hides the empty view, empties the search box and
 * resets the shared loading count.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
  final CircleTopicsListActivity activity;

  ClearSearchClickListener(CircleTopicsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.emptyView.setVisibility(View.GONE);
    activity.searchInput.setText("");
    // Zeroing the count makes replies from searches still in flight skip their decrement, since
    // SearchLoadCallback only lowers a positive count.
    CircleTopicsListActivity.loadingCount = 0;
  }
}
