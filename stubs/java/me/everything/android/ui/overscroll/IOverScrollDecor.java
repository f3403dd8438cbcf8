// Stand-in for overscroll-decor's IOverScrollDecor (me.everything.android.ui.overscroll; the served
// 1.1.1 needs androidx, which this app doesn't use).
package me.everything.android.ui.overscroll;

import android.view.View;

public interface IOverScrollDecor {

    View getView();

    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);

    void detach();
}
