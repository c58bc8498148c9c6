/*
 * On selecting the circle tab, asks MXAPI whether the current user's network has unread circle
 * feed and, if it does, turns on automatic circle refresh.
 */
package com.dortefen.crm.mx;

import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXCurrentUser;
import com.dortefen.crm.mx.tab.MenuTab;
import com.dortefen.crm.mx.tab.OnTabSelectListener;

class CircleUnreadTabListener implements OnTabSelectListener {
  final ClientTabActivity activity;

  CircleUnreadTabListener(ClientTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(MenuTab menuTab) {
    MXCurrentUser loginUser = MXAPI.getInstance(activity).currentUser();
    // With no logged-in user there is no network ID to check, so nothing happens.
    if (loginUser != null) {
      boolean hasUnreadCircleFeed =
          MXAPI.getInstance(activity).checkNetworkCircleUnread(loginUser.getNetworkID());
      if (hasUnreadCircleFeed) {
        MXAPI.getInstance(activity).setCircleAutoRefresh();
      }
    }
  }
}
