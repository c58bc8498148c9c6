/*
 * Stand-in for LocationClient of the Baidu location SDK (not served by a package registry; the
 * real SDK reads the device's position). The device is not read: the run sets the position with
 * the static setLocation (a test, or the start command). A started client reports the position set
 * to its registered listeners on the main thread: at start when one is set, and whenever a new one
 * is set while it runs.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports location fixes to its listeners while started.
 */
public class LocationClient {

    private static final List<LocationClient> STARTED = new ArrayList<LocationClient>();
    private static BDLocation current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    /**
     * Sets the device's position; every started client reports it.
     */
    public static void setLocation(BDLocation location) {
        List<LocationClient> started;
        synchronized (STARTED) {
            current = location;
            started = new ArrayList<LocationClient>(STARTED);
        }
        for (LocationClient client : started) {
            client.report(location);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void start() {
        BDLocation location;
        synchronized (STARTED) {
            if (STARTED.contains(this)) {
                return;
            }
            STARTED.add(this);
            location = current;
        }
        if (location != null) {
            report(location);
        }
    }

    public void stop() {
        synchronized (STARTED) {
            STARTED.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (STARTED) {
            return STARTED.contains(this);
        }
    }

    private void report(final BDLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted()) {
                    return;
                }
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : copy) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
