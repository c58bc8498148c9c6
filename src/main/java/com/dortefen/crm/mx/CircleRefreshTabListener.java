/*
 * Forces a refresh of the circle feed through MXAPI each time its tab is tapped again while
 * already selected.
 */
package com.dortefen.crm.mx;

import com.welbefen.kit.api.MXAPI;
import com.dortefen.crm.mx.tab.MenuTab;
import com.dortefen.crm.mx.tab.OnTabReselectListener;

class CircleRefreshTabListener implements OnTabReselectListener {
  final ClientTabActivity activity;

  CircleRefreshTabListener(ClientTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabReselected(MenuTab menuTab) {
    MXAPI.getInstance(activity).forceRefreshCircle();
  }
}
