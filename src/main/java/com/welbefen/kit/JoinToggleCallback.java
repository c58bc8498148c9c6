package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.internal.common.bean.ExternalNetworkPO;

/**
 * Stores the server's joined state on the network and then refreshes the user identities before
 * redrawing.
 */
class JoinToggleCallback extends ToastCallBack {
    final JoinToggleClickListener parent;

    JoinToggleCallback(JoinToggleClickListener parent,Context context, boolean cancelable, String title, String message) {
        super(context, cancelable, title, message);
        this.parent = parent;
    }

    @Override
    public void success(Object object) {
        if (object != null) {
            final ExternalNetworkPO result = (ExternalNetworkPO) object;
            // A null or empty joined value in the reply is taken to mean the toggle succeeded, so
            // the opposite of the current joined state is stored.
            if (result.getJoined() != null
                    && !"".equals(result.getJoined())) {
                this.parent.network.setJoined(result.getJoined());
            } else {
                this.parent.network.setJoined(
                        "true".equals(this.parent.network.getJoined()) ? "false" : "true");
            }

            UserService userService = new UserService();
            userService
                    .fetchUserIdentities(new JoinToggleRefreshCallback(this,mContext));
        }
    }
}
