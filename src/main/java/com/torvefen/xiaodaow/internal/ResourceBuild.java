/*
 * Typed lookups of app resources by id, extending IResources. The Android resource annotations let
 * lint flag an id of the wrong kind. Overloads that take a second argument supply a fallback or
 * format arguments.
 */
package com.torvefen.xiaodaow.internal;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

public interface ResourceBuild extends IResources {

    public String[] getArrayString(@ArrayRes int id);

    public boolean getBoolean(@BoolRes int id);

    public boolean getBoolean(@BoolRes int id, boolean defaultValue);

    @ColorInt
    public int getColor(@ColorRes int id);

    @ColorInt
    public int getColor(@ColorRes int id, @ColorRes int defaultValue);

    public float getDimension(@DimenRes int id);

    public int getDimensionPixelOffset(@DimenRes int id);

    public int getDimensionPixelSize(@DimenRes int id);

    public int getInt(@IntegerRes int id);

    public int getInt(@IntegerRes int id, int defaultValue);

    /**
     * The boxed Integer variants can accept null as a default, which the int variants cannot.
     */
    public Integer getInteger(@IntegerRes int id);

    public Integer getInteger(@IntegerRes int id, Integer defaultValue);

    public int[] getIntArray(@ArrayRes int id);

    public String getString(@StringRes int id);

    /**
     * The formatArgs are substituted into the string found by id.
     */
    public String getString(@StringRes int id, Object... formatArgs);

    public CharSequence getText(@StringRes int id);

    public CharSequence[] getTextArray(@ArrayRes int id);

    public Drawable getDrawable(@DrawableRes int id);

    public ColorStateList getColorStateList(@ColorRes int id);

}
