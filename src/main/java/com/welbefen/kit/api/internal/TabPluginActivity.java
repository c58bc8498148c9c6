/*
 * Shows a tab whose content comes from a native operation: the intent's menu info, together with
 * the current identity's id, selects a cached ocu entry whose URL is parsed into a NativeOperation
 * and handed to NativeOperationInvoker. The invoker reports back through the listener, and only
 * onNativeViewPlugin has an effect, installing the returned view as this activity's content.
 */
package com.welbefen.kit.api.internal;

import android.os.Bundle;
import android.view.View;

import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.MenuInfo;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.welbefen.kit.ui.RootActivity;

/**
 * Hosts a native view plugin shown as a tab.
 */
public class TabPluginActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeOperationInvoker.NativeOperationInvokerListener listener = new NativeOperationInvoker.NativeOperationInvokerListener() {

            private TabPluginActivity hostActivity = TabPluginActivity.this;

            @Override
            public void onNativeOperationCallBack(Object callbackObject) {
            }

            @Override
            public void onNativeOperationInvoked() {
            }

            @Override
            public void onNativeViewPlugin(View view) {
                hostActivity.setContentView(view);
            }

        };
        MenuInfo menuInfo = (MenuInfo) getIntent().getSerializableExtra("INTENT_TAB_MENU_INFO");

        UserAccount userAccount = UserCache.getInstance().getUserAccount();
        // Without an account and a current identity there is no id to look up the ocu entry, so
        // the tab closes immediately.
        if (userAccount == null || userAccount.getCurrentIdentity() == null) {
            finish();
        } else {


            ConversationOcuInfo ocuInfo = UserCache.getInstance().getOcuInfo(String.valueOf(userAccount.getCurrentIdentity().getId()), menuInfo.getOcuId());
            NativeOperation operation = new NativeOperation();
            operation.construct(ocuInfo.getUrl());
            NativeOperationInvoker.getInstance().handleNativeInvoke(this, operation, ocuInfo, listener);
            System.out.println("menuInfo:" + menuInfo);
        }
    }
}
