/*
 * Handles each pushed JSON payload in a background service while holding a partial wake lock.
 * Every onStart acquires the lock, counts one pending start and dispatches on the payload's type.
 * Each branch ends in finishService, which decrements the count and, once it reaches zero,
 * releases the lock and stops the service. Private messages go to a PrivateMessageTask on a new
 * single-thread executor and finish from there; sync, notification, email and response payloads
 * are handled inline. An intent with clearCache set just clears the user cache.
 */
package com.welbefen.kit.internal.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.MailEntityParser;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.PushUpdateHandler;
import com.welbefen.kit.CallBackWrapper;
import com.welbefen.kit.CallbackRegistry;
import com.welbefen.kit.MailSender;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.mail.entity.MailEntity;

import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 推送处理后台
 */
public class PushDataHandleService extends Service {
    /**
     * Holds at most one lock at a time; it is replaced on each start and nulled on release.
     */
    private PowerManager.WakeLock wakeLock = null;
    private UserAccount account;
    /**
     * Starts whose work has not yet reached finishService; guarded by this.
     */
    private int pendingStarts = 0;

    /**
     * 结束Service
     */
    final void finishService() {
        // Release before stopSelf so the CPU lock never outlives the work; onDestroy releases
        // again, which is harmless because the field is nulled here. Both wait until every
        // pending start has finished.
        synchronized (this) {
            // The guard keeps the count from going negative when finishService runs without a
            // matching start, as from onCreate with no cached account.
            if (pendingStarts > 0) {
                pendingStarts--;
            }
            // E.g. with two starts in flight, the first finish takes the count from 2 to 1 and
            // returns, and the second takes it to 0 and stops.
            if (pendingStarts > 0) {
                return;
            }
            releaseWakeLock();
            stopSelf();
        }
    }

    /**
     * 获取设备电源锁，先释放已持有的锁
     */
    private synchronized void acquireWakeLock() {
        pendingStarts++;
        // A second onStart arrives while the lock from the first is still held; releasing first
        // keeps only one lock alive, so the last finishService is enough to let the CPU sleep.
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                wakeLock = null;
            }
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Tagged with the class's simple name; PARTIAL_WAKE_LOCK keeps the CPU running while the
        // screen may turn off.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PushDataHandleService.class.getSimpleName());
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    /**
     * 释放设备电源锁
     */
    private synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                wakeLock = null;
            }
        }
    }

    @Override public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override public void onCreate() {
        // The account read here is kept only in this field; the handlers below read UserCache
        // again.
        account = UserCache.getInstance().getUserAccount();
        if (account == null) {
            // With no pending start, this releases any lock and stops at once.
            finishService();
        }
    }

    @Override public void onDestroy() {
        releaseWakeLock();
    }

    @Override public void onStart(Intent intent, int startId) {
        acquireWakeLock();
        // A clearCache start clears the user cache with argument true and finishes without reading
        // any payload.
        boolean clearCache = intent.getBooleanExtra("clearCache", false);
        if (clearCache) {
            UserCache.getInstance().clearCache(true);
            finishService();
        } else {
            String jsonData = intent.getStringExtra("jsonData");
            // Missing or empty jsonData, data that does not parse to an object, and unknown types
            // all finish right away so the pending count still drops.
            if (jsonData == null || "".equals(jsonData)) {
                finishService();
            } else {
                JSONObject jsonObject = JSONObject.parseObject(jsonData);
                if (jsonObject == null) {
                    finishService();
                } else if ("private_message".equals(jsonObject.getString("type"))) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject == null) {
                        finishService();
                    } else {
                        Object lock = new Object();
                        // No finishService here: the task calls it after its possibly blocking
                        // identity fetch, so the wake lock stays held until then. Each private
                        // message gets its own executor and lock object.
                        Executors.newSingleThreadExecutor().submit(new PrivateMessageTask(this, dataObject, lock));
                    }
                } else if ("sync".equals(jsonObject.getString("type"))) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    PushUpdateHandler pushUpdateHandler = new PushUpdateHandler();
                    // dataObject may be null here; it is passed as is to applyPushUpdate.
                    pushUpdateHandler.applyPushUpdate(this, dataObject);
                    finishService();
                } else if ("notification".equals(jsonObject.getString("type"))) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    UserAccount user = UserCache.getInstance().getUserAccount();
                    if (dataArray == null || user == null) {
                        finishService();
                    } else {
                        // Each network id in the array marks unread circle content for one
                        // identity. The current identity's network uses that identity's id, other
                        // networks are looked up in the network-identity map, and unknown ids are
                        // skipped. E.g. [3, 9] with current network 3 and map "9"->"15" marks the
                        // current identity and identity 15.
                        int network_id = user.getCurrentIdentity().getNetwork_id();
                        for (int i = 0; i < dataArray.size(); i++) {
                            int arr_network_id = dataArray.getIntValue(i);
                            if (arr_network_id == network_id) {
                                MxKitUtils.setCircleUnread(this, String.valueOf(user.getCurrentIdentity().getId()));
                            } else {
                                Map<String, String> maps = user.getNetworkIdentifyMap();
                                if (maps.containsKey(String.valueOf(arr_network_id))) {
                                    MxKitUtils.setCircleUnread(this, maps.get(String.valueOf(arr_network_id)));
                                }
                            }
                        }
                        // One unread broadcast is sent after the loop, even when no id matched.
                        MxKitUtils.sendUnreadBroadcast(this, false);
                        finishService();
                    }
                } else if ("email".equals(jsonObject.getString("type"))) {
                    MailEntityParser parser = new MailEntityParser();
                    MailEntity mailEntity = parser.parseMail(jsonObject.getJSONObject("data"));
                    MailSender.getInstance().handlePushMail(this, mailEntity);
                    finishService();
                } else if ("response".equals(jsonObject.getString("type"))) {
                    JSONObject extJSONObject = jsonObject.getJSONObject("ext");
                    if (extJSONObject == null) {
                        finishService();
                    } else {
                        // rid is the key the original request registered its callback under;
                        // without it no callback can be found.
                        String rid = extJSONObject.getString("rid");
                        if (rid == null || "".equals(rid)) {
                            finishService();
                        } else {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            MXError mxError = null;
                            if (dataObject != null) {
                                // The code is read from the top-level object, not from data. Any
                                // code of 400 or more becomes an error carrying that code and the
                                // server's errors.message, or the fixed text when errors is
                                // absent. A missing data object is always treated as an error,
                                // with no code set.
                                int code = jsonObject.getIntValue("code");
                                if (code >= 400) {
                                    mxError = new MXError();
                                    mxError.setErrors(code);
                                    JSONObject errors = dataObject.getJSONObject("errors");
                                    if (errors != null) {
                                        mxError.setMessage(errors.getString("message"));
                                    } else {
                                        mxError.setMessage("服务不可用，请稍后重试");
                                    }
                                }
                            } else {
                                mxError = new MXError();
                                mxError.setMessage("服务不可用，请稍后重试");
                            }
                            // A null wrapper, as when no callback was registered under rid, drops
                            // the response.
                            CallBackWrapper callBackWrapper = CallbackRegistry.getInstance().unregister(rid);
                            if (callBackWrapper != null) {
                                if (mxError != null) {
                                    callBackWrapper.failure(mxError);
                                } else {
                                    callBackWrapper.success(dataObject);
                                }
                            }
                            finishService();
                        }
                    }
                } else {
                    finishService();
                }
            }
        }
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // All start handling goes through the deprecated onStart; START_NOT_STICKY asks the system
        // not to recreate the service after it is killed unless new starts are pending.
        onStart(intent, startId);
        return START_NOT_STICKY;
    }

}
