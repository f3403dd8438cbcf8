/*
 * Turns raw list clicks into section and row indices. The listener subtracts the leading header
 * rows and finds the SectionedBaseAdapter behind any header wrapper. It then sends the click to
 * onSectionClick for a section header, or to onSectionItemClick for a row inside a section.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.torvefen.xiaodaow.adapter.SectionedBaseAdapter;

public class PinnedHeaderListView extends TKLoadMoreListView {

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter){
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        super.setOnItemClickListener(listener);
    }

    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * This is the number of list rows before the first adapter row; override it if the list
         * carries a different number of headers.
         */
        public int getHeaderCount() {
            return 2;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // For example, a click at list position 5 becomes adapter position 3 with the default
            // of 2.
            position = position - getHeaderCount();

            SectionedBaseAdapter adapter;
            // Only an adapter whose class is exactly HeaderViewListAdapter is unwrapped; any other
            // adapter must itself be a SectionedBaseAdapter, or the cast throws
            // ClassCastException.
            if (adapterView.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
                adapter = (SectionedBaseAdapter) ((HeaderViewListAdapter) adapterView.getAdapter()).getWrappedAdapter();
            } else {
                adapter = (SectionedBaseAdapter) adapterView.getAdapter();
            }

            int section = adapter.getSectionForPosition(position);
            int row = adapter.getPositionInSectionForPosition(position);
            // A row of -1 marks the section's own header item, which goes to onSectionClick.
            if (row == -1) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onSectionItemClick(adapterView, view, section, row, id);
            }
        }

        public abstract void onSectionItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id){}
    }
}
