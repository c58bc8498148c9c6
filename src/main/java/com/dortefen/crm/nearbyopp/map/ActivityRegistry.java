/*
 * Holds one static, app-wide map from string keys to Activity instances, kept in insertion order.
 */
package com.dortefen.crm.nearbyopp.map;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * Activity管理类<br>
 *
 * 保存已注册的activity
 *
 */
public class ActivityRegistry {
    public static LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();
}
