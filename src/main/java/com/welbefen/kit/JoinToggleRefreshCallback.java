/*
 * Last step of the network join flow: after the user identities are fetched again, it shows a
 * success toast and redraws the external network list through its chain of parent references.
 */
package com.welbefen.kit;

import android.content.Context;
import android.widget.Toast;

import com.welbefen.kit.api.bean.MXError;

class JoinToggleRefreshCallback extends ToastCallBack {
    final JoinToggleCallback parent;

    JoinToggleRefreshCallback(JoinToggleCallback parent,Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
    }

    @Override
    public void success(Object object) {
        MxKitUtils.showToastText(mContext, "处理成功",
                Toast.LENGTH_SHORT);
        this.parent.parent.adapter.notifyDataSetChanged();
    }
}
