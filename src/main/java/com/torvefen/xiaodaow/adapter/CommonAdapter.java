/*
 * Base list adapter that gets each row's holder from ViewHolder for one fixed layout and leaves
 * filling the row to subclasses through bindView. getView stores the row's position in a field
 * before it binds, so bindView can call getPosition to learn which row it is filling. Both
 * data-set notifications reset that field to 0. Helper methods start activities or fragment
 * screens from the adapter's context.
 */
package com.torvefen.xiaodaow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.surface.activity.ReusingActivityHelper;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    /**
     * Extra constructor arguments stored for subclasses; nothing in this class reads them.
     */
    protected Object[] args;
    /**
     * Position of the row most recently passed to getView; it is 0 before any bind and after
     * either notification.
     */
    protected int position = 0;
    protected final int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId, Object... args) {
        super();
        this.context = context;
        this.items = items;
        this.args = args;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getItem for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Set before obtainHolder and bindView, so a subclass that calls getPosition inside
        // bindView sees this row.
        this.position = position;
        ViewHolder holder = obtainHolder(position, convertView, parent);
        T t = getItem(position);
        // Null items are not bound, and the row's views keep whatever they showed before.
        if (t != null) {
            bindView(holder, t);
        }
        return holder.getConvertView();
    }

    private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView,
                parent, layoutId, position);
    }

    public abstract void bindView(ViewHolder holder, T t);

    @Override
    public void notifyDataSetChanged() {
        position = 0;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        position = 0;
        super.notifyDataSetInvalidated();
    }


    public Activity getActivity() {
        // Null when the context is not an Activity, such as an application context;
        // overrideTransition then does nothing.
        return (Activity) (context instanceof Activity ? context : null);
    }

    public void startActivity3(Intent intent) {
        context.startActivity(intent);
    }

    public void overrideTransition(int in, int out) {
        if (getActivity() != null)
            getActivity().overridePendingTransition(in, out);
    }

    public void startFragment(FragmentParameter fragmentParameter) {
        // Builds an intent that carries the fragment parameter and starts it from the stored
        // context.
        startActivity3(ReusingActivityHelper.of(context).withParameter(fragmentParameter).build());
    }
}
