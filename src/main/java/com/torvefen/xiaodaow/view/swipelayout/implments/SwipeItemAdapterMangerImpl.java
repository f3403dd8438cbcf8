/*
 * Tracks which adapter positions have their swipe row open, in a set of positions, and also keeps
 * the SwipeLayout views it has seen. The adapter calls initView for a newly made row and
 * updateView for a reused one. Both tag the layout with its current position and open or close it
 * to match the set. The listener added in initView keeps the set in step when the user swipes.
 * openItem, closeItem and setMode change only the set, then notify the adapter so its rows are
 * drawn again.
 */
package com.torvefen.xiaodaow.view.swipelayout.implments;

import android.view.View;
import android.widget.BaseAdapter;

import com.torvefen.xiaodaow.view.swipelayout.SwipeLayout;
import com.torvefen.xiaodaow.view.swipelayout.interfaces.SwipeAdapterInterface;
import com.torvefen.xiaodaow.view.swipelayout.interfaces.SwipeItemMangerInterface;
import com.torvefen.xiaodaow.view.swipelayout.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the open rows of an adapter whose rows hold a SwipeLayout (found by the adapter's
 * getSwipeLayoutResId). A reused row shows the open state of its new position. In Single mode
 * opening a row closes the others.
 */
public class SwipeItemAdapterMangerImpl implements SwipeItemMangerInterface {

    private final BaseAdapter mAdapter;
    private Attributes.Mode mMode = Attributes.Mode.Single;
    /**
     * In Single mode both openItem and onOpen clear this set before adding, so it holds at most
     * one position.
     */
    private final Set<Integer> mOpenPositions = new HashSet<>();
    /**
     * Grows through initView and addSwipeLayout and shrinks only through removeSwipeLayout; it is
     * used to close other rows and to list the open ones.
     */
    private final Set<SwipeLayout> mShownLayouts = new HashSet<>();

    public SwipeItemAdapterMangerImpl(BaseAdapter adapter) {
        // findSwipeLayout casts the adapter to SwipeAdapterInterface, so a wrong adapter is
        // rejected here instead.
        if (!(adapter instanceof SwipeAdapterInterface)) {
            throw new IllegalArgumentException("the adapter must be a SwipeAdapterInterface");
        }
        mAdapter = adapter;
    }

    /**
     * Returns null when the row has no view with that id, or when the view is not a SwipeLayout;
     * the id is asked per position, so different rows may use different ids.
     */
    private SwipeLayout findSwipeLayout(View row, int position) {
        int id = ((SwipeAdapterInterface) mAdapter).getSwipeLayoutResId(position);
        View view = row.findViewById(id);
        return view instanceof SwipeLayout ? (SwipeLayout) view : null;
    }

    /**
     * For a new row: the swipe layout reports its opening and closing here.
     */
    public void initView(View row, int position) {
        final SwipeLayout layout = findSwipeLayout(row, position);
        if (layout == null) {
            return;
        }
        // keyed by the layout's id: the row's own tag holds its view holder when the swipe layout is the row
        final int key = layout.getId();
        // The listener is made once per layout and reads the position from this tag when it fires,
        // so updateView rewrites the tag when the row is reused.
        layout.setTag(key, position);
        layout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                int at = (Integer) swipeLayout.getTag(key);
                if (mMode == Attributes.Mode.Single) {
                    // In Single mode the other open layouts are closed and the set is emptied, so
                    // only the position just opened remains.
                    closeAllExcept(swipeLayout);
                    mOpenPositions.clear();
                }
                mOpenPositions.add(at);
            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
                mOpenPositions.remove(swipeLayout.getTag(key));
            }
        });
        mShownLayouts.add(layout);
        showState(layout, position);
    }

    /**
     * For a reused row now showing another position.
     */
    public void updateView(View row, int position) {
        SwipeLayout layout = findSwipeLayout(row, position);
        if (layout == null) {
            return;
        }
        layout.setTag(layout.getId(), position);
        showState(layout, position);
    }

    private void showState(SwipeLayout layout, int position) {
        boolean open = mOpenPositions.contains(position);
        // Calls open or close only when the layout differs from the set.
        if (open != layout.isOpen()) {
            if (open) {
                layout.open();
            } else {
                layout.close();
            }
        }
    }

    private void closeAllExcept(SwipeLayout except) {
        // Loops over a snapshot of the set.
        for (SwipeLayout layout : new ArrayList<>(mShownLayouts)) {
            if (layout != except && layout.isOpen()) {
                layout.close();
            }
        }
    }

    @Override
    public void openItem(int position) {
        // Example: with {3} open, openItem(5) gives {5} in Single mode and {3, 5} in Multiple
        // mode.
        if (mMode == Attributes.Mode.Single) {
            mOpenPositions.clear();
        }
        mOpenPositions.add(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeItem(int position) {
        mOpenPositions.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeAllItems() {
        mOpenPositions.clear();
        // Closes the layouts directly instead of notifying the adapter.
        for (SwipeLayout layout : new ArrayList<>(mShownLayouts)) {
            layout.close();
        }
    }

    @Override
    public List<Integer> getSelectedItems() {
        // A copy taken from a HashSet, so the positions come in no set order.
        return new ArrayList<>(mOpenPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        // Reads each layout's own state, not the set of positions.
        for (SwipeLayout layout : mShownLayouts) {
            if (layout.isOpen()) {
                open.add(layout);
            }
        }
        return open;
    }

    @Override
    public void addSwipeLayout(SwipeLayout layout) {
        mShownLayouts.add(layout);
    }

    @Override
    public void removeSwipeLayout(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mOpenPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mMode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mMode = mode;
        // Emptied so that a switch from Multiple to Single mode does not leave several rows open.
        mOpenPositions.clear();
        mAdapter.notifyDataSetChanged();
    }
}
