/*
 * Runs the drag by handling touches in dispatchTouchEvent before GridView sees them. A press on a
 * cell posts a delayed start; startDrag marks the adapter as moving and hides the carried slot.
 * Each move onto another cell has the adapter reorder the items and hide the new slot, and
 * stopDrag undoes both. mDragging and mDragPosition carry the state from one event to the next,
 * and performItemClick refuses clicks while a drag is on.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.torvefen.xiaodaow.adapter.inter.DragGridBaseAdapter;

/**
 * A grid, shown at its full height, whose cells can be reordered: a long press picks a cell up
 * (its slot is hidden), moving over another cell moves it there, lifting the finger drops it.
 * The adapter must be a DragGridBaseAdapter; setLockDrag(true) turns dragging off.
 */
public class DragGridView extends GridView {

    private boolean mLockDrag = false;
    private boolean mDragging = false;
    /**
     * Adapter position of the cell pressed or carried, or INVALID_POSITION when there is none; it
     * follows the cell as the cell is reordered.
     */
    private int mDragPosition = INVALID_POSITION;
    private float mDownX;
    private float mDownY;
    /**
     * Distance in pixels a finger may wander before a press no longer counts toward a long press.
     */
    private final int mTouchSlop;

    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLockDrag(boolean lockDrag) {
        mLockDrag = lockDrag;
    }

    public boolean isLockDrag() {
        return mLockDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the largest size it can hold is
        // Integer.MAX_VALUE >> 2. With AT_MOST the grid measures itself as tall as all its rows
        // and never scrolls on its own.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private DragGridBaseAdapter getDragAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    private void startDrag() {
        DragGridBaseAdapter adapter = getDragAdapter();
        if (adapter == null || mDragPosition == INVALID_POSITION) {
            return;
        }
        mDragging = true;
        // Keeps scrolling parents from taking over the move events while a cell is carried.
        getParent().requestDisallowInterceptTouchEvent(true);
        adapter.isMove(true);
        adapter.setHideItem(mDragPosition);
    }

    private void stopDrag() {
        removeCallbacks(mLongPressRunnable);
        if (mDragging) {
            mDragging = false;
            DragGridBaseAdapter adapter = getDragAdapter();
            if (adapter != null) {
                adapter.setHideItem(INVALID_POSITION);
                adapter.isMove(false);
            }
        }
        mDragPosition = INVALID_POSITION;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With dragging locked, or with an adapter of another type, touches are handled as in a
        // plain GridView.
        if (mLockDrag || getDragAdapter() == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragPosition = pointToPosition((int) mDownX, (int) mDownY);
                if (mDragPosition != INVALID_POSITION) {
                    // Runs startDrag after the platform long-press delay, unless a move beyond the
                    // slop or the finger lifting removes it first.
                    postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (position != INVALID_POSITION && position != mDragPosition) {
                        DragGridBaseAdapter adapter = getDragAdapter();
                        // The adapter moves the carried item from its old slot to the one under
                        // the finger. For example, carrying 2 onto 5 reorders 2 to 5 and hides 5,
                        // and the next move starts from 5.
                        adapter.reorderItems(mDragPosition, position);
                        adapter.setHideItem(position);
                        mDragPosition = position;
                    }
                    // Consumed here so the grid neither scrolls nor presses cells during a drag.
                    return true;
                } else if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = mDragging;
                stopDrag();
                if (wasDragging) {
                    // a drop is not a click on the cell
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        return !mDragging && super.performItemClick(view, position, id);
    }
}
