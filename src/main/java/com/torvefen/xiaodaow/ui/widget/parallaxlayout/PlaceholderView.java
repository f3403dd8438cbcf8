package com.torvefen.xiaodaow.ui.widget.parallaxlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * An empty header row as tall as the parallax header, so a list's first row starts below it.
 */
public class PlaceholderView extends View {

    public PlaceholderView(Context context) {
        super(context);
    }

    /**
     * A width of 0 or less fills the parent.
     */
    public void suggestedLayoutParams(int width, int height) {
        int w = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new AbsListView.LayoutParams(w, height));
        } else {
            params.width = w;
            params.height = height;
            setLayoutParams(params);
        }
    }
}
