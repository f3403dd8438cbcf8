/*
 * Callback taking a group view, a top view and an int gravity.
 */
package com.torvefen.xiaodaow.callback;

import android.view.View;

public interface OnListRemoveViewListener {
    void onRemoveView(View groupView, View topView, int gravity);
}
