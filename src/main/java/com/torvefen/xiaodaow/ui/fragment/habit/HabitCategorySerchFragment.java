/*
 * Shows a keyword search over habits and lets the user open a habit or add it to a club or campus.
 * launch stores the listener's current habit list as JSON, together with the habit type, owner id
 * and create flag, and parserParams rebuilds a HabitCategoryImpl listener from that bundle. Every
 * page of results goes through setResponseSelect, which marks the items whose title is already in
 * the listener's list. The add button calls HabitApi.putHabitText, and on success appends the item
 * to that same list. setResult then sends that list back as JSON, so the calling screen sees what
 * was added.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.HabitReponse;
import com.torvefen.xiaodaow.newmodel.entry.AddStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.newmodel.entry.HabitSelect;
import com.torvefen.xiaodaow.ui.fragment.habit.impl.HabitCategoryImpl;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchBaseFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HabitCategorySerchFragment extends SearchBaseFragment<HabitReponse> {

    /**
     * Holds the HabitSelect rows, backed by mListResponse.mTopics; it is created in layoutInit and
     * returned by getAdapter.
     */
    public HabitSerchAdapter mAdapters;
    public HabitCategoryListener mHabitCategoryListener;

    public static void launch(Fragment fragment, HabitCategoryListener pListener, boolean isCreate) {
        Bundle bundle = new Bundle();
        if (pListener != null) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<Habit> type, which is
            // erased at runtime, so Gson can serialize the list element by element.
            Type type = new TypeToken<ArrayList<Habit>>() {
            }.getType();
            bundle.putString("args.reponse", new Gson().toJson(pListener.getHabit(), type));
        }
        bundle.putInt("habit.type", pListener.getHabitType().type);
        bundle.putLong("position", pListener.getOid());
        bundle.putBoolean("status", isCreate);
        FragmentParameter parameter = new FragmentParameter(HabitCategorySerchFragment.class, bundle);
        // The request code makes the caller receive the Intent built in setResult through its
        // result callback.
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(fragment, parameter);
    }

    public static void launch(Fragment fragment, HabitCategoryListener pListener) {
        launch(fragment, pListener, false);
    }

    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
        if (params != null) {
            // Without params the listener stays null, and isCreate then falls back to false.
            mHabitCategoryListener = new HabitCategoryImpl(params);
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        mListResponse = new HabitReponse();
        mListResponse.mTopics = new ArrayList<>();
        // The adapter and mListResponse share the same mTopics list, so results stored in the
        // response are what the rows show.
        mAdapters = new HabitSerchAdapter(getContext(), mListResponse.mTopics, R.layout.listview_habit_serch);
    }

    @Override
    protected QuickAdapter getAdapter() {
        return mAdapters;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The empty view and the input hint both use the create-mode or add-mode text chosen by
        // isCreate.
        View view = View.inflate(getContext(), R.layout.tatter_fragment_empty, null);
        ((TextView) view.findViewById(R.id.xi_search_empty_text)).setText(isCreate() ?
                "输入你想要创建的习惯" : "输入你想要添加的习惯"
        );
        mEditText.setHint(isCreate() ?
                "输入你想要创建的习惯" : "输入你想要添加的习惯"
        );
        mListViewEx.setEmptyView(view);
    }


    public boolean isCreate() {
        return mHabitCategoryListener != null ?
                mHabitCategoryListener.isCreate() : false;
    }

    @Override
    protected void onLoadData(String mKeyword, long offset, long limit) {
        // A keyword longer than 12 characters is never sent; a 13-character entry shows a toast
        // and empties the list. Empty keywords still go to the API.
        if (!StringUtils.isEmpty(mKeyword) && mKeyword.length() > 12) {
            MaterialToast.makeText(getContext(), "字数超过限制").show();
            mAdapters.clear();
        } else {
            HabitApi.getHabitList(mKeyword, offset, limit, getCallback());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        Habit habit = (Habit) object;
        if (habit != null) {
            // An id of 0 marks a title with no server habit yet, the same rows that show the "new"
            // badge. The title is posted first, and the main screen is opened with the id the
            // server returns.
            if (habit.getId() == 0) {
                HabitApi.postHabits(habit.getTitle(), new RetrofitStateCallback<AddStatusResponse>(this) {
                    @Override
                    public void onStart() {
                        showLockLoading();
                    }

                    @Override
                    public void onSuccess(AddStatusResponse msg) {
                        hideLockLoading();
                        HabitMainFragment.launch(getContext(), msg.id);
                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        hideLockLoading();
                        MaterialToast.makeText(getContext(), error.error).show();
                    }
                });
            } else {
                HabitMainFragment.launch(getContext(), habit.getId());
            }
        }
    }

    @Override
    public void onSuccess(HabitReponse reponse) throws Exception {
        // Selection flags are set before the base class stores and shows the page, so rows render
        // with the right button state.
        super.onSuccess(setResponseSelect(reponse));
    }

    public HabitReponse setResponseSelect(HabitReponse reponse) {
        for (HabitSelect select : reponse.getListResponse()) {
            // This needs mHabitCategoryListener to be set, which happens only when params were
            // given. Each result is compared against the whole habit list.
            select.setIsSelect(indexOf(select, mHabitCategoryListener.getHabit()));
        }
        return reponse;
    }

    /**
     * Despite its name, this returns a boolean and not a position. It is true when any habit's
     * title equals the item's title; habits with a null title never match. For example, with
     * titles "Run" and "Read" in the list, an item titled "Read" gives true.
     */
    public boolean indexOf(HabitSelect select, List<Habit> mList) {
        for (Habit habit : mList) {
            if (habit.getTitle() != null && habit.getTitle().equals(select.getTitle())) {
                return true;
            }
        }
        return false;
    }


    public HabitCategoryListener getHabitCategoryListener() {
        return mHabitCategoryListener;
    }

    /**
     * The result carries the habit list with the habits added here, so the categories screen marks
     * them added too.
     */
    @Override
    public void setResult(int resultCode) {
        Intent data = new Intent();
        // Without a listener, the result Intent carries no list extra.
        if (mHabitCategoryListener != null) {
            data.putExtra(HabitCategoryImpl.ARGS_REPONSE, new Gson().toJson(mHabitCategoryListener.getHabit(),
                    new TypeToken<ArrayList<Habit>>() {
                    }.getType()));
        }
        super.setResult(resultCode, data);
    }

    public class HabitSerchAdapter extends QuickAdapter<HabitSelect> {

        public HabitSerchAdapter(Context context, List<HabitSelect> data, int itemLayoutId, Object... flag) {
            super(context, data, itemLayoutId, flag);
        }


        /**
         * Once a habit is added, its button is disabled and relabelled, so the same habit can't be
         * added twice from this row.
         */
        public void setSelect(final IViewHolder helper, boolean isSelect) {
            helper.setEnabled(R.id.xi_my_people_img, !isSelect);
            helper.setText(R.id.xi_my_people_img, isSelect ? "已添加" : "添加");
        }

        @Override
        public void convert(final IViewHolder helper, final HabitSelect item, int position) {
            helper.setText(R.id.xi_my_people_list_item_name, item.getTitle());
            helper.setVisibility(R.id.xi_my_people_list_item_new, item.getId() == 0 ? View.VISIBLE : View.GONE);
            setSelect(helper, item.isSelect());
            helper.setOnClickListener(R.id.xi_my_people_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getId() == 0) {
                        // A new habit, with id 0, is sent by title, and an existing one by its id.
                        // Both requests target the listener's owner id and habit type.
                        HabitApi.putHabitText(mHabitCategoryListener.getOid(), mHabitCategoryListener.getHabitType(), item.getTitle(), getRetrofitStatusCallback(helper, item));
                    } else {
                        HabitApi.putHabitText(mHabitCategoryListener.getOid(), mHabitCategoryListener.getHabitType(), item.getId(), getRetrofitStatusCallback(helper, item));
                    }

                }
            });
            // The add button is shown only for CLUB or CAMPUS habit types and is hidden for every
            // other type.
            helper.setVisibility(R.id.xi_my_people_img, mHabitCategoryListener.getHabitType() == HabitType.CLUB || mHabitCategoryListener.getHabitType() == HabitType.CAMPUS ? View.VISIBLE : View.GONE);
        }

        public RetrofitStateCallback<ResultResponse> getRetrofitStatusCallback(final IViewHolder helper, final HabitSelect item) {
            return new RetrofitStateCallback<ResultResponse>(HabitCategorySerchFragment.this) {

                @Override
                public void onStart() {
                    showLockLoading();
                }

                @Override
                public void onSuccess(ResultResponse msg) {
                    hideLockLoading();
                    // The item is flagged and appended to the shared habit list, so later pages
                    // mark it as added and setResult returns it.
                    item.setIsSelect(true);
                    setSelect(helper, item.isSelect());
                    mHabitCategoryListener.getHabit().add(item);
                    MaterialToast.makeText(getContext(), "添加成功").show();
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    hideLockLoading();
                    MaterialToast.makeText(getContext(), error.error).show();
                }
            };
        }
    }
}
