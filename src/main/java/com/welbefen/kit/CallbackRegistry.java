package com.welbefen.kit;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A callback manager, which is a singleton. Registers a callback into the
 * manager under a generated key, by which it can later be taken out again.
 */
public class CallbackRegistry {

	private static CallbackRegistry instance = null;

	/**
	 * Lazy creation without synchronization, so concurrent first calls can each build and assign
	 * an instance.
	 */
	public static CallbackRegistry getInstance() {

		if (instance == null) {
			instance = new CallbackRegistry();
			instance.init();
		}
		return instance;

	}

	private Map<String, CallBackWrapper> mCallbacks = null;

	private CallbackRegistry() {
	}

	/**
	 * Builds a key from a random number followed by the current time.
	 */
	private String generateCallbackKey() {
		// A random number below 999999 followed by the millisecond clock, e.g. "4217" +
		// "1700000000000"; two registrations can still produce the same key and the later put
		// replaces the earlier callback.
		return "" + (new Random().nextInt(999999)) + System.currentTimeMillis();
	}

	/**
	 * Initial the manager.
	 */
	private void init() {
		if (null != mCallbacks) {
			mCallbacks.clear();
			mCallbacks = null;
		}
		mCallbacks = new HashMap<String, CallBackWrapper>();
	}

	/**
	 * Registry the callback into the manager.
	 * 
	 * @param callback
	 *            The callback need to be registed.
	 */
	public String register(CallBackWrapper callback) {

		String key = null;
		// Null callbacks are refused with a null key rather than stored.
		if ((null == mCallbacks) || (callback == null))
			return null;

		key = generateCallbackKey();
		mCallbacks.put(key, callback);
		return key;

	}

	/**
	 * Unregistry the callback which has been registed.
	 * 
	 * @param key
	 *            The key generated while the registry action has done.
	 */
	public CallBackWrapper unregister(String key) {

		// Each key can be taken out once; a second call, or an unknown key, returns null.
		return (null == mCallbacks) ? null : mCallbacks.remove(key);

	}

}
