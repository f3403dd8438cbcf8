/*
 * Binds a list of ClubStatus entries to three row holder types and keeps the list in step with
 * status changes reported from elsewhere through OnStatusRefreshListener. Rows are bound in
 * convert, which also gives each StatusTextViewHolder a menu handler built from the fragment, the
 * row position, the school flag and the menu listener. Remove, update and add find the entry by
 * id, change the adapter's own list, and refresh the view. Call setStatusMenuListener and
 * setIsSchool before rows are bound, because convert reads both at bind time.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.view.View;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.adapter.viewholders.MultiItemCommonAdapter;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusMenu;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusHabitViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusImgViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusTextViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.impl.OnStatusItemImpl;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusRefreshListener;

import java.util.List;

public class MultiItemStatusAdapter extends MultiItemCommonAdapter<ClubStatus> implements OnStatusRefreshListener {

    private ClubStatusMenu.StatusMenuListener listener;

    /**
     * Defaults to false; rows bound before setIsSchool is called keep the old value in their
     * handler.
     */
    private boolean isSchool;

    private AbsFragment fragment;

    public MultiItemStatusAdapter(AbsFragment fragment, List<ClubStatus> mDataSet) {
        super(fragment.getContext(), mDataSet);
        this.fragment = fragment;
        // Holders are registered under type keys 0, 1 and 2 in this order.
        addItemType(0, new StatusTextViewHolder());
        addItemType(1, new StatusImgViewHolder());
        addItemType(2, new StatusHabitViewHolder());
    }

    @Override
    protected void convert(ViewHolder viewHolder, ClubStatus item, int position, View rootView) {
        if (viewHolder == null || item == null) {
            return;
        }
        viewHolder.bindItemData(item);
        // A new OnStatusItemImpl is made on every bind, so each handler carries the position of
        // the row it was last bound to.
        if (viewHolder instanceof StatusTextViewHolder) {
            ((StatusTextViewHolder) viewHolder).setOnMenuClickListener(new OnStatusItemImpl(fragment, position, isSchool(), listener));
        }
    }

    @Override
    public void onStatusRemove(ClubStatus clubStatus) {
        // The lookup returns the adapter's own instance with the same id, and that instance is
        // removed rather than the argument.
        ClubStatus temp = getUpdataStatus(clubStatus);
        if (temp != null) {
            removeItem(temp);
        }
    }

    @Override
    public void onStatusUpdata(ClubStatus clubStatus) {
        ClubStatus temp = getUpdataStatus(clubStatus);
        if (temp != null) {
            // Only these four fields are copied into the listed entry; every other field of the
            // incoming status is ignored before the full rebind.
            temp.addtime = clubStatus.addtime;
            temp.like = clubStatus.like;
            temp.like_count = clubStatus.like_count;
            temp.comment_count = clubStatus.comment_count;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusAdd(ClubStatus clubStatus) {
        if (clubStatus != null) {
            // Inserted at index 0 so the new status shows first, without checking whether its id
            // is already listed.
            addData(0, clubStatus);
        }
    }


    /**
     * Linear scan returning the first listed entry whose id equals the given one; for example ids
     * [5, 9, 12] searched with 9 return the entry at index 1. Returns null for a null argument, an
     * empty data source or no match.
     */
    private ClubStatus getUpdataStatus(ClubStatus addStatus) {
        if (addStatus != null && !ArrayUtils.isEmpty(getDataSource())) {
            for (int i = 0; i < getCount(); i++) {
                ClubStatus item = getItem(i);
                if (addStatus.id == item.id) {
                    return item;
                }
            }
        }
        return null;
    }


    public void setStatusMenuListener(ClubStatusMenu.StatusMenuListener listener) {
        this.listener = listener;
    }


    public ClubStatusMenu.StatusMenuListener getListener() {
        return listener;
    }

    public boolean isSchool() {
        return isSchool;
    }

    public void setIsSchool(boolean isSchool) {
        this.isSchool = isSchool;
    }


    public AbsFragment getFragment() {
        return fragment;
    }
}
