/*
 * Starts joining or leaving an external network when its row button is tapped, passing a
 * JoinToggleCallback that later updates this listener's network.
 */
package com.welbefen.kit;

import android.view.View;

import com.welbefen.kit.internal.common.bean.ExternalNetworkPO;

class JoinToggleClickListener implements View.OnClickListener {
    final ExternalNetworkAdapter adapter;
    final ExternalNetworkPO network;

    JoinToggleClickListener(ExternalNetworkAdapter adapter, ExternalNetworkPO network) {
        this.adapter = adapter;
        this.network = network;
    }

    @Override
    public void onClick(final View v) {
        NetworkApi networkApi = new NetworkApi();

        String id = String.valueOf(network.getId());
        // Boolean.valueOf gives true only for the string true, ignoring case, so false, pending or
        // null all lead to a join request.
        boolean join = !Boolean.valueOf(network.getJoined());

        networkApi.joinOrLeaveNetwork(id,
                join,new JoinToggleCallback(this,adapter.context,true, "提示", "正在处理"));
    }
}
