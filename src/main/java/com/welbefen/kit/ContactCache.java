package com.welbefen.kit;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory contact cache, keyed by contact id; logging out empties it.
 */
public class ContactCache {

    private static ContactCache instance;

    private final Map<String, Object> cache = new HashMap<String, Object>();

    public static synchronized ContactCache getInstance() {
        if (instance == null) {
            instance = new ContactCache();
        }
        return instance;
    }

    public Map<String, Object> getCache() {
        return cache;
    }
}
