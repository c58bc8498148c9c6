/*
 * Writes typed settings into one private SharedPreferences file named com.dortefen.crm.preference,
 * reached through the application context. saveSetting wraps a single value in a map for
 * saveSettings, which calls writeSettings; that method checks each value against its setting's
 * default type, puts it into one Editor and commits once at the end. setLong and getEditor skip
 * the type check and write to the same file.
 */
package com.dortefen.crm.perference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.util.AppLogger;

import java.io.InvalidClassException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PrefStore {
    public static SharedPreferences getPreferences() {
        Context ctx = MisApplication.getAppContext();
        return ctx.getSharedPreferences("com.dortefen.crm.preference", Context.MODE_PRIVATE);
    }

    /**
     * Save a new value in the preferences.
     * 
     * @param setting the key
     * @param value the value
     */
    public static void saveSetting(MisPrefSettings setting, Object value,boolean isPermanent)
            throws InvalidClassException {
        Map<MisPrefSettings, Object> vals = new HashMap<MisPrefSettings, Object>();
        vals.put(setting, value);
        saveSettings(vals,isPermanent);  
    }

    /**
     * 保存配置
     * 
     * @param vals
     * @throws InvalidClassException
     */
    public static void saveSettings(Map<MisPrefSettings, Object> vals,boolean isPermanent)
            throws InvalidClassException {
        // Passes true for overrideExisting, so keys already present are replaced on this path.
        writeSettings(vals, true,isPermanent);
    }

    @SuppressLint("CommitPrefEdits")
    private static void writeSettings(Map<MisPrefSettings, Object> vals, boolean overrideExisting,boolean isPermanent)
            throws InvalidClassException {
        SharedPreferences prefs = getPreferences();
        Editor editor = prefs.edit();
        // Every put goes into the single editor above and is committed together, so an exception
        // part way through leaves all values of this batch unsaved.
        for (MisPrefSettings key : vals.keySet()) {
            if (!overrideExisting && prefs.contains(key.getId()))
                continue;

            Object val = vals.get(key);
            if (val == null) {
                return;
            }

            // A value is accepted only when it and the setting's default are the same kind; saving
            // Boolean true for FIRST_LOGIN (default true) calls putBoolean, while an Integer for
            // it falls through to the exception.
            if (val instanceof Boolean && key.getDefaultValue() instanceof Boolean) {
                editor.putBoolean(key.getId(), (Boolean) val);
            } else if (val instanceof String && key.getDefaultValue() instanceof String) {
                editor.putString(key.getId(), (String) val);
            } else if (val instanceof Integer && key.getDefaultValue() instanceof Integer) {
                editor.putInt(key.getId(), (Integer) val);
            } else if (val instanceof Set && key.getDefaultValue() instanceof Set) {          //注意版本支持
                editor.putStringSet(key.getId(), (Set<String>) val);
            } else if (val instanceof StringSerializable
                    && key.getDefaultValue() instanceof StringSerializable) {
                // Custom objects are stored as the string their serialize method returns.
                editor.putString(key.getId(), ((StringSerializable) val).serialize());
            } else {
                String message = String.format("%s: %s", key.getId(),
                                               val.getClass().getName());
                AppLogger.logErrorTag("CRMPreferences",
                                      String.format("Configuration error. InvalidClassException: %s",
                                                    message));
                throw new InvalidClassException(message);
            }
        }
        editor.commit();
    }

    /**
     * Stores a long value under the setting's key.
     */
    public static void setLong(Context context, MisPrefSettings setting, long value) {
        // writeSettings has no Long branch, so long settings such as PAGE_SIZE (default 10L) are
        // written here, without the default-type check.
        context.getSharedPreferences("com.dortefen.crm.preference", Context.MODE_PRIVATE).edit()
                .putLong(setting.getId(), value).commit();
    }

    /**
     * Returns a fresh Editor; nothing is saved until the caller commits or applies it, and no type
     * check runs.
     */
    public static Editor getEditor() {
        return getPreferences().edit();
    }

}
