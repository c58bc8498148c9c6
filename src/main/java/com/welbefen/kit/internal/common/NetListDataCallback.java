/*
 * Stores the network list fetched for one list type in NetListActivity's per-type map and rebinds
 * the adapter. The type captured at construction is compared with the activity's current type, so
 * a response for a tab the user has left is dropped. A failure rebinds with whatever the map
 * already holds.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.util.NetworkListType;

import java.util.ArrayList;

class NetListDataCallback extends ToastCallBack {
    final NetListActivity activity;
    final NetworkListType type;

    NetListDataCallback(NetListActivity activity, Context context, NetworkListType type) {
        super(context);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void failure(MXError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.bindAdapter();
        super.failure(error);
    }

    @Override
    public void success(Object result) {
        activity.progressBar.setVisibility(View.GONE);
        // Ignore results for a type that is no longer selected
        if (type == activity.currentType) {
            ArrayList networks = (ArrayList) result;
            // Keying by currentType is the same as keying by type here, because the check above
            // makes them equal.
            activity.networksByType.put(activity.currentType, networks);
            activity.bindAdapter();
        }
    }

}
