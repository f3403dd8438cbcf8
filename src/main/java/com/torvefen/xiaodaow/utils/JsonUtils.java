package com.torvefen.xiaodaow.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to objects and back with Gson. Text that does not parse gives null instead of an exception.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T getEntity(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            XLog.e("JsonUtils", "getEntity " + clazz.getSimpleName(), e);
            return null;
        }
    }

    /**
     * A JSON array as a list; null when the text is not a JSON array.
     */
    public static <T> List<T> getEntityList(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            if (!element.isJsonArray()) {
                return null;
            }
            JsonArray array = element.getAsJsonArray();
            List<T> list = new ArrayList<T>(array.size());
            for (JsonElement item : array) {
                list.add(GSON.fromJson(item, clazz));
            }
            return list;
        } catch (RuntimeException e) {
            XLog.e("JsonUtils", "getEntityList " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static String getJsonStr(Object object) {
        return GSON.toJson(object);
    }
}
