package com.welbefen.kit.api.callback;

import com.welbefen.kit.api.bean.MXUser;

import java.util.List;

/**
 * Callback that receives one user (a single pick or a looked-up person) or a list of users (a
 * multiple pick).
 */
public interface UserCallback extends MXApiCallback {
    void onResult(MXUser user);

    void onResult(List<MXUser> users);
}
