/*
 * Click callback carrying the column code, module code and clicked view.
 */
package com.torvefen.library.event;

import android.view.View;

public interface OnModulePartClickListener {

    void onModulePartClicked(int columnType, int moduleType, View view);
}
