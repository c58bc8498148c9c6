package com.welbefen.kit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.MXCurrentUser;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.OcuInfo;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.welbefen.kit.api.callback.MXJsonCallBack;
import com.welbefen.kit.api.callback.MXRequestCallBack;
import com.welbefen.kit.api.callback.OcuInfoCallback;
import com.welbefen.kit.api.callback.UserCallback;
import com.welbefen.kit.api.internal.App2AppBlankActivity;
import com.welbefen.kit.api.internal.MXCallbackHost;
import com.welbefen.kit.api.internal.MXInternalService;
import com.welbefen.kit.internal.common.ContactsConfigActivity;
import com.welbefen.kit.internal.common.SystemChangePasswordActivity;
import com.welbefen.kit.internal.common.bean.im.ConversationGraph;
import com.welbefen.kit.internal.im.ConversationSelecterActivity;
import com.welbefen.kit.internal.mail.MailDraftActivity;

import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;

/**
 * Public entry point to the kit. Most calls forward to a shared MXInternalService and quietly do
 * nothing while it is absent.
 */
@SuppressWarnings("unused")
public class MXAPI {
    private static MXAPI instance = null;
    private static MXInternalService mInternalService;

    private MXAPI() {
    }

    /**
     * It's provided as the entrance of Mx kit.
     */
    public static MXAPI getInstance(Context context) {
        // The lazy creation has no synchronisation, so the first calls are expected on one thread,
        // such as the main thread.
        if (instance == null) {
            instance = new MXAPI();
        }
        // The service is static and is created only once. Later calls just swap in the latest
        // context, so the service holds whichever context was passed last.
        if (mInternalService == null) {
            mInternalService = new MXInternalService(context);
        } else {
            mInternalService.setContext(context);
        }
        return instance;
    }

    public void shareToMail(Context context, Uri attachment) {
        if (attachment == null) {
            return;
        }
        Intent intent = new Intent(context, MailDraftActivity.class);
        // The integer data type tells the receiving screen what kind of payload UserCache holds: 3
        // means a mail attachment, 0 text, 1 one image, and 2 an image list.
        intent.putExtra("app2app_data_type", 3);
        // NEW_TASK lets this start from a non-activity context. The chat shares below use
        // TASK_ON_HOME instead.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The payload goes through the shared UserCache slot instead of the intent, so a second
        // share before the target reads it replaces the first.
        UserCache.getInstance().setAttachment(attachment);
        context.startActivity(intent);
    }

    public void shareTextToChat(Context context, String text) {
        if (text == null) {
            return;
        }
        Intent intent = new Intent(context, ConversationSelecterActivity.class);
        intent.putExtra("app2app_data_type", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        UserCache.getInstance().setAttachment(text);
        context.startActivity(intent);
    }

    public void shareImageToChat(Context context, Uri attachment) {
        if (attachment == null) {
            return;
        }
        Intent intent = new Intent(context, ConversationSelecterActivity.class);
        intent.putExtra("app2app_data_type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        UserCache.getInstance().setAttachment(attachment);
        context.startActivity(intent);
    }

    /**
     * A null or empty list is ignored, the same as a null single attachment.
     */
    public void shareImagesToChat(Context context, List<Uri> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ConversationSelecterActivity.class);
        intent.putExtra("app2app_data_type", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        UserCache.getInstance().setAttachment(attachments);
        context.startActivity(intent);
    }

    public void changePassword(Context context) {
        Intent intent = new Intent(context, SystemChangePasswordActivity.class);
        context.startActivity(intent);
    }

    public void viewTopics() {
        if (mInternalService != null) {
            mInternalService.viewTopics();
        }
    }

    public void setCircleAutoRefresh() {
        if (mInternalService != null) {
            mInternalService.setCircleAutoRefresh();
        }
    }

    public boolean checkNetworkCircleUnread(int networkID) {
        boolean result = false;
        if (mInternalService != null) {
            result = mInternalService.checkCircleUnreadMark(networkID);
        }
        return result;
    }

    public void forceRefreshCircle() {
        if (mInternalService != null) {
            mInternalService.forceRefreshCircle();
        }
    }

    public void chat(String[] ids, MXApiCallback callback) {
        if (ids != null && ids.length != 0) {
            if (mInternalService != null) {
                mInternalService.chat(ids, callback);
            }
        }
    }

    public void contactsConfig(Context context) {
        Intent intent = new Intent(context, ContactsConfigActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取app是否已安装、已加入、否在tab，角标
     */
    public void getAppCenterOcus(OcuInfoCallback callback) {
        if (mInternalService != null) {
            mInternalService.getAppCenterOcus(callback);
        }
    }

    /**
     * 打开应用
     */
    public void launchAppCenterOcu(OcuInfo ocuInfo) {
        if (mInternalService != null) {
            mInternalService.launchAppCenterOcu(ocuInfo);
        }
    }

    public void selectUser(Context context, String title, boolean singleSelect, boolean
            isViewAll, UserCallback callback) {
        // The callback is parked in MXCallbackHost and only its key travels in the intent. If no
        // key is returned, nothing is launched and the callback is never called.
        String callbackKey = MXCallbackHost.getInstance().putCallback(callback);
        if (callbackKey != null) {
            Intent intent = new Intent(context, App2AppBlankActivity.class);
            // The type codes 100, 101 and 102 select which flow App2AppBlankActivity runs: user
            // selection, chat share and circle share.
            intent.putExtra("app2appType", 100);
            intent.putExtra("callbackKey",
                    callbackKey);

            intent.putExtra("mxinterface_selectuser", singleSelect);
            intent.putExtra("mxinterface_selectuser_all", isViewAll);
            intent.putExtra("mxinterface_selectuser_title", title);

            context.startActivity(intent);
        }
    }

    /**
     * 获取当前用户
     */
    public MXCurrentUser currentUser() {
        MXCurrentUser currentUser = null;
        if (mInternalService != null) {
            currentUser = mInternalService.getCurrentUser();
        }
        return currentUser;
    }

    /**
     * 查看网络列表
     */
    public void viewNetworkList() {
        if (mInternalService != null) {
            mInternalService.viewNetlist();
        }
    }

    /**
     * 查看当前 用户
     */
    public void viewCurrentUser() {
        if (mInternalService != null) {
            mInternalService.viewCurrentUser();
        }
    }

    /**
     * 查看用户信息
     */
    public void viewPersonInfo(String personId) {
        // A null or empty person id is ignored and no callback fires, the same as for personInfo
        // below.
        if (personId != null && !"".equals(personId)) {
            if (mInternalService != null) {
                mInternalService.viewPersonInfo(personId);
            }
        }
    }

    /**
     * 获取用户信息
     */
    public void personInfo(String personId, MXJsonCallBack callback) {
        if (personId != null && !"".equals(personId)) {
            if (mInternalService != null) {
                mInternalService.personInfo(personId, callback);
            }
        }
    }

    /**
     * 获取用户信息
     */
    public void personInfo(String personId, final UserCallback callback) {
        if (personId != null && !"".equals(personId)) {
            if (mInternalService != null) {
                mInternalService.personInfo(personId, callback);
            }
        }
    }

    /**
     * switch network
     */
    public boolean switchNetwork(int networkId) {
        // Returns false without switching if the service has not been created.
        return mInternalService != null && mInternalService.switchNetwork(networkId);
    }

    /**
     * 查询网络的未读消息数
     *
     * @param networkId 可以在 MXCurrentUser(用户对象)中获取
     * @return 网络的未读消息数
     */
    public int queryNetworkChatUnread(int networkId) {
        // The true flag restricts the count to the given network as the current one. The variant
        // below passes false for a non-current network. Both return 0 without a service.
        return mInternalService != null ? mInternalService
                .getConversationTotalUnreadMessageCount(true, networkId) : 0;
    }

    /**
     * 查询非当前网络的未读消息数
     *
     * @param networkId 可以在 MXCurrentUser(用户对象)中获取
     * @return 网络的未读消息数
     */
    public int queryNonCurrentNetworkChatUnread(int networkId) {
        return mInternalService != null ? mInternalService
                .getConversationTotalUnreadMessageCount(false, networkId) : 0;
    }

    /**
     * invoke request
     *
     * @param methodType get || post || put || delete
     * @param path       api's path
     * @param params     insert some params, if not have, enter null
     * @param header     if not have enter null
     * @param base64     params to be base64 encoded, if not have , enter null
     * @param callback   returns the results of the api
     */
    public void invokeRequest(String methodType, String path,
                              List<NameValuePair> params, TreeMap<String, String> header, List<String> base64,
                              MXRequestCallBack callback) {
        if (mInternalService != null) {
            mInternalService
                    .invokeRequest(methodType, path, params, header, base64, callback);
        }
    }

    public void shareToCircleAuto(Context context, int networkId, ShareLink shareLink,
                                  String url, MXApiCallback callback) {
        // Unlike the other methods, invalid input is reported through callback.onFail, so callback
        // must be non-null. Network id 0 is accepted; only negatives fail.
        if (networkId < 0 || shareLink == null) {
            MXError error = new MXError();
            error.setMessage("参数错误");
            callback.onFail(error);
            return;
        } else {
            // This path goes through MXUIEngine rather than the internal service, so it works even
            // if getInstance was never called.
            MXUIEngine.getInstance().getCircleManager()
                    .shareToCircle(context, networkId, shareLink, url, callback);
        }
    }

    /**
     * Open custom network sharing interface
     */
    public void shareToCircle(Context context, ShareLink shareLink) {
        Intent intent = new Intent(context, App2AppBlankActivity.class);
        intent.putExtra("app2appType", 102);
        intent.putExtra("SHARE_LINK", shareLink);
        context.startActivity(intent);
    }

    public void shareToChat(Context context, ShareLink shareLink) {
        Intent intent = new Intent(context, App2AppBlankActivity.class);
        intent.putExtra("app2appType", 101);
        intent.putExtra("SHARE_LINK", shareLink);
        context.startActivity(intent);
    }

    /**
     * 创建一个会话
     */
    public void createGraph(Activity context, ConversationGraph t, String[] personIds) {
        if (mInternalService != null) {
            mInternalService.createGraph(context, t, personIds);
        }
    }
}
