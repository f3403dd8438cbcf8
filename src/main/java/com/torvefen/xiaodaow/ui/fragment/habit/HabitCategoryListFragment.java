/*
 * Shows one category's habits as a paged list. The parent category screen supplies a TypeEntry in
 * the arguments, and onLoadData fetches pages of habits for that type's id. Each response passes
 * through setResponseSelect before the base list handles it, which marks rows whose title matches
 * a habit in the parent's shared listener. Loading starts when the page first becomes visible, and
 * tapping a row opens that habit's main screen.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.entry.TypeEntry;
import com.torvefen.xiaodaow.newmodel.domain.HabitReponse;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.newmodel.entry.HabitSelect;
import com.torvefen.xiaodaow.ui.fragment.habit.adapter.CategoryListAdapter;
import com.torvefen.xiaodaow.ui.fragment.habit.impl.HabitCategoryImpl;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示分类后的数据
 */
public class HabitCategoryListFragment extends ABaseListFragment<HabitReponse> {
    /**
     * Key under which a habit list travels as JSON. The category screen's launch methods store the
     * list under this key.
     */
    public static final String ARGS_REPONSE = "args.reponse";


    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    private CategoryListAdapter mCategoryListAdapter;
    private TypeEntry mTypeEntry;
    private HabitCategoryImpl mHabitCategoryListener;

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            mTypeEntry = arg.getParcelable("type_entry");
        } else {
            // With no arguments, the page falls back to type id 0, labelled as hot.
            mTypeEntry = new TypeEntry(0L, "热门");
        }

    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        mListResponse = new HabitReponse();
        mListResponse.mTopics = new ArrayList<>();
        // The adapter is built over the same mTopics list that mListResponse holds, so its rows
        // come from that list.
        mCategoryListAdapter = new CategoryListAdapter(this, mListResponse.mTopics, R.layout.listview_habit);
        // The shared listener is set only when this page sits inside HabitCategoryFragment.
        // setResponseSelect reads it for every response.
        if (getParentFragment() != null && getParentFragment() instanceof HabitCategoryFragment) {
            mHabitCategoryListener = ((HabitCategoryFragment) getParentFragment()).getHabitCategoryListener();
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_none_habit);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
        mListView.setAdapter(mCategoryListAdapter);
    }


    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    public void onFirstUserVisible() {
        // Loading starts at first visibility rather than at creation, so pages the pager builds
        // offscreen do not fetch until they are shown.
        onLoadData();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Without a TypeEntry, no request is sent.
        if (mTypeEntry != null) {
            HabitApi.getHabitList(mTypeEntry.id, offset, limit, getCallback());
        }
    }

    @Override
    public void onSuccess(HabitReponse reponse) throws Exception {
        super.onSuccess(setResponseSelect(reponse));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        Habit mHabit = (Habit) object;
        if (mHabit != null) {
            HabitMainFragment.launch(getContext(), mHabit.getId());
        }
    }

    /**
     * Sets each row's select flag in place and returns the same response object. For example,
     * chosen titles Run and Read against rows Read and Swim mark only Read.
     */
    public HabitReponse setResponseSelect(HabitReponse reponse) {
        for (HabitSelect utm : reponse.getListResponse()) {
            utm.setIsSelect(indexOf(utm, getHabitCategoryListener().getHabit()));
        }
        return reponse;
    }

    /**
     * Returns whether any habit in mList has the entry's title, despite the method's name. Habits
     * with a null title never match, and an empty list gives false.
     */
    public boolean indexOf(HabitSelect entry, List<Habit> mList) {
        boolean isSelect = false;
        for (Habit habit : mList) {
            if(habit.getTitle() !=null && habit.getTitle().equals(entry.getTitle())){
                return true;
            }
        }
        return isSelect;
    }

    public HabitCategoryImpl getHabitCategoryListener() {
        return mHabitCategoryListener;
    }
}
