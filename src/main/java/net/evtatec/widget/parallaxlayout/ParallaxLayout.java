/*
 * Bridges this package's ParallaxScrollable to the app layout's own interface. Each constructor
 * passes the layout to ParallaxLayoutPresenter.onAttach. attachParallaxScrollable wraps the page
 * in an adapter whose calls go straight on to it. The scroll listener is wrapped the other way, so
 * the page's reports reach the app layout's listener unchanged.
 */
package net.evtatec.widget.parallaxlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's ParallaxLayout for pages written against this package's ParallaxScrollable: it
 * registers with this package's ParallaxLayoutPresenter and hands each page on to the app's
 * layout, whose header then follows the page's scroll.
 */
public class ParallaxLayout extends com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxLayout {

    public ParallaxLayout(Context context) {
        super(context);
        ParallaxLayoutPresenter.onAttach(context, this);
    }

    public ParallaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ParallaxLayoutPresenter.onAttach(context, this);
    }

    /**
     * The anonymous adapter's type makes the call below resolve to the parent's overload, not back
     * to this method.
     */
    public void attachParallaxScrollable(int position, final ParallaxScrollable scrollable) {
        attachParallaxScrollable(position, new com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxScrollable() {
            @Override
            public void addAdjustView(View view, int adjustMaxDistance) {
                scrollable.addAdjustView(view, adjustMaxDistance);
            }

            // updataJustView calls from the app layout are dropped; the page is never told of
            // them.
            @Override
            public void updataJustView(int adjustMaxDistance) {
            }

            @Override
            public void setParallaxScrollListener(final com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxScrollListener listener) {
                scrollable.setParallaxScrollListener(new ParallaxScrollListener() {
                    @Override
                    public void onScroll(int l, int t) {
                        listener.onScroll(l, t);
                    }
                });
            }

            @Override
            public void adjustScrollY(int adjustScrollY) {
                scrollable.adjustScrollY(adjustScrollY);
            }
        });
    }
}
