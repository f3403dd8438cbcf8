package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast; the caller shows it.
 */
public class DanielToast {

    public static Toast makeText(Context context, String text) {
        return Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT);
    }
}
