/*
 * Draws the pinned header over the rows in dispatchDraw. It finds the section of the first visible
 * adapter row, asks the adapter for a header view when the section changes, measures and lays that
 * view out by hand in measurePinned, and shifts it up as the next section's header arrives.
 * mAdapter is non-null only for a SectionedBaseAdapter; with any other adapter nothing is pinned
 * and no click is reported. List positions become adapter positions by subtracting the header view
 * count.
 */
package com.torvefen.xiaodaow.ui.view.list;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.torvefen.xiaodaow.adapter.SectionedBaseAdapter;

/**
 * A load-more list over a SectionedBaseAdapter: the header of the section at the top stays pinned
 * while its rows scroll under it (the next header pushes it up), and a tapped row is reported with
 * its section and its position inside that section. Taps on section headers are not reported.
 */
public class PinnedSectionListView extends LoadMoreListView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);
    }

    private SectionedBaseAdapter mAdapter;
    /**
     * Header view drawn at the top. It is never added as a child, so it is measured, laid out and
     * drawn here.
     */
    private View mPinnedView;
    private int mPinnedSection = -1;
    private int mPinnedOffset;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Dropping the pinned view and section makes the next draw fetch a header from the new
        // adapter.
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        mPinnedView = null;
        mPinnedSection = -1;
        super.setAdapter(adapter);
    }

    /**
     * An overload beside the platform setter, which it calls with a wrapper. Rows before or after
     * the adapter's own rows, and section headers, are ignored.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with one list header view, list position 3 is adapter position 2.
                int rawPosition = position - getHeaderViewsCount();
                if (mAdapter == null || rawPosition < 0 || rawPosition >= mAdapter.getCount()
                        || mAdapter.isSectionHeader(rawPosition)) {
                    return;
                }
                listener.onItemClick(parent, view, mAdapter.getSectionForPosition(rawPosition),
                        mAdapter.getPositionInSectionForPosition(rawPosition), id);
            }
        });
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Children are drawn first, so the pinned header covers the row beneath it.
        super.dispatchDraw(canvas);
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= mAdapter.getCount()) {
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        if (section != mPinnedSection || mPinnedView == null) {
            mPinnedView = mAdapter.getSectionHeaderView(section, mPinnedSection == section ? mPinnedView : null, this);
            mPinnedSection = section;
            measurePinned();
        }
        if (mPinnedView == null) {
            return;
        }
        // The next section's header pushes the pinned one up as it reaches the top.
        mPinnedOffset = 0;
        int next = first + 1;
        if (next < mAdapter.getCount() && mAdapter.isSectionHeader(next) && getChildCount() > 1) {
            View nextView = getChildAt(1);
            if (nextView.getTop() < mPinnedView.getMeasuredHeight()) {
                // For example, a pinned header 40 high with the next header's top at 25 gives -15,
                // so the pinned header is drawn 15 pixels above the top.
                mPinnedOffset = nextView.getTop() - mPinnedView.getMeasuredHeight();
            }
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
        // Clipped to its measured size so it draws nothing outside its own box.
        canvas.clipRect(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
        mPinnedView.draw(canvas);
        canvas.restoreToCount(saved);
    }

    private void measurePinned() {
        if (mPinnedView == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = mPinnedView.getLayoutParams();
        // A fixed height in the layout params is used exactly; otherwise the view takes its
        // natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mPinnedView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightSpec);
        mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The pinned width depends on the list's width, so a size change measures the header
        // again.
        measurePinned();
    }
}
