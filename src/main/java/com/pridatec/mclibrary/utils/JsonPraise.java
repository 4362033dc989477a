/*
 * Thin static wrapper around one shared Gson instance for converting between JSON text and
 * objects.
 */
package com.pridatec.mclibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 解析（Gson）
 */
public class JsonPraise {

    private static final Gson gson = new Gson();

    /**
     * 解析失败返回 null
     */
    public static <T> T jsonToObj(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String objToJson(Object obj) {
        return gson.toJson(obj);
    }
}
