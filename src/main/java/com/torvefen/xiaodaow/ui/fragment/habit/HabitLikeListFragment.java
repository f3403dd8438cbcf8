/*
 * Lists the members who liked or encouraged an item, fetched page by page with an offset and limit
 * through HabitApi.getStatusLikes. launch stores the item id under "id" and the isHabit flag under
 * "type", and parserParams reads both from either the launch bundle or a saved state. isHabit only
 * chooses the page title. The member list is shared between mListResponse and the adapter, and
 * tapping a row opens that member's home page.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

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
import com.torvefen.xiaodaow.model.domain.CommMemberListResponse;
import com.torvefen.xiaodaow.model.entry.SearchMember;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitLikeItemViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HabitLikeListFragment extends ABaseListFragment<CommMemberListResponse> {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;

    public HabitListAdapter mHabitListAdapter;
    /**
     * Inside onItemClick this field is shadowed by the id parameter, which there refers to the row
     * id.
     */
    public long id;
    /**
     * false when no bundle arrives or the "type" key is missing, which gives the like title.
     */
    private boolean isHabit;

    public static void launch(Context context,long id,boolean isHabit){
        Bundle bundle = new Bundle();
        bundle.putLong("id",id);
        bundle.putBoolean("type",isHabit);
        CommonUtils.jumpFragment(context, HabitLikeListFragment.class,bundle);
    }

    @Override
    protected void parserParams(Bundle arg) {
        if (arg != null){
            id = arg.getLong("id");
            isHabit = arg.getBoolean("type");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Read back through parserParams under the same keys.
        outState.putLong("id",id);
        outState.putBoolean("type",isHabit);
    }

    @Override
    protected void onRestoreState( Bundle savedInstanceState ) {
        parserParams(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        // For example, isHabit true gives the title "鼓励" and false gives "点赞".
        setTitle(isHabit?"鼓励":"点赞");

        // The adapter receives the same list object as mListResponse.mclassmates, so both refer to
        // one list.
        mListResponse = new CommMemberListResponse();
        mListResponse.mclassmates = new ArrayList<>();
        mHabitListAdapter = new HabitListAdapter(getContext(),mListResponse.mclassmates);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mListViewEx.setAdapter(mHabitListAdapter);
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
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Here id is the field, since this method has no parameter of that name.
        HabitApi.getStatusLikes(id,offset,limit,getCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // Assumes the row object is a SearchMember; a null object throws a NullPointerException
        // when compere.id is read.
        SearchMember compere = (SearchMember) object;
        UIHelper.showUserHomeFragment(getContext(),compere.id);
    }

    class HabitListAdapter extends CommonAdapter<SearchMember,HabitLikeItemViewHolder>{

        public HabitListAdapter(Context context, List<SearchMember> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitLikeItemViewHolder createViewHolder(int position) {
            return new HabitLikeItemViewHolder();
        }

        @Override
        protected void convert(HabitLikeItemViewHolder viewHolder, SearchMember item, int position, View rootView) {
            viewHolder.bindItemData(item);
        }
    }
}
