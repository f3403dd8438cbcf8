package com.torvefen.xiaodaow.ui.widget.stickylistheaders;

import android.content.Context;
import android.widget.ListView;

/**
 * The list inside a StickyListHeadersListView; its rows are the adapter's items, each with its
 * section header above it when it starts a section.
 */
public class WrapperViewList extends ListView {

    public WrapperViewList(Context context) {
        super(context);
    }
}
