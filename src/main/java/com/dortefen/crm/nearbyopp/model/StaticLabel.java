/*
 * Process-wide holder created once at class load, mapping a user name to one label string.
 * setLabel always stores under the user name currently in preferences, replacing that user's
 * earlier label. getLabel looks up whatever key it is given and returns null for an unknown one.
 */
package com.dortefen.crm.nearbyopp.model;

import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.Serializable;
import java.util.HashMap;

public class StaticLabel implements Serializable {

    private static final StaticLabel instance = new StaticLabel();

    private HashMap<String, String> mLabel = null;

    private StaticLabel() {
        mLabel = new HashMap<String, String>();
    }

    public static StaticLabel getInstance() {
        return instance;
    }

    public String getLabel(String key) {
        if (mLabel != null) {
            return mLabel.get(key);
        } else {
            return null;
        }
    }

    public void setLabel(String label) {
        String key = PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue());
        mLabel.put(key, label);
    }

}
