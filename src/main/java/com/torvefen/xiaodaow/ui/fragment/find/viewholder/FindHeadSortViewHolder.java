/*
 * Builds a header row with four entry buttons and a two-option sort bar. The entries launch the
 * habit category, club ranking, topic square and hot club screens. The sort bar keeps the current
 * choice in mStatusSortType, starting at NEW_REPLY, and setTitle gives the chosen title the
 * highlight colour and the other title the plain one. Taps on either title are told apart by the
 * tag stored with the view, switch the stored type through setCampusSortType and notify the
 * StatusSortMenuListener set by the owner. bindItemData is empty, so the header shows no per-item
 * data.
 */
package com.torvefen.xiaodaow.ui.fragment.find.viewholder;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.TopicSquareFragment;
import com.torvefen.xiaodaow.ui.fragment.find.club.ClubRankFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitCategoryFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;
import com.torvefen.xiaodaow.ui.fragment.status.StatusSortMenuListener;
import com.torvefen.xiaodaow.ui.fragment.status.StatusSortMenuListener.StatusSortType;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class FindHeadSortViewHolder extends ViewHolder {

    /**
     * Starts as NEW_REPLY, so before any tap the second title (tag "2") is drawn as selected.
     */
    private StatusSortType mStatusSortType = StatusSortType.NEW_REPLY;

    private StatusSortMenuListener mStatusSortMenuListener;


    @Override
    public void initWidgets() {
        super.initWidgets();
        mViewFinder.setOnClickListener(R.id.xi_find_habit, OnClickHabit());
        mViewFinder.setOnClickListener(R.id.xi_find_club, OnClickClub());
        mViewFinder.setOnClickListener(R.id.xi_find_topic, OnClickTopic());
        mViewFinder.setOnClickListener(R.id.xi_find_hotclub, OnClickHotClub());
        //排序栏的点击
        mViewFinder.setOnClickListener(R.id.xi_new_menu_title, "1", clickSortStatus());
        // clickSortStatus compares against these tags: "1" selects the new-added sort, and any
        // other tag is treated as the reply sort.
        mViewFinder.setOnClickListener(R.id.xi_hot_menu_title, "2", clickSortStatus());

        // Colours both titles for the starting type before any tap happens.
        setTitle();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_find_head_sort;
    }

    /**
     * Exactly one title gets the highlight colour: the new-added title when the type is NEW_ADD,
     * and the hot title for any other type.
     */
    private void setTitle() {
        if (mStatusSortType == StatusSortType.NEW_ADD) {
            mViewFinder.setTextColor(R.id.xi_new_menu_title, ResourceUtils.getColor(R.color.xc_$FF31C37C));
            mViewFinder.setTextColor(R.id.xi_hot_menu_title, ResourceUtils.getColor(R.color.xc_$FF777777));
        } else {
            mViewFinder.setTextColor(R.id.xi_new_menu_title, ResourceUtils.getColor(R.color.xc_$FF777777));
            mViewFinder.setTextColor(R.id.xi_hot_menu_title, ResourceUtils.getColor(R.color.xc_$FF31C37C));
        }
    }

    /**
     * Use this rather than assigning mStatusSortType directly, because it also recolours the
     * titles.
     */
    private void setCampusSortType(StatusSortType campusSortType) {
        mStatusSortType = campusSortType;
        setTitle();
    }

    @Override
    public void bindItemData(Object data) {
    }

    /**
     * Without a listener, tapping the new-added title changes nothing, while tapping the other
     * title still switches the type and colours.
     */
    public void setSortMenuListener(StatusSortMenuListener mCampusMenuListener) {
        this.mStatusSortMenuListener = mCampusMenuListener;
    }

    /**
     * A tap on the title that is already selected does nothing. Choosing NEW_ADD notifies the
     * listener first and only changes state when a listener exists. Choosing NEW_REPLY changes
     * state first and notifies only if a listener is set.
     */
    View.OnClickListener clickSortStatus() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag().equals("1")) {
                    if (getStatusSortType() != StatusSortType.NEW_ADD) {
                        if (mStatusSortMenuListener != null) {
                            mStatusSortMenuListener.OnSelectNewAddListener();
                            setCampusSortType(StatusSortType.NEW_ADD);
                        }
                    }
                } else {
                    if (getStatusSortType() != StatusSortType.NEW_REPLY) {
                        setCampusSortType(StatusSortType.NEW_REPLY);
                        if (mStatusSortMenuListener != null) {
                            mStatusSortMenuListener.OnSelectNewReportListener();
                        }
                    }
                }
            }
        };
    }

    /**
     * 习惯的点击事件
     *
     * @return
     */
    View.OnClickListener OnClickHabit() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reports the cached school's id as oid, read anew on each call. It
                // also passes no preselected habits (null), the FOLLOW habit type and false for
                // create mode.
                HabitCategoryFragment.launch(getContext(), new HabitCategoryListener() {
                    @Override
                    public long getOid() {
                        return AppStatusManager.getInstance().getCacheSchool().getId();
                    }

                    @Override
                    public List<Habit> getHabit() {
                        return null;
                    }

                    @Override
                    public HabitType getHabitType() {
                        return HabitType.FOLLOW;
                    }

                    @Override
                    public boolean isCreate() {
                        return false;
                    }
                });
            }
        };
    }

    /**
     * 轻社团的点击事件
     *
     * @return
     */
    View.OnClickListener OnClickClub() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubRankFragment.launch(getContext());
            }
        };
    }

    /**
     * 话题广场的点击事件
     *
     * @return
     */
    View.OnClickListener OnClickTopic() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicSquareFragment.lanuch(getContext());
            }
        };
    }

    /**
     * 热门轻社团的点击事件
     *
     * @return
     */
    View.OnClickListener OnClickHotClub() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showReportClubListFragment(getContext());
            }
        };
    }

    /**
     * Read by the sort click handler to ignore taps on the title that is already selected.
     */
    public StatusSortType getStatusSortType() {
        return mStatusSortType;
    }
}
