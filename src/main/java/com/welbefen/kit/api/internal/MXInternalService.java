package com.welbefen.kit.api.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.content.Intent;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.ContactApi;
import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.ConversationLauncher;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MXHttpClientAsync;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.RequestConfig;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.MXCurrentUser;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.MXNetwork;
import com.welbefen.kit.api.bean.MXUser;
import com.welbefen.kit.api.bean.OcuInfo;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.welbefen.kit.api.callback.MXJsonCallBack;
import com.welbefen.kit.api.callback.MXRequestCallBack;
import com.welbefen.kit.api.callback.OcuInfoCallback;
import com.welbefen.kit.api.callback.UserCallback;
import com.welbefen.kit.internal.circle.CircleTopicsListActivity;
import com.welbefen.kit.internal.common.NetListActivity;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.WBNetworkPO;
import com.welbefen.kit.internal.common.bean.WBPersonExtension;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationGraph;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;
import com.welbefen.kit.internal.im.ConversationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Does the work behind {@link com.welbefen.kit.api.MXAPI}: reads the signed-in user from the
 * cache, opens kit screens, and runs requests against the kit's server.
 */
public class MXInternalService {
    private Context context;

    public MXInternalService(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private UserIdentity currentIdentity() {
        UserAccount account = UserCache.getInstance().getUserAccount();
        return account == null ? null : account.getCurrentIdentity();
    }

    /**
     * Starts a kit screen; from a context that is no activity it starts in a new task.
     */
    private void startScreen(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void viewTopics() {
        startScreen(new Intent(context, CircleTopicsListActivity.class));
    }

    public void viewNetlist() {
        startScreen(new Intent(context, NetListActivity.class));
    }

    /**
     * Marks the work circle for a reload the next time it is shown.
     */
    public void setCircleAutoRefresh() {
        MxKitUtils.setCircleRefresh(context);
    }

    /**
     * Reloads the shown work circle now.
     */
    public void forceRefreshCircle() {
        context.sendBroadcast(new Intent("com.welbefen.refreshhome"));
    }

    /**
     * Whether the work circle of the given network has unread content for the user's identity
     * there.
     */
    public boolean checkCircleUnreadMark(int networkID) {
        int identityId = identityIdOfNetwork(true, networkID);
        return identityId != -1 && MxKitUtils.isCircleUnread(context, String.valueOf(identityId));
    }

    /**
     * The user's identity id in a network: taken from the account's identities when current is
     * true, else from its joined-network map; -1 when the user has none there.
     */
    private int identityIdOfNetwork(boolean current, int networkId) {
        UserAccount account = UserCache.getInstance().getUserAccount();
        if (account == null) {
            return -1;
        }
        if (current) {
            UserIdentity identity = account.getIdentityMap().get(String.valueOf(networkId));
            return identity == null ? -1 : identity.getId();
        }
        String userId = account.getNetworkIdentifyMap().get(String.valueOf(networkId));
        return userId == null ? -1 : Integer.parseInt(userId);
    }

    public int getConversationTotalUnreadMessageCount(boolean current, int networkId) {
        int identityId = identityIdOfNetwork(current, networkId);
        if (identityId == -1) {
            return 0;
        }
        int count = LocalDataManager.getInstance(context).getTotalUnreadCount(identityId);
        return count < 0 ? 0 : count;
    }

    /**
     * Makes the user's identity in the given network the current one and switches every kit
     * screen to it; false when the user has no identity there.
     */
    public boolean switchNetwork(int networkId) {
        UserAccount account = UserCache.getInstance().getUserAccount();
        if (account == null) {
            return false;
        }
        UserIdentity identity = account.getIdentityMap().get(String.valueOf(networkId));
        if (identity == null) {
            return false;
        }
        account.setCurrentIdentity(identity);
        UserCache.getInstance().saveUserAccount(account);
        MXUIEngine.getInstance().switchNetwork(context, networkId);
        return true;
    }

    public MXCurrentUser getCurrentUser() {
        UserAccount account = UserCache.getInstance().getUserAccount();
        UserIdentity identity = currentIdentity();
        if (identity == null) {
            return null;
        }
        MXCurrentUser user = new MXCurrentUser();
        user.setId(identity.getId());
        user.setName(identity.getName());
        user.setLoginName(account.getLogin_name());
        user.setAvatarUrl(identity.getAvatar_url());
        user.setNetworkID(identity.getNetwork_id());
        List<MXNetwork> networks = new ArrayList<MXNetwork>();
        for (WBNetworkPO joined : account.getJoined_networks()) {
            MXNetwork network = new MXNetwork();
            network.setId(joined.getId());
            network.setName(joined.getName());
            network.setExternal(joined.isIs_external());
            networks.add(network);
        }
        user.setNetworks(networks);
        return user;
    }

    public void viewCurrentUser() {
        UserIdentity identity = currentIdentity();
        if (identity != null) {
            MxKitUtils.openMeContactDetail(context, identity.getId());
        }
    }

    /**
     * The person's id: the CRM screens pass the person's login name, which the kit's cache relates
     * to the person's id; a numeric id stays as it is.
     */
    private static String personId(String loginNameOrId) {
        return TextUtils.isDigitsOnly(loginNameOrId) ? loginNameOrId
                : UserCache.getInstance().getRelatePersons().get(loginNameOrId);
    }

    /**
     * Opens a person's detail page, by id or login name.
     */
    public void viewPersonInfo(String personId) {
        String id = personId(personId);
        if (id != null) {
            MxKitUtils.openContactDetail(context, Integer.parseInt(id));
        }
    }

    /**
     * Loads a person's profile and hands it over as JSON.
     */
    public void personInfo(String personId, final MXJsonCallBack callback) {
        loadPerson(personId, callback, new PersonHandler() {
            @Override
            public void onPerson(WBPersonExtension person) {
                callback.onResult(JSONObject.toJSONString(person));
            }
        });
    }

    /**
     * Loads a person's profile and hands it over as an {@link MXUser}.
     */
    public void personInfo(String personId, final UserCallback callback) {
        loadPerson(personId, callback, new PersonHandler() {
            @Override
            public void onPerson(WBPersonExtension person) {
                MXUser user = new MXUser();
                user.setId(person.getId());
                user.setName(person.getName());
                user.setLoginName(person.getLogin_name());
                user.setEmail(person.getEmail());
                user.setAvatarUrl(person.getAvatar_url());
                user.setMobile(person.getPreferred_mobile() != null && !"".equals(person.getPreferred_mobile())
                        ? person.getPreferred_mobile() : person.getCellvoice1());
                user.setDept_name(person.getDepartment());
                callback.onResult(user);
            }
        });
    }

    private interface PersonHandler {
        void onPerson(WBPersonExtension person);
    }

    private void loadPerson(String personId, final MXApiCallback callback, final PersonHandler handler) {
        UserIdentity identity = currentIdentity();
        if (identity == null) {
            return;
        }
        callback.onLoading();
        String id = personId(personId);
        if (id == null) {
            callback.onFail(new MXError());
            return;
        }
        new ContactApi().getPersonalInfo(Integer.parseInt(id), identity.getId(),
                new ToastCallBack(context) {
                    @Override
                    public void success(Object result) {
                        handler.onPerson((WBPersonExtension) result);
                        callback.onSuccess();
                    }

                    @Override
                    public void failure(MXError error) {
                        callback.onFail(error);
                    }
                });
    }

    /**
     * Opens a chat with the given people: with one person (by id or login name) the one-to-one
     * conversation, a draft when there is none yet; with several a group conversation newly created
     * on the server.
     */
    public void chat(String[] ids, final MXApiCallback callback) {
        final UserIdentity identity = currentIdentity();
        if (identity == null) {
            return;
        }
        if (callback != null) {
            callback.onLoading();
        }
        if (ids.length == 1) {
            String id = personId(ids[0]);
            if (id == null) {
                if (callback != null) {
                    callback.onFail(new MXError());
                }
                return;
            }
            Conversation local = LocalDataManager.getInstance(context).findConversationByInterlocutor(
                    Integer.parseInt(id), identity.getId(), null);
            if (local == null) {
                // No chat with the person yet: a draft one-to-one chat, as the contact list opens;
                // its first message makes it on the server.
                local = new Conversation();
                local.setMulti_user("false");
                local.setInterlocutor_user_ids(id);
                local.setCreator_id(identity.getId());
                local.setUpdate_at(String.valueOf(System.currentTimeMillis()));
                local.setDraft("true");
                local.setTop_at("");
                local.setCurrent_user_id(identity.getId());
                local.setConversation_id(local.hashCode());
            }
            openConversation(local, callback);
            return;
        }
        StringBuilder users = new StringBuilder(String.valueOf(identity.getId()));
        for (String id : ids) {
            users.append(",").append(id);
        }
        new ConversationApi().createConversationWithUsers(users.toString(), new ToastCallBack(context) {
            @Override
            public void success(Object result) {
                if (result instanceof Conversation) {
                    openConversation((Conversation) result, callback);
                } else if (callback != null) {
                    MXError error = new MXError();
                    error.setMessage("会话创建失败");
                    callback.onFail(error);
                }
            }

            @Override
            public void failure(MXError error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    private void openConversation(Conversation conversation, MXApiCallback callback) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation_object", conversation);
        startScreen(intent);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void createGraph(Activity activity, ConversationGraph graph, String[] personIds) {
        new ConversationApi().createGraph(activity, graph, personIds, new ToastCallBack(activity));
    }

    /**
     * Hands the apps of the app centre (those of the current identity) to the callback.
     */
    public void getAppCenterOcus(OcuInfoCallback callback) {
        UserIdentity identity = currentIdentity();
        if (identity == null) {
            return;
        }
        List<OcuInfo> infos = new ArrayList<OcuInfo>();
        for (ConversationOCUOwner owner : LocalDataManager.getInstance(context).getOcuOwners(identity.getId())) {
            OcuInfo info = new OcuInfo();
            info.setId(owner.getPublic_person_id());
            info.setName(owner.getPerson_name());
            infos.add(info);
        }
        callback.onResult(infos);
        callback.onSuccess();
    }

    /**
     * Opens the conversation of an app of the app centre; needs an activity as the context.
     */
    public void launchAppCenterOcu(OcuInfo ocuInfo) {
        UserIdentity identity = currentIdentity();
        if (identity == null || ocuInfo == null || !(context instanceof Activity)) {
            return;
        }
        for (ConversationOCUOwner owner : LocalDataManager.getInstance(context).getOcuOwners(identity.getId())) {
            if (owner.getPublic_person_id() == ocuInfo.getId()) {
                ConversationLauncher.openConversation((Activity) context, owner,
                        UserCache.getInstance().getOcuInfo(String.valueOf(identity.getId()), owner.getOcuID()),
                        -1, false);
                return;
            }
        }
    }

    /**
     * Sends a request to a path of the kit's server: the values of the parameters named in base64
     * go Base64-encoded, the header map goes as request headers.
     */
    public void invokeRequest(String methodType, String path, List<NameValuePair> params,
            TreeMap<String, String> header, List<String> base64, MXRequestCallBack callback) {
        RequestConfig config = new RequestConfig();
        config.setMethod(MXMethod.valueOf(methodType.toUpperCase()));
        config.setApiInterface(MXInterface.COMMON_SERVER_REQUEST.insertParam(path));
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (base64 != null && base64.contains(pair.getName()) && pair.getValue() != null) {
                    pairs.add(new BasicNameValuePair(pair.getName(),
                            Base64.encodeToString(pair.getValue().getBytes(), Base64.NO_WRAP)));
                } else {
                    pairs.add(pair);
                }
            }
        }
        config.setNameValuePairs(pairs);
        config.setParams(header);
        config.setUploadFiles(null);
        new MXHttpClientAsync(callback).execute(config);
    }
}
