/*
 * Wraps InputMethodManager to show or hide the soft keyboard for a View or an EditText. Each
 * method returns quietly on a null context, view or manager. The delayed variant posts to the main
 * looper and then does the same as showMethod.
 */
package com.torvefen.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public final class InputMethodUtils {

    private InputMethodUtils() {
    }

    /**
     * May return null, which every caller checks.
     */
    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard opened for the window that holds the view.
     */
    public static void hideMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = manager(context);
        if (imm != null) {
            // Works through the view's window token, so any view in the same window will do, not
            // only the focused one.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void showMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first because the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = manager(context);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the keyboard after the delay (ms), once the view can take focus.
     */
    public static void showMethodDelayed(final Context context, final View view, long delayMillis) {
        // Posting to the main looper lets this be called from any thread; the null checks only run
        // when the runnable does.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showMethod(context, view);
            }
        }, delayMillis);
    }

    public static void openKeybord(EditText editText, Context context) {
        if (context == null || editText == null) {
            return;
        }
        // Focus first, as in showMethod, before the keyboard is asked for.
        editText.requestFocus();
        InputMethodManager imm = manager(context);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.RESULT_SHOWN);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = manager(context);
        if (imm != null) {
            // Does the same as hideMethod, for an EditText with the arguments in the other order.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
