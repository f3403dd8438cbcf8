/*
 * Reuses the habit gift list page for the user's own gifts. It changes the title, adds a banner
 * image above the list and leaves out the parent's gift view holder. launch passes the id under
 * the key "id".
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.newmodel.domain.GiftResponse;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class HabitSelfGiftListFragment extends HabitGiftListFragment {

    public static void launch(Context context, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        CommonUtils.jumpFragment(context, HabitSelfGiftListFragment.class, bundle);
    }


    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        setTitle("早起红包");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        mHabitGiftViewHolder = null;
        mListResponse = new GiftResponse();
        mListResponse.mList = new ArrayList<>();
        mGiftAdapter = new GiftAdapter(getContext(), mListResponse.mList);
    }

    @Override
    protected void onPrepare() {
        // The banner is added as a header before super.onPrepare runs, and the adapter is set only
        // afterwards.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.self_gift_banner);
        mListView.addHeaderView(imageView);
        super.onPrepare();
        mListView.setAdapter(mGiftAdapter);
    }


}
