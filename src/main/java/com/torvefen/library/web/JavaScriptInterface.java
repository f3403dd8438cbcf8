/*
 * Declares a documented marker annotation, itself marked with TargetApi for JELLY_BEAN_MR1.
 */
package com.torvefen.library.web;

import android.annotation.TargetApi;
import android.os.Build;

import java.lang.annotation.Documented;

@Documented
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@JavaScriptInterface
public @interface JavaScriptInterface {
}
