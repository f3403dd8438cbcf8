// Stands in for the RongCloud IM SDK (IMKit): the kit's short toast.
package io.rong.imkit.utils;

import android.content.Context;
import android.widget.Toast;

public class RongToast {

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
