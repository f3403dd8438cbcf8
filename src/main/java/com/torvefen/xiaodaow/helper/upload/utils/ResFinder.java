package com.torvefen.xiaodaow.helper.upload.utils;

import android.content.Context;

import com.torvefen.xiaodaow.app.AppStructure;

/**
 * Looks up resource ids by name in the app's package.
 */
public class ResFinder {

    public enum ResType {
        DRAWABLE("drawable"), STRING("string"), LAYOUT("layout"), ID("id"), COLOR("color");

        final String type;

        ResType(String type) {
            this.type = type;
        }
    }

    /**
     * 0 when there is no resource of that name.
     */
    public static int getResourceId(ResType type, String name) {
        Context context = AppStructure.getInstance().getContext();
        return context.getResources().getIdentifier(name, type.type, context.getPackageName());
    }
}
