package com.torvefen.sharesdk;

/**
 * Build settings of the share module. FLAVOR picks the app ids in utils.Constants ("develop" or
 * "inner" use the develop ids, any other the test ids).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";

    private BuildConfig() {
    }
}
