package com.welbefen.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.FileUploader.UploadListener;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationGraph;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

/**
 * Holds the conversation, message, OCU and upload calls made against the server. Almost every
 * method builds a RequestConfig, sends it through MXHttpClientAsync and reports back through the
 * callback's mCallBack. Many of them also write the results into LocalDataManager and UserCache.
 */
public class ConversationApi {

    /**
     * Only the most recent upload's task list is kept here. Each call to uploadVoiceMessage or
     * uploadFileMessage replaces it, so syncUploadState can only reach the tasks of the latest
     * upload.
     */
    private List<FileUploadState> uploadTasks;

    /**
     * Every failure path in this class uses this method. It writes send state 2 to the message row
     * and also refreshes the conversation's last-message entry, so the conversation list shows the
     * same state as the message.
     */
    private void markMessageFailed(Context context, ConversationMessage message) {
        message.setMessageSendState(2);
        LocalDataManager.getInstance(context).updateMessage(message);
        LocalDataManager.getInstance(context).updateConversationLastMessage(message,
                                                                            message.getConversation_id(),
                                                                            message.getCurrent_user_id());
    }

    /**
     * Notify server to mark conversations as seen.
     */
    private void markConversationsSeen(Map<Integer, Integer> seen, Map<Integer, Integer> users, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.POST);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        if (seen != null && !seen.isEmpty()) {
            for (Map.Entry<Integer, Integer> entry : seen.entrySet()) {
                JSONObject json = new JSONObject();
                json.put("conversation_id", entry.getKey());
                json.put("message_id", entry.getValue());
                // A key missing from users gives a null user_id here. For example, seen {7 -> 120}
                // and users {120 -> 5} produce {"conversation_id":7,"message_id":120,"user_id":5}.
                json.put("user_id", users.get(entry.getValue()));
                jsonArray.add(json);
            }
            parameters.add(new BasicNameValuePair("data", jsonArray.toJSONString()));
            requestConfig.setParams((TreeMap<String, String>) null);
            requestConfig.setUploadFiles(null);
            requestConfig.setNameValuePairs(parameters);
            requestConfig.setApiInterface(MXInterface.CONVERSATION_MARK_SEEN);
            MXHttpClientAsync clientAsync = new MXHttpClientAsync(toastCallBack);
            clientAsync.execute(requestConfig);
        }
    }

    /**
     * Makes a new owner per conversation, so each copy can get its own current_user_id without
     * changing the shared entry in the ocus map. Role code 3 is the value every OCU owner and
     * person gets in this class.
     */
    final ConversationOCUOwner copyOcuOwner(ConversationOCUOwner owner) {
        ConversationOCUOwner copy = new ConversationOCUOwner();
        copy.setRole_code(3);
        copy.setPublic_person_id(owner.getPublic_person_id());
        // The avatar is read through getAvatar_urlForDB rather than getAvatar_url, so the copy
        // holds the form used for storage.
        copy.setAvatar_url(owner.getAvatar_urlForDB());
        copy.setPerson_name(owner.getPerson_name());
        copy.setOcuID(owner.getOcuID());
        copy.setOcuType(owner.getOcuType());
        return copy;
    }

    /**
     * Marks received voice messages as new.
     */
    final void markVoiceMessagesNew(List<ConversationMessage> messages) {
        for (ConversationMessage message : messages) {
            if (message.getMessageMode() == ConversationMessage.Mode.RECEIVE_VOICE) {
                message.setNew_flag("true");
            }
        }
    }

    /**
     * Reads from the local database only. No request is sent.
     */
    public List<ConversationOCUOwner> getConversationOwners(Context context, int conversationId) {
        LocalDataManager localDataManager = LocalDataManager.getInstance(context);
        return localDataManager.getOcuOwners(conversationId);
    }

    /**
     * Reports the first conversation in "items", or null when the list is missing or empty. When
     * the response itself is null, mCallBack is never called.
     */
    public void queryConversationByOcu(int ocuId, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.GET);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(null);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_QUERY_BY_OCU.insertParam(ocuId));
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json != null) {
                    JSONArray items = (JSONArray) json.get("items");
                    Conversation conversation = null;
                    if (items != null && items.size() > 0) {
                        ConversationParser conversationParser = new ConversationParser();
                        conversation = conversationParser.parseConversation(items.getJSONObject(0));
                    }
                    mCallBack.success(conversation);
                }
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * The name goes in the PUT body, and the server's result is passed through unchanged.
     */
    public void renameConversation(int conversationId, String newName, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.PUT);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("name", newName));
        requestConfig.setNameValuePairs(parameters);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_CHANGE_NAME.insertParam(conversationId));
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * The graph fields go as form pairs. userIds and activity are not read here. Unlike most
     * methods, failure and success go straight to the given callback, and no view callback is set.
     */
    public void createGraph(Activity activity, ConversationGraph graph, String[] userIds, final ToastCallBack callback) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.POST);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("url", graph.getUrl()));
        parameters.add(new BasicNameValuePair("app_url", graph.getApp_url()));
        parameters.add(new BasicNameValuePair("title", graph.getTitle()));
        parameters.add(new BasicNameValuePair("description", graph.getDescription()));
        parameters.add(new BasicNameValuePair("image", graph.getImage()));
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(parameters);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_GRAPH_CREATE);
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                callback.failure(error);
            }

            public void success(Object result) {
                callback.success(result);
            }
        };
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * Only the first attached file is uploaded. A message with no upload files returns at once and
     * no listener method is called.
     */
    public void uploadVoiceMessage(final Context context,
                                   final ConversationMessage message,
                                   final UploadListener uploadListener) {
        List<UploadFile> fileList = message.getUploadFiles();
        if (fileList == null || fileList.isEmpty()) {
            return;
        } else {
            // Replacing the list drops any earlier task list. A resync can then no longer reset
            // those earlier tasks.
            uploadTasks = new ArrayList<>();
            UploadFile uploadFile = fileList.get(0);
            FileUploadState uploadState = new FileUploadState(uploadFile);
            // Starts from the offset stored on the message, so an interrupted upload continues
            // instead of starting again. onProgress keeps that offset current.
            uploadState.setOffset(message.getFile_upload_start_index());
            // The conversation id, as a string, is used as the upload seed.
            uploadState.setSeed(message.getConversation_id() + "");
            uploadTasks.add(uploadState);
            RequestConfig requestConfig = new RequestConfig();
            requestConfig.setApiInterface(MXInterface.UPLOAD_FILE_BREAK_POINT_CONVERSATION);
            FileUploader uploader = new FileUploader();
            uploader.upload(context, uploadTasks, requestConfig, new UploadListener() {
                public void onFail(FileUploadState uploadState, MXError error) {
                    markMessageFailed(context, message);
                    uploadListener.onFail(uploadState, error);
                }

                public void onSuccess(FileUploadState uploadState, String result) {
                    // A result that parses to null marks the message failed, but
                    // uploadListener.onFail is not called on this path.
                    Object obj = JSON.parseObject(result, Object.class);
                    if (obj == null) {
                        markMessageFailed(context, message);
                        return;
                    }
                    FilePO filePO = new FilePO();
                    ArrayList<FilePO> filePOS = (ArrayList<FilePO>) filePO.collectionConvert(obj, FilePO.class);
                    String name = filePOS.get(0).getName();
                    CachePaths.renameVoiceFile(name, filePOS.get(0).getId() + ".amr");
                    message.setFile_id(filePOS.get(0).getId());
                    message.setLocalAttach_json(String.format("voice_file:%d", filePOS.get(0).getId()));
                    // A message id of 0 means the message has no local row yet. The new file id is
                    // then kept only on the object, to be saved when the message is inserted.
                    if (message.getId() != 0) {
                        LocalDataManager.getInstance(context).updateMessage(message);
                    }
                 }

                public void onProgress(FileUploadState uploadState) {
                    uploadListener.onProgress(uploadState);
                    // The offset is written to the database on every progress event. This way a
                    // restart resumes from the last chunk the server confirmed.
                    message.setFile_upload_start_index(uploadState.getOffset());
                    LocalDataManager.getInstance(context).updateMessage(message);
                }

                public void onComplete(FileUploadState uploadState) {
                    uploadListener.onComplete(uploadState);

                }

                public void onReupload(FileUploadState uploadState) {
                    uploadListener.onReupload(uploadState);
               }
            });
        }
    }

    /**
     * Returns the group conversations with their graph details attached. When "items" yields no
     * parsed conversation, it returns null instead of an empty list.
     */
    public void queryGraphsMulti(final ToastCallBack toastCallBack, int networkId) {

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.GET);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(null);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_GRAPH_MULTI.insertParam(networkId));
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json == null) {
                    mCallBack.success(null);
                } else {
                    ConversationParser conversationParser = new ConversationParser();
                    JSONArray references = (JSONArray) json.get("references");
                    List<WBPersonPO> users = new ArrayList<>();
                    // Users already in the cache are updated in place. Unknown users are built
                    // from the reference object. Both kinds are cached again below.
                    HashMap<String, WBPersonPO> imBeans = UserCache.getInstance().getPersons();
                    WBPersonPO imBean;
                    Map<String, JSONObject> graphs = new HashMap<>();
                    for (JSONObject object : (Iterable<JSONObject>) (Iterable) references) {
                        String type = object.getString("type");
                        if ("user".equals(type)) {
                            imBean = imBeans.get(String.valueOf(object.getIntValue("id")));
                            if (imBean == null) {
                                imBean = new WBPersonPO();
                                imBean = (WBPersonPO) imBean.mapToBean(object);
                            } else {
                                imBean.updateValue(object);
                            }
                            users.add(imBean);
                        } else if ("graph".equals(type)) {
                            // Graph references are indexed by their id string, so conversations
                            // can find them through getGraph_id.
                            graphs.put(object.getString("id"), object);
                        }
                    }
                    if (!users.isEmpty()) {
                        UserCache.getInstance().cachePersons(users);
                    }

                    JSONArray items = (JSONArray) json.get("items");
                    List<Conversation> items_parse = new ArrayList<>();
                    Conversation conversation = null;
                    for (JSONObject object : (Iterable<JSONObject>) (Iterable) items) {
                        conversation = conversationParser.parseConversation(object);
                        if (conversation != null)
                            items_parse.add(conversation);
                    }
                    List<Conversation> multi_item_parse = new ArrayList<>();
                    if (items_parse == null || items_parse.isEmpty()) {
                        mCallBack.success(null);
                        return;
                    } else {
                        for (Conversation item : items_parse) {
                            // A conversation whose graph id is set but has no matching reference
                            // is still returned, just without graph JSON.
                            if (item.getGraph_id() != null && !"".equals(item.getGraph_id())) {
                                JSONObject graph_object = graphs.get(item.getGraph_id());
                                if (graph_object != null) {
                                    item.setGraph_json(graph_object.toJSONString());
                                    item.convertGraphInfo();
                                }
                            }
                            multi_item_parse.add(item);
                        }

                        mCallBack.success(multi_item_parse);
                    }
                }
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * The local conversation and its messages are deleted only after the server confirms. The
     * result of the local delete is what gets reported.
     */
    public void deleteConversation(Conversation conversation, final ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.DELETE);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(null);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_DELETE.insertParam(conversation.getConversation_id()));
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                mCallBack.success(LocalDataManager.getInstance(mContext).deleteConversationWithMessages(conversation));
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * This is the main incremental sync. It refreshes the user, graph and OCU caches from
     * "references". It stores new messages in ascending id order, updates the conversation rows
     * and unread counts, and finally tells the server which message is now the latest seen in each
     * conversation. force adds force_reload=true and also rewrites the stored update time.
     */
    public void syncMessages(final Boolean force, final ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.GET);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        if (force) {
            parameters.add(new BasicNameValuePair("force_reload", "true"));
        }
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(parameters);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_MESSAGE_SYNC);
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json == null) {
                    mCallBack.success(null);
                    return;
                }

                UserAccount userAccount = UserCache.getInstance().getUserAccount();
                // With no logged-in account the callback returns and mCallBack is never called.
                if (userAccount == null) {
                    return;
                }
                List<ConversationMessage> messages = new ArrayList<>();
                List<Conversation> conversations = new ArrayList<>();
                Map<Integer, Conversation> conversationMap = new HashMap<>();
                Map<Integer, Integer> max_messagesIDs_Conveation = new HashMap<>();
                Map<Integer, Integer> max_messages_userID = new HashMap<>();
                Map<String, JSONObject> graphs = new HashMap<>();
                Map<String, ConversationOCUOwner> ocus = new HashMap<>();
                List<ConversationOCUOwner> owners = new ArrayList<>();
                List<ConversationOcuInfo> ocu_Infos = new ArrayList<>();
                ConversationParser conversationParser = new ConversationParser();
                JSONArray references = (JSONArray) json.get("references");
                List<WBPersonPO> users = new ArrayList<>();
                HashMap<String, WBPersonPO> imBeans = UserCache.getInstance().getPersons();
                WBPersonPO imBean;
                for (JSONObject object : (Iterable<JSONObject>) (Iterable) references) {
                    String type = object.getString("type");
                    if ("user".equals(type)) {
                        imBean = imBeans.get(String.valueOf(object.getIntValue("id")));
                        if (imBean == null) {
                            imBean = new WBPersonPO();
                            imBean = (WBPersonPO) imBean.mapToBean(object);
                        } else {
                            imBean.updateValue(object);
                        }
                        users.add(imBean);
                    } else if ("conversation".equals(type)) {
                        int network_id = object.getIntValue("network_id");
                        Conversation conversation = null;
                        // Conversations and messages are kept only if their network_id is one of
                        // the account's networks. Items from other networks are dropped.
                        if (userAccount.getNetworkIdentifyMap().containsKey(String.valueOf(network_id))) {
                            conversation = conversationParser.parseConversation(object);
                            if (conversation != null) {
                                conversations.add(conversation);
                                conversationMap.put(conversation.getConversation_id(), conversation);
                            }
                        }
                    } else if ("graph".equals(type)) {
                        graphs.put(object.getString("id"), object);
                    } else if ("ocu".equals(type)) {
                        // Each OCU reference becomes both an owner, kept by public person id for
                        // the conversation loop below, and a person entry for the user cache.
                        ConversationOCUOwner owner = new ConversationOCUOwner();
                        WBPersonPO person = new WBPersonPO();
                        owner.setRole_code(3);
                        person.setRole_code(3);
                        owner.setPublic_person_id(object.getIntValue("id"));
                        person.setId(object.getIntValue("id"));
                        owner.setAvatar_url(object.getString("avatar_url"));
                        person.setAvatar_url(object.getString("avatar_url"));
                        owner.setPerson_name(object.getString("name"));
                        person.setName(object.getString("name"));
                        JSONObject obj = object.getJSONObject("ocu_info");
                        if (obj != null) {
                            ConversationOcuInfo ocuInfo = new ConversationOcuInfo();
                            ocuInfo.construct(obj);
                            owner.setOcuID(String.valueOf(ocuInfo.getId()));
                            owner.setOcuType(String.valueOf(ocuInfo.getOcu_type()));
                            ocu_Infos.add(ocuInfo);
                        }
                        ocus.put(String.valueOf(owner.getPublic_person_id()), owner);
                        users.add(person);
                    }
                }
                UserCache.getInstance().cachePersons(users);
                // OCU info is cached under the current identity's id, while owners below get each
                // conversation's own current_user_id.
                UserCache.getInstance().cacheOcuInfoList(ocu_Infos, userAccount.getCurrentIdentity().getId());

                JSONArray items = (JSONArray) json.get("items");
                for (Object item : items) {
                    int network_id = ((JSONObject) item).getIntValue("network_id");
                    if (userAccount.getNetworkIdentifyMap().containsKey(String.valueOf(network_id))) {
                        ConversationMessage message = conversationParser.parseConversationMessage((JSONObject) item);
                        if (message != null) {
                            // A message that is already tracked is skipped entirely. It is not
                            // counted, not inserted and not marked seen, so the same message
                            // arriving twice is stored once. It is marked before the rest is
                            // processed, so later duplicates in this batch are skipped too.
                            if (SentMessageTracker.getInstance().isTracked(message))
                                continue;
                            SentMessageTracker.getInstance().markTracked(message);
                            int msg_id = message.getMessage_id();
                            // -1 lies below any real message id, so the first message of a
                            // conversation always sets its maximum.
                            int current_msg_id = -1;

                            if (max_messagesIDs_Conveation.get(message.getConversation_id()) != null) {
                               current_msg_id = max_messagesIDs_Conveation.get(message.getConversation_id());
                            }
                            // Tracks the highest message id per conversation, together with that
                            // message's user, for markConversationsSeen. For example, ids 10, 14
                            // and 12 in conversation 3 leave {3 -> 14}.
                            if (msg_id > current_msg_id) {
                                max_messagesIDs_Conveation.put(message.getConversation_id(), msg_id);
                                max_messages_userID.put(msg_id, message.getCurrent_user_id());
                            }
                            Conversation temp_conversation = conversationMap.get(message.getConversation_id());
                            if (temp_conversation != null) {
                                // Only messages from others that are not system messages raise the
                                // unread count. The conversation's own parsed count is the
                                // starting value.
                                if (message.getSender_id() != message.getCurrent_user_id() && !message.isSystem()) {
                                    temp_conversation.setUnread_msg_count(temp_conversation.getUnread_msg_count() + 1);
                                }
                            }
                            messages.add(message);
                        }
                    }
                }

                LocalDataManager manager = LocalDataManager.getInstance(mContext);
                //messages must in order.
                if (messages != null && !messages.isEmpty()) {
                    Collections.sort(messages, new Comparator<ConversationMessage>() {
                    public int compareByMessageId(ConversationMessage o1, ConversationMessage o2) {
                        return o1.getMessage_id() - o2.getMessage_id(); // seq asc, 2, 3, 4, ....
                    }
                    @Override
                    public int compare(ConversationMessage o1, ConversationMessage o2) {
                        return compareByMessageId(o1, o2);
                    }
                });
                }

                //get max update time
                long maxUpdateTICK = 0;

                for (int i = 0; i < conversations.size(); i++) {
                    Conversation conversation = conversations.get(i);
                    // The update time is the largest update_at among the conversations of the main
                    // identity. It is parsed as a long, so it must be a number.
                    if (conversation.getCurrent_user_id() == userAccount.getMainIdentityID()) {
                        if (Long.parseLong(conversation.getUpdate_at()) > maxUpdateTICK) {
                            maxUpdateTICK = Long.parseLong(conversation.getUpdate_at());
                        }
                    }
                    // When forced, the running maximum plus one is saved after each conversation,
                    // so the last write holds the overall maximum plus one. For example, a maximum
                    // of 1700000 is saved as "1700001".
                    if(force)
                        manager.updateConversationUpdateTime(String.valueOf(maxUpdateTICK+1), userAccount.getMainIdentityID());
                    if (conversation.getGraph_id() != null && !"".equals(conversation.getGraph_id())) {
                        JSONObject graph_object = graphs.get(conversation.getGraph_id());
                        if (graph_object != null) {
                            conversation.setGraph_json(graph_object.toJSONString());
                            conversation.convertGraphInfo();
                        }
                    }
                    // Conversations with an OCU get a copied owner tagged with their own current
                    // user. Owners without a matching reference are skipped.
                    if (conversation.getOcu_id() > 0) {
                        ConversationOCUOwner owner = ocus.get(String.valueOf(conversation.getOcu_id()));
                        if (owner != null) {
                            ConversationOCUOwner own = copyOcuOwner(owner);
                            own.setCurrent_user_id(conversation.getCurrent_user_id());
                            owners.add(own);
                        }

                    }
                    // The server's unread count is added to the local count of unread messages,
                    // not used in place of it.
                    conversation.setUnread_msg_count(conversation.getUnread_msg_count() + manager.getUnreadCount(conversation.getConversation_id(), conversation.getCurrent_user_id()));
                    if(conversation.isMultiUser()) {
                        String interlocutor_user_ids = conversation.getInterlocutor_user_ids();
                        if(interlocutor_user_ids != null && !"".equals(interlocutor_user_ids)){
                            // In a group the current user is no longer listed in, notify is turned
                            // off. Otherwise the cached avatar image is cleared so a changed group
                            // avatar gets loaded again. An empty member list also turns notify
                            // off.
                            if(!Arrays.asList(interlocutor_user_ids.split(",")).contains(String.valueOf(conversation.getCurrent_user_id())))
                                conversation.setNotify("false");
                            else
                                MxKitUtils.clearImageCache(MXKit.getInstance().getKitConfiguration().getServerHost() + conversation.getAvatar_url());
                        }
                        else{
                            conversation.setNotify("false");
                        }
                        manager.upsertConversation(conversation, true);
                        manager.updateConversationUnreadCount(conversation, conversation.getUnread_msg_count());
                    }else{
                        // A one-to-one conversation keeps its interlocutor ids as a single
                        // integer. If a local conversation with that user and graph already
                        // exists, the new one takes over its local id and messages instead of
                        // being inserted.
                        Conversation existConversation = manager.findConversationByInterlocutor(Integer.parseInt(
                                conversation.getInterlocutor_user_ids()), conversation.getCurrent_user_id()
                                , conversation.getGraph_id());
                        if(existConversation != null){
                            conversation.setId(existConversation.getId());
                            manager.reassignConversationMessages(existConversation.getConversation_id(), conversation);
                        }else{
                            manager.upsertConversation(conversation, true);
                        }
                    }
                }
                if (owners != null && !owners.isEmpty()) {
                    manager.saveOcuOwners(owners);
                }

                // Messages are inserted before the seen marks are sent, so the local store already
                // holds everything the server is told was seen.
                if (messages != null && !messages.isEmpty()) {
                    markVoiceMessagesNew(messages);
                    manager.insertMessages(messages);
                    ToastCallBack markToast = new ToastCallBack(mContext);
                    markConversationsSeen(max_messagesIDs_Conveation, max_messages_userID, markToast);
                    mCallBack.success(messages);
                } else {
                    mCallBack.success(null);
                }

            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * users goes as a comma-separated direct_to_user_ids value. When groupId is given, the
     * conversation is attached to that graph.
     */
    public void createConversation(String groupId, String users, final ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.POST);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("direct_to_user_ids", users));
        if (groupId != null) {
            parameters.add(new BasicNameValuePair("attached[]", "graph:" + groupId));
        }
        requestConfig.setApiInterface(MXInterface.CONVERSATION_NEW_MULTI);
        requestConfig.setNameValuePairs(parameters);
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json == null) {
                    mCallBack.success(null);
                } else {
                    Conversation conversation = null;
                    JSONObject groupDetail = null;
                    List<ConversationMessage> messageList = new ArrayList<>();
                    ConversationParser conversationParser = new ConversationParser();
                    JSONArray references = (JSONArray) json.get("references");
                    for (JSONObject object : (Iterable<JSONObject>) (Iterable) references) {
                        String type = object.getString("type");
                        if ("conversation".equals(type)) {
                            conversation = conversationParser.parseConversation(object);
                        } else if("graph".equals(type)) {
                            groupDetail = object;
                        }
                    }
                    // The graph JSON is attached only when the single graph reference has the same
                    // id as the conversation's graph.
                    if (conversation != null && groupDetail != null && conversation.getGraph_id() != null && !"".equals(conversation.getGraph_id())&& conversation.getGraph_id().equals(groupDetail.getString("id"))) {
                        conversation.setGraph_json(groupDetail.toJSONString());
                        conversation.convertGraphInfo();
                    }
                    JSONArray items = (JSONArray) json.get("items");
                    ConversationMessage message = null;
                    for (JSONObject object : (Iterable<JSONObject>) (Iterable) items) {
                        message = conversationParser.parseConversationMessage(object);
                        if (message != null) {
                            if (SentMessageTracker.getInstance().isTracked(message))
                                continue;
                            SentMessageTracker.getInstance().markTracked(message);
                            messageList.add(message);
                        }
                    }
                    // The conversation row is written only when at least one new message was
                    // stored. The conversation is reported either way.
                    if (messageList != null && !messageList.isEmpty()) {
                        LocalDataManager manager = LocalDataManager.getInstance(mContext);
                        manager.insertMessages(messageList);
                        LocalDataManager.getInstance(mContext).upsertConversation(conversation, true);
                    }
                    mCallBack.success(conversation);
                }
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * Sends a message into an existing conversation. A share sends the body text. A plain message
     * with no share link sends its local attach JSON. A share link is sent as JSON holding only
     * its non-empty fields. If the required text or attachment is empty, it returns without
     * calling anything.
     */
    public void replyMessage(boolean isShare, final ConversationMessage tempMessage, final ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.POST);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        ShareLink shareLink = tempMessage.getShareLink();
        if (shareLink == null || isShare) {
            if (isShare) {
                if (tempMessage == null || tempMessage.getBody_text() == null || "".equals(tempMessage.getBody_text())) {
                    return;
                }
                parameters.add(new BasicNameValuePair("body", tempMessage.getBody_text()));
            } else {
                if (tempMessage == null || tempMessage.getLocalAttach_json() == null || "".equals(tempMessage.getLocalAttach_json())) {
                    return;
                }
                parameters.add(new BasicNameValuePair("attached[]", tempMessage.getLocalAttach_json()));
            }
        } else {
            JSONObject json = new JSONObject();
            if (shareLink.getUrl() != null && !"".equals(shareLink.getUrl())) {
                json.put("url", shareLink.getUrl());
            }
            if (shareLink.getTitle() != null && !"".equals(shareLink.getTitle())) {
                json.put("title", shareLink.getTitle());
            }
            if (shareLink.getThumbnail() != null && !"".equals(shareLink.getThumbnail())) {
                json.put("image_url", shareLink.getThumbnail());
            }
            if (shareLink.getDesc() != null && !"".equals(shareLink.getDesc())) {
                json.put("description", shareLink.getDesc());
            }
            if (shareLink.getAppUrl() != null && !"".equals(shareLink.getAppUrl())) {
                json.put("app_url", shareLink.getAppUrl());
            }
            if (shareLink.getOcu_id() != null && !"".equals(shareLink.getOcu_id())) {
                json.put("ocu_id", shareLink.getOcu_id());
            }
            parameters.add(new BasicNameValuePair("share_link", json.toJSONString()));
        }

        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(parameters);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_REPLY.insertParam(tempMessage.getConversation_id()));
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                markMessageFailed(mContext, tempMessage);
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json == null) {
                    markMessageFailed(mContext, tempMessage);
                    mCallBack.success(null);
                    return;
                }

                ConversationParser conversationParser = new ConversationParser();
                final ConversationMessage message = conversationParser.parseConversationMessage(json);
                if (message != null) {
                    // The server's copy lacks the local thumbnail and preview URLs, so they are
                    // carried over from the temporary message so the sent image or video can still
                    // be shown.
                    if (message.getMessageMode() == ConversationMessage.Mode.SENDER_IMAGE
                        || message.getMessageMode() == ConversationMessage.Mode.SENDER_VIDEO) {
                        message.setThumbnail_url(tempMessage.getThumbnail_url());
                    }
                    if (message.getMessageMode() == ConversationMessage.Mode.SENDER_IMAGE) {
                        message.setOpen_preview_url(tempMessage.getOpen_preview_url());
                    }
                    if (message.getMessageMode() == ConversationMessage.Mode.SENDER_VIDEO) {
                        message.setPreview_url(tempMessage.getPreview_url());
                    }
                    LocalDataManager manager = LocalDataManager.getInstance(mContext);
                    // A temporary message with a local row keeps that row's id and is updated in
                    // place. If its conversation is the one currently open, the cached copy on
                    // screen is swapped as well.
                    if (tempMessage.getId() != 0) {
                        message.setId(tempMessage.getId());
                        manager.updateMessage(message);
                        int currentConversationId = MxKitUtils.getCurrentConversationId(mContext);
                        // -999 is the value compared against here. When getCurrentConversationId
                        // returns it, the message cache is left alone.
                        if(currentConversationId != -999) {
                            if(message.getConversation_id() == currentConversationId) {
                                ConversationMessageCache.getInstance().replaceMessage(tempMessage, message);
                            }
                        }
                    } else {
                        manager.insertMessage(message);
                    }
                    // The conversation's last message is replaced only if it is still the
                    // temporary message. This avoids overwriting a newer last message.
                    if (manager.hasLastMessage(message.getConversation_id(), message.getCurrent_user_id(), tempMessage.getMessage_id()))
                        manager.updateConversationLastMessage(message, message.getConversation_id(), message.getCurrent_user_id());
                    mCallBack.success(message);
                } else {
                    markMessageFailed(mContext, tempMessage);
                    mCallBack.success(null);
                }
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * Same body rules as replyMessage. A single user id opens or reuses the one-to-one
     * conversation by that id. More than one user id goes through the multi-user endpoint with
     * direct_to_user_ids.
     */
    public void sendMessage(boolean isShare, final ConversationMessage tempMessage, String users, final ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.POST);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        ShareLink shareLink = tempMessage.getShareLink();
        if (shareLink == null || isShare) {
            if (isShare) {
                if (tempMessage == null || tempMessage.getBody_text() == null || "".equals(tempMessage.getBody_text())) {
                    return;
                }
                parameters.add(new BasicNameValuePair("body", tempMessage.getBody_text()));
            } else {
                if (tempMessage == null || tempMessage.getLocalAttach_json() == null || "".equals(tempMessage.getLocalAttach_json())) {
                    return;
                }
                parameters.add(new BasicNameValuePair("attached[]", tempMessage.getLocalAttach_json()));
            }
        } else {
            JSONObject json = new JSONObject();
            if (shareLink.getUrl() != null && !"".equals(shareLink.getUrl())) {
                json.put("url", shareLink.getUrl());
            }
            if (shareLink.getTitle() != null && !"".equals(shareLink.getTitle())) {
                json.put("title", shareLink.getTitle());
            }
            if (shareLink.getThumbnail() != null && !"".equals(shareLink.getThumbnail())) {
                json.put("image_url", shareLink.getThumbnail());
            }
            if (shareLink.getDesc() != null && !"".equals(shareLink.getDesc())) {
                json.put("description", shareLink.getDesc());
            }
            if (shareLink.getAppUrl() != null && !"".equals(shareLink.getAppUrl())) {
                json.put("app_url", shareLink.getAppUrl());
            }
            if (shareLink.getOcu_id() != null && !"".equals(shareLink.getOcu_id())) {
                json.put("ocu_id", shareLink.getOcu_id());
            }
            parameters.add(new BasicNameValuePair("share_link", json.toJSONString()));
        }

        // userIds[0] must parse as an integer in the single-user case.
        String[] userIds = users.split(",");
        if (userIds.length > 1) {
            parameters.add(new BasicNameValuePair("direct_to_user_ids", users));
            requestConfig.setApiInterface(MXInterface.CONVERSATION_NEW_MULTI);
        } else {
            requestConfig.setApiInterface(MXInterface.CONVERSATION_NEW_SINGLE.insertParam(Integer.parseInt(userIds[0])));
        }

        requestConfig.setNameValuePairs(parameters);
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                markMessageFailed(mContext, tempMessage);
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json == null) {
                    markMessageFailed(mContext, tempMessage);
                    mCallBack.success(null);
                    return;
                }

                Conversation conversation = null;
                List<ConversationMessage> messageList = new ArrayList<>();
                ConversationParser conversationParser = new ConversationParser();
                JSONArray references = (JSONArray) json.get("references");
                for (JSONObject object : (Iterable<JSONObject>) (Iterable) references) {
                    String type = object.getString("type");
                    if ("conversation".equals(type))
                        conversation = conversationParser.parseConversation(object);
                }
                JSONArray items = (JSONArray) json.get("items");
                ConversationMessage message = null;
                for (JSONObject object : (Iterable<JSONObject>) (Iterable) items) {
                    message = conversationParser.parseConversationMessage(object);
                    if (message != null)
                        messageList.add(message);
                }
                if (messageList != null && !messageList.isEmpty()) {
                    markVoiceMessagesNew(messageList);
                    LocalDataManager manager = LocalDataManager.getInstance(mContext);
                    // Only the first returned message replaces the temporary one. The rest are not
                    // stored here.
                    ConversationMessage msg = messageList.get(0);
                    if (tempMessage.getId() != 0) {
                        msg.setId(tempMessage.getId());
                        manager.updateMessage(msg);
                    } else {
                        manager.insertMessage(msg);
                    }
                    mCallBack.success(conversation);
                } else {
                    markMessageFailed(mContext, tempMessage);
                    mCallBack.success(null);
                }
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * For each unsubscribed OCU, its people and OCU info are cached, and its local owner rows are
     * deleted. The owners are reported back tagged with userId.
     */
    public void loadUnsubscribedOcus(final int userId, String ocuIdType, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.GET);
        requestConfig.setApiInterface(MXInterface.OCUS_UNSUBSCRIBED_BY_TYPE.insertParam(ocuIdType));
        requestConfig.setNameValuePairs(null);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONArray json = (JSONArray) result;
                List<ConversationOCUOwner> ocuOwners = new ArrayList<>();
                List<WBPersonPO> wbPersonPOs = new ArrayList<>();
                List<ConversationOcuInfo> ocu_Infos = new ArrayList<>();
                for (int i = 0; i < json.size(); i++) {
                    JSONObject object = (JSONObject) json.get(i);
                    ConversationOCUOwner owner = new ConversationOCUOwner();
                    WBPersonPO person = new WBPersonPO();
                    owner.setRole_code(3);
                    person.setRole_code(3);
                    owner.setPublic_person_id(object.getIntValue("id"));
                    person.setId(object.getIntValue("id"));
                    owner.setAvatar_url(object.getString("avatar_url"));
                    person.setAvatar_url(object.getString("avatar_url"));
                    owner.setPerson_name(object.getString("name"));
                    person.setName(object.getString("name"));
                    owner.setCurrent_user_id(userId);
                    JSONObject obj = object.getJSONObject("ocu_info");
                    if (obj != null) {
                        ConversationOcuInfo ocuInfo = new ConversationOcuInfo();
                        ocuInfo.construct(obj);
                        owner.setOcuID(String.valueOf(ocuInfo.getId()));
                        owner.setOcuType(String.valueOf(ocuInfo.getOcu_type()));
                        ocu_Infos.add(ocuInfo);
                    }
                    ocuOwners.add(owner);
                    wbPersonPOs.add(person);
                }
                if (!wbPersonPOs.isEmpty())
                    UserCache.getInstance().cachePersons(wbPersonPOs);
                if (!ocuOwners.isEmpty())
                    LocalDataManager.getInstance(mContext).deleteOcuOwners(ocuOwners);
                if (!ocu_Infos.isEmpty())
                    UserCache.getInstance().cacheOcuInfoList(ocu_Infos, userId);
                mCallBack.success(ocuOwners);
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * Each user id goes as its own repeated user_id[] pair. Nothing is reported when the response
     * has no items.
     */
    public void inviteMembers(final int id, List<String> ids_list, final ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.POST);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        for (String str : ids_list) {
            parameters.add(new BasicNameValuePair("user_id[]", str));
        }
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(parameters);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_INVITE.insertParam(id));
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json != null) {
                    JSONArray items = (JSONArray) json.get("items");
                    Conversation conversation = null;
                    if (items != null && items.size() != 0) {
                        ConversationParser conversationParser = new ConversationParser();
                        conversation = conversationParser.parseConversation(items.getJSONObject(0));
                        if (conversation != null) {
                            JSONArray references = (JSONArray) json.get("references");
                            List<ConversationOCUOwner> ocuOwners = new ArrayList<>();
                            List<WBPersonPO> users = new ArrayList<>();
                            List<ConversationOcuInfo> ocu_Infos = new ArrayList<>();
                            HashMap<String, WBPersonPO> imBeans = UserCache.getInstance().getPersons();
                            for (JSONObject object : (Iterable<JSONObject>) (Iterable) references) {
                                String type = object.getString("type");
                                if ("user".equals(type)) {
                                    WBPersonPO imBean = imBeans.get(String.valueOf(object.getIntValue("id")));
                                    if (imBean == null) {
                                        imBean = new WBPersonPO();
                                        imBean = (WBPersonPO) imBean.mapToBean(object);
                                    } else {
                                        imBean.updateValue(object);
                                    }
                                    users.add(imBean);
                                } else if ("graph".equals(type)) {
                                    if (conversation.getGraph_id() != null && !"".equals(conversation.getGraph_id())&& conversation.getGraph_id().equals(object.getString("id"))) {
                                        conversation.setGraph_json(object.toJSONString());
                                        conversation.convertGraphInfo();
                                    }
                                } else if ("ocu".equals(type)) {
                                    ConversationOCUOwner owner = new ConversationOCUOwner();
                                    WBPersonPO person = new WBPersonPO();
                                    owner.setRole_code(3);
                                    person.setRole_code(3);
                                    owner.setPublic_person_id(object.getIntValue("id"));
                                    person.setId(object.getIntValue("id"));
                                    owner.setAvatar_url(object.getString("avatar_url"));
                                    person.setAvatar_url(object.getString("avatar_url"));
                                    owner.setPerson_name(object.getString("name"));
                                    person.setName(object.getString("name"));
                                    owner.setCurrent_user_id(conversation.getCurrent_user_id());
                                    JSONObject obj = object.getJSONObject("ocu_info");
                                    if (obj != null) {
                                        ConversationOcuInfo ocuInfo = new ConversationOcuInfo();
                                        ocuInfo.construct(obj);
                                        owner.setOcuID(String.valueOf(ocuInfo.getId()));
                                        owner.setOcuType(String.valueOf(ocuInfo.getOcu_type()));
                                        ocu_Infos.add(ocuInfo);
                                        // Here an OCU reference becomes an owner only when it has
                                        // ocu_info. Its person entry is cached either way.
                                        ocuOwners.add(owner);
                                    }
                                    users.add(person);
                                }
                            }
                            if (!ocuOwners.isEmpty()) {
                                LocalDataManager.getInstance(mContext).saveOcuOwners(ocuOwners);
                            }
                            UserCache.getInstance().cachePersons(users);
                            UserCache.getInstance().cacheOcuInfoList(ocu_Infos, conversation.getCurrent_user_id());
                        }
                        mCallBack.success(conversation);
                    }
                }
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * Works like uploadVoiceMessage, but the attach JSON becomes "uploaded_file:<id>" and no local
     * file is renamed.
     */
    public void uploadFileMessage(final Context context,
                                  final ConversationMessage message,
                                  final UploadListener uploadListener) {
        List<UploadFile> fileList = message.getUploadFiles();
        if (fileList == null || fileList.isEmpty()) {
            return;
        } else {
            uploadTasks = new ArrayList<>();
            UploadFile uploadFile = fileList.get(0);
            FileUploadState uploadState = new FileUploadState(uploadFile);
            uploadState.setOffset(message.getFile_upload_start_index());
            uploadState.setSeed(message.getConversation_id() + "");
            uploadTasks.add(uploadState);
            RequestConfig requestConfig = new RequestConfig();
            requestConfig.setApiInterface(MXInterface.UPLOAD_FILE_BREAK_POINT_CONVERSATION);
            FileUploader uploader = new FileUploader();
            uploader.upload(context, uploadTasks, requestConfig, new UploadListener() {
                public void onFail(FileUploadState uploadState, MXError error) {
                    markMessageFailed(context, message);
                    uploadListener.onFail(uploadState, error);

                }

                public void onSuccess(FileUploadState uploadState, String result) {
                    Object obj = JSON.parseObject(result, Object.class);
                    FilePO filePO = new FilePO();
                    ArrayList<FilePO> filePOS = (ArrayList<FilePO>) filePO.collectionConvert(obj, FilePO.class);
                    message.setFile_id(filePOS.get(0).getId());
                    message.setLocalAttach_json(String.format("uploaded_file:%d", filePOS.get(0).getId()));
                    if (message.getId() != 0) {
                        LocalDataManager.getInstance(context).updateMessage(message);
                    }
                }

                public void onProgress(FileUploadState uploadState) {
                    uploadListener.onProgress(uploadState);
                    message.setFile_upload_start_index(uploadState.getOffset());
                    LocalDataManager.getInstance(context).updateMessage(message);
                }

                public void onComplete(FileUploadState uploadState) {
                    uploadListener.onComplete(uploadState);

                }

                public void onReupload(FileUploadState uploadState) {
                    uploadListener.onReupload(uploadState);
               }
            });
        }
    }

    /**
     * Compares the server's group list with the local one for the current identity. Local
     * conversations matched by remove are left as they are. Server conversations that exist
     * locally but are not in the local group list get state 3. Conversations unknown locally are
     * inserted with state 2. Local conversations that the server no longer lists are restored.
     */
    public void syncMultiConversations(final ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.GET);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(null);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_SYNC_MULTI);
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json == null) {
                    mCallBack.success(null);
                    return;
                }
                ConversationParser conversationParser = new ConversationParser();
                JSONArray references = (JSONArray) json.get("references");
                List<WBPersonPO> users = new ArrayList<>();
                HashMap<String, WBPersonPO> imBeans = UserCache.getInstance().getPersons();
                for (JSONObject object : (Iterable<JSONObject>) (Iterable) references) {
                    String type = object.getString("type");
                    if ("user".equals(type)) {
                        WBPersonPO imBean = imBeans.get(String.valueOf(object.getIntValue("id")));
                        if (imBean == null) {
                            imBean = new WBPersonPO();
                            imBean = (WBPersonPO) imBean.mapToBean(object);
                        } else {
                            imBean.updateValue(object);
                        }
                        users.add(imBean);
                    }
                }
                if (!users.isEmpty())
                    UserCache.getInstance().cachePersons(users);
                LocalDataManager localDataManager = LocalDataManager.getInstance(mContext);
                int userId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
                List<Conversation> serverList = localDataManager.getGroupConversations(userId);
                JSONArray items = (JSONArray) json.get("items");
                List<Conversation> newMultiConversations_Server = new ArrayList<>();
                for (Object o : items) {
                    JSONObject object = (JSONObject) o;
                    Conversation conversation = conversationParser.parseConversation(object);
                    if (conversation != null)
                        newMultiConversations_Server.add(conversation);
                }
                List<Conversation> newMultiConversation_local_state_Change = new ArrayList<>();
                if (newMultiConversations_Server == null || newMultiConversations_Server.isEmpty()) {
                    mCallBack.success(null);
                } else {
                    for (Conversation conversation : newMultiConversations_Server) {
                        // The match relies on Conversation.equals, and removing an item changes
                        // serverList. Whatever is still in it after the loop has no server
                        // counterpart.
                        if (!serverList.remove(conversation)) {
                            if (localDataManager.hasConversation(conversation.getConversation_id(), userId)) {
                                conversation.setState(3);
                                localDataManager.updateConversationState(conversation);
                            } else {
                                conversation.setState(2);
                                newMultiConversation_local_state_Change.add(conversation);
                            }
                        }
                    }
                    if (!serverList.isEmpty()) {
                        for (Conversation conversation : serverList) {
                            localDataManager.restoreConversation(conversation);
                        }
                    }
                    localDataManager.insertConversations(newMultiConversation_local_state_Change);
                    MxKitUtils.setConversationRefresh(mContext);
                    mCallBack.success(newMultiConversation_local_state_Change);
                }
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    public void submitSignData(String data, int id, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.POST);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("data", data));
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(parameters);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_MESSAGE_SIGN_DATA.insertParam(id));
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                // A null result reports nothing, not even success(null).
                if (result != null) {
                    mCallBack.success(result);
                }
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * true subscribes with an empty POST. false unsubscribes with a DELETE.
     */
    public void subscribeOcu(boolean isSubscribed, int id, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();

        if (isSubscribed) {
            requestConfig.setMethod(MXMethod.POST);
            requestConfig.setNameValuePairs(new ArrayList<BasicNameValuePair>());
        } else {
            requestConfig.setMethod(MXMethod.DELETE);
            requestConfig.setNameValuePairs(null);
        }
        requestConfig.setApiInterface(MXInterface.OCUS_SUBSCRIBED_SYNC.insertParam(id));
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    public void getConversationInfo(int id, int requestCode, final ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setMethod(MXMethod.GET);
        // requestCode goes into the request as its result code.
        requestConfig.setResultCode(requestCode);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_INFO.insertParam(id));
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json == null) {
                    mCallBack.success(null);
                    return;
                }
                ConversationParser conversationParser = new ConversationParser();
                JSONArray array = (JSONArray) json.get("items");
                if (array != null && array.size() != 0) {
                    Conversation conversation = conversationParser.parseConversation(array.getJSONObject(0));
                    if (conversation != null) {
                        JSONArray references = (JSONArray) json.get("references");
                        List<ConversationOCUOwner> ocuOwners = new ArrayList<>();
                        List<WBPersonPO> users = new ArrayList<>();
                        List<ConversationOcuInfo> ocu_Infos = new ArrayList<>();
                        HashMap<String, WBPersonPO> imBeans = UserCache.getInstance().getPersons();
                        for (JSONObject object : (Iterable<JSONObject>) (Iterable) references) {
                            String type = object.getString("type");
                            if ("user".equals(type)) {
                                WBPersonPO imBean = imBeans.get(String.valueOf(object.getIntValue("id")));
                                if (imBean == null) {
                                    imBean = new WBPersonPO();
                                    imBean = (WBPersonPO) imBean.mapToBean(object);
                                } else {
                                    imBean.updateValue(object);
                                }
                                users.add(imBean);
                            } else if ("graph".equals(type)) {
                                if (conversation.getGraph_id() != null && !"".equals(conversation.getGraph_id()) && conversation.getGraph_id().equals(object.getString("id"))) {
                                    conversation.setGraph_json(object.toJSONString());
                                    conversation.convertGraphInfo();
                                }
                            } else if ("ocu".equals(type)) {
                                ConversationOCUOwner owner = new ConversationOCUOwner();
                                WBPersonPO person = new WBPersonPO();
                                owner.setRole_code(3);
                                person.setRole_code(3);
                                owner.setPublic_person_id(object.getIntValue("id"));
                                person.setId(object.getIntValue("id"));
                                owner.setAvatar_url(object.getString("avatar_url"));
                                person.setAvatar_url(object.getString("avatar_url"));
                                owner.setPerson_name(object.getString("name"));
                                person.setName(object.getString("name"));
                                owner.setCurrent_user_id(conversation.getCurrent_user_id());
                                JSONObject obj = object.getJSONObject("ocu_info");
                                if (obj != null) {
                                    ConversationOcuInfo ocuInfo = new ConversationOcuInfo();
                                    ocuInfo.construct(obj);
                                    owner.setOcuID(String.valueOf(ocuInfo.getId()));
                                    owner.setOcuType(String.valueOf(ocuInfo.getOcu_type()));
                                    ocu_Infos.add(ocuInfo);
                                    ocuOwners.add(owner);
                                }
                                users.add(person);
                            }
                        }
                        if (!ocuOwners.isEmpty()) {
                            LocalDataManager.getInstance(mContext).saveOcuOwners(ocuOwners);
                        }
                        // The value returned by upsertConversation becomes the conversation's
                        // unread count.
                        conversation.setUnread_msg_count(LocalDataManager.getInstance(mContext).upsertConversation(conversation, true));
                        UserCache.getInstance().cachePersons(users);
                        UserCache.getInstance().cacheOcuInfoList(ocu_Infos, conversation.getCurrent_user_id());
                    }

                    mCallBack.success(conversation);
                    return;
                }
                mCallBack.success(null);
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * Brings the subscribed OCUs in line with the server. Every server entry is saved as an owner
     * for userId. localOwners entries are taken out as they are matched, and the leftovers are
     * deleted as unsubscribed. The caller's list is changed in place.
     */
    public void loadSubscribedOcus(final int userId, final List<ConversationOCUOwner> localOwners, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.GET);
        requestConfig.setApiInterface(MXInterface.OCUS_SUBSCRIBED_BY_TYPE);
        requestConfig.setNameValuePairs(null);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                if (result == null) {
                    mCallBack.success(null);
                    return;
                }
                JSONArray items = ((JSONObject) result).getJSONArray("items");
                List<JSONObject> subscribed = new ArrayList<>();
                List<ConversationOCUOwner> ocuOwners = new ArrayList<>();
                List<WBPersonPO> wbPersonPOs = new ArrayList<>();
                List<ConversationOcuInfo> ocu_Infos = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    JSONObject object = (JSONObject) items.get(i);
                    int ocuId = object.getIntValue("id");
                    // local owners still subscribed on the server are taken out; the rest are deleted below
                    if (localOwners != null && !localOwners.isEmpty()) {
                        for (int j = 0; j < localOwners.size(); j++) {
                            ConversationOCUOwner owner = localOwners.get(j);
                            if (owner.getPublic_person_id() == ocuId) {
                                // Only the first matching local owner is removed for each server
                                // id.
                                localOwners.remove(owner);
                                break;
                            }
                        }
                    }
                    subscribed.add(object);
                }
                for (int i = 0; i < subscribed.size(); i++) {
                    JSONObject object = subscribed.get(i);
                    ConversationOCUOwner owner = new ConversationOCUOwner();
                    WBPersonPO person = new WBPersonPO();
                    owner.setRole_code(3);
                    person.setRole_code(3);
                    owner.setPublic_person_id(object.getIntValue("id"));
                    person.setId(object.getIntValue("id"));
                    owner.setAvatar_url(object.getString("avatar_url"));
                    person.setAvatar_url(object.getString("avatar_url"));
                    owner.setPerson_name(object.getString("name"));
                    person.setName(object.getString("name"));
                    owner.setCurrent_user_id(userId);
                    JSONObject obj = object.getJSONObject("ocu_info");
                    if (obj != null) {
                        ConversationOcuInfo ocuInfo = new ConversationOcuInfo();
                        ocuInfo.construct(obj);
                        owner.setOcuID(String.valueOf(ocuInfo.getId()));
                        owner.setOcuType(String.valueOf(ocuInfo.getOcu_type()));
                        ocu_Infos.add(ocuInfo);
                    }
                    ocuOwners.add(owner);
                    wbPersonPOs.add(person);
                }
                if (!wbPersonPOs.isEmpty())
                    UserCache.getInstance().cachePersons(wbPersonPOs);
                if (!ocuOwners.isEmpty()) {
                    LocalDataManager.getInstance(mContext).saveOcuOwners(ocuOwners);
                    List<Conversation> ocuConversations = LocalDataManager.getInstance(mContext).getOcuConversations(userId);
                    boolean found = false;
                    for (ConversationOCUOwner owner : ocuOwners) {
                        for (Conversation conversation : ocuConversations) {
                            String interlocutorUserIds = conversation.getInterlocutor_user_ids();
                            // Any saved owner that matches the other party of a local OCU
                            // conversation clears that avatar from the image cache and triggers
                            // one refresh of the list and unread broadcasts.
                            if (interlocutorUserIds != null && !"".equals(interlocutorUserIds) && Arrays.asList(interlocutorUserIds.split(",")).contains(String.valueOf(owner.getPublic_person_id()))) {
                                found = true;
                                MxKitUtils.clearImageCache(MXKit.getInstance().getKitConfiguration().getServerHost() + conversation.getAvatar_url());
                                break;
                            }
                        }
                    }
                    if (found) {
                        MxKitUtils.setConversationRefresh(mContext);
                        Intent intent = new Intent("com.welbefen.action.conversationList.refresh");
                        mContext.sendBroadcast(intent);
                        MxKitUtils.sendUnreadBroadcast(mContext, false);
                    }
                }
                if (!ocu_Infos.isEmpty())
                    UserCache.getInstance().cacheOcuInfoList(ocu_Infos, userId);
                if (localOwners != null && !localOwners.isEmpty())
                    LocalDataManager.getInstance(mContext).deleteOcuOwners(localOwners);
                mCallBack.success(ocuOwners);
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    public void updateConversationRemind(String remind, int conversationId, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setMethod(MXMethod.PUT);
        List<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("remind", remind));
        requestConfig.setNameValuePairs(parameters);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_SYNC_NOTIFY.insertParam(conversationId));
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    public void createConversationWithUsers(String users, ToastCallBack toastCallBack) {
        createConversation(null, users, toastCallBack);
    }

    /**
     * add=true adds the conversation to the group list by POST. Otherwise it is removed by DELETE.
     */
    public void setMultiConversation(boolean add, int conversationId, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        if (add) {
            requestConfig.setMethod(MXMethod.POST);
            List<BasicNameValuePair> parameters = new ArrayList<>();
            parameters.add(new BasicNameValuePair("id", String.valueOf(conversationId)));
            requestConfig.setNameValuePairs(parameters);
            requestConfig.setApiInterface(MXInterface.CONVERSATION_ADD_MULTI);
        } else {
            requestConfig.setMethod(MXMethod.DELETE);
            requestConfig.setNameValuePairs(null);
            requestConfig.setApiInterface(MXInterface.CONVERSATION_DELETE_MULTI.insertParam(conversationId));
        }
        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * 删除群聊中1个用户
     **/
    public void deletePeople(int groupId, int userId, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.DELETE);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(null);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_DELETE_PEOPLE.insertParam(groupId, userId));

        ApiCallback mApiCallback = new ApiCallback() {
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        mApiCallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApiCallback);
        clientAsync.execute(requestConfig);
    }

    /**
     * Deletes the local conversation with that OCU, if there is one, and always deletes the owner
     * row. The owner delete's return value is what gets returned.
     */
    public int deleteConversationLocal(Context context, int user_id, int ocu_id) {
        LocalDataManager ldm = LocalDataManager.getInstance(context);
        Conversation conversation = ldm.getConversationByOcu(ocu_id, user_id);
        if (conversation != null) {
            ldm.deleteConversation(conversation);
        }
        int result = ldm.deleteOcuOwner(user_id, ocu_id);
        MxKitUtils.setConversationRefresh(context);
        return result;
    }

    public List<ConversationOCUOwner> searchConversationOwners(Context context,
                                                               int userId,
                                                               String ocuType) {
        LocalDataManager localDataManager = LocalDataManager.getInstance(context);
        return localDataManager.getOcuOwnersByType(userId, ocuType);
    }

    /**
     * The owner is always reported. It is saved, and the cache refreshed, only when ocu_info is
     * present and the user is already a local member of this OCU.
     */
    public void getOcuDetail(int ocuId, final int currentUserId, final ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.GET);
        requestConfig.setApiInterface(MXInterface.OCUS_DETAIL.insertParam(ocuId));
        requestConfig.setNameValuePairs(null);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        ApiCallback mApicallback = new ApiCallback() {
            @Override
            public void failure(MXError mxError) {
                mCallBack.failure(mxError);
            }

            @Override
            public void success(Object o) {
                JSONObject obj = (JSONObject) o;
                ConversationOCUOwner ocuOwner = new ConversationOCUOwner();
                WBPersonPO person = new WBPersonPO();
                person.setRole_code(3);
                ocuOwner.setRole_code(3);
                ocuOwner.setPublic_person_id(obj.getIntValue("id"));
                person.setId(obj.getIntValue("id"));
                ocuOwner.setAvatar_url(obj.getString("avatar_url"));
                person.setAvatar_url(obj.getString("avatar_url"));
                ocuOwner.setPerson_name(obj.getString("name"));
                person.setName(obj.getString("name"));
                ocuOwner.setCurrent_user_id(currentUserId);
                ocuOwner.setSignature(obj.getString("signature"));
                JSONObject ocu_info = obj.getJSONObject("ocu_info");
                if (ocu_info != null) {
                    ConversationOcuInfo ocuInfo = new ConversationOcuInfo();
                    ocuInfo.construct(ocu_info);
                    UserCache.getInstance().cacheOcuInfo(ocuInfo, currentUserId);
                    ocuOwner.setOcuID(String.valueOf(ocuInfo.getId()));
                    ocuOwner.setOcuType(String.valueOf(ocuInfo.getOcu_type()));

                    // Membership means a local owner row already exists, so looking at an OCU's
                    // details never subscribes to it locally.
                    if (ConversationApi.this.isConversationMember(mContext, currentUserId, ocuOwner.getPublic_person_id())) {
                        LocalDataManager.getInstance(mContext).saveOcuOwner(ocuOwner);
                        LocalDataManager localDataManager = LocalDataManager.getInstance(mContext);
                        List<Conversation> ocuConversations = localDataManager.getOcuConversations(currentUserId);
                        boolean found = false;
                        for (Conversation conversation : ocuConversations) {
                            String interlocutorUserIds = conversation.getInterlocutor_user_ids();
                            if (interlocutorUserIds != null && !"".equals(interlocutorUserIds) && Arrays.asList(interlocutorUserIds.split(",")).contains(String.valueOf(ocuOwner.getPublic_person_id()))) {
                                found = true;
                                MxKitUtils.clearImageCache(MXKit.getInstance().getKitConfiguration().getServerHost() + conversation.getAvatar_url());
                                break;
                            }
                        }
                        if (found) {
                            MxKitUtils.setConversationRefresh(mContext);
                            Intent intent = new Intent("com.welbefen.action.conversationList.refresh");
                            mContext.sendBroadcast(intent);
                            MxKitUtils.sendUnreadBroadcast(mContext, false);
                        }
                        UserCache.getInstance().cachePerson(person);
                    }
                }
                mCallBack.success(ocuOwner);
            }
        };
        mApicallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApicallback);
        clientAsync.execute(requestConfig);
    }

    public void getConversationApiEvent(int networkId, int eventId, ToastCallBack toastCallBack) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.GET);
        requestConfig.setApiInterface(MXInterface.CONVERSATION_API_EVENT.insertParam(networkId, eventId));
        requestConfig.setNameValuePairs(null);
        requestConfig.setParams((TreeMap<String, String>) null);
        requestConfig.setUploadFiles(null);
        ApiCallback mApicallback = new ApiCallback() {
            @Override
            public void failure(MXError mxError) {
                mCallBack.failure(mxError);
            }

            @Override
            public void success(Object o) {
                mCallBack.success(o);
            }
        };
        mApicallback.setViewCallBack(toastCallBack);
        MXHttpClientAsync clientAsync = new MXHttpClientAsync(mApicallback);
        clientAsync.execute(requestConfig);
    }

    public boolean isConversationMember(Context context, int userId, int ocuId) {
        return LocalDataManager.getInstance(context).hasOcuOwner(userId, ocuId);
    }

    /**
     * Resets the status of the current upload tasks that belong to the given message.
     */
    public void syncUploadState(ConversationMessage message) {
        if (uploadTasks == null || uploadTasks.isEmpty()) {
            return;
        }

        List<UploadFile> messageAttaches = message.getUploadFiles();
        if (messageAttaches == null || messageAttaches.isEmpty()) {
            return;
        }

        for (UploadFile messageUploadFile : messageAttaches) {
            for (FileUploadState task : uploadTasks) {
                // Files are compared by reference, so only the same UploadFile objects handed to
                // the uploader match.
                if (task.getUploadFile() == messageUploadFile) {
                    task.setStatus(FileUploadState.STATUS_PENDING);
                }
            }
        }
    }
}
