package com.torvefen.xiaodaow.utils;

import com.torvefen.xiaodaow.helper.component.Retrofit2Component;

/**
 * App-wide settings: the server that the API and in-app links live on.
 */
public class Constant {

    private static final Constant INSTANCE = new Constant();

    private Constant() {
    }

    public static Constant getInstance() {
        return INSTANCE;
    }

    /**
     * Base URL of the server, the same one the Retrofit services are built on.
     */
    public static String getServer() {
        return Retrofit2Component.getServer();
    }
}
