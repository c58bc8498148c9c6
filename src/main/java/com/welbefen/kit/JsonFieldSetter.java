package com.welbefen.kit;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Applies one pushed attribute update to a bean through its setter "set" + attribute (first letter
 * in upper case): "change" and "merge" set the first value; "add" and "delete" put the values into
 * or take them out of a list field, or a comma-separated text field such as a list of user ids.
 * An attribute the bean has no setter for is skipped.
 */
public class JsonFieldSetter {

    private static final String TAG = "JsonFieldSetter";

    public static void setFieldFromJson(String method, Object target, Class<?> clazz, String attribute, JSONArray values) {
        if (target == null || attribute == null || attribute.length() == 0 || values == null) {
            return;
        }
        String suffix = Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
        Method setter = null;
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals("set" + suffix) && m.getParameterTypes().length == 1) {
                setter = m;
                break;
            }
        }
        if (setter == null) {
            return;
        }
        try {
            Class<?> type = setter.getParameterTypes()[0];
            if ("add".equals(method) || "delete".equals(method)) {
                Method getter = clazz.getMethod("get" + suffix);
                Object current = getter.invoke(target);
                List<String> items = new ArrayList<String>();
                if (current instanceof List) {
                    for (Object o : (List<?>) current) {
                        items.add(String.valueOf(o));
                    }
                } else if (current instanceof String && ((String) current).length() > 0) {
                    items.addAll(Arrays.asList(((String) current).split(",")));
                }
                for (int i = 0; i < values.size(); i++) {
                    String value = values.getString(i);
                    if ("add".equals(method)) {
                        if (!items.contains(value)) {
                            items.add(value);
                        }
                    } else {
                        items.remove(value);
                    }
                }
                if (List.class.isAssignableFrom(type)) {
                    setter.invoke(target, items);
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (String item : items) {
                        if (sb.length() > 0) {
                            sb.append(',');
                        }
                        sb.append(item);
                    }
                    setter.invoke(target, sb.toString());
                }
            } else if (values.size() > 0) {
                setter.invoke(target, convert(values, type));
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot apply " + method + " " + attribute + ": " + e);
        }
    }

    private static Object convert(JSONArray values, Class<?> type) {
        if (type == String.class) {
            return values.getString(0);
        } else if (type == int.class || type == Integer.class) {
            return values.getIntValue(0);
        } else if (type == long.class || type == Long.class) {
            return values.getLongValue(0);
        } else if (type == boolean.class || type == Boolean.class) {
            return values.getBooleanValue(0);
        } else if (List.class.isAssignableFrom(type)) {
            return new ArrayList<Object>(values);
        }
        return values.getObject(0, type);
    }
}
