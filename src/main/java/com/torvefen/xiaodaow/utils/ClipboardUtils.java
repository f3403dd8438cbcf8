/*
 * Wraps the text in a plain-text ClipData with no label and makes it the primary clip; nothing
 * happens when the clipboard service is missing.
 */
package com.torvefen.xiaodaow.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(CharSequence text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
