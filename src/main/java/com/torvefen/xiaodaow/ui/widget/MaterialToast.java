package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts used across the app. makeText only builds the toast, the caller shows it;
 * showShortToast shows at once.
 */
public class MaterialToast {

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, @StringRes int resId) {
        return makeText(context, context.getString(resId));
    }

    public static Toast makeoldText(Context context, @StringRes int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * A toast with a custom layout: the layout holds an android:id/icon image and the
     * android:id/title and android:id/message texts. It shows in the middle of the screen.
     */
    public static Toast makeText(Context context, @LayoutRes int layout, @DrawableRes int icon, Spanned title, Spanned text) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        ImageView iconView = (ImageView) view.findViewById(android.R.id.icon);
        if (iconView != null) {
            iconView.setImageResource(icon);
        }
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView messageView = (TextView) view.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setText(text);
        }
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static void showShortToast(Context context, @StringRes int resId) {
        makeText(context, resId).show();
    }

    public static void showShortToast(Context context, CharSequence text) {
        makeText(context, text).show();
    }
}
