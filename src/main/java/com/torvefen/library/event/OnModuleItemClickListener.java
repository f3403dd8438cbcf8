/*
 * Reports an item click with its column and module codes, view, typed item and index.
 */
package com.torvefen.library.event;

import android.view.View;

public interface OnModuleItemClickListener<ENTRY> {

    /**
     * @param position start-0
     */
    void onModuleItemClicked(int columnType, int moduleType, View itemView, ENTRY item, int position);
}
