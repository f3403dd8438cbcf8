/*
 * Base binder for a status row, extended by the image and habit rows. bindItemData stores the
 * status in mStatus, then runs setHeaderView, setTextView and setFooterView in that order;
 * subclasses may override each step. The header shows the author and the body shows topic-aware
 * text. The footer shows time, source club, like and comment counts and a target link, and routes
 * row-level taps through an OnStatusItemListener. Like taps ask that listener to add or remove a
 * like, and its callback then updates the model and the views. The other public methods read
 * mStatus and expect it to be bound.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.TargetDetainListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitLikeViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusItemListener;
import com.torvefen.xiaodaow.ui.widget.text.TopicTextView;
import com.torvefen.xiaodaow.utils.AnimUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class StatusTextViewHolder extends ViewHolder<ClubStatus> {

    /**
     * Set by bindItemData and replaced on each bind. Click handlers and callbacks read it when
     * they run, not when they were registered.
     */
    public ClubStatus mStatus;

    @Override
    protected int getItemLayout() {
        return R.layout.listview_topic_text;
    }

    @Override
    public void bindItemData(ClubStatus data) {
        mStatus = data;
        // A null status skips every step and leaves the views as they were from any earlier bind.
        if (mStatus != null) {
            setHeaderView();
            setTextView();
            setFooterView();
        }
    }

    public void setHeaderView() {
        // The title is hidden for plain rows; the habit row shows it again after calling this
        // method.
        mViewFinder.setVisibility(R.id.xi_habit_title, View.GONE);
        mViewFinder.displayLogo(getContext(), R.id.xi_comment_logo, mStatus.member.logo);
        mViewFinder.setText(R.id.xi_comment_name, mStatus.member.nickname);
        setHeaderViewSchool(mStatus.member.school.getName());
        mViewFinder.setOnClickListener(R.id.xi_comment_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserHomeFragment(mContext, mStatus.member.id);
            }
        });
    }

    public void setHeaderViewSchool(String station) {
        mViewFinder.setText(R.id.xi_comment_school, station);
    }

    public void setTextView() {
        TopicTextView topicTextView = mViewFinder.getView(R.id.xi_comment_content);
        // The body is hidden when the content is empty or when the layout has no
        // xi_comment_content view.
        if (!StringUtils.isEmpty(mStatus.content) && topicTextView != null) {
            mViewFinder.setVisibility(R.id.xi_comment_content, View.VISIBLE);
            // The topic list is handed over before the content text is set.
            topicTextView.setTopicArray(mStatus.topic_list);
            topicTextView.setContent(mStatus.content);
            mViewFinder.setOnClickListener(R.id.xi_comment_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null)
                        mOnClickListener.onContentTextListener(mStatus);
                }
            });
        } else {
            mViewFinder.setVisibility(R.id.xi_comment_content, View.GONE);
        }
    }

    public void setFooterView() {
        mViewFinder.setText(R.id.xi_comment_time, RelativeDateFormat.format(mStatus.addtime));
        mViewFinder.setVisibility(R.id.xi_comment_club, View.VISIBLE);
        // A null club name gives empty text; any other name is shown after the 来自 prefix. An empty
        // name shows the prefix alone, and the check below disables the label in that case.
        mViewFinder.setText(R.id.xi_comment_club, mStatus.organization.name == null ? "" : "来自" + mStatus.organization.name);
        if (!TextUtils.isEmpty(mStatus.organization.name)) {
            mViewFinder.setEnabled(R.id.xi_comment_club, true);
            mViewFinder.setOnClickListener(R.id.xi_comment_club, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStatus.organization.name != null)
                        ClubUIHelper.showClubHomeFragment(getContext(), mStatus.oid);
                }
            });
        } else {
            mViewFinder.setEnabled(R.id.xi_comment_club, false);
        }
        mViewFinder.setVisibility(R.id.xi_comment_status_club, View.GONE);

        // ACTIVITY statuses hide the like and comment counts and icons, and no like handler is
        // registered for them.
        if (ClubStatusType.valueOf(mStatus.type) == ClubStatusType.ACTIVITY) {
            mViewFinder.setVisibility(R.id.xi_comment_like_count, View.GONE);
            mViewFinder.setVisibility(R.id.xi_comment_count, View.GONE);

            mViewFinder.setVisibility(R.id.xi_comment_like_img, View.GONE);
            mViewFinder.setVisibility(R.id.xi_comment_imgs, View.GONE);
        } else {
            mViewFinder.setVisibility(R.id.xi_comment_like_count, View.VISIBLE);
            mViewFinder.setVisibility(R.id.xi_comment_count, View.VISIBLE);

            mViewFinder.setVisibility(R.id.xi_comment_like_img, View.VISIBLE);
            mViewFinder.setVisibility(R.id.xi_comment_imgs, View.VISIBLE);
            setLikeResource();
            mViewFinder.setOnClickListener(R.id.xi_comment_like_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        AnimUtils.animScale(mViewFinder.getView(R.id.xi_comment_like_img));
                        // The status is captured at tap time because the listener answers later.
                        // By then this holder may have been bound to a different status.
                        final ClubStatus status = mStatus;
                        // A like value of 0 means not yet liked, so the tap adds a like; any other
                        // value removes it.
                        if (status.like == 0) {
                            mOnClickListener.OnAddLikesListener(status, new OnStatusItemListener.OnItemCallback() {
                                @Override
                                public void OnCallback() {
                                    // If the holder still shows the same status id, the model and
                                    // views are updated together. Otherwise only the captured
                                    // model's count and flag change, and the views of the newly
                                    // bound status are left alone.
                                    if (mStatus != null && mStatus.id == status.id) {
                                        addLikeCallback();
                                    } else {
                                        status.like_count += 1;
                                        status.like = 1;
                                    }
                                }
                            });
                        } else {
                            mOnClickListener.onDelLikesListener(status, new OnStatusItemListener.OnItemCallback() {
                                @Override
                                public void OnCallback() {
                                    if (mStatus != null && mStatus.id == status.id) {
                                        deleteLikeCallback();
                                    } else {
                                        status.like_count -= 1;
                                        status.like = 0;
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        // Item and menu taps pass whichever status is bound at the moment of the tap.
        mViewFinder.setOnClickListener(R.id.xi_comment_item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.OnItemListener(mStatus);
                }
            }
        });
        mViewFinder.setOnClickListener(R.id.xi_comment_more_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.OnClickMenuListener(mStatus);
                }
            }
        });

        // A target id of 0 means the status has no target, so the target row is hidden.
        if (mStatus.target.id == 0) {
            mViewFinder.setVisibility(R.id.xi_status_item_target_layout, View.GONE);
        } else {
            mViewFinder.setVisibility(R.id.xi_status_item_target_layout, View.VISIBLE);
            mViewFinder.setText(R.id.xi_status_item_target_title, mStatus.target.title);
            mViewFinder.setOnClickListener(R.id.xi_status_item_target_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TargetDetainListFragment.launch(getContext(), mStatus.target.id);
                }
            });
        }
    }

    /**
     * Applies a confirmed like to the bound status and refreshes the like views;
     * deleteLikeCallback below does the reverse.
     */
    public void addLikeCallback() {
        mStatus.like_count += 1;
        mStatus.like = 1;
        setLikeResource();
    }

    public void deleteLikeCallback() {
        mStatus.like_count -= 1;
        mStatus.like = 0;
        setLikeResource();
    }

    /**
     * Fills the like and comment widgets from mStatus. With like_count 0, the count label shows a
     * word instead of a number: 鼓励 for habit statuses and 点赞 otherwise. xi_status_like_count shows
     * the count, then 人, then the same word; for example, 3 likes on a habit status give 3人鼓励. A
     * comment_count of zero shows 评论.
     */
    public void setLikeResource() {
        mViewFinder.setImageResource(R.id.xi_comment_like_img, (mStatus.like == 0) ? R.mipmap.habit_encourage : R.mipmap.habit_encourage_sel);
        mViewFinder.setText(R.id.xi_comment_like_count, (mStatus.like_count == 0) ? (isStatusHabit() ? "鼓励" : "点赞") : String.valueOf(mStatus.like_count));
        if (mStatus.like == 0)
            mViewFinder.setTextColor(R.id.xi_comment_like_count, ResourceUtils.getColor(R.color.xc_$FF999999));
        else
            mViewFinder.setTextColor(R.id.xi_comment_like_count, ResourceUtils.getColor(R.color.xc_$FFFC7507));
        mViewFinder.setText(R.id.xi_status_like_count, mStatus.like_count + "人" + (isStatusHabit() ? "鼓励" : "点赞"));
        mViewFinder.setText(R.id.xi_comment_count, (mStatus.comment_count == 0) ? "评论" : String.valueOf(mStatus.comment_count));
    }

    /**
     * Adapts a list of liking members to rows, creating a HabitLikeViewHolder for each position
     * and binding that member to it.
     */
    public static class LikeAdapter extends CommonAdapter<ClubStatus.Members, HabitLikeViewHolder> {

        public LikeAdapter(Context context, List<ClubStatus.Members> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitLikeViewHolder createViewHolder(int position) {
            return new HabitLikeViewHolder();
        }

        @Override
        protected void convert(HabitLikeViewHolder viewHolder, ClubStatus.Members item, int position, View rootView) {
            viewHolder.bindItemData(item);
        }
    }

    /**
     * 点击评论事件
     */
    public OnStatusItemListener mOnClickListener;

    /**
     * Every handler that uses this field reads it when tapped, so it may be set before or after
     * binding. If it is null, those taps do nothing.
     */
    public void setOnMenuClickListener(OnStatusItemListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * 动态评论数量
     *
     * @param count 评论数量
     */
    public void onChangeStatusReplyCount(int count) {
        // Requires a bound status. The count is stored in the model, so a later setLikeResource
        // shows the same value.
        mStatus.comment_count = count;

        // This follows the footer rule: ACTIVITY statuses keep the comment count hidden.
        if (ClubStatusType.valueOf(mStatus.type) == ClubStatusType.ACTIVITY) {
            mViewFinder.setVisibility(R.id.xi_comment_count, View.GONE);
        } else {
            mViewFinder.setVisibility(R.id.xi_comment_count, View.VISIBLE);
            mViewFinder.setText(R.id.xi_comment_count, (mStatus.comment_count == 0) ? "评论" : String.valueOf(mStatus.comment_count));
        }
    }

    public ClubStatusType getClubStatusType() {
        // Falls back to STATUS when no status is bound.
        return (mStatus != null) ? ClubStatusType.valueOf(mStatus.type) : ClubStatusType.STATUS;
    }

    public boolean isStatusHabit() {
        return getClubStatusType() == ClubStatusType.HABIT;
    }


}
