/*
 * Lists the members the user has blocked by running MyPeoplesFragment with the block relation
 * type, its own title, and empty-state text and image.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

public class MyBlackListFragment extends MyPeoplesFragment {
    @Override
    public MyPeoplesFragment.RelationType getRelationType() {
        return MyPeoplesFragment.RelationType.block;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater,savedInstanceSate);
        setTitle(R.string.xs_black);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Both status strings are the no-blacklist title, while the fans, follow and friend lists
        // pass the loading text first.
        getEmptyLayout().setStatusStringId( R.string.xs_no_black_title, R.string.xs_no_black_title);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
    }

    /**
     * The empty list says the blacklist is empty, where the other lists say they have no fans.
     */
    @Override
    public void setEmptyLayout() {
        ((TextView) findViewById(R.id.xi_search_empty_text)).setText(R.string.xs_no_black_title);
    }


}
