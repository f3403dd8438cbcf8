package com.torvefen.xiaodaow.ui.widget.parallaxlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import net.evtatec.widget.parallaxlayout.OnScrollableSelectedListener;

/**
 * Holds a pager of scrolling pages and, over them, a header given by a ParallaxDelegate. Each
 * page (a ParallaxScrollable, attached by position through ParallaxLayoutPresenter) gets a
 * placeholder row as tall as the header; when the shown page scrolls, the header moves up with
 * it. When another page is selected, it is scrolled to match where the header is.
 */
public class ParallaxLayout extends FrameLayout implements OnScrollableSelectedListener {

    private ParallaxDelegate mDelegate;
    private final SparseArray<ParallaxScrollable> mScrollables = new SparseArray<>();
    private int mCurrentPosition = 0;

    public ParallaxLayout(Context context) {
        super(context);
        ParallaxLayoutPresenter.onAttach(context, this);
    }

    public ParallaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ParallaxLayoutPresenter.onAttach(context, this);
    }

    public ParallaxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ParallaxLayoutPresenter.onAttach(context, this);
    }

    public void setParallaxDelegate(ParallaxDelegate delegate) {
        mDelegate = delegate;
        View header = delegate.onInflateLayout(LayoutInflater.from(getContext()), this, false);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, delegate.getHeight(), Gravity.TOP));
        delegate.attach(this, header);
    }

    public void attachParallaxScrollable(final int position, ParallaxScrollable scrollable) {
        mScrollables.put(position, scrollable);
        int height = mDelegate == null ? 0 : mDelegate.getHeight();
        PlaceholderView placeholder = new PlaceholderView(getContext());
        placeholder.suggestedLayoutParams(0, height);
        scrollable.addAdjustView(placeholder, height);
        scrollable.setParallaxScrollListener(new ParallaxScrollListener() {
            @Override
            public void onScroll(int dx, int dy) {
                if (position == mCurrentPosition && mDelegate != null) {
                    mDelegate.onScroll(dx, dy);
                }
            }

            @Override
            public void onScroolDown() {
            }

            @Override
            public void onScrollUp() {
            }
        });
    }

    /**
     * The pages take the header's current height.
     */
    public void updataParallaxScrollable() {
        if (mDelegate == null) {
            return;
        }
        for (int i = 0; i < mScrollables.size(); i++) {
            mScrollables.valueAt(i).updataJustView(mDelegate.getHeight());
        }
    }

    @Override
    public void onScrollableSelected(int position) {
        mCurrentPosition = position;
        ParallaxScrollable scrollable = mScrollables.get(position);
        if (scrollable != null && mDelegate != null) {
            // the first row of the new page goes right under the header as it is now
            scrollable.adjustScrollY(mDelegate.getHeight() - mDelegate.getScrollOffset());
        }
    }
}
