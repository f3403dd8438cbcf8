/*
 * Lists the user's friends by running MyPeoplesFragment with the friend relation type and a
 * friends title.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.torvefen.xiaodaow.R;

public class MyFriendFragment extends MyPeoplesFragment {
    @Override
    public MyPeoplesFragment.RelationType getRelationType() {
        return MyPeoplesFragment.RelationType.friend;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater,savedInstanceSate);
        setTitle(R.string.xs_friends);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Uses the shared loading and no-fans strings and image, so an empty friend list shows the
        // same text as an empty fans list.
        getEmptyLayout().setStatusStringId( R.string.xs_loading_text, R.string.xs_no_fans_title);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
    }


}
