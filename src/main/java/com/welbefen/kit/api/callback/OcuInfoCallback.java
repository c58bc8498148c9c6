package com.welbefen.kit.api.callback;

import com.welbefen.kit.api.bean.OcuInfo;

import java.util.List;

/**
 * Callback that receives a list of application infos.
 */
public interface OcuInfoCallback extends MXApiCallback {
    /**
     * Called with the retrieved application list.
     *
     * @param ocuInfos the {@link OcuInfo} list returned by the request.
     */
    void onResult(List<OcuInfo> ocuInfos);
}
