/*
 * Extends IResources with typed lookups by resource id, covering booleans, colors, color state
 * lists, dimensions, drawables, integers, arrays, strings and text.
 */
package com.torvefen.library.view.internal;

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
	boolean getBoolean(@BoolRes int id);
	/**
	 * Overloads with a second value parameter name it as a default of the result's own type.
	 */
	boolean getBoolean(@BoolRes int id, boolean defaultValue);
	@ColorInt int getColor(@ColorRes int id);
	@ColorInt int getColor(@ColorRes int id, @ColorRes int theme);
	ColorStateList getColorStateList(@ColorRes int id);
	float getDimension(@DimenRes int id);
	int getDimensionPixelOffset(@DimenRes int id);
	int getDimensionPixelSize(@DimenRes int id);
	Drawable getDrawable(@DrawableRes int id);
	int getInt(@IntegerRes int id);
	int getInt(@IntegerRes int id, int defaultValue);
	Integer getInteger(@IntegerRes int id);
	Integer getInteger(@IntegerRes int id, Integer defaultValue);
	String[] getArrayString(@ArrayRes int id);
	int[] getIntArray(@ArrayRes int id);
	String getString(@StringRes int id);
	String getString(@StringRes int id, Object... formatArgs);
	/**
	 * Here the default is itself a string resource id; a call like getString(id, 5) binds to this
	 * overload rather than the varargs format one, because Java prefers a non-varargs match.
	 */
	String getString(@StringRes int id, @StringRes int defaultValue);
	CharSequence getText(@StringRes int id);
	CharSequence[] getTextArray(@ArrayRes int id);

}
