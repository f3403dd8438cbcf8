/*
 * Shows activity categories as tabs over a view pager. parserParams reads an optional category id,
 * and layoutInit creates the pager adapter. onLoadData requests the category types. On success the
 * adapter is refilled, attached to the pager and linked to the tab strip, and the pager then moves
 * to the tab whose id matches. onDestroy clears the view fields and the adapter.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CategoryFragmentAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.domain.CategoryTypeResponse;
import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

import java.util.List;

public class CompectiveFragment extends BaseFragment<CategoryTypeResponse> {

    public String mId = "";

    @InjectView(R.id.xi_category_tab)
    PagerSlidingTabStrip mTypeTabStrip;

    @InjectView(R.id.xi_category_pager)
    ViewPager mTypeViewPager;

    private CategoryFragmentAdapter mCategoryFragmentAdapter;

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // The empty-string default means no tab is preselected, so the pager stays on its first
        // page.
        mId = arg.getString("id", "");
    }


    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_compective_title);

        mCategoryFragmentAdapter = new CategoryFragmentAdapter(getContext(), getChildFragmentManager());
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

    }

    @Override
    public void onLoadData() {
        ActivityApi.getCategoryType(getCallback());
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    public void onSuccess(CategoryTypeResponse responseList) throws Exception {
        super.onSuccess(responseList);
        // A null response skips applyContentData, whose own null check repeats this test.
        if (responseList != null) {
            applyContentData(responseList);
        }
    }

    private void applyContentData(CategoryTypeResponse responseList) {
        if (responseList != null) {
            // Clearing first keeps a repeated load from adding to the categories that are already
            // there.
            mCategoryFragmentAdapter.clear();
            mCategoryFragmentAdapter.addAll(responseList.mCategoryTypeList);

            mTypeViewPager.setAdapter(mCategoryFragmentAdapter);
            mTypeTabStrip.setViewPager(mTypeViewPager);

            openCurrentItem(responseList.mCategoryTypeList, mId);
            hideLoading();
        }
    }

    private void openCurrentItem(List<TypeEntry> mCategoryTypeList, String id) {
        // This reads the field mId, not the id parameter. Example: with mId "3" and entry ids [1,
        // 3, 5], setCurrentItem(1) runs and the loop stops. A non-numeric mId throws
        // NumberFormatException from parseInt. When no entry matches, the current page is left as
        // it is.
        if (!mId.equals("")) {
            TypeEntry typeEntry;
            for (int i = 0; i < mCategoryTypeList.size(); i++) {
               typeEntry = mCategoryTypeList.get(i);
                if(typeEntry.id == Integer.parseInt(mId)){
                    mTypeViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mTypeTabStrip = null;
        mTypeViewPager = null;
        // onDestroy clears the adapter and then nulls it, which relies on layoutInit having
        // created it.
        mCategoryFragmentAdapter.clear();
        mCategoryFragmentAdapter = null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_compective;
    }
}
