package net.evtatec.widget.parallaxrefresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the header view shown above a parallax list: subclasses inflate it and tell between which
 * heights (top and bottom, in pixels) the header moves.
 */
public abstract class BaseParallaxHolder {

    private View mContentView;

    /**
     * Inflates the header into the container (without attaching it) and prepares it.
     */
    public View inflate(LayoutInflater inflater, ViewGroup container) {
        mContentView = onCreateView(inflater, container, false);
        onViewCreated(mContentView);
        return mContentView;
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    public void onViewCreated(View view) {
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    /**
     * The header's measured height, or 0 before it has been measured.
     */
    public int getRealHeight() {
        return mContentView == null ? 0 : mContentView.getMeasuredHeight();
    }

    public abstract int getParallaxTop();

    public abstract int getParallaxBottom();
}
