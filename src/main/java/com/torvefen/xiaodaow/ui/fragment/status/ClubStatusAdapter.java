/*
 * Binds club status posts into list rows, using a text-only layout or a layout with up to three
 * images, chosen by each item's type. convert fills a shared header and footer and then the body,
 * and some parts change with the host fragment's class. Like taps call the like API, and on
 * success update the item's fields, the row and the whole list. The adapter also listens for
 * status events from elsewhere, so it can insert a new post at the top, patch a post's counters or
 * remove a post, matching posts by id. The shared preview list and the menu listener are the only
 * state kept across rows.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MultiItemQuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallbackEx;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusMainFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusRefreshListener;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusTopMenuClickListener;
import com.torvefen.xiaodaow.ui.fragment.topic.TopicListFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.AnimUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ClubStatusAdapter extends MultiItemQuickAdapter<ClubStatus> implements OnStatusRefreshListener {

    /**
     * Host fragment: it supplies the context and activity, receives the API callbacks, and its
     * class selects header and footer behaviour.
     */
    private AbsFragment mAbsFragment;
    /**
     * One list reused for every row's image preview. Each image tap clears and refills it.
     */
    private List<DragsPhoto> mPreviewData;
    /**
     * Optional listener for the row's more-content button. It is read at click time, so it can be
     * set after rows are bound.
     */
    private OnStatusTopMenuClickListener mOnClickListener;

    public ClubStatusAdapter(AbsFragment fragment, List<ClubStatus> data, Object... args) {
        super(fragment.getContext(), data, args);
        this.mAbsFragment = fragment;
        // item type 0: text only, 1: with images
        addItemType(0, R.layout.listview_topic_text);
        addItemType(1, R.layout.listview_topic_img);
    }

    @Override
    public void convert(final IViewHolder helper, final ClubStatus item, final int position) {

        // Types 0 and 1 share header and footer binding and differ only in the body. Any other
        // type binds nothing but the menu click below.
        switch (item.getItemType()) {
            case 0:
                setHeaderView(helper, item, position);
                setFooterView(helper, item, position);
                convertText(helper, item, position);
                break;
            case 1:
                setHeaderView(helper, item, position);
                setFooterView(helper, item, position);
                convertImg(helper, item, position);
                break;
        }

        // Bound for every row type. The click is ignored while no menu listener is set.
        helper.setOnClickListener(R.id.xi_comment_more_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.OnClickMenuListener(item, position);
                }
            }
        });

    }

    private void setHeaderView(final IViewHolder helper, final ClubStatus item, int positions) {

        helper.displayLogo(getContext(), R.id.xi_comment_logo, item.member.logo);
        helper.setText(R.id.xi_comment_name, item.member.nickname);

        // On the campus screen a non-empty major wins. Otherwise campus identity shows the school
        // name, and any other identity shows company and job joined by one space. For example,
        // with an empty major, a non-campus identity, company "A" and job "B", the line reads "A
        // B".
        if (mAbsFragment instanceof CampusMainFragment) {
            helper.setText(R.id.xi_comment_school,
                    TextUtils.isEmpty(item.member.major) ? (item.member.identity == AuthApi.IDENTIFY_CAMPUS
                            ? item.member.school.getName() : item.member.company + " " + item.member.job)
                            : item.member.major
            );
        } else {
            // Off the campus screen the major is never used, only school or company and job.
            helper.setText(R.id.xi_comment_school,
                    item.member.identity == AuthApi.IDENTIFY_CAMPUS
                            ? item.member.school.getName() : item.member.company + " " + item.member.job
            );
        }


        // A level of zero or less hides the badge. A positive level looks up the badge image
        // through ResourceUtils from the lv%d pattern and the level value.
        if (item.level > 0) {
            helper.setVisibility(R.id.xi_club_user_level, View.VISIBLE);
            helper.setImageResource(R.id.xi_club_user_level, ResourceUtils.getDrawable("lv%d", item.level));

            helper.setOnClickListener(R.id.xi_club_level, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showWebLink(getContext(), "http://www.app.example/mobile/member/level", true);
                }
            });
        } else {
            helper.setVisibility(R.id.xi_club_user_level, View.GONE);
        }

        // Set whatever the level, so the badge opens the member-level web page even when it is
        // hidden.
        helper.setOnClickListener(R.id.xi_club_user_level, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebLink(getContext(), "http://www.app.example/mobile/member/level", true);
            }
        });


        // The campus screen always hides this image. Elsewhere it shows only for members whose
        // role equals the BOSS type.
        if (mAbsFragment instanceof CampusMainFragment) {
            helper.setVisibility(R.id.xi_comment_img, View.GONE);
        } else {
            helper.setVisibility(R.id.xi_comment_img, item.member.role == ClubUserType.BOSS.type ? View.VISIBLE : View.GONE);
        }

        helper.setOnClickListener(R.id.xi_comment_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserHomeFragment(mContext, item.member.id);
            }
        });

    }

    private void setFooterView(final IViewHolder helper, final ClubStatus item, final int position) {

        // The add time is shown as a relative date string from RelativeDateFormat.
        helper.setText(R.id.xi_comment_time, RelativeDateFormat.format(item.addtime));

        helper.setText(R.id.xi_comment_club, item.organization.name == null ? "" : item.organization.name);

        // Activity posts hide the like count, like icon, comment count and comment icon. Every
        // other type shows and refills all four.
        if (ClubStatusType.valueOf(item.type) == ClubStatusType.ACTIVITY) {
            helper.setVisibility(R.id.xi_comment_like_count, View.GONE);
            helper.setVisibility(R.id.xi_comment_count, View.GONE);
            helper.setVisibility(R.id.xi_comment_like_img, View.GONE);
            helper.setVisibility(R.id.xi_comment_imgs, View.GONE);
        } else {
            helper.setVisibility(R.id.xi_comment_like_count, View.VISIBLE);
            helper.setVisibility(R.id.xi_comment_count, View.VISIBLE);
            helper.setVisibility(R.id.xi_comment_like_img, View.VISIBLE);
            helper.setVisibility(R.id.xi_comment_imgs, View.VISIBLE);

            helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_count));
            helper.setText(R.id.xi_comment_count, String.valueOf(item.comment_count));

            // A like value of 0 means not liked and shows the plain icon. Any other value shows
            // the selected icon.
            helper.setImageResource(R.id.xi_comment_like_img,
                    item.like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel
            );

            helper.setOnClickListener(R.id.xi_comment_like_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimUtils.animScale(v);
                    // helper and position are captured, so the API result updates this same
                    // holder.
                    clickLikes(helper, item, position);
                }
            });

            // Only the topic list screen wires the comment icon to open the post. On other screens
            // its click listener is not set here.
            if (mAbsFragment instanceof TopicListFragment) {
                helper.setOnClickListener(R.id.xi_comment_imgs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TopicListFragment) mAbsFragment).openStatus(item);
                    }
                });
            }
        }
    }

    private void convertText(IViewHolder helper, ClubStatus item, int positions) {

        // Activity titles go into an HTML string resource, with the title coloured by
        // StringUtils.fontColor. Other types show the title as is, through String.valueOf.
        helper.setText(R.id.xi_comment_title, item.type == ClubStatusType.ACTIVITY.type ?
                ResourceUtils.getStringForHtml(R.string.xs_status_add_$s_activity,
                        StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_green$FF31C37C), String.valueOf(item.title))) :
                String.valueOf(item.title));

        helper.setText(R.id.xi_comment_content, ResourceUtils.getStringForHtml(item.content));

        helper.setVisibility(R.id.xi_comment_content, item.type == ClubStatusType.ACTIVITY.type ? View.GONE : View.VISIBLE);

        // This overrides the line above. Content is visible only for non-activity posts whose
        // content is not empty.
        helper.setVisibility(R.id.xi_comment_content, item.type != ClubStatusType.ACTIVITY.type && !StringUtils.isEmpty(item.content) ? View.VISIBLE : View.GONE);

    }

    private void convertImg(IViewHolder helper, ClubStatus item, int positions) {

        convertText(helper, item, positions);

        // An empty album leaves the three image views and their listeners as they were.
        if (!ArrayUtils.isEmpty(item.album)) {
            switch (item.album.size()) {
                case 1:
                    helper.setVisibility(R.id.xi_comment_content_img1, View.VISIBLE);
                    helper.setVisibility(R.id.xi_comment_content_img2, View.INVISIBLE);
                    helper.setVisibility(R.id.xi_comment_content_img3, View.INVISIBLE);
                    helper.displayDetail(getContext(), R.id.xi_comment_content_img1, item.album.get(0), R.mipmap.interact_color);
                    break;

                case 2:
                    helper.setVisibility(R.id.xi_comment_content_img1, View.VISIBLE);
                    helper.setVisibility(R.id.xi_comment_content_img2, View.VISIBLE);
                    helper.setVisibility(R.id.xi_comment_content_img3, View.INVISIBLE);
                    helper.displayDetail(getContext(), R.id.xi_comment_content_img1, item.album.get(0), R.mipmap.interact_color);
                    helper.displayDetail(getContext(), R.id.xi_comment_content_img2, item.album.get(1), R.mipmap.interact_color);
                    break;

                // Three or more images fill all three slots, so an album of 5 shows items 0 to 2.
                // The preview still gets all 5.
                default:
                    helper.setVisibility(R.id.xi_comment_content_img1, View.VISIBLE);
                    helper.setVisibility(R.id.xi_comment_content_img2, View.VISIBLE);
                    helper.setVisibility(R.id.xi_comment_content_img3, View.VISIBLE);
                    helper.displayDetail(getContext(), R.id.xi_comment_content_img1, item.album.get(0), R.mipmap.interact_color);
                    helper.displayDetail(getContext(), R.id.xi_comment_content_img2, item.album.get(1), R.mipmap.interact_color);
                    helper.displayDetail(getContext(), R.id.xi_comment_content_img3, item.album.get(2), R.mipmap.interact_color);
                    break;
            }
            // The same listener type works for all three slots, because it finds the slot from the
            // clicked view's id.
            helper.setOnClickListener(R.id.xi_comment_content_img1, getImgClickListener(item));
            helper.setOnClickListener(R.id.xi_comment_content_img2, getImgClickListener(item));
            helper.setOnClickListener(R.id.xi_comment_content_img3, getImgClickListener(item));
        }
    }

    private void clickLikes(final IViewHolder helper, final ClubStatus item, int position) {

        // The current like flag picks the call: 0 sends add, anything else sends delete. The local
        // state changes only in onSuccess.
        if (item.like == 0) {
            ActivityApiV1.addLikes(item.id, ActivityApiV1.TYPE_LIKES.STATUS,
                    new RetrofitStatusCallbackEx<ResultResponse>(mAbsFragment) {


                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void onSuccess(ResultResponse msg) {
                            // Updates the model and the bound holder at once. notifyDataSetChanged
                            // then rebinds every row from the updated fields.
                            addLike(helper, item);
                            notifyDataSetChanged();
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            // The failure text is the toString of the response's error field.
                            MaterialToast.makeText(getContext(), error.error.toString()).show();
                        }
                    });
        } else {
            ActivityApiV1.delLikes(item.id, ActivityApiV1.TYPE_LIKES.STATUS,
                    new RetrofitStatusCallbackEx<ResultResponse>(mAbsFragment) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        protected void onSuccess(ResultResponse msg) {
                            deleteLike(helper, item);
                            notifyDataSetChanged();
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(getContext(), error.error.toString()).show();
                        }
                    });
        }
    }

    /**
     * 增加点赞
     *
     * @param helper
     * @param item
     */
    private void addLike(IViewHolder helper, ClubStatus item) {
        // Raises the count by one and marks the post liked, then redraws the icon and count from
        // those fields. A count of 4 becomes 5 with the selected icon.
        item.like_count += 1;
        item.like = 1;

        helper.setImageResource(R.id.xi_comment_like_img,
                item.like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel
        );
        helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_count));
    }

    /**
     * 删除点赞
     *
     * @param helper
     * @param item
     */
    private void deleteLike(IViewHolder helper, ClubStatus item) {
        // Mirrors addLike: a count of 5 becomes 4 and the flag returns to 0, so the plain icon is
        // shown.
        item.like_count -= 1;
        item.like = 0;

        helper.setImageResource(R.id.xi_comment_like_img,
                item.like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel
        );
        helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_count));
    }


    private View.OnClickListener getImgClickListener(final ClubStatus item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the tapped slot to its album index: img1 is 0, img2 is 1, img3 is 2. An
                // unknown id stays at 0.
                int index = 0;     //启动图片浏览器 position
                switch (v.getId()) {
                    case R.id.xi_comment_content_img1:
                        index = 0;
                        break;
                    case R.id.xi_comment_content_img2:
                        index = 1;
                        break;
                    case R.id.xi_comment_content_img3:
                        index = 2;
                        break;
                }
                if (mPreviewData == null) {
                    mPreviewData = new ArrayList<>();
                }
                // Cleared because the list is shared across rows. Without this, images from an
                // earlier preview would remain.
                mPreviewData.clear();
                for (int i = 0; i < item.album.size(); i++) {
                    // Each album entry fills both constructor arguments of DragsPhoto.
                    DragsPhoto previewEntry = new DragsPhoto(item.album.get(i), item.album.get(i));
                    mPreviewData.add(previewEntry);
                }
                //启动图片浏览器
                ImagePreviewActivity.lanuchStatusList(mAbsFragment.getActivity(), index,
                        mPreviewData, (ViewGroup) v.getParent(), true);
            }
        };
    }


    public void setOnMenuClickListener(OnStatusTopMenuClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * 如果是删除，需要处理的事
     *
     * @param clubStatus
     */
    @Override
    public void onStatusRemove(ClubStatus clubStatus) {
        // Looks up the adapter's own copy by id, since the incoming object may be a different
        // instance. Nothing happens if the post is not listed.
        ClubStatus temp = getUpdataStatus(clubStatus);
        if (temp != null) {
            remove(temp);
        }
    }

    /**
     * 更新动态
     *
     * @param clubStatus
     */
    @Override
    public void onStatusUpdata(ClubStatus clubStatus) {
        // Only the add time, like flag, like count and comment count are copied. Title, content
        // and album keep their listed values.
        ClubStatus temp = getUpdataStatus(clubStatus);
        if (temp != null) {
            // 更新部分数据，其他数据不变
            temp.addtime = clubStatus.addtime;
            temp.like = clubStatus.like;
            temp.like_count = clubStatus.like_count;
            temp.comment_count = clubStatus.comment_count;
            notifyDataSetChanged();
        }
    }

    /**
     * 有新动态
     *
     * @param clubStatus
     */
    @Override
    public void onStatusAdd(ClubStatus clubStatus) {
        if (clubStatus != null) {
            // Inserted at position 0, so a new post appears first. A null post is ignored.
            add(0, clubStatus);
        }
    }

    /**
     * 返回被更新的动态数据
     *
     * @param addStatus
     * @return
     */
    private ClubStatus getUpdataStatus(ClubStatus addStatus) {
        // Returns null for a null argument or an empty data set, so callers only need a null
        // check.
        if (addStatus == null || ArrayUtils.isEmpty(getData())) {
            return null;
        }

        // A linear scan that returns the first item with an equal id. If ids repeat, later matches
        // are never returned.
        for (int i = 0; i < size(); i++) {
            ClubStatus item = getItem(i);
            if (addStatus.id == item.id) {
                return item;
            }
        }
        return null;
    }

}
