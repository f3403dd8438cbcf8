/*
 * Abstract base for the club tab pages. It supplies the shared list layout and hands out the
 * injected mListViewEx in two roles: as the list the base list fragment works with, and as the
 * scrollable view of the collapsing header container.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home1;

import android.view.View;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.widget.tabheadscroll.ScrollableHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public abstract class ClubBaseFragment<RESPONSE extends BaseListResponse> extends ABaseListFragment implements ScrollableHelper.ScrollableContainer {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;

    @Override
    protected int getContentView() {
        return R.layout.fragment_list;
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }


    @Override
    public View getScrollableView() {
        return mListViewEx;
    }
}
