/*
 * Static helpers that reach resources through the application context held by the AppStructure
 * singleton, so that singleton must be set up before any call. They turn string, colour and
 * dimension ids into values and parse HTML strings. They also find a drawable id from a formatted
 * name.
 */
package com.torvefen.xiaodaow.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.text.Html;

import com.torvefen.xiaodaow.app.AppStructure;

/**
 * Reads the app's resources through the application context, for code that holds no context.
 */
public class ResourceUtils {

    public static Resources getResources() {
        return AppStructure.getInstance().getContext().getResources();
    }

    public static String getString(@StringRes int strRes) {
        return getResources().getString(strRes);
    }

    public static String getString(@StringRes int strRes, Object... args) {
        return getResources().getString(strRes, args);
    }

    public static CharSequence getStringForHtml(String str) {
        // Html.fromHtml turns tags such as <b> into styled spans.
        return Html.fromHtml(str);
    }

    public static CharSequence getStringForHtml(@StringRes int strRes, Object... args) {
        return Html.fromHtml(getString(strRes, args));
    }

    public static CharSequence getStringOr(boolean expression, @StringRes int strRes1, @StringRes int strRes2) {
        return getString(expression ? strRes1 : strRes2);
    }

    public static int getColor(@ColorRes int colorRes) {
        return getResources().getColor(colorRes);
    }

    public static int getColor(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * The colour as "#RRGGBB", alpha dropped.
     */
    public static String getColorStr(@ColorRes int colorRes) {
        // The mask drops the alpha byte before formatting, so 0x80FF8800 gives "#FF8800".
        return String.format("#%06X", getColor(colorRes) & 0xFFFFFF);
    }

    public static int getDimension(@DimenRes int dimenRes) {
        // The float size is cut to an int, so 10.7 becomes 10. getDimensionPixelSize below rounds
        // instead.
        return (int) getResources().getDimension(dimenRes);
    }

    public static int getDimensionPixelSize(@DimenRes int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Id of the drawable (or mipmap) named by the format and number, e.g. ("badge_%d", 3) gives
     * R.drawable.badge_3; 0 when there is none.
     */
    public static int getDrawable(String nameFormat, int number) {
        String name = String.format(nameFormat, number);
        String packageName = AppStructure.getInstance().getContext().getPackageName();
        int id = getResources().getIdentifier(name, "drawable", packageName);
        // getIdentifier returns 0 when nothing matches, so the mipmap folder is searched only when
        // no drawable has that name.
        if (id == 0) {
            id = getResources().getIdentifier(name, "mipmap", packageName);
        }
        return id;
    }
}
