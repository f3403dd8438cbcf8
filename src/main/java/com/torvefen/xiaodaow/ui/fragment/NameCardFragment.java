/*
 * Shows a fixed card without any request: getUrl and getResponseClass return null, and initViews
 * turns the loading indicator off once the title and image are set from the arguments.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.utils.TKImageLoad;

/**
 * The member's name card: the arguments "name" as title and the card image at "url".
 */
public class NameCardFragment extends BaseFragment {

    @Override
    protected void initViews() {
        super.initViews();
        // Needs arguments; a fragment created without them gets null from getArguments() and fails
        // here.
        getTitleBar().setTitle(getArguments().getString("name"));
        ImageView cardImage = (ImageView) findView(R.id.xi_name_card_image);
        TKImageLoad.getLoader().displayUriImage(cardImage, getArguments().getString("url"));
        setLoadingVisible(false);
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected Class getResponseClass() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_name_card;
    }
}
