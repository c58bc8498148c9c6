/*
 * Handles the submission response: dismisses the loading dialog, shows a success toast and
 * finishes the activity without reading the response body.
 */
package com.dortefen.crm.projectRegister;

import android.widget.Toast;

import com.dortefen.crm.http.volley.ResponseListener;

class SignInCallback implements ResponseListener {
    final ProjectRegisterActivity activity;

    SignInCallback(ProjectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSignInResponse((String) response);
    }

    public void handleSignInResponse(String response) {
        activity.dismissLoadingDialog();
        Toast.makeText(activity, "已签到成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
