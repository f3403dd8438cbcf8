/*
 * Shows a paged list of habits matching a typed keyword and opens the habit the user picks. The
 * search screen pushes text into onSearchTextChange, which stores the keyword and then either
 * empties the list or starts a load. onLoadData asks HabitApi for one page for that keyword and
 * passes the result to the callback from getCallback(). The adapter is built in layoutInit over
 * mListResponse.mTopics, so it exists before onPrepare attaches it to the list. Picking an entry
 * whose id is 0 first creates the habit on the server, then opens it by the id the server returns.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.HabitReponse;
import com.torvefen.xiaodaow.newmodel.entry.AddStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.newmodel.entry.HabitSelect;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;
import java.util.List;

public class SearchHabitFragment extends ABaseListFragment<HabitReponse> implements SearchFragment.OnSearchTextListener{

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListViewEx;
    /**
     * Last text received from the search box. It is null until the first change arrives.
     */
    private String mKeyword;
    public HabitSerchAdapter mAdapters;

    @Override
    protected int getContentView() {
        return R.layout.fragment_serach_habit_list;
    }

    @Override
    protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // A fresh response with an empty list gives the adapter a non-null backing list before any
        // search has run.
        mListResponse = new HabitReponse();
        mListResponse.mTopics = new ArrayList<>();
        mAdapters = new HabitSerchAdapter(getContext(), mListResponse.mTopics,R.layout.listview_habit_serch);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // A custom empty view with a prompt is shown while the list has no rows, including the
        // state before any keyword is typed.
        View view = View.inflate(getContext(), R.layout.tatter_fragment_empty, null);
        TextView textView = (TextView) view.findViewById(R.id.xi_search_empty_text);
        textView.setText("输入你想要添加的习惯");
        mListViewEx.setEmptyView(view);
        mListViewEx.setAdapter(mAdapters);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemClickListener(this);
        // Any touch on the list hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so scrolling and item clicks still work.
        mListViewEx.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideMethod(getContext(),getContainerView());

                return false;
            }
        });
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Fetches one page for the current mKeyword. The offset and limit come from the caller, so
        // paging is driven from outside this method.
        HabitApi.getHabitList(mKeyword,offset,limit,getCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {

        // The row's object is cast to Habit. A null object is ignored without any feedback.
        final Habit item = (Habit) object;
        if(item != null){
            // An id of 0 marks a habit that does not exist yet, so create it first
            if(item.getId() == 0){
                // The blocking loader shown in onStart is hidden on both success and failure, so
                // the screen is not left locked.
                HabitApi.postHabits(item.getTitle(), new RetrofitStateCallback<AddStatusResponse>(this) {
                    @Override
                    public void onStart() {
                        showLockLoading();
                    }

                    @Override
                    public void onSuccess(AddStatusResponse msg) {
                        hideLockLoading();
                        // Opens the habit by the id the server just assigned, not by the row's id
                        // of 0.
                        HabitMainFragment.launch(getContext(),msg.id);
                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        hideLockLoading();
                        MaterialToast.makeText(getContext(),error.error).show();
                    }
                });
            }else{
                HabitMainFragment.launch(getContext(),item.getId());
            }
        }
    }

    @Override
    public void onSearchTextChange(String s) {
        // The keyword is stored before it is checked, so it is kept even when this call ends by
        // clearing the list.
        mKeyword =s;
        if(StringUtils.isEmpty(mKeyword)){
            mAdapters.clear();
        }else{
            // A keyword longer than 12 characters gets a toast and an emptied list instead of a
            // request. For example, 13 characters are rejected and 12 are loaded.
            if(!StringUtils.isEmpty(mKeyword)
                    &&mKeyword.length()>12){
                MaterialToast.makeText(getContext(),"字数超过限制").show();
                mAdapters.clear();
            }else{
                onLoadData();
            }

        }
    }

   /**
    * Row adapter for the search results. Each row shows a title, plus a marker for entries that do
    * not exist yet.
    */
   public class HabitSerchAdapter extends QuickAdapter<HabitSelect> {

        public HabitSerchAdapter(Context context, List<HabitSelect> data, int itemLayoutId, Object... params) {
            super(context, data, itemLayoutId,params);
        }


        @Override
        public void convert(IViewHolder helper, HabitSelect item, int position) {
            helper.setText(R.id.xi_my_people_list_item_name,item.getTitle());
            // The marker is visible only for id 0, the same value onItemClick treats as a habit
            // still to be created. The image view is always hidden.
            helper.setVisibility(R.id.xi_my_people_list_item_new, item.getId() ==0 ? View.VISIBLE: View.GONE);
            helper.setVisibility(R.id.xi_my_people_img,View.GONE);
        }
    }
}
