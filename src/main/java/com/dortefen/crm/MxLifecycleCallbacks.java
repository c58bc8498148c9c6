package com.dortefen.crm;

import android.app.Activity;
import android.os.Bundle;

import com.welbefen.kit.MXKit;
import com.dortefen.crm.mx.util.GestureLockManager;

/**
 * Drives the gesture lock from the kit's activity life cycle: a screen that comes back cancels
 * the pending lock, a screen that stops starts the check whether the app left the foreground.
 */
class MxLifecycleCallbacks
        implements MXKit.MXKitLifecycleCallbacks
{
    final MisApplication application;

    MxLifecycleCallbacks(MisApplication application)
    {
        this.application = application;
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityDestroy(Activity activity)
    {
    }

    @Override
    public void onActivityFinish(Activity activity)
    {
    }

    @Override
    public void onActivityPause(Activity activity)
    {
    }

    @Override
    public void onActivityResume(Activity activity)
    {
        GestureLockManager.getInstance().cancelLock(this.application);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityStart(Activity activity)
    {
    }

    @Override
    public void onActivityStop(Activity activity)
    {
        GestureLockManager.getInstance().startMonitoring(this.application);
    }

    @Override
    public void onStartActivity(Activity activity)
    {
    }

    @Override
    public void onStartActivityForResult(Activity activity)
    {
    }
}
