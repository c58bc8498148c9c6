/*
 * Singleton entry point that an app uses to start the kit, log in and log out. The expected order
 * is init, called from Application.onCreate, then loginMXKit or loginMXKitWithToken; both lead to
 * initComplete. initComplete registers the device, reports success to loginListener, syncs
 * messages and then starts the push service: the native create call, starting and binding
 * PushConnectService, and a one-shot alarm. logout clears cookies, caches and the service binding
 * whether or not the server sign-out runs. The setter methods store listeners and config in fields
 * that the getters hand out unchanged.
 */
package com.welbefen.kit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.welbefen.kit.api.bean.ChatMessage;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.MailMessage;
import com.welbefen.kit.api.internal.NativeOperation;
import com.welbefen.kit.api.internal.NativeOperationInvoker;
import com.welbefen.kit.internal.common.SystemWebViewActivity;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.core.PushConnectService;
import com.welbefen.kit.internal.push.PushReceiver;

public class MXKit {
    /**
     * Created lazily by getInstance and kept for the rest of the process.
     */
    private static MXKit mInstance = null;
    // 提供外界设置MXKit 后台运行状态监听器接口
    private MXKitLifecycleCallbacks lifecycleCallbacks;
    /**
     * Null until setupNotification is called; getChatNotifyListener returns it as is, so callers
     * must check for null.
     */
    private MXChatNotificationListener notifyListener = null;
    private MXMailNotificationListener mailNotifyListener = null;
    private MXUIListener mxUIListener = null;
    /**
     * Static. init fills it from the package's versionName; it stays null if init never ran or the
     * package lookup failed.
     */
    private static String APP_VERSION_NAME = null;
    /**
     * Set by init. Login reads its grant type and server host from it, so init must run before any
     * login call.
     */
    private MXKitConfiguration kitConfig = null;
    private MXKitUserConflictListener conflictListener;
    /**
     * Package-private, unlike the other listeners. Login calls replace it only when they receive a
     * non-null listener; otherwise the earlier one is reused.
     */
    MXKitLoginListener loginListener = null;

    private MXKit() {

    }

    static {
        // Loads the native library behind the static native create and destroy methods when the
        // class is first initialized; if it is missing, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("MXPush");
    }

    public static MXKit getInstance() {
        if (mInstance == null) {
            mInstance = new MXKit();
        }
        return mInstance;
    }

    /**
     * 注册设备到服务端
     */
    private void registerCurrentDevice(Context context) {
        // Collects hardware and build identifiers and sends them, together with the app version,
        // through NotificationApi.registerNotification. The anonymous ToastCallBack overrides
        // nothing.
        TelephonyManager tm =
                (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
        String serial = "";
        // If reading Build.SERIAL throws, serial stays the empty string and registration still
        // goes ahead.
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null from getDeviceId is passed on unchanged.
        String imei = tm.getDeviceId();
        // Stays empty if the package lookup throws.
        String appVersionName = "";
        try {
            appVersionName =
                    context.getPackageManager().getPackageInfo(context.getPackageName(),
                            0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getStackTrace();
        }
        NotificationApi api = new NotificationApi();
        // The second argument is always the empty string; the model argument joins manufacturer
        // and model with a hyphen.
        api.registerNotification(imei, "", serial, Build.VERSION.RELEASE, Build.FINGERPRINT, Build.MANUFACTURER + "-"
                + Build.MODEL, appVersionName, new ToastCallBack(context) {
        });

    }

    /**
     * 开启push服务
     * 
     * @param context
     */
    final void startPushService(Context context) {
        // 每次后台登录前先要处理掉旧的timestamp
        MxKitUtils.clearProcessTimestamp(context);
        // The native call receives the launch action. It runs after the old timestamp is cleared
        // and before the service is started and the alarm is set.
        create("com.welbefen.kit.push.service.launch");
        connectService(context);
        startServiceAlarm(context);
    }

    /**
     * 开启定时器
     * 
     * @param context
     */
    private void startServiceAlarm(Context context) {
        // One-shot wakeup alarm that fires 60000 ms (one minute) after the current elapsed
        // realtime and broadcasts to PushReceiver. Request code 0 and flags 0 give a matching
        // PendingIntent on every call, so AlarmManager.set replaces any earlier alarm instead of
        // adding another.
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, PushReceiver.class);
        // This action differs from the launch action passed to create, so PushReceiver can tell
        // the alarm broadcast apart.
        alarmIntent.setAction("com.welbefen.kit.push.service.launch.alarm");
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        // 1分钟后唤醒service
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                + 60000L, pendingIntent);
    }

    /**
     * 连接服务
     */
    public void connectService(Context context) {
        // Starts PushConnectService so that it runs apart from any binding, then binds it through
        // PushServiceBinder using the same intent. The intent's component is built with the
        // application context.
        Intent intent = new Intent(context.getApplicationContext(),
                PushConnectService.class);
        // Lets the intent also match components of packages that are in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.startService(intent);
        PushServiceBinder.getInstance().bindPushService(context, intent);
    }


    public String getAppVersionName() {
        return APP_VERSION_NAME;
    }

    public MXChatNotificationListener getChatNotifyListener() {
        return this.notifyListener;
    }

    public MXKitConfiguration getKitConfiguration() {
        return kitConfig;
    }

    public MXKitLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public MXMailNotificationListener getMailNotifyListener() {
        return mailNotifyListener;
    }

    /**
     * 自定义Application 的 onCreate方法里的初始化
     *
     * @param context    上下文
     * @param config     应用配置信息
     * @param isCreateDb 是否初始化数据库
     */
    public void init(Context context, MXKitConfiguration config,
                     boolean isCreateDb) {
        // config is stored first, before anything else in init runs. Every init then clears the
        // app caches, the contact sync flag, the serialized "apps" data, and the current and draft
        // conversation ids.
        this.kitConfig = config;
        try {
            APP_VERSION_NAME =
                    context.getPackageManager().getPackageInfo(context.getPackageName(),
                            0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getStackTrace();
        }
        MxKitUtils.clearAppCaches(context);
        MxKitUtils.clearContactSyncFlag(context);
        MxKitUtils.deleteSerializable("apps");

        // 清除下载的文件资源
        new FileDao(context);

        // With false, this call does not initialize the conversation database.
        if (isCreateDb) {
            // 初始化数据库
            MxKitUtils.initConversationDb(context);
        }
        // 清除当前聊天ID
        MxKitUtils.clearCurrentConversationId(context);
        // 清除草稿
        MxKitUtils.clearDraftConversationId(context);
    }

    /**
     * 在init 之后调用该接口完成sdk的服务端登录
     * 开启后台服务，
     * 开启同步服务，
     *
     * @param context
     */
    public void initComplete(final Context context) {
        // 注册本机设备
        if (MxKitUtils.isNetworkAvailable(context)) {
            // Registers the device only when the network is available; otherwise registration is
            // skipped for this login.
            registerCurrentDevice(context);
        }

        // onSuccess fires before the message sync, so success is reported even if the account is
        // missing or the sync later fails.
        if (loginListener != null) {
            loginListener.onSuccess();
        }
        // When offline, the push service starts at once and the sync is skipped.
        if (!MxKitUtils.isNetworkAvailable(context)) {
            startPushService(context);
            return;
        }

        final UserAccount account = UserCache.getInstance().getUserAccount();// 登录成功后获取account

        // A null account ends the call here without starting the push service, unlike the offline
        // path above.
        if (account == null) {
            return;
        }

        MxKitUtils.clearContactMultiSync(context);
        // The boolean from installApk sets the sync mode and, after a successful sync, decides
        // whether the conversation picture path is saved.
        final boolean installed = MxKitUtils.installApk(context, account.getAccount_id());
        // Both callbacks start the push service, so it starts once the sync request completes,
        // whether the sync succeeds or fails.
        new ConversationApi().syncMessages(installed, new ToastCallBack(context) {
            @Override
            public void success(Object result) {
                if (installed) {
                    MxKitUtils.saveConversationPicPath(context, account.getAccount_id());
                }
                // Sent before the push service starts, so receivers of this action reload the
                // conversation list first.
                Intent intent =
                        new Intent("com.welbefen.action.conversationList.refresh");
                context.sendBroadcast(intent);
                // 开启push_service服务
                startPushService(context);
            }

            @Override
            public void failure(MXError error) {
                // Keeps ToastCallBack's default failure handling before the push service starts.
                super.failure(error);
                // 开启push_service服务
                startPushService(context);
            }
        });
    }

    /**
     * Reports failure with a null error, which by the listener's contract means no server error is
     * attached.
     */
    public void loginFail() {
        if (loginListener != null) {
            loginListener.onFail(null);
        }

    }

    /**
     * 用户登录接口，
     *
     * @param context
     * @param loginAccount         用户在服务器的账号，一般为：邮箱，或手机
     * @param password             用户的密码
     * @param mxKitLoginListener   登录结果的回调，为空时沿用之前设置的回调
     */
    public void loginMXKit(final Context context,
                           final String loginAccount, final String password,
                           final MXKitLoginListener mxKitLoginListener) {
        // A null argument keeps the listener stored earlier, so that listener receives this
        // login's result.
        if (mxKitLoginListener != null) {
            loginListener = mxKitLoginListener;
        }
        ToastCallBack back = new ToastCallBack(context) {

            @Override
            public void failure(MXError error) {
                if (loginListener != null) {
                    loginListener.onFail(error);
                }
            }

            @Override
            public void success(Object result) {
                // A null result counts as a failed login without an error.
                if (result == null) {
                    if (loginListener != null) {
                        loginListener.onFail(null);
                    }
                    return;
                }
                // A String result is the URL of a verification page. It is opened only when it
                // starts with the configured server host; an empty string or any other string is
                // dropped, and no listener is called.
                if (result instanceof String) {
                    String url = (String) result;
                    if (url == null || "".equals(url) || !url.startsWith(MXKit.this.getKitConfiguration().getServerHost())) {
                        return;
                    }
                    Intent webViewintent = new Intent(context, SystemWebViewActivity.class);
                    webViewintent.putExtra("system_webview_url", url);
                    webViewintent.putExtra("system_webview_title", "短信验证");
                    context.startActivity(webViewintent);
                    return;
                }
                // Any other non-null result counts as success and continues in initComplete, which
                // calls onSuccess.
                initComplete(context);
            }
        };

        String deviceIdentifier = "";
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is read the same way as in registerCurrentDevice and is sent with the
        // login request.
        deviceIdentifier = tm.getDeviceId();
        UserService userService = new UserService();
        // The grant type comes from the configuration stored by init, so init must have run before
        // this call.
        userService.login(loginAccount, password, MXKit.getInstance().getKitConfiguration().getGrantType(), deviceIdentifier, back);
    }

    /**
     * 使用token登录
     *
     * @param context
     * @param mxKitLoginListener 登录结果的回调
     */
    public void loginMXKitWithToken(final Context context, final MXKitLoginListener mxKitLoginListener) {
        if (mxKitLoginListener != null) {
            loginListener = mxKitLoginListener;
        }
        UserService userService = new UserService();
        // 清除当前聊天控件
        MxKitUtils.clearCurrentConversationId(context);
        // 清除草稿
        MxKitUtils.clearDraftConversationId(context);
        // 判断上次登录是否有token
        if (UserCache.getInstance().getUserToken() != null) {
            // Sets the request headers once a stored token is found, before any request in this
            // method.
            MxKitUtils.setRequestHeaders();

            UserAccount account = null;
            // A ClassCastException from the cache is handled like a missing account.
            try {
                account = UserCache.getInstance().getUserAccount();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

            // With a cached account, initComplete runs at once. The identity fetch happens only
            // when online, and its callback overrides nothing, so initComplete does not wait for
            // it.
            if (account != null) {
                if (MxKitUtils.isNetworkAvailable(context)) {
                    userService.fetchUserIdentities(new ToastCallBack(context) {
                    });
                }
                initComplete(context);
            } else {
                // Without a cached account, identities must be fetched first. A non-null result
                // continues to initComplete, a null result reports failure, and being offline
                // reports failure at once.
                if (MxKitUtils.isNetworkAvailable(context)) {
                    // 调用fetchUserIdentities获得用户身份
                    userService.fetchUserIdentities(new ToastCallBack(context) {
                        @Override
                        public void failure(MXError error) {
                            // Only the default handling runs here, so loginListener is not told
                            // about this failure.
                            super.failure(error);
                        }

                        @Override
                        public void success(Object result) {
                            if (result != null) {
                                initComplete(context);
                            } else {
                                if (loginListener != null) {
                                    loginListener.onFail(null);
                                }
                            }
                        }
                    });

                } else {
                    if (loginListener != null) {
                        loginListener.onFail(null);
                    }
                }

            }

        } else {
            // When no token is stored, the call fails at once with a null error.
            if (loginListener != null) {
                loginListener.onFail(null);
            }
        }
    }

    /**
     * 用户注销
     *
     * @param context
     * @param listener
     */
    public void logout(final Context context,
                       final MXKitLogoutListener listener) {
        // 清除通讯录库
        MxKitUtils.clearContactSyncFlag(context);// 更新通讯录同步
        // 清除通讯录的内存缓存
        ContactCache.getInstance().getCache().clear();

        // When offline, cleanup runs locally without contacting the server. The offline branch and
        // both signOut callbacks run the same steps in the same order: clear cookies, clear the
        // user cache, clear user data, notify the listener, unbind, then send the finish
        // broadcast.
        if (!MxKitUtils.isNetworkAvailable(context)) {
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();

            // clearUserCaches receives whatever getUserAccount returns after clearCache(true) has
            // already run.
            UserCache.getInstance().clearCache(true);
            MxKitUtils
                    .clearUserCaches(context, UserCache.getInstance()
                            .getUserAccount());
            if (listener != null) {
                listener.onLogout();
            }
            // 解除绑定service服务
            PushServiceBinder.getInstance().unbindPushService(context);
            // 让其它页面finish掉。
            Intent mainintent = new Intent(context.getPackageName() + ".finish");
            // The action is the package name followed by ".finish"; screens registered for it can
            // close themselves.
            context.sendBroadcast(mainintent);
            return;
        }

        UserService userService = new UserService();
        // Cleanup is the same whether sign-out succeeds or fails, so the local session ends
        // whatever the server answers.
        userService.signOut(context, new ToastCallBack(context) {

            @Override
            public void failure(MXError error) {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();

                UserCache.getInstance().clearCache(true);
                MxKitUtils.clearUserCaches(context, UserCache
                        .getInstance().getUserAccount());

                if (listener != null) {
                    listener.onLogout();
                }

                // 解除绑定service服务
                PushServiceBinder.getInstance().unbindPushService(
                        context);
                // 让其它页面finish掉。
                Intent mainintent = new Intent(context.getPackageName() + ".finish");
                context.sendBroadcast(mainintent);
            }

            @Override
            public void success(Object result) {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();

                UserCache.getInstance().clearCache(true);
                MxKitUtils.clearUserCaches(context, UserCache
                        .getInstance().getUserAccount());

                if (listener != null) {
                    listener.onLogout();
                }

                // 解除绑定service服务
                PushServiceBinder.getInstance().unbindPushService(
                        context);
                // 让其它页面finish掉。
                Intent mainintent = new Intent(context.getPackageName() + ".finish");
                context.sendBroadcast(mainintent);
            }
        });


    }


    public void setConflictListener(MXKitUserConflictListener list) {
        this.conflictListener = list;
    }

    /**
     * Forwards the error only when a listener is set; otherwise the conflict is ignored.
     */
    public void callbackUserConflict(MXError error) {
        if (conflictListener != null) {
            conflictListener.onUserConflict(error);
        }
    }

    /**
     * 设置activity后台运行状态监听器
     */
    public void setLifecycleCallbacks(MXKitLifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    public void setMXUIListener(MXUIListener listener) {
        this.mxUIListener = listener;
    }

    /**
     * 设置页面跳转的listener
     *
     * @param listener
     */
    public void setViewSwitchListener(MXUIEngine.ViewSwitchListener listener) {
        // Stores the listener in MXUIEngine, not in this object.
        MXUIEngine.getInstance().setViewSwitchListener(listener);
    }

    /**
     * 推送过来的消息为邮件时，通知用户实现该MXMailNotificationListener接口
     */
    public void setupMailNotification(MXMailNotificationListener notificationListener) {
        this.mailNotifyListener = notificationListener;
    }

    /**
     * 推送消息传递到app层
     */
    public void setupNotification(MXChatNotificationListener notificationListener) {
        this.notifyListener = notificationListener;
    }

    public void startScan(Activity activity) {
        NativeOperation scanOperation =
                new NativeOperation();
        // Goes through the native operation path with the scan URI and passes null for the last
        // two arguments.
        scanOperation.construct("native://showScan");
        NativeOperationInvoker.getInstance().handleNativeInvoke(activity,
                scanOperation, null, null);
    }

    /**
     * 通知app切换到主界面
     *
     * @param context
     */
    public void switchToMainScreen(Context context) {
        // Does nothing when no UI listener has been set.
        if (this.mxUIListener != null) {
            mxUIListener.switchToMainScreen(context);
        }
    }

    /**
     * Implemented in the native library that the static block loads; startPushService calls it
     * with the launch action.
     */
    public static native void create(String action);

    public static native void destroy();

    /**
     * 推送消息监听器,用于统一集成到app后继续处理push消息的展现或者直接提交用户
     */
    public interface MXChatNotificationListener {

        /**
         * sdk收到推送消息后会将推送消息传递到app
         *
         * @param msg
         *            消息
         */
        public void onChatNotify(Context context, ChatMessage msg);

        /**
         * Takes the notification id to dismiss together with the context to use.
         */
        public void dismissNotification(Context context, int notificationId);
    }

    /**
     * KIT APP后台回调接口 用于处理限制性及startActivity 做一些可定制性的东西
     */
    public interface MXKitLifecycleCallbacks {

        public void onActivityCreate(Activity activity, Bundle savedInstanceState);

        public void onActivityDestroy(Activity activity);

        public void onActivityFinish(Activity activity);

        public void onActivityPause(Activity activity);

        public void onActivityResume(Activity activity);

        public void onActivitySaveInstanceState(Activity activity, Bundle outState);

        public void onActivityStart(Activity activity);

        public void onActivityStop(Activity activity);

        public void onStartActivity(Activity activity);

        public void onStartActivityForResult(Activity activity);
    }

    /**
     * 登录的回调函数.
     */
    public interface MXKitLoginListener {

        /**
         * 登录成功的回调
         */
        public void onSuccess();

        /**
         * 登录失败回调，服务端返回错误时MXError不为NULL
         *
         * @param error
         */
        public void onFail(MXError error);
    }

    /**
     * 注销回调器
     */
    public interface MXKitLogoutListener {

        /**
         * 注销完成的回调
         */
        public void onLogout();
    }

    /**
     * 用户冲突回调接口
     */
    public interface MXKitUserConflictListener {

        /**
         * 用户在其他设备登录时，在该设备上调用该回调方法
         */
        public void onUserConflict(MXError error);

    }

    /**
     * 邮件信息变化的监听器,用于统一集成到app后继续处理mail消息的展现或者直接提交用户
     */
    public interface MXMailNotificationListener {

        /**
         * sdk收到推送消息后会将推送消息传递到app
         *
         * @param msg
         *            消息
         */
        public void onMailNotify(Context context, MailMessage msg);

    }

    public interface MXUIListener {

        public void switchToMainScreen(Context context);
    }
}
