package io.rong.imkit.utils;

import com.torvefen.xiaodaow.utils.JsonUtils;

/**
 * Reads the JSON carried by notices into their entry classes.
 */
public class GsonTools {

    /**
     * The object the JSON describes, or null when the text is empty or does not parse.
     */
    public static <T> T getPerson(String jsonString, Class<T> cls) {
        return JsonUtils.getEntity(jsonString, cls);
    }
}
