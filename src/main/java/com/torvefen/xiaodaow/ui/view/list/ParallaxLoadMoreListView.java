/*
 * Extends the load-more list with parallax support: it reports an estimated vertical scroll offset
 * to a ParallaxScrollCallback and keeps a placeholder view above all other headers. Header views
 * passed to addHeaderView are only recorded, not attached. setPlaceholder attaches the placeholder
 * first and then re-attaches each recorded header below it, so headers appear only after
 * setPlaceholder has run.
 */
package com.torvefen.xiaodaow.ui.view.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

import net.evtatec.widget.parallaxrefresh.ParallaxScrollObserver;
import net.evtatec.widget.parallaxrefresh.event.ParallaxScrollCallback;

public class ParallaxLoadMoreListView extends LoadMoreListView implements ParallaxScrollObserver {
    private ParallaxScrollCallback mParallaxScrollCallback;
    /**
     * Headers in the order first requested; entries for a view already recorded are dropped.
     */
    private List<HeaderView>       mHeaderViews;

    /**
     * Last offset sent to the callback; it starts at 0, so an offset of 0 is not reported until
     * some other value has been sent.
     */
    private int mScrollY;

    public ParallaxLoadMoreListView(Context context) {
        super(context);
        initialize();
    }

    public ParallaxLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ParallaxLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        mHeaderViews = new ArrayList<ParallaxLoadMoreListView.HeaderView>();
    }

    @Override
    public void setScrollCallback(@NonNull ParallaxScrollCallback callback) {
        this.mParallaxScrollCallback = callback;
    }

    @Override
    public void setPlaceholder(@NonNull View view) {
        // Removing before adding lets setPlaceholder run again without duplicating headers, and
        // re-adding the recorded headers afterwards keeps the placeholder at the top.
        super.removeHeaderView(view);
        super.addHeaderView(view, null, false);
        for (HeaderView headerView : mHeaderViews) {
            super.removeHeaderView(headerView.view);
            super.addHeaderView(headerView.view, headerView.data, headerView.isSelectable);
        }
    }

    @Override
    public void addHeaderView(View v) {
        // Recorded as non-selectable with no data.
        HeaderView view = new HeaderView(v, null, false);
        if(!mHeaderViews.contains(view)){
            mHeaderViews.add(view);
        }
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        HeaderView view = new HeaderView(v,data,isSelectable);
        // If the view is already recorded, the first entry and its data and selectable flag are
        // kept.
        if(!mHeaderViews.contains(view)){
            mHeaderViews.add(view);
        }
    }


    /**
     * Estimates the offset from the first visible child, assuming every row has its height: e.g.
     * position 3 first, child height 100, top -40 gives 40 + 300 = 340; with no children it
     * returns 0.
     */
    private int getRealScrollY(){
        View c = getChildCount() > 0 ? getChildAt(0) : null;

        int y = 0;
        if (c != null) {
            int firstVisiblePosition = getFirstVisiblePosition();
            int top = c.getTop();

            y = -top + firstVisiblePosition * c.getHeight();
        }
        return y;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        int scrollY = getRealScrollY();
        // Notifies only when the offset changes, and always with an x of 0.
        if (mParallaxScrollCallback != null && scrollY != mScrollY) {
            mParallaxScrollCallback.onParallaxScrollChanged(0, scrollY, true);
            mScrollY = scrollY;
        }
    }

    class HeaderView {
        public HeaderView(View view, Object data, boolean isSelectable) {
            this.view = view;
            this.data = data;
            this.isSelectable = isSelectable;
        }
        public View view;
        public Object data;
        public boolean isSelectable;

        @Override
        public boolean equals(Object o) {
            // Equality is by view identity alone, so data and selectability play no part in
            // contains.
            if(o instanceof HeaderView){
                HeaderView headerView = (HeaderView)o;
                return view == headerView.view;
            }else {
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            // Uses the view id, which agrees with equals because equal entries hold the same view
            // and so the same id.
            return view.getId();
        }
    }
}
