// Stands in for the RongCloud IM SDK (IMKit): the kit's log.
package io.rong.imkit;

import android.util.Log;

public class RLog {

    /** Logs "Caller tag: message" under the RongLog tag. */
    public static void i(Object caller, String tag, String message) {
        Log.i("RongLog", caller.getClass().getSimpleName() + " " + tag + ": " + message);
    }
}
