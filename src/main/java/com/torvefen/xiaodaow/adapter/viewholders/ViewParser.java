/*
 * Contract for holders: inflate a row view, bind one data item to it, and return that view.
 */
package com.torvefen.xiaodaow.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 实现View布局类的转化类:
 */
public interface ViewParser<T> {

    View inflate(Context context, ViewGroup parent, boolean attachToRoot);

    void bindItemData(T data);

    View getConvertView();
}
