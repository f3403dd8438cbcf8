/*
 * Receives clicks on a fixed part of a module, such as a view-all link, along with the clicked
 * view.
 */
package com.torvefen.cms.event;

import android.view.View;

public interface OnModulePartClickListener {

    void onModulePartClicked(int columnType, int moduleId, View itemView);
}
