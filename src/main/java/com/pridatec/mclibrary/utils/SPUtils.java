/*
 * Static helpers that read and write string and int values in one private SharedPreferences file.
 * Each call fetches that file through the given Context.
 */
package com.pridatec.mclibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridatec.mclibrary.basic.Constant;

/**
 * SharedPreferences 存取
 */
public class SPUtils {

    private static final String NAME = "sapling_config";

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未登录时返回 ""（表单参数不能为 null）
     */
    public static String getToken(Context ctx) {
        // Reads the value stored under Constant.TOKEN and falls back to an empty string when the
        // key is absent.
        return getString(ctx, Constant.TOKEN, "");
    }

    public static String getString(Context ctx, String key, String def) {
        return sp(ctx).getString(key, def);
    }

    public static int getInt(Context ctx, String key, int def) {
        return sp(ctx).getInt(key, def);
    }

    public static void saveString(Context ctx, String key, String value) {
        // apply() writes to disk asynchronously, so the new value is visible in memory at once
        // while the disk write may finish later.
        sp(ctx).edit().putString(key, value).apply();
    }

    public static void saveInt(Context ctx, String key, int value) {
        sp(ctx).edit().putInt(key, value).apply();
    }
}
