/*
 * Shows a paged list of the habits belonging to another member, whose id arrives in the launch
 * bundle. launch stores the id and opens the fragment, and parserParams reads it back from the
 * arguments or from saved state. Paging runs through ABaseListFragment: requestData starts the
 * first load, which calls onLoadData with an offset and limit. onLoadData then fetches that page
 * from HabitApi into the base callback. The adapter shows the same list held by mListResponse, and
 * tapping a row opens that habit's main screen.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.newmodel.domain.ClubHabitReponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.viewholder.HabitItemViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 他的习惯列表
 *
 */
public class GuestHabitListFragment extends ABaseListFragment<ClubHabitReponse> {
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;

    private HabitAdapter mHabitAdapter;
    /**
     * Member whose habits are listed; it stays 0 when no bundle is given.
     */
    private long id;


    public static void launch(Context context, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        CommonUtils.jumpFragment(context, GuestHabitListFragment.class, bundle);
    }


    @Override
    protected void parserParams(Bundle arg) {
        if (arg != null) {
            this.id = arg.getLong("id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("id", id);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected int getContentView() {
        return R.layout.comms_listview_fragment;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle("Ta的习惯");

        // The response and its list must exist before the adapter is created, because the adapter
        // is handed this same list object.
        mListResponse = new ClubHabitReponse();
        mListResponse.mTopics = new ArrayList<ClubHabit>();
        mHabitAdapter = new HabitAdapter(getContext(), mListResponse.mTopics);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The adapter is attached only after the base class has prepared the view.
        mListViewEx.setAdapter(mHabitAdapter);

        getEmptyLayout().setStatusStringId(R.string.xs_nice_habit_empty, R.string.xs_nice_habit_empty);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        super.requestData();
        // super.requestData runs first so the base class is set up before the first page is
        // fetched.
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Offset and limit come from the base class's paging, and results go to the shared base
        // callback.
        HabitApi.getMembersHabitList(id, offset, limit, getCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        ClubHabit item = (ClubHabit) object;
        HabitMainFragment.launch(getContext(), item.getHabit_id());
    }

    /**
     * Creates a fresh HabitItemViewHolder for each row and fills it with bindItemOtherData.
     */
    class HabitAdapter extends CommonAdapter<ClubHabit, com.torvefen.xiaodaow.ui.fragment.personal.viewholder.HabitItemViewHolder> {

        public HabitAdapter(Context context, List<ClubHabit> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected com.torvefen.xiaodaow.ui.fragment.personal.viewholder.HabitItemViewHolder createViewHolder(int position) {
            return new com.torvefen.xiaodaow.ui.fragment.personal.viewholder.HabitItemViewHolder();
        }

        @Override
        protected void convert(com.torvefen.xiaodaow.ui.fragment.personal.viewholder.HabitItemViewHolder viewHolder, ClubHabit item, int position, View rootView) {
            viewHolder.bindItemOtherData(item);
        }
    }
}
