/*
 * Loads the category types and shows one tab and one pager page per type. onCreate builds the
 * adapter, onLoadData requests the types with the base class callback, and onSuccess hands a
 * non-null response to applyContentData. applyContentData refills the adapter, binds the pager and
 * tab strip, and selects the page whose type id matches the "id" argument. mId carries that
 * argument from parserParams until the response arrives.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CategoryFragmentAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.exception.NULLResponseException;
import com.torvefen.xiaodaow.model.domain.CategoryTypeResponse;
import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

import java.util.List;

public class CompectiveFragment extends BaseFragment<CategoryTypeResponse> {


    @InjectView(R.id.xi_category_tab)
    PagerSlidingTabStrip mTypeTabStrip;
    @InjectView(R.id.xi_category_pager)
    ViewPager mTypeViewPager;

    private CategoryFragmentAdapter mCategoryFragmentAdapter;

    /**
     * Type id of the tab to open, held as text; an empty value leaves the pager on its first page.
     */
    public String mId = "";

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // The base class sets mId to "" so that openCurrentItem can skip the search when no id is
        // given. This line replaces that default with the "id" argument when one is given.
        mId = arg.getString("id", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        if (responseList != null) {
            applyContentData(responseList);
        }
    }

    private void applyContentData(CategoryTypeResponse responseList) {
        if (responseList == null)
            throw new NULLResponseException("typeResponse == null");
        mCategoryFragmentAdapter.clear();
        mCategoryFragmentAdapter.addAll(responseList.mCategoryTypeList);
        // Keeps every page alive: with 4 types the limit is 4, so switching tabs never destroys a
        // loaded page.
        mTypeViewPager.setOffscreenPageLimit(mCategoryFragmentAdapter.getCount());
        mTypeViewPager.setAdapter(mCategoryFragmentAdapter);
        mTypeTabStrip.setViewPager(mTypeViewPager);
        openCurrentItem(responseList.mCategoryTypeList, mId);
        hideLoading();
    }

    private void openCurrentItem(List<TypeEntry> mCategoryTypeList, String id) {
        if (!mId.equals("")) {
            for (int i = 0; i < mCategoryTypeList.size(); i++) {
                TypeEntry typeEntry = mCategoryTypeList.get(i);
                // mId is parsed on each pass and the first matching type wins, so with mId "7" and
                // type ids 3, 7, 9 the pager moves to index 1; a non-numeric mId makes
                // Integer.parseInt throw NumberFormatException.
                if (typeEntry.id == Integer.parseInt(mId)) {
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
        // The views are dropped and the adapter is emptied and released, so no field of this
        // fragment keeps its pages after destruction.
        mCategoryFragmentAdapter.clear();
        mCategoryFragmentAdapter = null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_compective;
    }
}
