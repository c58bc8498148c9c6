/*
 * An activity that forwards its create, start, stop and destroy callbacks to registered
 * LifecycleListeners, each after the platform's own handling, in registration order.
 */
package com.welbefen.kit;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class ListenableActivity extends Activity {
	/**
	 * Iterated with for-each during dispatch, so a callback must not add or remove listeners, or
	 * the iterator throws ConcurrentModificationException.
	 */
	private final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onCreate(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onDestroy(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onStop(this);
		}
	}

	public void addLifecycleListener(LifecycleListener lifecycleListener) {
		// Duplicates by equals are ignored, so a listener added twice is still called once per
		// event.
		if (!lifecycleListeners.contains(lifecycleListener))
			lifecycleListeners.add(lifecycleListener);
	}

	public void removeLifecycleListener(LifecycleListener lifecycleListener) {
		lifecycleListeners.remove(lifecycleListener);
	}
}
