/*
 * Hosts the habit category screen, a tab strip over a pager with one page per category. launch
 * packs the caller's habits as JSON, the habit type and an oid into a bundle, and parserParams
 * wraps that bundle in a HabitCategoryImpl that child list pages read through
 * getHabitCategoryListener. layoutInit builds the adapter that onSuccess later fills with the
 * categories requested in onLoadData, so the adapter exists before any data arrives. Search and
 * add open the search fragment, and its result refreshes the visible list page. finish reports
 * RESULT_OK and, for club habits, posts a club change event.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.domain.CategoryTypeResponse;
import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.adapter.CategoryAdapter;
import com.torvefen.xiaodaow.ui.fragment.habit.impl.HabitCategoryImpl;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索分类页
 */
public class HabitCategoryFragment extends BaseFragment<CategoryTypeResponse> {
    /**
     * Request code set by the Fragment overload of launch, so the calling fragment can recognise
     * this screen's result.
     */
    public static final int REQUEST_CODE = 3032;
    @InjectView(R.id.xi_category_tab)
    PagerSlidingTabStrip mTypeTabStrip;
    @InjectView(R.id.xi_category_pager)
    ViewPager mTypeViewPager;
    private CategoryAdapter mCategoryFragmentAdapter;
    private HabitCategoryImpl mHabitCategoryListener;
    @InjectView(R.id.keywords)
    TextView mTextView;

    /**
     * Context overload: it builds the same bundle as the Fragment overload but sets no request
     * code. When a listener is passed and its habit list is null, an empty JSON array "[]" is
     * stored, so the key is still present.
     */
    public static void launch(Context context, HabitCategoryListener habitCategoryListener) {
        Bundle mBundle = new Bundle();
        if(habitCategoryListener != null){
            // The TypeToken keeps the generic ArrayList<Habit> type, so Gson serialises the
            // elements as Habit.
            Type collectionType = new TypeToken<ArrayList<Habit>>() {}.getType();
            ArrayList<Habit> hh = new ArrayList<Habit>();
            if(habitCategoryListener.getHabit() == null){
                mBundle.putString(HabitCategoryListFragment.ARGS_REPONSE,new Gson().toJson(hh,collectionType));
            }else{
                mBundle.putString(HabitCategoryListFragment.ARGS_REPONSE,new Gson().toJson(habitCategoryListener.getHabit(),collectionType));
            }
        }
        // parserParams hands this whole bundle to HabitCategoryImpl, so these keys are the
        // contract with that class.
        mBundle.putInt("habit.type",habitCategoryListener.getHabitType().type);
        mBundle.putLong("position",habitCategoryListener.getOid());
        FragmentParameter inParam = new FragmentParameter(HabitCategoryFragment.class, mBundle);
        CommonUtils.jumpFragment(context, inParam);
    }


    public static void launch(Fragment fra, HabitCategoryListener habitCategoryListener) {
        Bundle mBundle = new Bundle();
        if(habitCategoryListener != null){
            Type collectionType = new TypeToken<ArrayList<Habit>>() {}.getType();
            ArrayList<Habit> hh = new ArrayList<Habit>();
            if(habitCategoryListener.getHabit() == null){
                mBundle.putString(HabitCategoryListFragment.ARGS_REPONSE,new Gson().toJson(hh,collectionType));
            }else{
                mBundle.putString(HabitCategoryListFragment.ARGS_REPONSE,new Gson().toJson(habitCategoryListener.getHabit(),collectionType));
            }
        }
        mBundle.putInt("habit.type",habitCategoryListener.getHabitType().type);
        mBundle.putLong("position",habitCategoryListener.getOid());
        FragmentParameter inParam = new FragmentParameter(HabitCategoryFragment.class, mBundle);
        // The request code lets the calling fragment pick this screen's result out in its
        // onActivityResult.
        inParam.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(fra, inParam);
    }

    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
        if(params != null){
            // This listener is shared: child list pages fetch it from this fragment to mark habits
            // that were already chosen, and onActivityResult rewrites its habit list in place.
            mHabitCategoryListener = new HabitCategoryImpl(params);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_compective;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The layout has its own back and search views, so the host activity's action bar is
        // hidden.
        if (getReuseActivity() != null) {
            getReuseActivity().setActionBarVisiable(View.GONE);
        }
        setHasOptionsMenu(false);
        setHomeAsUpEnabled(false);
        // The child fragment manager is used because the pager's pages are fragments nested inside
        // this one.
        mCategoryFragmentAdapter = new CategoryAdapter(getContext(), getChildFragmentManager());
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Up to five pages on each side of the current one are kept alive, so switching between
        // nearby tabs reuses already-built list pages.
        mTypeViewPager.setOffscreenPageLimit(5);
        mTextView.setText("输入你想要添加的习惯");
    }

    @Override
    public void onLoadData() {
        HabitApi.getHabitTypeList(getCallback());
    }

    @Override
    public void onSuccess(CategoryTypeResponse responseList) throws Exception {
        super.onSuccess(responseList);
        // A null response leaves the pager empty and does not call hideLoading.
        if(responseList == null) return;
        applyContentData(responseList);
    }

    private void applyContentData(CategoryTypeResponse responseList) {
        if(responseList == null) return;
        // Clearing first stops a repeated load from appending a second set of tabs.
        mCategoryFragmentAdapter.clear();
        mCategoryFragmentAdapter.addAll(responseList.mCategoryTypeList);
        mTypeViewPager.setAdapter(mCategoryFragmentAdapter);
        // setViewPager is called after setAdapter, so the strip attaches to a pager that already
        // has its pages.
        mTypeTabStrip.setViewPager(mTypeViewPager);
        // The first category's id is passed as the target. With ids 7, 3 and 9, for example, the
        // loop matches 7 at index 0 and the first tab is shown.
        openCurrentItem(responseList.mCategoryTypeList,responseList.mCategoryTypeList.get(0).id+"");
        hideLoading();
    }

    /**
     * Builds a standalone category entry with id 0 and the label for recommended.
     */
    public TypeEntry getHotType(){
        TypeEntry entry = new TypeEntry();
        entry.id = 0l;
        entry.name = "推荐";
        return entry;
    }

    /**
     * Selects the page whose category id equals typeName parsed as an int. If no id matches, the
     * pager keeps its current page.
     */
    private void openCurrentItem(List<TypeEntry> mCategoryTypeList, String typeName) {
        for (int i = 0; i < mCategoryTypeList.size(); ++i) {
            TypeEntry resultEntry = mCategoryTypeList.get(i);
            if(resultEntry.id == Integer.parseInt(typeName)){
                mTypeViewPager.setCurrentItem(i);
                return;
            }
        }
    }


    @OnClick(R.id.xi_club_hone_title_back)
    void OnClickkBack(){
        onGoBack();
    }
    /**
     * Search and add both open the search screen with the shared listener. The add variant passes
     * true, and the result comes back through onActivityResult with the search fragment's request
     * code.
     */
    @OnClick(R.id.xi_home_parallax_search)
    void OnClickSerch(){
        HabitCategorySerchFragment.launch(this,mHabitCategoryListener);
    }
    @OnClick(R.id.xi_habit_add)
    void OnClickAdd(){
        HabitCategorySerchFragment.launch(this,mHabitCategoryListener,true);
    }

    @Override
    public void finish() {
        // RESULT_OK is set before super.finish, so a caller that opened this screen with a request
        // code receives it.
        setResult(Activity.RESULT_OK);
        // For club habits, the oid is posted with View.GONE on the event bus, so subscribers learn
        // about the club with that id.
        if (mHabitCategoryListener.getHabitType() == HabitType.CLUB) {
            EventBus.getDefault().post(new ClubInfoChangedEvent(mHabitCategoryListener.getOid(),View.GONE));
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTypeTabStrip = null;
        mTypeViewPager = null;
        // The adapter is emptied before its reference is dropped.
        mCategoryFragmentAdapter.clear();
        mCategoryFragmentAdapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == HabitCategorySerchFragment.REQUEST_CODE) {
            // the search's habit list, with what was added there, marks the reloaded rows
            if (data != null && data.hasExtra(HabitCategoryImpl.ARGS_REPONSE) && mHabitCategoryListener.getHabit() != null) {
                List<Habit> habits = new Gson().fromJson(data.getStringExtra(HabitCategoryImpl.ARGS_REPONSE),
                        new TypeToken<ArrayList<Habit>>() {}.getType());
                mHabitCategoryListener.getHabit().clear();
                mHabitCategoryListener.getHabit().addAll(habits);
            }
            // The page at the pager's current position is fetched through the adapter. If it is a
            // list page it reloads, and the returned rows are re-marked against the habit list.
            // This happens even when the result carried no habit data.
            Fragment fra = (Fragment) mCategoryFragmentAdapter.instantiateItem(mTypeViewPager, mTypeViewPager.getCurrentItem());
            if(fra!=null && fra instanceof HabitCategoryListFragment){
                ((HabitCategoryListFragment)fra).onRefresh();
            }

        }
    }

    /**
     * Child list pages call this from layoutInit to share the habit list used for selection marks.
     */
    public HabitCategoryImpl getHabitCategoryListener() {
        return mHabitCategoryListener;
    }
}
