// Stands in for the RongCloud IM SDK (IMKit): emoji in message text.
package io.rong.imkit.util;

import android.text.Spannable;
import android.text.SpannableString;

public class AndroidEmoji {

    /**
     * The text as a Spannable. The platform's own emoji font draws emoji characters, so no image
     * spans are needed.
     */
    public static Spannable ensure(String text) {
        return new SpannableString(text);
    }
}
