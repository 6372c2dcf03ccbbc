/*
 * Missing keys read as false or empty; writes use apply(), reaching disk asynchronously.
 */
package com.jaydenxiao.common.commonutils;

import android.content.Context;

/**
 * Stand-in for the common library's SharedPreferences helper (not served): values live in the
 * "config" preferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "config";

    public static boolean getSharedBooleanData(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static String getSharedStringData(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void setSharedStringData(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
