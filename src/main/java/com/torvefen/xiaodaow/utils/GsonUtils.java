/*
 * Wraps one Gson per object for parsing and writing JSON; unlike JsonUtils, parse errors surface
 * as Gson's exceptions instead of null.
 */
package com.torvefen.xiaodaow.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * A Gson instance for the older screens and requests.
 */
public class GsonUtils {

    private final Gson mGson = new Gson();

    public Object fromJson(String json, Type type) {
        return mGson.fromJson(json, type);
    }

    public <E> E parseInstance(String json, Class<E> clazz) {
        return mGson.fromJson(json, clazz);
    }

    public String toJson(Object object) {
        return mGson.toJson(object);
    }
}
