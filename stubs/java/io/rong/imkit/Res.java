// Stands in for the RongCloud IM SDK (IMKit): resource ids looked up by name.
package io.rong.imkit;

import android.content.Context;

/**
 * Each lookup returns the id of the named resource in the app's package, or 0 when there is none.
 */
public class Res {

    private final Context context;

    private Res(Context context) {
        this.context = context;
    }

    public static Res getInstance(Context context) {
        return new Res(context.getApplicationContext());
    }

    public int layout(String name) {
        return find(name, "layout");
    }

    public int id(String name) {
        return find(name, "id");
    }

    public int string(String name) {
        return find(name, "string");
    }

    public int drawable(String name) {
        return find(name, "drawable");
    }

    private int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
