/*
 * Binds notice rows in a list: each item's type code (0 to 8) decides which subclass the entry is
 * cast to, which views get filled and which click handlers are attached. For join-organization
 * requests (type 5), agree and ignore buttons appear while the entry's action is 0. A click
 * records the choice on the entry at once and sends it to the server; the reply either stores the
 * choice in the IM message extra or resets the entry to 0. The action bar's view tag holds the
 * entry the row currently shows, so late network callbacks only redraw a row that still shows the
 * same notice. The owning fragment shows the loading state during the request.
 */
package io.rong.imkit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickMoreAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.SignupMembersFragment;
import com.torvefen.xiaodaow.ui.widget.text.MyLinkTextView;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

import io.rong.imkit.fragment.NoticeFragment;
import io.rong.imkit.mode.ApplyActEntry;
import io.rong.imkit.mode.CompereNoticeEntry;
import io.rong.imkit.mode.DeleteNoticeEntry;
import io.rong.imkit.mode.FollowNoticeEntry;
import io.rong.imkit.mode.NoticeEntry;
import io.rong.imkit.mode.OrganizeNoticeEntry;
import io.rong.imkit.mode.PassNoticeEntry;
import io.rong.imkit.mode.PictureNoticeEntry;
import io.rong.imkit.mode.SetPhoneNoticeEntry;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class NoticeAdapter extends QuickMoreAdapter<NoticeEntry> {

    /**
     * Values of an organize entry's action: -1 means ignored and 1 means agreed, while 0, which
     * has no constant, means still pending and is the only state that shows the buttons.
     */
    public static final int ACTION_JOIN_ORGANIZE_IGNORE = -1;//忽略审核
    public static final int ACTION_JOIN_ORGANIZE_AGREE = 1;//同意审核


    /**
     * Only used to show and hide the loading state around the join-organization request.
     */
    private NoticeFragment mNoticeFragment;

    public NoticeAdapter(Context context, List<NoticeEntry> data, int[] itemLayoutId, NoticeFragment noticeFragment, Object... args) {
        super(context, data, itemLayoutId, args);
        mNoticeFragment = noticeFragment;

    }

    @Override
    public void convert(final IViewHolder helper, final NoticeEntry item, int position) {
        // Time and title are set before the switch so every row keeps them even when a later cast
        // or null field throws into the catch below.
        try {
            helper.setText(R.id.xi_notice_time, RelativeDateFormat.format(TimerUtils.java2Php(item.addtime)));
            helper.setText(R.id.xi_notice_title, item.title);
            // A type code whose entry is not the matching subclass throws a ClassCastException,
            // which the catch handles; codes not listed here get only time and title.
            switch (item.getTYPE()) {
                case 0:
                    // Type 0's title view is a MyLinkTextView, and setContent replaces the plain
                    // text set just above.
                    MyLinkTextView linkTextView = helper.getView(R.id.xi_notice_title);
                    linkTextView.setContent(item.getTitle());
                    break;
                case 1://comment
                    // Wraps the activity title in 《》 brackets.
                    helper.setText(R.id.xi_notice_activity_title, "《" + ((DeleteNoticeEntry) item).content.activity_title + "》");
                    // Fills an HTML string resource with the commenter's nickname and the comment
                    // text, both wrapped in the gray colour string.
                    helper.setText(R.id.xi_notice_comment_content,
                            ResourceUtils.getStringForHtml
                                    (R.string.xs_interact_comment_meb,
                                            StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_gray$FF666666), ((DeleteNoticeEntry) item).content.member.nickname),
                                            StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_gray$FF666666), ((DeleteNoticeEntry) item).content.comment_content)));
                    break;
                case 2://follow
                    helper.displayLogo(getContext(), R.id.xi_notice_follow_logo, ((FollowNoticeEntry) item).content.logo);
                    helper.setText(R.id.xi_notice_follow_name, ((FollowNoticeEntry) item).content.nickname);
                    helper.setText(R.id.xi_notice_follow_school, ((FollowNoticeEntry) item).content.school_name);
                    // Overrides the line above: campus identities show the school name, all others
                    // show company and job joined by a space.
                    helper.setText(R.id.xi_notice_follow_school, ((FollowNoticeEntry) item).content.identity == AuthApi.IDENTIFY_CAMPUS ?
                            ((FollowNoticeEntry) item).content.school_name :
                            ((FollowNoticeEntry) item).content.company + " " + ((FollowNoticeEntry) item).content.job);
                    break;
                case 3://compere
                    helper.setText(R.id.xi_notice_activity_title, "活动名称:" + ((CompereNoticeEntry) item).content.title);
                    break;
                case 4://passaudit
                    // Type 4 replaces the generic title with the organization's name.
                    helper.setText(R.id.xi_notice_title, ((PassNoticeEntry) item).content.organize.name);
                    helper.setText(R.id.xi_notice_activity_title, ((PassNoticeEntry) item).content.msg);
                    helper.setText(R.id.xi_notice_activity_context, "活动名称:" + ((PassNoticeEntry) item).content.title);
                    helper.setOnClickListener(R.id.xi_notice_activity_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickPassNotice(item);
                        }
                    });
                    break;
                case 5://social
                    // Runs before the row's other views are filled; it tags the action bar with
                    // this item, which isBoundTo relies on later.
                    setOrganizeActionBar(helper, item);
                    helper.setOnClickListener(R.id.xi_organizer_member, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UIHelper.showUserHomeFragment(getContext(), ((OrganizeNoticeEntry) item).getContent().getId());
                        }
                    });
                    helper.setText(R.id.xi_notice_title, ((OrganizeNoticeEntry) item).getContent().getMsg());
                    helper.displayLogo(getContext(), R.id.xi_organizer_logo, ((OrganizeNoticeEntry) item).getContent().getLogo());
                    helper.setText(R.id.xi_name, ((OrganizeNoticeEntry) item).getContent().getNickname());
                    helper.setText(R.id.xi_school_name, ((OrganizeNoticeEntry) item).getContent().getSchool().getName());
                    helper.setText(R.id.xi_notice_from, "来至\t" + ((OrganizeNoticeEntry) item).getContent().getOrganize_name());
                    break;

                case 6://join activity
                    final ApplyActEntry applyActEntry = (ApplyActEntry) item;
                    // With null content the row shows only time and title; a null member likewise
                    // skips the user block.
                    if (applyActEntry.content != null) {
                        helper.setText(R.id.xi_notice_title, applyActEntry.content.getMsg());
                        if (applyActEntry.content.getMember() != null) {
                            helper.displayLogo(getContext(), R.id.xi_notice_user_logo, applyActEntry.content.getMember().getLogo());
                            helper.setText(R.id.xi_notice_user_name, applyActEntry.content.getMember().getNickname());
                            helper.setText(R.id.xi_notice_user_school, applyActEntry.content.getMember().getSchool_name());
                        }
                        // The row opens the sign-up member list only for an activity with a
                        // positive id; otherwise the listener is cleared, so a recycled row does
                        // not keep a previous notice's target.
                        if (applyActEntry.content.getActivity() != null && applyActEntry.content.getActivity().getId() > 0) {
                            helper.setOnClickListener(R.id.xi_notice_container, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle args = new Bundle();
                                    // The long id is narrowed to int for the Bundle.
                                    args.putInt("act_id", (int) applyActEntry.content.getActivity().getId());
                                    args.putString("title", applyActEntry.content.getActivity().getTitle());
                                    CommonUtils.jumpFragment(getContext(), SignupMembersFragment.class, args);
                                }
                            });
                        } else {
                            View container = helper.getView(R.id.xi_notice_container);
                            container.setOnClickListener(null);
                        }
                    }
                    break;
                case 7:
                    final SetPhoneNoticeEntry setPhoneNoticeEntry = (SetPhoneNoticeEntry) item;
                    if (setPhoneNoticeEntry.getContent() != null) {
                        helper.setText(R.id.xi_notice_title, setPhoneNoticeEntry.getContent().getHeader());
                        helper.setText(R.id.xi_notice_content, setPhoneNoticeEntry.getContent().getMsg());
                        // Only sub_type 1 shows the "去设置" button, which opens the club home for
                        // the content's organize id; any other sub_type hides the button.
                        if (setPhoneNoticeEntry.getContent().getSub_type() == 1) {
                            helper.setVisibility(R.id.xi_notice_action, View.VISIBLE);
                            helper.setText(R.id.xi_notice_action, "去设置");
                            helper.setOnClickListener(R.id.xi_notice_action, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClubUIHelper.showClubHomeFragment(getContext(), setPhoneNoticeEntry.getContent().getOrganize_id());
                                }
                            });
                        } else {
                            helper.setVisibility(R.id.xi_notice_action, View.GONE);
                        }
                    }
                    break;
                case 8:
                    final PictureNoticeEntry pictureNoticeEntry = (PictureNoticeEntry) item;
                    if (pictureNoticeEntry.getContent() != null) {
                        helper.setText(R.id.xi_notice_pic_title, pictureNoticeEntry.getContent().getTitle());
                        helper.displayDetail(getContext(), R.id.xi_notice_pic_img, pictureNoticeEntry.getContent().getThumb(), R.mipmap.banner);
                        helper.setText(R.id.xi_notice_pic_text, pictureNoticeEntry.getContent().getContent());
                        helper.setOnClickListener(R.id.xi_notice_pic_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the content's URL when the picture block is tapped.
                                UIHelper.openUrl(getContext(), pictureNoticeEntry.getContent().getUrl());
                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            // Any binding failure falls back to the raw title, and only when it is non-empty, then
            // logs the exception message.
            if (!TextUtils.isEmpty(item.title)) {
                helper.setText(R.id.xi_notice_title, item.getTitle());
            }
            XLog.e("NoticeAdapter", e.getMessage());
        }
    }

    /**
     * Builds a DetailsEntry from the content's native_h5 flag, an empty string, its id and its
     * type, and opens it.
     */
    private void clickPassNotice(NoticeEntry item) {
        PassNoticeEntry passNoticeEntry = (PassNoticeEntry) item;
        UIHelper.showActivity(getContext(), new DetailsEntry(passNoticeEntry.content.native_h5, "", passNoticeEntry.content.id, passNoticeEntry.content.type));
    }

    /**
     * Only type 5 is handled; other types leave the views untouched. For action -1 or 1 the
     * buttons are hidden and the state view shown; for 0 the buttons are shown and wired; any
     * other value changes no visibility.
     */
    private void setOrganizeActionBar(final IViewHolder helper, final NoticeEntry noticeEntry) {
        switch (noticeEntry.getTYPE()) {
            case 5:
                XLog.e("setOrganizeActionBar", "" + ((OrganizeNoticeEntry) noticeEntry).getAction());
                View actionBar = helper.getView(R.id.xi_notice_actionbar);
                // Set before the action switch so it is set for every action value; isBoundTo
                // compares against this tag.
                actionBar.setTag(noticeEntry);
                switch (((OrganizeNoticeEntry) noticeEntry).getAction()) {
                    case ACTION_JOIN_ORGANIZE_IGNORE:
                        helper.setVisibility(R.id.xi_notice_actionbar, View.GONE);
                        helper.setVisibility(R.id.xi_notice_state, View.VISIBLE);
                        break;
                    case 0:

                        helper.setVisibility(R.id.xi_notice_actionbar, View.VISIBLE);
                        helper.setVisibility(R.id.xi_notice_state, View.GONE);
                        helper.setOnClickListener(R.id.xi_notice_organize_agree, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request goes out first, then the entry and views switch to
                                // the decided state at once, without waiting for the reply;
                                // onFailure undoes this by resetting the action to 0.
                                actionJoinOrganize(((OrganizeNoticeEntry) noticeEntry).getOrganize_id(), ((OrganizeNoticeEntry) noticeEntry).getContent().getId(), ACTION_JOIN_ORGANIZE_AGREE, helper, noticeEntry);
                                ((OrganizeNoticeEntry) noticeEntry).setAction(ACTION_JOIN_ORGANIZE_AGREE);

                                helper.setVisibility(R.id.xi_notice_actionbar, View.GONE);
                                helper.setVisibility(R.id.xi_notice_state, View.VISIBLE);
                            }
                        });
                        helper.setOnClickListener(R.id.xi_notice_organize_ignore, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actionJoinOrganize(((OrganizeNoticeEntry) noticeEntry).getOrganize_id(), ((OrganizeNoticeEntry) noticeEntry).getContent().getId(), ACTION_JOIN_ORGANIZE_IGNORE, helper, noticeEntry);
                                ((OrganizeNoticeEntry) noticeEntry).setAction(ACTION_JOIN_ORGANIZE_IGNORE);

                                helper.setVisibility(R.id.xi_notice_actionbar, View.GONE);
                                helper.setVisibility(R.id.xi_notice_state, View.VISIBLE);
                            }
                        });
                        break;
                    case ACTION_JOIN_ORGANIZE_AGREE:
                        helper.setVisibility(R.id.xi_notice_actionbar, View.GONE);
                        helper.setVisibility(R.id.xi_notice_state, View.VISIBLE);
                        break;
                }
                break;
        }
    }


    /**
     * @param oid
     * @param mid
     * @param action
     */
    public void actionJoinOrganize(long oid, long mid, int action, IViewHolder helper, NoticeEntry noticeEntry) {

        // oid is the organization id and mid the requesting member's id (the content id); the
        // reply is handled by the callback built below.
        ClubManagerApi.actionJoinOranize(oid, mid, action, getActionJoinOrganizeCallback(action, helper, noticeEntry));
    }


    /**
     * The callback captures the chosen action, the row holder and the entry, so its results apply
     * to that entry even if the list has scrolled.
     */
    private RetrofitCallback<ResultResponse> getActionJoinOrganizeCallback(final int action, final IViewHolder helper, final NoticeEntry noticeEntry) {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                mNoticeFragment.showLoading();
            }

            @Override
            public void onSuccess(ResultResponse msg) {
                mNoticeFragment.hideLoading();
                // Mirrors the action: -1 or 1 pass through unchanged, and any other value gives 0.
                int state = 0;

                switch (action) {
                    case ACTION_JOIN_ORGANIZE_IGNORE:
                        state = ACTION_JOIN_ORGANIZE_IGNORE;
                        break;
                    case ACTION_JOIN_ORGANIZE_AGREE:
                        state = ACTION_JOIN_ORGANIZE_AGREE;
                        break;
                }
                // Persists the decision as a string in the IM message's extra, keyed by the
                // entry's message id, so it survives a reload; the result is only logged.
                RongIMClient.getInstance().setMessageExtra(noticeEntry.getMessageId(), "" + state, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        XLog.e("NoticeFragment", aBoolean ? "setMessageExtra:true" : "setMessageExtra:false");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        XLog.e("NoticeFragment", "error:" + errorCode.getMessage());
                    }
                });

                // The row switches to the state view again on success, even though the click
                // handler has already done so, if it still shows this notice.
                if (isBoundTo(helper, noticeEntry)) {
                    helper.setVisibility(R.id.xi_notice_actionbar, View.GONE);
                    helper.setVisibility(R.id.xi_notice_state, View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                mNoticeFragment.hideLoading();
                XLog.e("NoticeAdapter", "actionJoinOrganize:" + (error != null ? error.getMessage() : ""));
                ((OrganizeNoticeEntry) noticeEntry).setAction(0);
                // Restores the buttons only if this row still shows the entry; a recycled row
                // showing another notice is left alone.
                if (isBoundTo(helper, noticeEntry)) {
                    helper.setVisibility(R.id.xi_notice_actionbar, View.VISIBLE);
                    helper.setVisibility(R.id.xi_notice_state, View.GONE);
                }
            }
        };
    }

    /**
     * Compares by reference with the tag set in setOrganizeActionBar and returns false when the
     * view is missing. For example, if the row is rebound to another entry before the reply, the
     * tag differs and this returns false.
     */
    private boolean isBoundTo(IViewHolder helper, NoticeEntry noticeEntry) {
        View actionBar = helper.getView(R.id.xi_notice_actionbar);
        return actionBar != null && actionBar.getTag() == noticeEntry;
    }
}
