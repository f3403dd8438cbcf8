/*
 * Concrete club tab page with an empty data-load hook; getInstance returns a new instance on each
 * call, typed as ClubBaseFragment.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home1;

import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;

public class ClubStatusFragment extends ClubBaseFragment<ClubStatusResponse> {

    @Override
    protected void onLoadData(long offset, long limit) {

    }

    public static ClubBaseFragment getInstance() {
        return new ClubStatusFragment();
    }
}
