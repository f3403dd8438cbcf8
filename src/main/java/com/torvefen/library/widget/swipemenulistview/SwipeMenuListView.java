/*
 * Runs the swipe gesture for the whole list and wraps the app's adapter so every row comes back as
 * a SwipeMenuLayout. A down event picks the row under the finger as the touch view and closes a
 * different row that was left open. A move that is mostly sideways and past the touch slop starts
 * a swipe; later moves drag that row, and the release opens the menu if the row is past half its
 * menu width and closes it otherwise. Each row's menu is built by the creator once, when its
 * layout is first created, and is kept when the row is recycled.
 */
package com.torvefen.library.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide sideways to show a menu of buttons (made by a SwipeMenuCreator for
 * each row). Swipe direction 1 slides the row left and shows the menu on the right; -1 the other
 * way. A click on a button tells the OnMenuItemClickListener; unless it returns true, the row
 * closes.
 */
public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int mTouchSlop;
    /**
     * Read only when a row layout is first built, so a later change affects just the rows created
     * after it.
     */
    private int mDirection = DIRECTION_LEFT;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * The row under the current gesture's down event, or null when the down missed every row or
     * hit a child that is not a swipe row.
     */
    private SwipeMenuLayout mTouchView;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * True from the moment a gesture is seen as a sideways swipe until it ends, so moves in
     * between go to the row and not to the list.
     */
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped, so getAdapter returns the wrapper and the app's adapter is
        // reached through getWrappedAdapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTouchView != null && isHorizontalDrag(ev)) {
            mSwiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // The list can get the gesture without interception, for example when no child
                // took the down, so the same test runs here.
                if (!mSwiping && mTouchView != null && isHorizontalDrag(ev)) {
                    mSwiping = true;
                }
                if (mSwiping) {
                    // Only the travel since the previous move is passed, so the row stays with the
                    // finger as it moves.
                    mTouchView.swipe((int) (ev.getX() - mLastX));
                    mLastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Half the menu decides the end state: with a 120 pixel menu, a row released
                    // at 70 opens fully and one released at 50 slides back.
                    if (Math.abs(mTouchView.getScrollX()) > mTouchView.getMenuWidth() / 2) {
                        mTouchView.smoothOpen();
                    } else {
                        mTouchView.smoothClose();
                    }
                    // A cancel copy goes to the list so that any scroll or press state it began
                    // from the down is cleared, while the real release stays consumed.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Sideways wins only once it beats both the slop and the vertical travel, so a drag of 20
        // pixels across and 25 down stays a list scroll.
        return dx > mTouchSlop && dx > dy;
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastX = mDownX;
        mSwiping = false;
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // pointToPosition gives an adapter position, so the first visible position is subtracted
        // to get the child index.
        View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        SwipeMenuLayout touched = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
        // Only a different open row is closed; touching the open row again leaves it free to be
        // dragged.
        if (mTouchView != null && mTouchView != touched && mTouchView.isOpen()) {
            mTouchView.smoothClose();
        }
        mTouchView = touched;
    }

    /**
     * Wraps each row of the app's adapter in a SwipeMenuLayout with that row's menu.
     */
    private class MenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnMenuItemClickListener {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                // A recycled layout may still be open or moving from its last row, so it is
                // snapped shut first.
                layout.closeNow();
                // The old content view goes back to the app's adapter as its convert view, and the
                // menu built when this layout was created is kept.
                layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                // The menu carries the row's view type, so the creator can read it when it fills
                // the menu.
                menu.setViewType(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), menu, mDirection, this);
                layout.setContentView(mAdapter.getView(position, null, parent));
            }
            // The position is set on every bind, so a click reports the row shown now and not the
            // one the layout was first made for.
            layout.setPosition(position);
            return layout;
        }

        @Override
        public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            // With no listener, or with one that returns false, the row closes after the click.
            boolean keepOpen = false;
            if (mOnMenuItemClickListener != null) {
                keepOpen = mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
            }
            if (!keepOpen) {
                layout.smoothClose();
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
