/*
 * Static registry that lets code holding only a Context reach that Context's ParallaxLayout to
 * attach a scrollable at a position.
 */
package net.evtatec.widget.parallaxlayout;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class ParallaxLayoutPresenter {

    private static ConcurrentHashMap<Object, ParallaxLayout> mPresenters = new ConcurrentHashMap<Object, ParallaxLayout>();

    static void onAttach(Context context,ParallaxLayout presenter){
        // A later onAttach with the same Context replaces the earlier layout.
        mPresenters.put(context,presenter);
    }

    public static void attachParallaxScrollable(Context context,int position,ParallaxScrollable scrollable){
        // No registered layout, before onAttach or after onDetach, makes the call do nothing.
        ParallaxLayout presenter = mPresenters.get(context);
        if(presenter != null){
            presenter.attachParallaxScrollable(position, scrollable);
        }
    }

    public static void onDetach(Context context){
        mPresenters.remove(context);
    }

}
