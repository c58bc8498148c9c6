/*
 * Decides when the gesture-password screen appears. startMonitoring posts one message to
 * LockCheckHandler, which calls checkLock when the screen is off or another app is on top. If the
 * user has gesture lock switched on and a password set, checkLock clears locked and schedules a
 * LockTimerTask for 180000 ms later. That task opens the unlock screen and sets lockShown.
 * cancelLock resets the state and stops the timer. locked, lockShown and suspended are written
 * both here and on the Timer thread by LockTimerTask.
 */
package com.dortefen.crm.mx.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXCurrentUser;

import java.util.List;
import java.util.Timer;

/***
 * 手势密码监控器
 */
public class GestureLockManager {

    public static GestureLockManager instance;

    private Timer timer;

    /**
     * 控制手势密码锁是否应该锁屏
     */
    boolean locked = true;

    /**
     * 是否已显示了手势密码锁，即移动设备已锁屏
     */
    boolean lockShown = false;

    /**
     * 临时挂起锁方法
     */
    boolean suspended = false;

    /**
     * 是否开启手势密码，配置内容
     */
    private boolean enabled = false;


    /**
     * Creates the shared instance lazily on the first call and returns the same one afterwards.
     */
    public static GestureLockManager getInstance() {
        if (instance == null) {
            instance = new GestureLockManager();
        }
        return instance;
    }

    final void checkLock(Context context) {
        MXCurrentUser currentuser = MXAPI.getInstance(context).currentUser();
        if (!suspended
                && currentuser != null
                && CheckboxUtil.isGestureLockEnabled(context, currentuser
                .getLoginName()) && CheckboxUtil.hasGesturePassword(context, currentuser.getLoginName())) {
            locked = false;
            scheduleLock(context);
        }
    }

    private void scheduleLock(Context context) {
        // Cancelling any earlier timer means only one lock task is pending, and every checkLock
        // restarts the full countdown.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // 3分钟后显示手势密码锁
        timer.schedule(new LockTimerTask(this, context), 180000L);
    }


    public void cancelLock(Context context) {
        // Setting locked back to true makes a task that fires anyway do nothing.
        locked = true;
        lockShown = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public void startMonitoring(Context context) {
        // The Handler binds to the calling thread's Looper, so that thread needs one. Each call
        // performs a single check, not repeated polling.
        Handler handler = new Handler(new LockCheckHandler(this, context));
        handler.sendMessage(new Message());
    }

    //暂时性的挂起锁定
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean shouldLock() {
        // True only after the timer task has fired while the manager was unlocked and not
        // suspended. For example, locked=false, suspended=false and lockShown=true gives true.
        return !locked && !suspended && lockShown;
    }

    //判断手机顶层是否为其他程序
    public boolean isOtherAppOnTop(Context context) {
        ActivityManager systemService = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = systemService.getRunningTasks(1);
        // Compares the top task's top activity package with ours. An empty task list counts as no
        // other app on top.
        if (!runningTasks.isEmpty()
                && !runningTasks.get(0).topActivity.getPackageName().equals(
                context.getPackageName()))
            return true;
        else
            return false;
    }

    //判断手机屏幕是否已经关闭
    public boolean isScreenOff(Context context) {
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            return true;
        } else {
            return false;
        }
    }
}
