package com.torvefen.xiaodaow.ui.fragment.status;

import android.view.View;

import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusTextViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.impl.OnStatusFindImpl;
import com.torvefen.xiaodaow.ui.fragment.status.menu.FindStatusMenu;

import java.util.List;

/**
 * Status adapter that gives each text status row a menu handler after the base binding.
 */
public class MultiItemFindStatusAdapter extends MultiItemStatusAdapter {

    /**
     * Passed to every OnStatusFindImpl created in convert; it may stay null if the setter is never
     * called.
     */
    private FindStatusMenu.MenuListener menuListener;

    /**
     * Read on each bind; when null, the delete flag passed to the menu handler is false.
     */
    private FindTypeListener mFindTypeListener;

    public MultiItemFindStatusAdapter(AbsFragment absFragment, List<ClubStatus> mDataSet) {
        super(absFragment, mDataSet);
    }

    @Override
    protected void convert(ViewHolder holder, ClubStatus clubStatus, int position, View view) {
        super.convert(holder, clubStatus, position, view);
        // Only StatusTextViewHolder rows get a menu handler, a new OnStatusFindImpl on each bind;
        // other holder types keep only the base binding.
        if( holder instanceof StatusTextViewHolder  ){
            ( (StatusTextViewHolder) holder).setOnMenuClickListener( new OnStatusFindImpl(getFragment(),menuListener,mFindTypeListener != null ? mFindTypeListener.isDelete() : false ) );
        }
    }

    public void setMenuListener(FindStatusMenu.MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Both setters only store the reference, so rows already bound keep the earlier values until
     * they are bound again.
     */
    public void setFindTypeListener(FindTypeListener mfindTypeListener) {
        this.mFindTypeListener = mfindTypeListener;
    }

    /**
     * Supplies the delete flag given to OnStatusFindImpl, asked again each time a text row is
     * bound.
     */
    public interface FindTypeListener{
        public boolean isDelete( );
    }
}
