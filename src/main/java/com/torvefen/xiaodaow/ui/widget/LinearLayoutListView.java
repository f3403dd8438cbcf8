/*
 * Wraps the library LinearView's click callback so listeners receive the clicked row's adapter
 * item along with the row view and its position.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.library.widget.LinearView;

/**
 * The library's LinearView, whose click listener is handed the row's item.
 */
public class LinearLayoutListView extends LinearView {

    public interface OnItemClickListener {
        void onItemClick(Object item, View view, int position);
    }

    public LinearLayoutListView(Context context) {
        super(context);
    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                // The adapter is read at click time, so the item comes from whatever adapter is
                // set then; the listener passed in must not be null, as it is called without a
                // check.
                listener.onItemClick(getAdapter().getItem(position), view, position);
            }
        });
    }
}
