/*
 * Keeps a static registry that maps a Context to its ParallaxLayout, so that code holding only the
 * context can reach the layout and attach or update scrollables. onAttach registers the layout and
 * replaces any earlier layout for the same context. Calls for a context with no layout, or made
 * after onDetach, do nothing. Entries stay until onDetach removes them, and the map rejects a null
 * context with a NullPointerException.
 */
package com.torvefen.xiaodaow.ui.widget.parallaxlayout;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class ParallaxLayoutPresenter {

    private static ConcurrentHashMap<Object, ParallaxLayout> mPresenters = new ConcurrentHashMap<Object, ParallaxLayout>();

    static void onAttach(Context context, ParallaxLayout layout) {
        mPresenters.put(context, layout);
    }

    public static void attachParallaxScrollable(Context context, int position, ParallaxScrollable scrollable) {
        ParallaxLayout layout = mPresenters.get(context);
        if(layout != null) layout.attachParallaxScrollable(position, scrollable);
    }

    public static void updataParallaxScrollable(Context context) {
        ParallaxLayout layout = mPresenters.get(context);
        if(layout != null) layout.updataParallaxScrollable();
    }

    public static void onDetach(Context context) {
        mPresenters.remove(context);
    }


}
