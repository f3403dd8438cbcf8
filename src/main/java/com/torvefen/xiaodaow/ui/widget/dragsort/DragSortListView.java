/*
 * Tracks at most one drag at a time in mFromPosition and mToPosition. On a down press over a
 * visible handle, onInterceptTouchEvent starts the drag. onTouchEvent then consumes every event of
 * that gesture: it updates the target on moves and clears both fields on up or cancel. The list
 * moves no rows itself; the listeners (the adapter, when it implements them) must move the data.
 * While no drag is running, both fields hold INVALID_POSITION and touches get normal ListView
 * handling.
 */
package com.torvefen.xiaodaow.ui.widget.dragsort;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torvefen.xiaodaow.R;

/**
 * A list whose rows can be reordered by dragging their drag handle (the view with id
 * drag_handle) while dragging is enabled. Moving over another row reports drag(from, to);
 * lifting the finger reports drop(from, to) to the drop listener. Positions are adapter
 * positions (header rows not counted). An adapter that is a DragSortListener becomes the
 * listener when set; setDropListener afterwards replaces it for drops.
 */
public class DragSortListView extends ListView {

    public interface DragListener {
        void drag(int from, int to);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    public interface DragSortListener extends DropListener, DragListener, RemoveListener {
    }

    private boolean mDragEnabled = true;
    private DragListener mDragListener;
    private DropListener mDropListener;
    private RemoveListener mRemoveListener;

    /**
     * Adapter position of the dragged row; INVALID_POSITION means no drag is running, which
     * onTouchEvent checks before anything else.
     */
    private int mFromPosition = INVALID_POSITION;
    /**
     * Last valid row the finger was over; it starts equal to mFromPosition, so a press lifted
     * without moving reports drop(p, p).
     */
    private int mToPosition = INVALID_POSITION;
    /**
     * Reused by every hit test so a touch allocates no Rect.
     */
    private final Rect mHandleRect = new Rect();

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Listeners are taken only from an adapter that implements them; a listener set earlier stays
     * when the new adapter does not implement that interface.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof DragListener) {
            mDragListener = (DragListener) adapter;
        }
        if (adapter instanceof DropListener) {
            mDropListener = (DropListener) adapter;
        }
        if (adapter instanceof RemoveListener) {
            mRemoveListener = (RemoveListener) adapter;
        }
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    public void setDragSortListener(DragSortListener listener) {
        setDragListener(listener);
        setDropListener(listener);
        setRemoveListener(listener);
    }

    /**
     * Takes the item at that adapter position out through the remove listener.
     */
    public void removeItem(int which) {
        // Without a remove listener the call does nothing; the list removes no rows on its own.
        if (mRemoveListener != null) {
            mRemoveListener.remove(which);
        }
    }

    /**
     * Maps a ListView position, which counts header rows, to an adapter position. When headers or
     * footers exist, getAdapter() returns the wrapping adapter whose count includes them, so they
     * are subtracted. Example: 1 header, 10 items, 1 footer gives count 12-1-1=10; list position 1
     * maps to 0, and position 11 (the footer) maps to INVALID_POSITION.
     */
    private int toAdapterPosition(int listPosition) {
        int position = listPosition - getHeaderViewsCount();
        int count = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        return position >= 0 && position < count ? position : INVALID_POSITION;
    }

    /**
     * True when the touch is on the drag handle of its row.
     */
    private boolean isOnDragHandle(int listPosition, int x, int y) {
        // getChildAt takes an index among on-screen children, so the first visible position is
        // subtracted; a row that is not on screen gives null.
        View row = getChildAt(listPosition - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View handle = row.findViewById(R.id.drag_handle);
        if (handle == null || handle.getVisibility() != VISIBLE) {
            return false;
        }
        // getDrawingRect gives the handle's bounds in its own coordinates; the offset turns them
        // into this list's coordinates, the same ones the event's getX and getY use here.
        handle.getDrawingRect(mHandleRect);
        offsetDescendantRectToMyCoords(handle, mHandleRect);
        return mHandleRect.contains(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag can start only on a down event; other gestures go to ListView as usual.
        if (mDragEnabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int listPosition = pointToPosition(x, y);
            if (listPosition != INVALID_POSITION && toAdapterPosition(listPosition) != INVALID_POSITION
                    && isOnDragHandle(listPosition, x, y)) {
                // Both ends start at the pressed row, so moving within that row reports nothing.
                mFromPosition = toAdapterPosition(listPosition);
                mToPosition = mFromPosition;
                // Keeps a scrolling parent from taking the following moves away from this drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true sends the rest of the gesture to onTouchEvent.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mFromPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving over a header, footer or gap gives INVALID_POSITION and keeps the last
                // target, so the drop goes to the last row passed.
                int position = toAdapterPosition(pointToPosition((int) ev.getX(), (int) ev.getY()));
                // drag fires only when the target row changes: dragging from 2 over rows 3 then 4
                // reports drag(2,3) and then drag(2,4), once each.
                if (position != INVALID_POSITION && position != mToPosition) {
                    mToPosition = position;
                    if (mDragListener != null) {
                        mDragListener.drag(mFromPosition, mToPosition);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reported even when mToPosition still equals mFromPosition.
                if (mDropListener != null) {
                    mDropListener.drop(mFromPosition, mToPosition);
                }
                mFromPosition = INVALID_POSITION;
                mToPosition = INVALID_POSITION;
                break;
            // A cancel ends the drag without any drop.
            case MotionEvent.ACTION_CANCEL:
                mFromPosition = INVALID_POSITION;
                mToPosition = INVALID_POSITION;
                break;
        }
        // Every event of a running drag is consumed, so the list does not scroll during it.
        return true;
    }
}
