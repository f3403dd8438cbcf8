/*
 * Lists a club's habits in the header through a LinearView fed by HabitListAdapter, with an
 * empty-state prompt and an edit button. What shows depends on the bound ClubModel and on the user
 * type from ClubHeadHabitListener. BOSS and ADMIN users get the edit button, plus a prompt that
 * opens habit category selection when there are no habits. Other users see the whole section
 * hidden when it is empty. Tapping a habit opens HabitMainFragment. getHeight estimates the
 * section's height from dimensions and the item count, which is how the header delegate sizes
 * itself after a bind.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home.viewholder;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.model.entry.SyncClub;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitCategoryFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitEditFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubHeadHabitHolder extends ViewHolder<ClubModel> implements LinearView.OnItemClickListener {

    private LinearView mLinearView;
    private AbsFragment mFragment;
    /**
     * Backing list handed to the adapter when it is created in initWidgets.
     */
    private List<Habit> mHabitList;
    private HabitListAdapter mHabitListAdapter;
    private ClubModel mClubModel;
    private ClubHeadHabitListener mClubHeadHabitListener;

    public ClubHeadHabitHolder(AbsFragment fragment) {
        super();
        mFragment = fragment;
        mHabitList = new ArrayList<>();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_club_header_habit;
    }

    @Override
    public void initWidgets() {
        mHabitListAdapter = new HabitListAdapter(mContext, mHabitList, R.layout.listview_club_habit_item);
    }

    @Override
    public void bindItemData(ClubModel clubModel) {
        // A null model hides the whole section and keeps any previous mClubModel.
        if (clubModel == null) {
            getConvertView().setVisibility(View.GONE);
        } else {
            mClubModel = clubModel;
            // The adapter is attached once, on the first bind that finds the list view. Later
            // binds reuse it and only swap its data. bindItemData relies on initWidgets having
            // already created mHabitListAdapter.
            if (getLinearView() != null && getLinearView().getAdapter() == null) {
                getLinearView().setAdapter(mHabitListAdapter);
            }
            // Clearing first makes each bind replace the habits rather than append to them.
            mHabitListAdapter.clear();
            mHabitListAdapter.addAll(clubModel.habit);
            // Visibility is reset to visible before the checks, so a section hidden by an earlier
            // empty bind can show again.
            getConvertView().setVisibility(View.VISIBLE);
            if (ArrayUtils.isEmpty(mHabitListAdapter.getData())) {
                // Empty list for a non-admin means nothing at all is shown. An admin instead sees
                // the empty prompt with its create button.
                if (!isAdmin()) {
                    getConvertView().setVisibility(View.GONE);
                } else {
                    mViewFinder.setVisibility(R.id.xi_club_head_habit_empty, View.VISIBLE);
                    mViewFinder.setOnClickListener(R.id.xi_club_habit_create, OnClickCreateHabit());
                }
            } else {
                mViewFinder.setVisibility(R.id.xi_club_head_habit_empty, View.GONE);
            }
            // The edit click listener is set even for non-admins, but the button is gone for them,
            // so it cannot be tapped.
            mViewFinder.setVisibility(R.id.xi_club_head_habit_edit, isAdmin() ? View.VISIBLE : View.GONE);
            mViewFinder.setOnClickListener(R.id.xi_club_head_habit_edit, getClickEdit());
        }
    }

    /**
     * The view is looked up lazily and this holder is registered as its item click listener once,
     * on first access.
     */
    public LinearView getLinearView() {
        if (mLinearView == null) {
            mLinearView = mViewFinder.getView(R.id.xi_club_head_habit_list);
            mLinearView.setOnItemClickListener(this);
        }
        return mLinearView;
    }

    @Override
    public void onItemClick(LinearView adapterView, View view, int position, long id) {
        // Items only exist after bindItemData has set the adapter data, so mClubModel is already
        // set when a click arrives.
        if (getLinearView() != null && getLinearView().getAdapter().getItem(position) != null) {
            Habit habit = (Habit) getLinearView().getAdapter().getItem(position);
            // A follower (is_follow == 1) also passes a SyncClub built from the club's id, name
            // and logo. Anyone else passes only the habit and club ids.
            if (mClubModel.is_follow == 1) {
                HabitMainFragment.launch(getContext(), habit.getId(), new SyncClub(mClubModel.id, mClubModel.name, mClubModel.logo), mClubModel.id);
            } else {
                HabitMainFragment.launch(getContext(), habit.getId(), mClubModel.id);
            }
        }
    }

    private View.OnClickListener OnClickCreateHabit() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category screen receives the club id as oid, no existing habits (null), type
                // CLUB and isCreate false.
                HabitCategoryFragment.launch(mFragment, new HabitCategoryListener() {
                    @Override
                    public long getOid() {
                        return mClubModel.id;
                    }

                    @Override
                    public List<Habit> getHabit() {
                        return null;
                    }

                    @Override
                    public HabitType getHabitType() {
                        return HabitType.CLUB;
                    }

                    @Override
                    public boolean isCreate() {
                        return false;
                    }
                });
            }
        };
    }

    private boolean isAdmin() {
        // This is false when no listener is set. It may call getUserType twice.
        return mClubHeadHabitListener != null && ((mClubHeadHabitListener.getUserType() == ClubUserType.BOSS) || (mClubHeadHabitListener.getUserType() == ClubUserType.ADMIN));
    }

    private View.OnClickListener getClickEdit() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check is needed on the listener here: this button is visible only when
                // isAdmin is true, which requires a listener.
                HabitEditFragment.launch(mFragment.getContext(), mClubModel.id, mClubHeadHabitListener.getUserType());
            }
        };
    }

    /**
     * Worked example, visible with 3 habits: title + interval + 3 × item height. Admin with no
     * habits: title + interval + the empty-prompt dimension. Hidden, or before any bind: 0.
     */
    public int getHeight() {
        int height = 0;
        if (mClubModel != null && getConvertView().getVisibility() == View.VISIBLE) {
            height += ResourceUtils.getDimension(R.dimen.xd_club_habit_title_height);
            height += ResourceUtils.getDimension(R.dimen.xd_interval_height);
            if (mHabitListAdapter != null && mHabitListAdapter.getCount() != 0) {
                height += mHabitListAdapter.getCount() * ResourceUtils.getDimension(R.dimen.xd_club_habit_item_height);
            }
            if (mViewFinder.getVisibility(R.id.xi_club_head_habit_empty) == View.VISIBLE) {
                height += ResourceUtils.getDimension(R.dimen.xd_perfect_info_header_radius);
            }
        }
        return height;
    }

    public void setClubHeadHabitListener(ClubHeadHabitListener clubHeadHabitListener) {
        this.mClubHeadHabitListener = clubHeadHabitListener;
    }

    public class HabitListAdapter extends QuickAdapter<Habit> {

        /**
         * The extra varargs go to QuickAdapter as they are.
         */
        public HabitListAdapter(Context context, List<Habit> data, int itemLayoutId, Object... animal) {
            super(context, data, itemLayoutId, animal);
        }

        @Override
        public void convert(IViewHolder helper, Habit item, int position) {
            helper.displayLogo(getContext(), R.id.xi_club_habit_logo, item.getLogo());
            helper.setText(R.id.xi_club_habit_text, item.getTitle());
            // Appends a fixed suffix to the follow count, so 12 becomes "12人参加".
            helper.setText(R.id.xi_club_habit_people, item.getFollow_count() + "人参加");
        }

    }

    public interface ClubHeadHabitListener {
        ClubUserType getUserType();
    }
}
