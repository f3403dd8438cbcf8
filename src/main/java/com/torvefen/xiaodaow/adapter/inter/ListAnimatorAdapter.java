/*
 * Lets an adapter supply the BaseAdapter a list view should use for animated items.
 */
package com.torvefen.xiaodaow.adapter.inter;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * 用来让 Adapter 提供动画可用的 Adapter
 */
public interface ListAnimatorAdapter {

    public BaseAdapter getAnimatorAdapter(AbsListView parent);

}
