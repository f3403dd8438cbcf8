/*
 * Lists the user's fans by running MyPeoplesFragment with the fans relation type and a fans title.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.torvefen.xiaodaow.R;

public class MyFansFragment extends MyPeoplesFragment {
    @Override
    public MyPeoplesFragment.RelationType getRelationType() {
        return MyPeoplesFragment.RelationType.fans;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater,savedInstanceSate);
        setTitle(R.string.xs_fans);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Same empty-state strings and image as the follow and friend lists; only the relation
        // type and the title differ between them.
        getEmptyLayout().setStatusStringId( R.string.xs_loading_text, R.string.xs_no_fans_title);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
    }


}
