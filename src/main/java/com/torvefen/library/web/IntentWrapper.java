/*
 * Declares a class-wide static Intent field and a static method taking an action string.
 */
package com.torvefen.library.web;

import android.content.Intent;

public class IntentWrapper {
    private static Intent intent;
    public static void initNewIntent(String action){
    }
}
