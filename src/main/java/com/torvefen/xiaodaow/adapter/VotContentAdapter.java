/*
 * Pages through vote works, one VotListFragment per work, with the work passed as a serializable
 * argument. instantiateItem gives each fragment a listener that forwards image taps, with the page
 * position, and long presses, with the bitmap, to the adapter's own listener when one is set.
 * getItemPosition always returns POSITION_NONE, so every data change makes the pager rebuild its
 * pages. getItemId mixes a generation counter into the id so fragments cached under old ids are
 * not reused after a remove or clear.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.model.entry.VoteWorks;
import com.torvefen.xiaodaow.ui.fragment.VotListFragment;

import java.util.Collection;
import java.util.List;

public class VotContentAdapter extends FragmentPagerAdapter {


    private Context mContext;
    private List<VoteWorks> mWorks;
    private onVotImgClickListen mOnVotImgClickListen;
    /**
     * Raised by clear and remove but not by add or addAll, so appending keeps the existing pages'
     * ids.
     */
    private long mGeneration;
    public interface onVotImgClickListen {
        void onClickImg(int position);
        void onLongListener(Bitmap bitmap);
    }
    public VotContentAdapter(Context context, FragmentManager fm, List<VoteWorks> works) {
        super(fm);
        mContext = context;
        mWorks = works;
    }



    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putSerializable("vot_content_item", mWorks.get(position));
        return Fragment.instantiate(mContext,VotListFragment.class.getName(),args);
    }
    @Override
    public Fragment instantiateItem(ViewGroup container, final int position) {
        // Runs for fragments the FragmentManager restores as well as new ones from getItem, so the
        // listener is reattached on every instantiation.
        final VotListFragment resultFragment = (VotListFragment)super.instantiateItem(container,position);
        if (resultFragment != null) {
            resultFragment.setonVotImgClickListen(new VotListFragment.onVotImgClickListen() {
                @Override
                public void onClickImg() {
                    // Position is captured when the page is instantiated; because every change
                    // rebuilds pages, the captured value is refreshed after removals.
                    if (mOnVotImgClickListen != null)mOnVotImgClickListen.onClickImg(position);
                }

                @Override
                public void onLongListener(Bitmap bitmap) {
                    if (mOnVotImgClickListen != null)mOnVotImgClickListen.onLongListener(bitmap);
                }
            });
        }
        return resultFragment;
    }
    public VoteWorks getPostion(int postion) {
        return mWorks.get(postion);
    }
    @Override
    public int getCount() {
        return mWorks.size();
    }

    @Override
    public long getItemId(int position) {
        // Generation fills the high 32 bits: generation 1, position 3 gives (1 << 32) | 3 =
        // 4294967299, distinct from generation 0's id of 3.
        return (mGeneration << 32) | position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void clear() {
        mWorks.clear();
        mGeneration++;
        notifyDataSetChanged();
    }
    public void remove(int  position) {
        // Removes by index, and the generation bump gives the shifted pages new ids.
        mWorks.remove(position);
        mGeneration++;
        notifyDataSetChanged();
    }
    public void add(VoteWorks entry) {
        mWorks.add(entry);
        notifyDataSetChanged();
    }
    public void addAll( Collection<VoteWorks> collection) {
        mWorks.addAll(collection);
        notifyDataSetChanged();
    }

    public void setonVotImgClickListen(onVotImgClickListen onVotImgClickListen) {
        this.mOnVotImgClickListen = onVotImgClickListen;
    }
}
