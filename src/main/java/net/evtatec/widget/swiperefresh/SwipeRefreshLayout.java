package net.evtatec.widget.swiperefresh;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh layout around pages that each have their own list (for example the tabs of a
 * pager): the pages add their lists as target views, setTargetIndex says which one is shown, and
 * pull to refresh starts only when that list is at its top. A refresh goes to the listener set for
 * the current index, or else to the plain listener.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final List<View> mTargetViews = new ArrayList<>();
    private final List<Integer> mTargetViewIds = new ArrayList<>();
    private final SparseArray<OnRefreshListener> mIndexListeners = new SparseArray<>();
    private OnRefreshListener mOnRefreshListener;
    private int mTargetIndex = 0;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefreshListener listener = mIndexListeners.get(mTargetIndex, mOnRefreshListener);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * The listener told when the page at this index is refreshed.
     */
    public void setOnRefreshListener(int index, OnRefreshListener listener) {
        mIndexListeners.put(index, listener);
    }

    public void setTargetIndex(int index) {
        mTargetIndex = index;
    }

    public void addTargetView(View view) {
        if (view != null && !mTargetViews.contains(view)) {
            mTargetViews.add(view);
        }
    }

    public void addTargetView(@IdRes int viewResId) {
        if (!mTargetViewIds.contains(viewResId)) {
            mTargetViewIds.add(viewResId);
        }
    }

    public void removeTargetView(View view) {
        mTargetViews.remove(view);
    }

    public void removeTargetView(@IdRes int viewResId) {
        mTargetViewIds.remove(Integer.valueOf(viewResId));
    }

    /**
     * The list of the page shown: the target view at the current index (views first, then ids).
     */
    private View getCurrentTarget() {
        if (mTargetIndex >= 0 && mTargetIndex < mTargetViews.size()) {
            return mTargetViews.get(mTargetIndex);
        }
        int idIndex = mTargetIndex - mTargetViews.size();
        if (idIndex >= 0 && idIndex < mTargetViewIds.size()) {
            return findViewById(mTargetViewIds.get(idIndex));
        }
        return null;
    }

    @Override
    public boolean canChildScrollUp() {
        View target = getCurrentTarget();
        if (target == null) {
            return super.canChildScrollUp();
        }
        if (target instanceof AbsListView) {
            AbsListView listView = (AbsListView) target;
            return listView.getChildCount() > 0
                    && (listView.getFirstVisiblePosition() > 0
                    || listView.getChildAt(0).getTop() < listView.getPaddingTop());
        }
        return ViewCompat.canScrollVertically(target, -1);
    }
}
