/*
 * Lists a club's members, or a group's members in group mode, under sticky section headers and
 * lets the viewer act on them. convert binds each row and shows a manage button when getAuthLevel
 * gives a nonzero code and the member is not the viewer. Tapping that button opens
 * getManagerDialog, which turns the code's digits into menu actions. Picking an action opens a
 * confirmation from getPromptDialog, and confirming sends the matching ClubApi or ClubManagerApi
 * request. On success the list is updated in place, and for forbid and remove, club events are
 * posted on the EventBus; the fragment passed as the first extra argument supplies the club id,
 * viewer type and group mode throughout.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ClubMember;
import com.torvefen.xiaodaow.ui.fragment.club.ClubManagerMemberFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubGroupEvent;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListActionDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersAdapter;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class ClubManagerPeopleAdapter extends QuickAdapter<ClubMember> implements StickyListHeadersAdapter,
        SectionIndexer {

    private LayoutInflater mInflater;
    private List<ClubMember> mList;
    /**
     * Header titles, with one entry in group mode and two otherwise; getSections returns this
     * array and getSectionForPosition indexes its last entry.
     */
    private String[] mSectionLetters;
    /**
     * Created on the first showLoading and then reused by every request callback.
     */
    private MaterialLoadingDialog mMaterialLoadingDialog;

    /**
     * One dialog instance is reused for every member; getManagerDialog clears and refills its
     * actions on each call.
     */
    private ListActionDialog mManagerDialog;
    /**
     * Also reused: its cancel and ok actions are added only when it is created, while its listener
     * and text are replaced on each use.
     */
    private PromptDialog mPromptDialog;
    private ClubManagerMemberFragment fragment;
    /**
     * When true, getHeaderView hides the header text and the divider line.
     */
    private boolean isSeach;
    /**
     * Number of leading rows in the first section: 1 outside group mode (the row at position 0)
     * and 0 in group mode; the header and section methods all branch on it.
     */
    private int headCount = 1;

    /**
     * args[0] must be the owning ClubManagerMemberFragment; with no extra arguments, or an
     * argument of another type, the constructor throws. The follower count is built into the
     * second title here, so a later change to fans_count only shows once a new adapter is built.
     */
    public ClubManagerPeopleAdapter(Context context, List<ClubMember> list, int itemLayoutId, Object... args) {
        super(context, list, itemLayoutId, args);
        mInflater = LayoutInflater.from(context);
        mList = list;
        fragment = (ClubManagerMemberFragment) args[0];
        if (fragment.isClubGroup()) {
            mSectionLetters = new String[]{"组员"};
            headCount = 0;
        } else {
            mSectionLetters = new String[]{"群组", "关注(" + fragment.fans_count + "人)"};
            headCount = 1;
        }
    }

    /**
     * Creates the loading dialog lazily and calls show only when it is not already showing, so
     * overlapping requests reuse the one visible dialog.
     */
    protected void showLoading() {
        if (mMaterialLoadingDialog == null)
            mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(getContext());

        if (!mMaterialLoadingDialog.isShowing())
            mMaterialLoadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    protected void hideLoading() {
        if (mMaterialLoadingDialog != null && mMaterialLoadingDialog.isShowing())
            mMaterialLoadingDialog.dismiss();
    }

    /**
     * Builds the action menu for the member at position from the three digits of getAuthLevel.
     * Each action id is the place value of its digit (100, 20, 10 or 1), and getPromptDialog and
     * the confirm listener switch on that value.
     */
    public ListActionDialog getManagerDialog(final int position) {
        final ClubMember member = getItem(position);
        if (mManagerDialog == null)
            mManagerDialog = new ListActionDialog(getContext());
        // The shared dialog still holds the previous member's actions, so they have to be cleared
        // first.
        mManagerDialog.clearAction();
        int level = getAuthLevel(member);
        // Hundreds digit: for 121, 121 - 21 = 100, so forbid is offered, but only outside group
        // mode.
        int sub_level = level - (level % 100);
        switch (sub_level) {
            case 100:
                if (!fragment.isClubGroup())
                    mManagerDialog.addAction(getString(R.string.xs_club_menu_forbidden), sub_level);
                break;
            default:
                break;
        }
        // Tens digit: for 121, 21 - 1 = 20 (grant admin); for 111, 11 - 1 = 10 (revoke admin); for
        // 101 it is 0 and nothing is added.
        sub_level = (level % 100) - (level % 10);
        switch (sub_level) {
            case 20:
                if (!fragment.isClubGroup())
                    mManagerDialog.addAction(getString(R.string.xs_club_manager_auth), sub_level);
                break;
            case 10:
                if (!fragment.isClubGroup())
                    mManagerDialog.addAction(getString(R.string.xs_club_manager_del_auth), sub_level);
                break;
            default:
                break;
        }
        // A ones digit of 1 offers removal, but only in group mode. In group mode removal is
        // therefore the only possible action, and outside group mode it is never offered.
        sub_level = level % 10;
        switch (sub_level) {
            case 1:
                if (fragment.isClubGroup())
                    mManagerDialog.addAction(getString(R.string.xs_club_manager_delete), sub_level);
                break;
            default:
                break;
        }
        // The listener is set again on every call so that it captures this call's member; the
        // inner position parameter is the menu index, not the list position.
        mManagerDialog.setOnDialogItemClickListener(new ListActionDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListActionDialog dialog, ListActionDialog.Action item,
                                            int position) {
                dialog.dismiss();
                // actionId carries the place value chosen above, which selects both the
                // confirmation text and the request.
                getPromptDialog(member, item.actionId).show();
            }
        });
        return mManagerDialog;
    }

    private PromptDialog getPromptDialog(final ClubMember member, final int level) {
        // The buttons are added only once, at creation; adding them on every call would duplicate
        // them.
        if (mPromptDialog == null) {
            mPromptDialog = new PromptDialog(getContext());
            mPromptDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
        }

        // Replaced on every call so that confirming acts on the current member and action.
        mPromptDialog.setOnPromptClickListener(getSaveStatusItemClickListener(member, level));
        // A level other than the four listed leaves the previous content text in place.
        switch (level) {
            case 1:
                mPromptDialog.setContent(getString(R.string.xs_club_manager_isdelete));
                break;
            case 10:
                mPromptDialog.setContent(getString(R.string.xs_club_manager_is_del_auth));
                break;
            case 20:
                mPromptDialog.setContent(getString(R.string.xs_club_manager_is_auth));
                break;
            case 100:
                mPromptDialog.setContent(getString(R.string.xs_club_forbidden_text));
                break;
        }
        return mPromptDialog;
    }

    /**
     * Builds the confirmation handler. It always dismisses the dialog, and only a which of 1 sends
     * the request chosen by level. Each request shows the loading dialog on start and hides it on
     * success or failure. A failure toasts the server error, or a default message when the error
     * is null.
     */
    private PromptDialog.OnPromptClickListener getSaveStatusItemClickListener(final ClubMember
                                                                                      member, final int level) {
        return new PromptDialog.OnPromptClickListener() {

            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                dialog.dismiss();
                if (which == 1) {
                    switch (level) {
                        // Forbid: on success the member is dropped from the list, and
                        // ClubInfoChangedEvent and ClubGroupEvent are posted for the club id.
                        case 100:
                            ClubApi.forbiddenUser(fragment.getClubID(), member.mid, false,
                                    new RetrofitStateCallback<ResultResponse>(fragment) {
                                        @Override
                                        public void onStart() {
                                            showLoading();
                                        }

                                        @Override
                                        public void onSuccess(ResultResponse msg) {
                                            hideLoading();
                                            MaterialToast.makeText(getContext(),"该用户已被封禁!").show();
                                            // Looks up the member's current index in mData instead
                                            // of reusing the position the menu was opened for.
                                            remove(mData.indexOf(member));
                                            notifyDataSetChanged();
                                            EventBus.getDefault().post(new ClubInfoChangedEvent(fragment.getClubID(), 105));
                                            EventBus.getDefault().post(new ClubGroupEvent(1, fragment.getClubID()));
                                        }

                                        @Override
                                        protected void onFailure(ResultResponse error) {
                                            hideLoading();
                                            MaterialToast.makeText(getContext(),
                                                    error == null ? "封禁失败!" : error.getError()).show();
                                        }
                                    });
                            break;
                        case 1:
                            // Remove member: the same list update and events as forbid, with a
                            // toast taken from a string resource.
                            ClubManagerApi.delOranizeMember(fragment.getClubID(), member.mid,
                                    new RetrofitStateCallback<ResultResponse>(fragment) {
                                        @Override
                                        public void onStart() {
                                            showLoading();

                                        }

                                        @Override
                                        public void onSuccess(ResultResponse msg) {
                                            hideLoading();
                                            remove(mData.indexOf(member));
                                            notifyDataSetChanged();
                                            MaterialToast.makeText(fragment.getContext(), getString(R.string.xs_club_remove_member)).show();
                                            EventBus.getDefault().post(new ClubInfoChangedEvent(fragment.getClubID(), 105));
                                            EventBus.getDefault().post(new ClubGroupEvent(1, fragment.getClubID()));
                                        }

                                        @Override
                                        protected void onFailure(ResultResponse error) {
                                            hideLoading();
                                            MaterialToast.makeText(getContext(),
                                                    error == null ? getString(
                                                            R.string.xs_operation_failed)
                                                            : error.error.toString())
                                                    .show();
                                        }
                                    });
                            break;
                        case 20:
                            ClubManagerApi.addOranizeMemberAuth(fragment.getClubID(), member.mid,
                                    new RetrofitStateCallback<ResultResponse>(fragment) {
                                        @Override
                                        public void onStart() {
                                            showLoading();

                                        }

                                        @Override
                                        public void onSuccess(ResultResponse msg) {
                                            hideLoading();
                                            // Only the local role changes. After the refresh the
                                            // admin tag shows, and under a boss viewer
                                            // getAuthLevel for this member moves from 121 to 111,
                                            // so the next menu offers revoke instead of grant.
                                            mData.get(mData.indexOf(member)).role = ClubUserType.ADMIN
                                                    .type;
                                            notifyDataSetChanged();
                                            MaterialToast.makeText(fragment.getContext(), "授权成功").show();
                                        }

                                        @Override
                                        protected void onFailure(ResultResponse error) {
                                            hideLoading();
                                            MaterialToast.makeText(getContext(),
                                                    error == null ? getString(
                                                            R.string.xs_operation_failed)
                                                            : error.error.toString())
                                                    .show();

                                        }
                                    });
                            break;
                        case 10:
                            ClubManagerApi.delOranizeMemberAuth(fragment.getClubID(), member.mid,
                                    new RetrofitStateCallback<ResultResponse>(fragment) {
                                        @Override
                                        public void onStart() {
                                            showLoading();

                                        }

                                        @Override
                                        public void onSuccess(ResultResponse msg) {
                                            hideLoading();
                                            // Reverse of the grant: the role goes back to MEMBER,
                                            // so the tag hides and a boss's next menu offers grant
                                            // again (111 back to 121).
                                            mData.get(mData.indexOf(member)).role
                                                    = ClubUserType.MEMBER.type;
                                            notifyDataSetChanged();
                                            MaterialToast.makeText(fragment.getContext(), "取消授权成功").show();
                                        }

                                        @Override
                                        protected void onFailure(ResultResponse error) {
                                            hideLoading();
                                            MaterialToast.makeText(getContext(),
                                                    error == null ? getString(
                                                            R.string.xs_operation_failed)
                                                            : error.error.toString())
                                                    .show();
                                        }
                                    });
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }


    /**
     * Binds one member row. The visibility of the tag and of the level icon is set before the name
     * width is chosen, because that last step reads both back from the views.
     */
    @Override
    public void convert(IViewHolder helper, ClubMember item, final int position) {
        helper.displayLogo(getContext(), R.id.xi_my_people_list_item_logo, item.member.logo);
        helper.setText(R.id.xi_my_people_list_item_name, item.member.nickname);
        // The manage button is shown only when the auth code is nonzero, the member is not the
        // signed-in user, and the member id is not 0.
        helper.setVisibility(R.id.xi_my_people_list_item_manage, getAuthLevel(item) > 0 && item
                .member.id
                != AccountManager
                .getInstance().getUserInfo().getId() && item.member.id != 0 ?
                View.VISIBLE : View.GONE);
        if (item.member.identity > 0) {
            helper.setVisibility(R.id.xi_my_people_list_item_sign, View.VISIBLE);
            // A campus identity shows the school name; any other positive identity shows company
            // and job joined by a space.
            helper.setText(R.id.xi_my_people_list_item_sign, item.member.identity ==
                    AuthApi.IDENTIFY_CAMPUS ? item.member.school.name :
                    item.member.company + " " + item.member.job);
        } else helper.setVisibility(R.id.xi_my_people_list_item_sign, View.GONE);

        // The admin badge follows the role field, which the grant and revoke callbacks change in
        // place.
        helper.setVisibility(R.id.xi_my_people_list_item_tag,
                ClubUserType.valueOf(item.role) == ClubUserType.ADMIN ? View.VISIBLE : View.GONE);
        // position is captured on each bind, and the manage dialog looks the member up by it when
        // the button is tapped.
        helper.setOnClickListener(R.id.xi_my_people_list_item_manage, new View.OnClickListener
                () {

            @Override
            public void onClick(View v) {
                getManagerDialog(position).show();
            }
        });

        // A positive level is passed with the pattern lv%d to ResourceUtils.getDrawable (for
        // example level 3), and the result becomes the icon; a level of zero or less hides the
        // icon.
        if (item.level > 0) {
            helper.setVisibility(R.id.xi_club_user_level, View.VISIBLE);
            helper.setImageResource(R.id.xi_club_user_level, ResourceUtils.getDrawable("lv%d",
                    item.level));
        } else
            helper.setVisibility(R.id.xi_club_user_level, View.GONE);
        // limit the name width when both the tag and the level icon are shown
        TextView name_tv = helper.getView(R.id.xi_my_people_list_item_name);


        // When only one of the two is shown, or neither, the max width instead follows the
        // nickname's character count.
        if (helper.getVisibility(R.id.xi_my_people_list_item_tag) == View.VISIBLE && helper
                .getVisibility(R.id.xi_club_user_level) == View.VISIBLE)
            name_tv.setMaxEms(7);
        else
            name_tv.setMaxEms(item.member.nickname.length());
    }

    /**
     * Reuses convertView through a tagged holder, so findViewById runs only when a header view is
     * first inflated.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout
                            .club_manager_people_header, parent,
                    false);
            holder.text = (TextView) convertView.findViewById(R.id.xi_club_manager_people_title);
            holder.line = (FrameLayout) convertView.findViewById(R.id.xi_club_manager_people_title_line);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // In search mode both the header text and the line are hidden; otherwise both are shown
        // and the text is set to a title.
        if (!isSeach) {
            setVisibility(holder.text, View.VISIBLE);
            setVisibility(holder.line, View.VISIBLE);
            if (fragment.isClubGroup()) {
                holder.text.setText(mSectionLetters[0]);
            } else {
                // Outside group mode, row 0's header gets the first title and every other row's
                // header gets the second; the length check falls back to an empty title when only
                // one title exists.
                holder.text.setText(position == 0 ? mSectionLetters[0]
                        : mSectionLetters.length > 1 ? mSectionLetters[1] : "");
            }
        } else {
            setVisibility(holder.text, View.GONE);
            setVisibility(holder.line, View.GONE);
        }
        return convertView;
    }

    class HeaderViewHolder {
        TextView text;
        FrameLayout line;
    }

    /**
     * Changes visibility only when it differs from the current value, and ignores a null view.
     */
    private void setVisibility(View view, int visibilty) {
        if (view != null && view.getVisibility() != visibilty)
            view.setVisibility(visibilty);
    }


    /**
     * Header ids group the rows. In group mode every row returns mList.size(), so all rows share
     * one header. Otherwise position 0 returns 0 and every other row returns mList.size() - 1:
     * with 5 rows that gives 0 for row 0 and 4 for rows 1 to 4, so there are two headers.
     */
    @Override
    public long getHeaderId(int position) {
        return headCount == 0 ? mList.size() : position == 0 ? 0 : mList.size() - headCount;
    }

    /**
     * Ignores section and returns headCount: 1 outside group mode and 0 in group mode, which is
     * the first row of the last section.
     */
    @Override
    public int getPositionForSection(int section) {
        return headCount;
    }

    /**
     * Outside group mode, row 0 maps to section 0 and all other rows to section 1. In group mode
     * headCount is 0, so every row maps to section 0, the only section.
     */
    @Override
    public int getSectionForPosition(int position) {
        return position < headCount ? 0 : mSectionLetters.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    // hundreds digit: forbid; tens digit: 10 revoke / 20 grant admin; ones digit: remove member
    private int getAuthLevel(ClubMember member) {
        int auth = 0;
        // The code depends on both the viewer's type and the member's role: a boss gets 111 on an
        // admin and 121 on a member, and an admin gets 101 on a member. Every other pairing, such
        // as admin on admin, boss on boss or any other viewer type, returns 0, which hides the
        // manage button.
        switch (fragment.getUserType()) {
            case BOSS:
                switch (ClubUserType.valueOf(member.role)) {
                    case ADMIN:
                        auth = 111;
                        break;
                    case MEMBER:
                        auth = 121;
                        break;
                    case BOSS:
                        break;
                }
                break;
            case ADMIN:
                switch (ClubUserType.valueOf(member.role)) {
                    case MEMBER:
                        auth = 101;
                        break;
                    case BOSS:
                        break;
                }
                break;
        }
        return auth;
    }

    /**
     * getHeaderView reads this flag on each header bind, so a change takes effect on the next
     * redraw.
     */
    public void setIsSeach(boolean isSeach) {
        this.isSeach = isSeach;
    }
}
