package com.teldenex.framework.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds the application's resources for the framework; init runs from Framework.init.
 */
public final class ResourceUtils {

    private static Resources sResources;

    private ResourceUtils() {
    }

    public static void init(Context context) {
        sResources = context.getApplicationContext() != null
                ? context.getApplicationContext().getResources() : context.getResources();
    }

    public static Resources getResources() {
        return sResources;
    }
}
