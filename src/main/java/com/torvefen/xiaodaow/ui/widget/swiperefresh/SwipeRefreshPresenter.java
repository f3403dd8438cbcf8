/*
 * Keeps one SwipeRefreshLayout per Context in a static concurrent map, so views under that Context
 * can add or remove themselves as refresh targets without holding the layout. Each target method
 * looks the layout up and does nothing when none is registered for the Context.
 */
package com.torvefen.xiaodaow.ui.widget.swiperefresh;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;

/**
 * 按 Context 保存 SwipeRefreshLayout，供自定义视图添加或移除下拉刷新的目标视图。
 * 在 onCreate 中调用 onAttache，在 onDestroy 中调用 onDetache 释放。
 */
public final class SwipeRefreshPresenter {

    private SwipeRefreshPresenter(){}

    /**
     * Static, so an entry and the Context key it holds stay until onDetache removes them.
     */
    private static ConcurrentHashMap<Object,SwipeRefreshLayout> mSwipeLayouts = new ConcurrentHashMap<Object, SwipeRefreshLayout>();

    public static void onAttache(Context context,SwipeRefreshLayout mSwipeRefreshLayout){
        // The first registration wins; a second onAttache for the same Context keeps the earlier
        // layout.
        if (!mSwipeLayouts.containsKey(context)) {
            mSwipeLayouts.put(context,mSwipeRefreshLayout);
        }
    }

    /**
     * After this, add and remove calls for the Context find nothing and do nothing.
     */
    public static void onDetache(Context context){
        mSwipeLayouts.remove(context);
    }

    public static void addTargetView(Context context, View view) {
        SwipeRefreshLayout swipeRefreshLayout = mSwipeLayouts.get(context);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.addTargetView(view);
        }
    }

    public static void addTargetView(Context context,@IdRes int id) {
        SwipeRefreshLayout swipeRefreshLayout = mSwipeLayouts.get(context);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.addTargetView(id);
        }
    }

    public static void removeTargetView(Context context,@IdRes int id) {
        SwipeRefreshLayout swipeRefreshLayout = mSwipeLayouts.get(context);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.removeTargetView(id);
        }
    }

    public static void removeTargetView(Context context,View view) {
        SwipeRefreshLayout swipeRefreshLayout = mSwipeLayouts.get(context);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.removeTargetView(view);
        }
    }

}
