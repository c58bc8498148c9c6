package com.welbefen.kit.api.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.ConfirmDialog;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.UserService;
import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.welbefen.kit.api.callback.MXJsonCallBack;
import com.welbefen.kit.api.callback.MXRequestCallBack;
import com.welbefen.kit.internal.circle.MessageDetailActivity;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.im.ConversationGraph;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;
import com.welbefen.kit.internal.mail.MailThreadListActivity;
import com.welbefen.kit.internal.qr.CaptureActivity;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Only one instance exists, obtained through getInstance, and handleNativeInvoke is synchronized
 * on it, so two dispatches never run through that method at the same time.
 */
public class NativeOperationInvoker {

    /**
     * Operation names are compared with equals against getOperation(), so only an exact name
     * selects a branch; any extra text after the name matches nothing and handleNativeInvoke
     * returns false.
     */
    private final static String NATIVE_SHOW_THREAD = "native://showThread";
    private final static String NATIVE_SHOW_GROUP = "native://showGroup";
    private final static String NATIVE_PENDING_REQUEST = "native://pendingRequest";
    private final static String NATIVE_SHOW_SCAN = "native://showScan";
    private final static String NATIVE_SHOW_MAIL_CONVERSATION = "native://showMail";
    private final static String NATIVE_LAUNCH_APP = "native://launchApp";
    private final static String NATIVE_SELECT_USER_SINGLE = "native://selectUser";
    private final static String NATIVE_SELECT_USER_MULTI = "native://selectUsers";
    private final static String NATIVE_START_CONVERSATION = "native://chat";
    private final static String NATIVE_PERSON_DETAIL = "native://personInfo";
    private final static String NATIVE_VIEW_PERSON_DETAIL = "native://viewPersonInfo";
    private final static String NATIVE_CURRENT_USER = "native://currentUser";
    private final static String NATIVE_SHARE_TO_CIRCLE = "native://shareToCircle";
    private final static String NATIVE_SHARE_TO_CHAT = "native://shareToChat";
    private final static String NATIVE_CREATE_GRAPH = "native://createGraph";
    private final static String NATIVE_API_REQUEST = "native://api";

    /**
     * Read only by the install dialog's positive button; when it is null the install address is
     * opened with an ACTION_VIEW intent instead of being loaded into the page.
     */
    WebView webView;

    /**
     * Created lazily by getInstance and then kept for the life of the process, together with
     * whatever WebView was last set on it.
     */
    private static NativeOperationInvoker uniqueInstance = null;

    private NativeOperationInvoker() {

    }

    /**
     * Creates the instance on the first call while holding the class lock; every later caller gets
     * the same object and so shares its webView field.
     */
    public static NativeOperationInvoker getInstance() {
        Object lock = NativeOperationInvoker.class;
        synchronized (lock) {
            if (uniqueInstance == null) {
                synchronized (lock) {
                    uniqueInstance = new NativeOperationInvoker();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Resolves the class by name and starts it as an explicit activity. It returns false only when
     * the class cannot be found; any exception thrown by startActivity reaches the caller.
     */
    private boolean handlLocalIntent(Activity context, String className) {
        boolean result = false;
        try {
            Intent intent = new Intent(context, Class.forName(className));
            context.startActivity(intent);
            result = true;
        } catch (ClassNotFoundException e) {
        }
        return result;

    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from any Context and places the target app in its
     * own task. The token and data go in fixed extras, and the extra parameters are written
     * afterwards, so an extra parameter named "mx_sso_token" or "mx_data" replaces the fixed
     * value.
     */
    final void launchApp(Context context, String pkg, String clazz, String s_SSO_TOKEN, String data, NativeOperation nativeOperation) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(pkg, clazz));
        intent.putExtra("mx_sso_token", s_SSO_TOKEN);
        intent.putExtra("mx_data", data);
        if (nativeOperation.getExtParamMap() != null && !nativeOperation.getExtParamMap().isEmpty()) {
            for (Map.Entry<String, String> entry : nativeOperation.getExtParamMap().entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        context.startActivity(intent);
    }


    /**
     * Returns false when there is no logged-in identity, no ocu info, or a launcher string that is
     * empty or malformed, and also when a plugin view cannot be built. It returns true once a
     * launch, a local activity, a toast, an install dialog or a token fetch has been started.
     */
    private boolean launchApp(Activity context, NativeOperation nativeOperation, ConversationOcuInfo conversationOcuInfo, NativeOperationInvokerListener listener) {
        boolean result = false;

        // Records that the ocu info came from the URL parameters. In that case the data passed to
        // the app is rebuilt from those parameters, and any query in the launcher string is
        // ignored.
        boolean paramFlag = false;
        UserAccount userAccount = UserCache.getInstance().getUserAccount();
        if (userAccount == null || userAccount.getCurrentIdentity() == null) {
            return result;
        }

        // The identity id, converted to a string, is used together with appId as the key for both
        // the cached ocu info and the cached SSO token.
        int organization_id = userAccount.getCurrentIdentity().getId();
        String appId = null;
        // Without caller-supplied info, the "ocu_id" URL parameter selects the cached info; if
        // that parameter is missing, the info stays null and the check below returns false.
        if (conversationOcuInfo == null) {
            appId = nativeOperation.getUrlParamMap().get("ocu_id");
            if (appId != null) {
                conversationOcuInfo = UserCache.getInstance().getOcuInfo(String.valueOf(organization_id), appId);
            }
            paramFlag = true;
        } else {
            appId = conversationOcuInfo.getOcu_id();
        }

        if (null == conversationOcuInfo) return result;
        String intentUrl = conversationOcuInfo.getAndroid_launcher();
        String pkg = null, clazz = null;
        String data = null;
        Class<?> fragmentclz = null;
        String install_url = conversationOcuInfo.getInstall_url();
        // The launcher is either a view class name or "package://class[?query]"
        if (intentUrl != null && !"".equals(intentUrl)) {
            String[] intents = intentUrl.split("://");
            if (intents.length == 1) {
                // Plugin view, built through its (Context) constructor
                Object view = null;
                try {
                    fragmentclz = Class.forName(intents[0]);
                    Constructor<?> constructor = fragmentclz.getConstructor(Context.class);
                    view = constructor.newInstance(context);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (view != null && listener != null) {
                    listener.onNativeViewPlugin((View) view);
                    return true;
                }
                return result;
            }
            if (intents.length == 2) {
                pkg = intents[0];
                // All URL parameters are joined as key=value pairs, in the map's iteration order,
                // with values left as they are. For example {ocu_id=7, page=2} gives
                // "ocu_id=7&page=2"; ocu_id itself is included.
                if (paramFlag) {
                    if (intents[1].indexOf("?") != -1) {
                        clazz = intents[1].substring(0, intents[1].indexOf("?"));
                    } else {
                        clazz = intents[1];
                    }
                    if (!nativeOperation.getUrlParamMap().isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        for (Map.Entry<String, String> entry : nativeOperation.getUrlParamMap().entrySet()) {
                            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                        }
                        data = sb.toString();
                        // A non-empty map always leaves a trailing "&", so this removes the last
                        // character.
                        if (data.indexOf("&") != -1)
                            data = data.substring(0, data.length() - 1);
                    }
                } else {
                    if (intents[1].indexOf("?") != -1) {
                        clazz = intents[1].substring(0, intents[1].indexOf("?"));
                        data = intents[1].substring(intents[1].indexOf("?") + 1);
                    } else {
                        clazz = intents[1];
                    }
                }
                if (clazz == null || "".equals(clazz)) {
                    return result;
                }
            } else {
                return result;
            }
        } else {
            return result;
        }

        // Only a two-part launcher with a class name reaches this point. A launcher like
        // "://a.b.MainActivity" splits into an empty package and that class, and is started as an
        // activity of this application.
        if (pkg == null || "".equals(pkg) || clazz == null || "".equals(clazz)) {
            // An empty package means an activity inside this application
            if ("".equals(pkg) && clazz != null && !"".equals(clazz)) {
                return handlLocalIntent(context, clazz);
            }
            return result;
        }


        // When the package is missing, the method shows a toast if there is no install address and
        // asks the user otherwise. Both paths still return true at the end.
        if (!MxKitUtils.isAppInstalled(context, pkg)) {
            if (install_url == null || "".equals(install_url)) {
                MxKitUtils.showToastText(context, context.getResources().getString(R.string.mx_toast_app_not_installed), Toast.LENGTH_SHORT);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.mx_ask_install_title);

                builder.setMessage(R.string.mx_ask_install_message);

                // Loads the install address into the shared WebView when one was set. Otherwise it
                // sends a VIEW intent for the address with a "direct" extra. The dialog is not
                // cancelable, so only its two buttons close it.
                builder.setPositiveButton(R.string.mx_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (webView != null)
                            webView.loadUrl(install_url);
                        else {
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            Uri u = Uri.parse(install_url);
                            i.setData(u);
                            i.putExtra("direct", true);
                            context.startActivity(i);
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.mx_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        } else {
            // The token is cached per organization and app. When none is cached, it is fetched
            // through UserService and the launch happens inside the success callback; an empty
            // token there means no launch. The method still returns true straight away.
            String s_SSO_TOKEN = UserCache.getInstance().getOcuSsoToken(String.valueOf(organization_id), appId);
            if (null == s_SSO_TOKEN || "".equals(s_SSO_TOKEN)) {
                // Local variables are copied into finals so that the anonymous callback can
                // capture them.
                final String final_data = data;
                final String final_pkg = pkg;
                final String final_clazz = clazz;
                final NativeOperation final_nativeOperation = nativeOperation;
                final UserService userService = new UserService();
                userService.getOcuSsoToken(String.valueOf(organization_id), appId, new ToastCallBack(context) {
                    @Override
                    public void success(Object object) {
                        String s_SSO_TOKEN = (String) object;
                        if (null == s_SSO_TOKEN || "".equals(s_SSO_TOKEN)) return;
                        launchApp(context, final_pkg, final_clazz, s_SSO_TOKEN, final_data, final_nativeOperation);
                    }
                });

            } else {
                launchApp(context, pkg, clazz, s_SSO_TOKEN, data, nativeOperation);
            }
        }

        return true;
    }


    /**
     * Multi-select sends contactType 2 with request code 18882, and single-select sends
     * contactType 1 with request code 18881. The result arrives in the calling Activity's
     * onActivityResult under that code, with callbackIndex passed along as an extra.
     */
    private void selectUser(Activity context, boolean b, String callbackIndex) {
        Intent intent = new Intent(context, MXContactsActivity.class);
        intent.putExtra("callbackIndex", callbackIndex);
        if (b) {
            intent.putExtra("contactType", 2);
            context.startActivityForResult(intent, 18882);
        } else {
            intent.putExtra("contactType", 1);
            context.startActivityForResult(intent, 18881);
        }
    }

    public synchronized boolean handleNativeInvoke(
            final Activity context,
            NativeOperation nativeOperation,
            ConversationOcuInfo conversationOcuInfo,
            final NativeOperationInvokerListener listener) {

        if (nativeOperation == null) return false;

        if (nativeOperation.getOperation() == null || "".equals(nativeOperation.getOperation()))
            return false;

        if (!nativeOperation.getOperation().startsWith("native://")) return false;

        if (NATIVE_SHOW_THREAD.equals(nativeOperation.getOperation())) {
            // The first parameter must be numeric: Integer.parseInt throws NumberFormatException,
            // and that exception leaves this method.
            if (nativeOperation.getParam() != null && !nativeOperation.getParam().isEmpty()) {
                MessagePO message = new MessagePO();
                MessageItemPO messageItemPO = new MessageItemPO();
                messageItemPO.setThread_id(Integer.parseInt(nativeOperation.getParam().getString(0)));
                message.setMessageItemPO(messageItemPO);
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("message", message);
                // The detail screen is opened for a result with request code 1 and a MessagePO
                // that carries only the thread id.
                context.startActivityForResult(intent, 1);
                return true;
            }
        } else if (NATIVE_SHOW_GROUP.equals(nativeOperation.getOperation())) {

            if (nativeOperation.getParam() != null && !nativeOperation.getParam().isEmpty()) {
                int group_id = Integer.parseInt(nativeOperation.getParam().getString(0));
                // Assumes a logged-in account. If the identity still has the group, the method
                // switches to that circle and finishes the current activity; otherwise it shows a
                // toast. It returns true either way.
                UserIdentity identity = UserCache.getInstance().getUserAccount().getCurrentIdentity();
                if (identity.getCurrentGroup(group_id) != null) {
                    MXUIEngine.getInstance().switchToCircle(context, group_id);
                    context.finish();
                } else {
                    MxKitUtils.showToast(context, R.string.mx_message_group_delete, Toast.LENGTH_SHORT);
                }
                return true;
            }
        } else if (NATIVE_PENDING_REQUEST.equals(nativeOperation.getOperation())) {
            if (nativeOperation.getParam() != null && !nativeOperation.getParam().isEmpty()) {
                // The numeric first parameter is passed to the dialog; the listener hears about it
                // only when the user confirms.
                ConfirmDialog confirmDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmed() {
                        if (listener != null) {
                            listener.onNativeOperationInvoked();
                        }
                    }
                }, Integer.parseInt(nativeOperation.getParam().getString(0)), R.style.mx_common_dialog);
                confirmDialog.setCanceledOnTouchOutside(true);
                confirmDialog.show();
                return true;
            }
        } else if (NATIVE_SHOW_SCAN.equals(nativeOperation.getOperation())) {
            // The scan and mail operations take no parameters and always return true.
            Intent intent = new Intent(context, CaptureActivity.class);
            context.startActivity(intent);
            return true;
        } else if (NATIVE_SHOW_MAIL_CONVERSATION.equals(nativeOperation.getOperation())) {
            Intent intent = new Intent(context, MailThreadListActivity.class);
            context.startActivity(intent);
            return true;
        } else if (NATIVE_LAUNCH_APP.equals(nativeOperation.getOperation())) {
            // The result of the app launch becomes the result of this dispatch.
            return launchApp(context, nativeOperation, conversationOcuInfo, listener);
        } else if (NATIVE_SELECT_USER_SINGLE.equals(nativeOperation.getOperation())) {
            selectUser(context, false, nativeOperation.getCallbackIndex());
            return true;
        } else if (NATIVE_SELECT_USER_MULTI.equals(nativeOperation.getOperation())) {
            selectUser(context, true, nativeOperation.getCallbackIndex());
            return true;
        } else if (NATIVE_START_CONVERSATION.equals(nativeOperation.getOperation())) {
            if (nativeOperation.getParam() != null && !nativeOperation.getParam().isEmpty()) {
                // The first parameter is itself a JSON array of user ids: "[\"3\",\"5\"]" gives
                // ids {"3","5"}. A failure is shown as a toast; success and loading are ignored.
                JSONArray jsonArray = JSONArray.parseArray(nativeOperation.getParam().getString(0));
                String[] ids = new String[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    ids[i] = jsonArray.getString(i);
                }
                MXAPI.getInstance(context).chat(ids, new MXApiCallback() {
                    @Override
                    public void onFail(MXError error) {
                        MxKitUtils.showToastText(context, error.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onLoading() {

                    }
                });

                return true;
            }
        } else if (NATIVE_PERSON_DETAIL.equals(nativeOperation.getOperation())) {

            // This branch reads the first parameter without the null or empty check used
            // elsewhere. The JSON result is parsed into an object and sent to the listener;
            // failures produce no callback.
            MXAPI.getInstance(context).personInfo(nativeOperation.getParam().getString(0), new MXJsonCallBack() {
                @Override
                public void onFail(MXError error) {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onResult(String objectJson) {
                    listener.onNativeOperationCallBack(JSONObject.parseObject(objectJson));
                }
            });

            return true;
        } else if (NATIVE_VIEW_PERSON_DETAIL.equals(nativeOperation.getOperation())) {
            // Like personInfo, this reads the first parameter directly, but reports nothing back
            // to the caller.
            MXAPI.getInstance(context).viewPersonInfo(nativeOperation.getParam().getString(0));
            return true;
        } else if (NATIVE_CURRENT_USER.equals(nativeOperation.getOperation())) {
            // With a current identity, the listener gets an object with these eight keys;
            // otherwise it gets a plain message string. Either way the operation counts as
            // handled.
            UserAccount userAccount = UserCache.getInstance().getUserAccount();
            if (userAccount != null && userAccount.getCurrentIdentity() != null) {
                UserIdentity identity = userAccount.getCurrentIdentity();
                JSONObject object = new JSONObject();
                object.put("id", identity.getId());
                object.put("email", userAccount.getEmail());
                object.put("name", identity.getName());
                object.put("login_name", userAccount.getLogin_name());
                object.put("avatar_url", identity.getAvatar_url());
                object.put("dept_id", identity.getDept_id());
                object.put("dept_code", identity.getDept_code());
                object.put("dept_name", identity.getDept_name());
                listener.onNativeOperationCallBack(object);
            } else {
                listener.onNativeOperationCallBack("No currentUser!");
            }
            return true;
        } else if (NATIVE_SHARE_TO_CHAT.equals(nativeOperation.getOperation()) || NATIVE_SHARE_TO_CIRCLE.equals(nativeOperation.getOperation())) {
            if (nativeOperation.getParam() != null && !nativeOperation.getParam().isEmpty()) {

                // The parameter is a positional JSON array: [title, thumbnail, url, app_url, desc,
                // ocu_id]. Missing trailing entries stay null and extra entries are ignored, so
                // ["T","img","u"] leaves app_url, desc and ocu_id null.
                JSONArray jsonArray = JSONArray.parseArray(nativeOperation.getParam().getString(0));
                String title = null;
                String thumbnail = null;
                String url = null;
                String app_url = null;
                String desc = null;
                String ocu_id = null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (i == 0) {
                        title = jsonArray.getString(i);
                    } else if (i == 1) {
                        thumbnail = jsonArray.getString(i);
                    } else if (i == 2) {
                        url = jsonArray.getString(i);
                    } else if (i == 3) {
                        app_url = jsonArray.getString(i);
                    } else if (i == 4) {
                        desc = jsonArray.getString(i);
                    } else if (i == 5) {
                        ocu_id = jsonArray.getString(i);
                    }
                }
                ShareLink shareLink = new ShareLink();
                shareLink.setTitle(title);
                shareLink.setThumbnail(thumbnail);
                shareLink.setUrl(url);
                shareLink.setAppUrl(app_url);
                shareLink.setDesc(desc);
                shareLink.setOcu_id(ocu_id);
                // Both share operations build the same ShareLink; only the MXAPI target differs.
                if (NATIVE_SHARE_TO_CHAT.equals(nativeOperation.getOperation())) {
                    MXAPI.getInstance(context).shareToChat(context, shareLink);
                } else {
                    MXAPI.getInstance(context).shareToCircle(context, shareLink);
                }
                return true;
            }
        } else if (NATIVE_CREATE_GRAPH.equals(nativeOperation.getOperation())) {
            if (nativeOperation.getParam() != null && !nativeOperation.getParam().isEmpty()) {

                // Positions 0 to 4 match the share layout, with "image" in place of "thumbnail".
                // Position 5 is a nested array of ids, and ids stays null when that position is
                // absent.
                JSONArray jsonArray = JSONArray.parseArray(nativeOperation.getParam().getString(0));
                String title = null;
                String image = null;
                String url = null;
                String app_url = null;
                String desc = null;
                String[] ids = null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (i == 0) {
                        title = jsonArray.getString(i);
                    } else if (i == 1) {
                        image = jsonArray.getString(i);
                    } else if (i == 2) {
                        url = jsonArray.getString(i);
                    } else if (i == 3) {
                        app_url = jsonArray.getString(i);
                    } else if (i == 4) {
                        desc = jsonArray.getString(i);
                    } else if (i == 5) {
                        JSONArray array = jsonArray.getJSONArray(i);
                        ids = new String[array.size()];
                        for (int j = 0; j < array.size(); j++) {
                            ids[j] = array.getString(j);
                        }
                    }
                }
                ConversationGraph conversationGraph = new ConversationGraph();
                conversationGraph.setTitle(title);
                conversationGraph.setImage(image);
                conversationGraph.setUrl(url);
                conversationGraph.setApp_url(app_url);
                conversationGraph.setDescription(desc);

                MXAPI.getInstance(context).createGraph(context, conversationGraph, ids);
                return true;
            }
        } else if (NATIVE_API_REQUEST.equals(nativeOperation.getOperation())) {
            if (nativeOperation.getParam() != null && !nativeOperation.getParam().isEmpty()) {

                // The parameter is [method, url, params, header]. The params and header are
                // "k=v&k=v" strings whose values are URL-decoded as UTF-8.
                JSONArray jsonArray = JSONArray.parseArray(nativeOperation.getParam().getString(0));
                String method = null;
                String url = null;
                String params = null;
                String header = null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (i == 0) {
                        method = jsonArray.getString(i);
                    } else if (i == 1) {
                        url = jsonArray.getString(i);
                    } else if (i == 2) {
                        params = jsonArray.getString(i);
                    } else if (i == 3) {
                        header = jsonArray.getString(i);
                    }
                }
                List<NameValuePair> paramslist = new ArrayList<NameValuePair>();
                if (params != null && !"".equals(params)) {
                    // Only pieces that split into exactly two parts are kept.
                    // "q=hello%20world&x&a=b=c" yields just q="hello world". A piece like "k="
                    // splits to one part, so empty values are dropped.
                    String[] paramsarr = params.split("&");
                    for (String para : paramsarr) {
                        String[] parar = para.split("=");
                        if (parar.length == 2 && parar[0] != null && !"".equals(parar[0])) {
                            try {
                                paramslist.add(new BasicNameValuePair(parar[0],
                                        URLDecoder.decode(parar[1], "UTF-8")));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Stays null unless at least one valid header pair exists, so invokeRequest
                // receives null rather than an empty map. The TreeMap keeps headers sorted by key.
                TreeMap<String, String> headersmap = null;
                if (header != null && !"".equals(header)) {
                    String[] headersarr = header.split("&");
                    for (String hd : headersarr) {
                        String[] hdar = hd.split("=");
                        if (hdar.length == 2 && hdar[0] != null && !"".equals(hdar[0])) {
                            if (headersmap == null) {
                                headersmap = new TreeMap<String, String>();
                            }
                            try {
                                headersmap.put(hdar[0], URLDecoder.decode(hdar[1], "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The request is sent only with a non-empty method and url. The method is
                // upper-cased, so "get" becomes "GET". A successful response is parsed as a JSON
                // object for the listener, and failures are ignored. The branch returns true even
                // when nothing was sent.
                if (method != null && !"".equals(method) && url != null && !"".equals(url)) {
                    MXAPI.getInstance(context).invokeRequest(method.toUpperCase(), url, paramslist, headersmap, null, new MXRequestCallBack(context) {

                        @Override
                        public void onSuccess(String responseString) {
                            listener.onNativeOperationCallBack(JSONObject.parseObject(responseString));
                        }

                        @Override
                        public void onFailure(MXError e) {
                        }
                    });
                }
                return true;
            }
        }

        // Reached by unknown names and by parameter-requiring branches whose parameter was null or
        // empty.
        return false;
    }


    /**
     * The host gets three kinds of callback: a notice after a pending request is confirmed, data
     * for person, current-user and API operations (a JSONObject or a message string), and a view
     * built for a plugin launcher.
     */
    public interface NativeOperationInvokerListener {

        void onNativeOperationInvoked();

        void onNativeOperationCallBack(Object object);

        void onNativeViewPlugin(View view);

    }

    /**
     * The WebView is set on the shared instance, so it applies to every later install dialog until
     * it is replaced. Passing null makes installs open through a VIEW intent.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
