/*
 * Builds a Gson that writes null fields explicitly instead of omitting them; every call returns a
 * new instance.
 */
package com.torvefen.xiaodaow.helper.component;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonComponent {
    public static Gson build(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.serializeNulls().create();
    }

}
