/*
 * Backs a ListView whose rows can be swiped open. getView obtains a recycled or new row holder for
 * the given layout and lets the shared swipe manager set up or refresh the row's swipe state. It
 * then asks the subclass to fill the row from its item. All open, close and mode calls of the
 * swipe interfaces are forwarded to that one manager, which is created with this adapter. The
 * adapter also records the position of the row built last and offers the same activity helpers as
 * the pager base.
 */
package com.torvefen.xiaodaow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvefen.xiaodaow.view.swipelayout.SwipeLayout;
import com.torvefen.xiaodaow.view.swipelayout.implments.SwipeItemAdapterMangerImpl;
import com.torvefen.xiaodaow.view.swipelayout.interfaces.SwipeAdapterInterface;
import com.torvefen.xiaodaow.view.swipelayout.interfaces.SwipeItemMangerInterface;
import com.torvefen.xiaodaow.view.swipelayout.util.Attributes;

import java.util.List;

public abstract class BaseSwipeListAdapter<T> extends BaseAdapter implements
        SwipeAdapterInterface, SwipeItemMangerInterface {

    protected Context context;
    protected List<T> items;
    protected Object[] extras;
    protected final int layoutResId;
    /**
     * Created with this adapter during field initialization, so it exists before the constructor
     * body runs and before any row is drawn.
     */
    protected SwipeItemAdapterMangerImpl swipeManager = new SwipeItemAdapterMangerImpl(this);

    public BaseSwipeListAdapter(Context context, List<T> items, int layoutResId, Object... extras) {
        this.context = context;
        this.items = items;
        this.extras = extras;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this has no guard for a null list; it is only valid for positions below
        // getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    /**
     * Holds the position of the latest getView call. It is -1 before any row is built, and both
     * notify methods reset it to 0.
     */
    protected int currentPosition = -1;

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public abstract int getSwipeLayoutResId(int position);

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        currentPosition = position;
        ViewHolder viewHolder = obtainViewHolder(position, convertView, parent);
        View v = viewHolder.getConvertView();
        // A new row needs its swipe layout set up once; a recycled row only has its swipe state
        // updated for the new position.
        if (convertView == null) {
            swipeManager.initView(v, position);
        } else {
            swipeManager.updateView(v, position);
        }
        T item = getItem(position);
        // fillValues never receives a null item; such a row keeps its swipe handling but is not
        // filled.
        if (item != null) {
            fillValues(viewHolder, item);
        }
        return v;
    }

    public abstract void fillValues(ViewHolder viewHolder, T item);

    private ViewHolder obtainViewHolder(final int position, final View convertView, final ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutResId, position);
    }

    @Override
    public void notifyDataSetChanged() {
        // Resets the recorded position before the list redraws.
        this.currentPosition = 0;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        this.currentPosition = 0;
        super.notifyDataSetInvalidated();
    }

    public Activity getActivity() {
        return (context instanceof Activity) ? ((Activity)context) : null;
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    public void overrideActivityTransition(int enterAnim, int exitAnim) {
        if (getActivity() != null) {
            getActivity().overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void openItem(int position) {
        swipeManager.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        swipeManager.closeItem(position);
    }

    @Override
    public void addSwipeLayout(SwipeLayout sl) {
        swipeManager.addSwipeLayout(sl);
    }

    @Override
    public void closeAllItems() {
        swipeManager.closeAllItems();
    }

    @Override
    public List<Integer> getSelectedItems() {
        return swipeManager.getSelectedItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return swipeManager.getOpenLayouts();
    }

    @Override
    public void removeSwipeLayout(SwipeLayout sl) {
        swipeManager.removeSwipeLayout(sl);
    }

    @Override
    public boolean isOpen(int position) {
        return swipeManager.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return swipeManager.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        swipeManager.setMode(mode);
    }
}
