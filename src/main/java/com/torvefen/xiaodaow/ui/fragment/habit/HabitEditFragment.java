/*
 * Shows the drag-sortable habit list of one campus or club, whose id is held in old. Editing is
 * allowed only to a BOSS or ADMIN user. The list is loaded from the campus or club endpoint
 * according to the HabitType chosen in launch. When editing mode closes, the new id order is sent
 * with HabitApi.putHabitSort. addHabit opens HabitCategoryFragment with a listener that exposes
 * the adapter's live list, and a successful result or a HabitFollowStateChangedEvent reloads the
 * data. The fragment registers on EventBus in layoutInit and unregisters in onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.OnClick;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.DHabitResponse;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.dynamic.draglist.DragListAdapter;
import com.torvefen.xiaodaow.ui.fragment.dynamic.draglist.DragListFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.draglist.XDragItem;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitFollowStateChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitDragViewHolder;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HabitEditFragment extends DragListFragment<DHabitResponse> {

    private HabitType mHabitType;
    private ClubHabitEditAdapter mClubEditAdapter;
    /**
     * The id of the campus or club whose habits are listed; launch stores it under the "position"
     * key.
     */
    private long old;
    private ClubUserType mClubUserType;


    public static void launch(Context context, long old) {
        launch(context, old, ClubUserType.VISITOR);
    }

    public static void launch(Context context, long old, ClubUserType userType) {
        Bundle bundle = new Bundle();
        bundle.putLong("position", old);
        bundle.putInt("code", userType.type);
        // The type is CAMPUS when old equals the cached school's id, and CLUB otherwise.
        bundle.putInt("type", old == AppStatusManager.getInstance().getCacheSchool().getId() ? HabitType.CAMPUS.type :
                HabitType.CLUB.type);
        FragmentParameter parameter = new FragmentParameter(HabitEditFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected void parserParams(Bundle bundle) {
        if (bundle != null) {
            old = bundle.getLong("position");
            // Without a bundle, the type and user type stay null, so isEdit is false and the club
            // list is loaded.
            mHabitType = HabitType.valueOf(bundle.getInt("type"));
            mClubUserType = ClubUserType.valueOf(bundle.getInt("code"));
        }

    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle(mHabitType == HabitType.CAMPUS ? "习惯养成" : "社团习惯设置");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        mListResponse = new DHabitResponse();
        mListResponse.mListData = new ArrayList<>();
        mClubEditAdapter = new ClubHabitEditAdapter(getContext(), mListResponse.mListData);
        // This registration is paired with the unregister in onDestroy and lets onEventMainThread
        // receive events.
        EventBus.getDefault().register(this);
    }


    @Override
    public boolean isEdit() {
        return mClubUserType == ClubUserType.BOSS || mClubUserType == ClubUserType.ADMIN;
    }


    @Override
    public DragListAdapter getDragListAdapter() {
        return mClubEditAdapter;
    }

    @Override
    public void openEditableCallback() {

    }


    @Override
    public void closeEditableCallback() {
        // The order is uploaded only when isSuccess returns true for mList and the adapter's
        // current data.
        if (isSuccess(mList, mClubEditAdapter.getDataSource())) {
            HabitApi.putHabitSort(old, mHabitType, getSortList(), new RetrofitStateCallback<ResultResponse>(this) {
                @Override
                public void onStart() {
                    showLockLoading();
                }

                @Override
                public void onSuccess(ResultResponse msg) {
                    // The boss empty view is shown only to an editor whose list is now empty.
                    if (isEdit() && mClubEditAdapter.getCount() == 0) {
                        mBossEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mBossEmpty.setVisibility(View.GONE);
                    }
                    hideLockLoading();
                    MaterialToast.makeText(getContext(), "修改成功").show();

                }

                @Override
                protected void onFailure(ResultResponse error) {
                    hideLockLoading();
                    MaterialToast.makeText(getContext(), error.error).show();
                }
            });

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, XDragItem item) {
        // Each drag item here is a Habit, so the cast gives its id for the main screen.
        HabitMainFragment.launch(getContext(), ((Habit) item).getId());
    }

    @Override
    public void onPrepare() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.listview_campus_admin_head, null);
        TextView mAdd = (TextView) headView.findViewById(R.id.xi_campus_add_admin_title);
        mAdd.setText("添加新习惯");
        headView.findViewById(R.id.xi_campus_add_admin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addHabit();
            }
        });
        // The header goes only to editors. It is added as not selectable, so taps on it skip
        // onItemClick and use its own listener, which calls addHabit.
        if (isEdit())
            mListView.addHeaderView(headView, null, false);
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_habit_list);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
        super.onPrepare();
    }

    @Override
    public void requestData() {
        // Data is always loaded from the first page.
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        if (mHabitType == HabitType.CAMPUS) {
            HabitApi.getCampusHabitList(old, getCallback());
        } else {
            HabitApi.getClubHabitList(old, getCallback());
        }

    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mClubEditAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the habit ids in the adapter's current, possibly dragged, order. For example, rows
     * with ids 5, 3 and 9 give [5, 3, 9]. A null adapter or an empty list gives an empty list.
     */
    public List<Integer> getSortList() {
        List<Integer> sort = new ArrayList<>();
        if (mClubEditAdapter != null && !ArrayUtils.isEmpty(mClubEditAdapter.getDataSource())) {
            for (Habit act : mClubEditAdapter.getDataSource()) {
                sort.add(act.getId());
            }
        }
        return sort;
    }


    @OnClick(R.id.xi_follow_habit_add)
    void addHabit() {
        // Editing mode is closed before the category screen opens.
        closeEditable(false);

        HabitCategoryFragment.launch(this, new HabitCategoryListener() {
            @Override
            public long getOid() {
                return old;
            }

            @Override
            public List<Habit> getHabit() {
                // The category screen gets the adapter's own list, not a copy taken here.
                return mClubEditAdapter.getDataSource();
            }

            @Override
            public HabitType getHabitType() {
                return mHabitType;
            }

            @Override
            public boolean isCreate() {
                return false;
            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result from the category screen triggers a reload.
            if (requestCode == HabitCategoryFragment.REQUEST_CODE) {
                onRefresh();
            }
        }
    }


    public class ClubHabitEditAdapter extends DragListAdapter<Habit, HabitDragViewHolder> {

        public ClubHabitEditAdapter(Context mContext, List<Habit> mDataSet) {
            super(mContext, mDataSet);
        }

        @Override
        protected HabitDragViewHolder createViewHolder(int position) {
            return new HabitDragViewHolder();
        }

        @Override
        protected void convert(HabitDragViewHolder viewHolder, Habit habit, int position, View dragView) {
            super.convert(viewHolder, habit, position, dragView);
            viewHolder.bindItemData(habit);
        }
    }


    @Override
    public void finish() {
        if (mHabitType == HabitType.CLUB) {
            // Only club lists post a ClubInfoChangedEvent for this club, before the screen closes.
            EventBus.getDefault().post(new ClubInfoChangedEvent(old, 8));
        }
        super.finish();

    }

    public void onEventMainThread(HabitFollowStateChangedEvent event) {
        if (event != null && event.getTodo() == HabitFollowStateChangedEvent.TODO_REFRESH_DATA) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
