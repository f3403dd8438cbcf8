/*
 * Static registry mapping a Context to one SwipeRefreshLayout, so code holding only the Context
 * can add or remove the layout's target views by View or by ID resource. onAttache must come
 * first; every other call looks up the layout and does nothing when none is registered, and
 * onDetache drops the entry.
 */
package net.evtatec.widget.swiperefresh;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

public final class SwipeRefreshPresenter {


    /**
     * ConcurrentHashMap rejects null keys, so passing a null Context to any method here throws
     * NullPointerException.
     */
    private static ConcurrentHashMap<Object,SwipeRefreshLayout> mSwipeLayouts = new ConcurrentHashMap<>();

    /**
     * Private constructor keeps the class static-only.
     */
    private SwipeRefreshPresenter(){

    }

    public static void onAttache(Context context, SwipeRefreshLayout swipeRefreshLayout){
        // First registration wins: a second onAttache for the same Context keeps the earlier
        // layout until onDetache removes it.
        if(!mSwipeLayouts.containsKey(context)) {
            mSwipeLayouts.put(context, swipeRefreshLayout);
        }
    }

    public static void onDetache(Context context){
        mSwipeLayouts.remove(context);
    }

    public static void addTargetView(Context context,View view){
        // A missing entry, before onAttache or after onDetache, is ignored without error.
        SwipeRefreshLayout swipeRefreshLayout = mSwipeLayouts.get(context);
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.addTargetView(view);
        }
    }
    public static void addTargetView(Context context,@IdRes int viewResId){
        SwipeRefreshLayout swipeRefreshLayout = mSwipeLayouts.get(context);
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.addTargetView(viewResId);
        }
    }
    public static void removeTargetView(Context context,@IdRes int viewResId){
        SwipeRefreshLayout swipeRefreshLayout = mSwipeLayouts.get(context);
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.removeTargetView(viewResId);
        }
    }
    public static void removeTargetView(Context context,View  view){
        SwipeRefreshLayout swipeRefreshLayout = mSwipeLayouts.get(context);
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.removeTargetView(view);
        }
    }

}
