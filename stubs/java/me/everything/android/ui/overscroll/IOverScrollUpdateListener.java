// Stand-in for overscroll-decor's IOverScrollUpdateListener (me.everything.android.ui.overscroll;
// the served 1.1.1 needs androidx, which this app doesn't use).
package me.everything.android.ui.overscroll;

public interface IOverScrollUpdateListener {

    /**
     * state: 0 idle, 1 dragging at the start (top) edge, 2 dragging at the end (bottom) edge,
     * 3 bouncing back; offset: the view's current translation in pixels.
     */
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
