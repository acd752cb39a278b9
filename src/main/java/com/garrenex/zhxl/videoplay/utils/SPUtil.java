/*
 * Stores strings in the app-private "config" preferences through the application context.
 * setString commits asynchronously with apply, and getString returns "" for a missing key.
 */
package com.garrenex.zhxl.videoplay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrenex.zhxl.videoplay.ContextAllHelper;

/**
 * 说明:SharedPreferences 存取
 */
public class SPUtil {
    private static SharedPreferences sp() {
        return ContextAllHelper.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }
}
