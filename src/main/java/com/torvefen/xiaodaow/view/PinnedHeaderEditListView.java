/*
 * A ListView that passes its adapter and click listener straight to the base class, and declares a
 * section-aware listener type and an adapter interface for callers to implement.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderEditListView extends ListView {

    public PinnedHeaderEditListView(Context context) {
        super(context);
    }

    public PinnedHeaderEditListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderEditListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter){
        super.setAdapter(adapter);
    }

    /**
     * This is an overload, not an override: it accepts only this class's OnItemClickListener and
     * passes it to ListView unchanged.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        super.setOnItemClickListener(listener);
    }

    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * The method is left empty, so plain item clicks do nothing unless a subclass overrides
         * it; it does not call onSectionItemClick.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        }

        public abstract void onSectionItemClick(AdapterView<?> adapterView, View view, int position, int section, long id);
    }


    public static interface PinnedHeaderEditAdapter {

        int getSectionCount();

        boolean isSectionHeader(int position);
    }
}
