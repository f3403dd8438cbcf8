/*
 * Inflates a list header with three fixed entries and turns taps on them into positions 0, 1 and 2
 * for one OnContactHelperItemClickListener. The helper itself is the click listener for each
 * entry, and onClick maps the tapped view's id to a position. The listener may be set at any time,
 * since it is read on each click.
 */
package com.torvefen.xiaodaow.core.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.torvefen.xiaodaow.R;

public class ContactHelper implements View.OnClickListener {

    private OnContactHelperItemClickListener itemClickListener;
    private Context context;
    private View headerView;

    public ContactHelper(Context context) {
        this.context = context;

        initViews();
    }

    private void initViews() {
        headerView = LayoutInflater.from(context).inflate(R.layout.listview_contact_helper, null);
        headerView.findViewById(R.id.xi_vital_contact_add_friend).setOnClickListener(this);
        headerView.findViewById(R.id.xi_vital_contact_my_organize).setOnClickListener(this);
        headerView.findViewById(R.id.xi_vital_contact_my_friend).setOnClickListener(this);
    }

    public void addHeaderTo(ListView list) {
        list.addHeaderView(getHeaderView(), null, false);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setOnItemClickListener(OnContactHelperItemClickListener l) {
        this.itemClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // -1 marks an id outside the three entries; such clicks, and any click while no listener
        // is set, are dropped.
        int position = -1;
        switch (v.getId()) {
            case R.id.xi_vital_contact_add_friend:
                position = 0;
                break;
            case R.id.xi_vital_contact_my_organize:
                position = 1;
                break;
            case R.id.xi_vital_contact_my_friend:
                position = 2;
                break;
        }
        if (itemClickListener != null && position != -1) {
            itemClickListener.onItemClick2(v, position);
        }
    }

    /**
     * onItemClick2 receives the tapped view and the position that onClick mapped from its id.
     */
    public interface OnContactHelperItemClickListener {
        public void onItemClick2(View v, int position);
    }
}
