package com.torvefen.xiaodaow.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;

import com.torvefen.xiaodaow.R;

/**
 * A dialog without title or frame, shown in the middle of the screen; the caller sets its view.
 */
public class AlertCenterDialog extends Dialog {

    public AlertCenterDialog(Activity activity) {
        this(activity, R.style.Theme_NoBorder_Dialog);
    }

    public AlertCenterDialog(Activity activity, int theme) {
        super(activity, theme);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(true);
    }
}
