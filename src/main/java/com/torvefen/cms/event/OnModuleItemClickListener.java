/*
 * Receives a clicked list entry together with its module's column type, module id, item view and
 * position.
 */
package com.torvefen.cms.event;

import android.view.View;

public interface OnModuleItemClickListener<ENTRY> {

    void onModuleItemClicked(int columnType, int moduleId, View itemView, ENTRY entry, int position);
}
