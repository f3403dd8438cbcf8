/*
 * Renders the habits section of a club header as a LinearView of habit rows backed by a
 * QuickAdapter. bindItemData replaces the adapter contents with the club's habits and decides
 * visibility. A null club hides the section. With no habits, non-admins see nothing, while admins
 * see an empty prompt with a create button. Admin status comes from the ClubHeadHabitListener's
 * user type (BOSS or ADMIN), and a holder with no listener counts as non-admin. Row taps open the
 * habit's main page, passing club sync info when the club's is_follow equals 1. getHeight adds up
 * dimension resources to estimate the section's height from the same state.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home1.viewholder;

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
    /**
     * Host used to launch the habit category screen and to supply a context for the edit screen.
     */
    private AbsFragment mFragment;
    private LinearView mLinearView;
    /**
     * The club from the last non-null bind, read later by the click handlers and by getHeight.
     */
    private ClubModel mClubModel;

    private HabitListAdapter mHabitListAdapter;

    private List<Habit> mHabitList;

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_club_header_habit;
    }

    public ClubHeadHabitHolder(AbsFragment fragment) {
        this.mFragment = fragment;
        // The adapter in initWidgets is built over this list.
        this.mHabitList = new ArrayList<>();
    }

    @Override
    public void initWidgets() {

        mHabitListAdapter = new HabitListAdapter(mContext, mHabitList, R.layout.listview_club_habit_item);
    }


    @Override
    public void bindItemData(ClubModel data) {
        if (data == null) {
            getConvertView().setVisibility(View.GONE);
            return;
        }
        mClubModel = data;

        // The LinearView is looked up lazily and gets the adapter only once, so repeated binds
        // reuse it.
        if (getLinearView() != null) {
            if(getLinearView().getAdapter() == null){
                getLinearView().setAdapter(mHabitListAdapter);
            }
        }

        // Clearing first replaces the habits from any previous bind, so the rows do not pile up.
        mHabitListAdapter.clear();
        mHabitListAdapter.addAll(data.habit);

        // Resets visibility, because a previous bind may have hidden the section.
        getConvertView().setVisibility(View.VISIBLE);


        if (ArrayUtils.isEmpty(mHabitListAdapter.getData())) {
            // Viewer role must be known here, so setClubHeadHabitListener has to be called before
            // binding.
            if (!isAdmin()) {
                getConvertView().setVisibility(View.GONE);
            } else {
                mViewFinder.setVisibility(R.id.xi_club_head_habit_empty, View.VISIBLE);
                mViewFinder.setOnClickListener(R.id.xi_club_habit_create, OnClickCreateHabit());
            }
        } else {
            mViewFinder.setVisibility(R.id.xi_club_head_habit_empty, View.GONE);
        }


        // The edit button is only visible for admins, but its click listener is attached on every
        // bind.
        mViewFinder.setVisibility(R.id.xi_club_head_habit_edit, isAdmin() ? View.VISIBLE : View.GONE);
        mViewFinder.setOnClickListener(R.id.xi_club_head_habit_edit, getClickEdit());
    }

    public LinearView getLinearView() {
        // First call finds the view and registers this holder as its item listener, so
        // registration happens once.
        if (mLinearView == null) {
            mLinearView = mViewFinder.getView(R.id.xi_club_head_habit_list);
            mLinearView.setOnItemClickListener(this);
        }
        return mLinearView;
    }

    @Override
    public void onItemClick(LinearView parent, View view, int position, long id) {
        if (getLinearView() != null) {
            if (getLinearView().getAdapter().getItem(position) != null) {
                Habit habit = (Habit) getLinearView().getAdapter().getItem(position);

                // Followers get the club's id, name and logo passed along with the habit; everyone
                // else opens the habit alone.
                if (mClubModel.is_follow == 1) {
                    HabitMainFragment.launch(getContext(), habit.getId(), new SyncClub(mClubModel.id, mClubModel.name, mClubModel.logo), mClubModel.id);
                } else {
                    HabitMainFragment.launch(getContext(), habit.getId());
                }
            }
        }
    }

    private View.OnClickListener OnClickCreateHabit() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gives the club id as owner, no existing habits, type CLUB, and
                // isCreate false.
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

    private ClubHeadHabitListener mClubHeadHabitListener;

    private boolean isAdmin() {
        // A null listener makes this false, so the section behaves as seen by a non-admin.
        return (mClubHeadHabitListener != null) && (mClubHeadHabitListener.getUserType() == ClubUserType.BOSS || mClubHeadHabitListener.getUserType() == ClubUserType.ADMIN);
    }


    private View.OnClickListener getClickEdit() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HabitEditFragment.launch(mFragment.getContext(), mClubModel.id, mClubHeadHabitListener.getUserType());
            }
        };
    }


    /**
     * Returns 0 before the first bind or while hidden. Otherwise it adds title and interval
     * heights, one item height per habit, and the radius dimension when the empty prompt shows.
     * For example, three habits give title + interval + 3 × item height; none, for an admin, gives
     * title + interval + radius.
     */
    public int getHeight() {

        int height = 0;
        if (mClubModel != null && getConvertView().getVisibility() == View.VISIBLE) {
            height += ResourceUtils.getDimension(R.dimen.xd_club_habit_title_height);
            height += ResourceUtils.getDimension(R.dimen.xd_interval_height);

            if (mHabitListAdapter != null) {
                if (mHabitListAdapter.getCount() != 0) {
                    height += mHabitListAdapter.getCount() * ResourceUtils.getDimension(R.dimen.xd_club_habit_item_height);
                }
            }

            if (mViewFinder.getVisibility(R.id.xi_club_head_habit_empty) == View.VISIBLE) {
                height += ResourceUtils.getDimension(R.dimen.xd_perfect_info_header_radius);
            }
        }

        return height;
    }


    public class HabitListAdapter extends QuickAdapter<Habit> {

        public HabitListAdapter(Context context, List<Habit> data, int itemLayoutId, Object... args) {
            super(context, data, itemLayoutId, args);
        }

        @Override
        public void convert(IViewHolder helper, Habit item, int position) {
            helper.displayLogo(getContext(), R.id.xi_club_habit_logo, item.getLogo());
            helper.setText(R.id.xi_club_habit_text, item.getTitle());
            // The follow count is followed by the "人参加" suffix.
            helper.setText(R.id.xi_club_habit_people, item.getFollow_count() + "人参加");
        }
    }

    /**
     * isAdmin is evaluated during bindItemData, so set this before binding.
     */
    public void setClubHeadHabitListener(ClubHeadHabitListener listener) {
        this.mClubHeadHabitListener = listener;
    }


    /**
     * Supplies the viewer's role in the club, which decides admin-only controls.
     */
    public interface ClubHeadHabitListener {
        ClubUserType getUserType();
    }


}
