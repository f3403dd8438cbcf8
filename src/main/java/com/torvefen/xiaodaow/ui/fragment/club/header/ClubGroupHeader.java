/*
 * Builds the header at the top of a club group page. It requests the group's info by club id and
 * group id, and bindingData then fills in the name, introduction, member count, member avatars and
 * phone-visibility label, and wires taps to the member list, club home, phone setting and group
 * settings pages. What is shown depends on group_role: visitors get no member section and no
 * message-shield switch, and only boss or admin see the manager entry. The shield switch sends its
 * new state to the server and then to the Rong IM conversation settings, and isSwitchChecked keeps
 * the last confirmed state so a failed request can move the switch back. Load errors are also
 * passed on to the callback given at construction.
 */
package com.torvefen.xiaodaow.ui.fragment.club.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;
import com.torvefen.xiaodaow.api.ClubGroupApi;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupInfoModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupSetModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubManagerMemberFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubGroupSetFragment;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubSetPhoneFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import io.rong.imkit.utils.ConversationUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class ClubGroupHeader extends AbsBaseHeader<ClubGroupInfoModel> implements CompoundButton.OnCheckedChangeListener {

    /**
     * The club id is sent with the info request and with the shield request, and the IM
     * conversation that the switch toggles is also keyed by it.
     */
    private long mClubId;
    /**
     * The group id is used only for the info request.
     */
    private long mClubGroupId;
    /**
     * This callback receives the error and network-error notifications that this header's own load
     * produces.
     */
    private KindRetrofitCallBack mHeadCallBack;
    /**
     * The last model that was bound. The phone and settings click handlers read from this field
     * when tapped, displayInfo renders from it, and a successful shield toggle writes msg_shield
     * back into it.
     */
    private ClubGroupInfoModel mClubGroupModel;
    @Override
    public int inflateViewId() {
        return R.layout.fragment_club_group_header;
    }
    /**
     * The adapter is created once in the constructor with an empty list and refilled on each bind.
     */
    private UserListViewAdapter mUserListViewAdapter;

    /**
     * The last shield state the server accepted; the switch is reset to this value when a request
     * fails.
     */
    private boolean isSwitchChecked;
    /**
     * The holder is built in onViewCreated, so bindingData and displayInfo depend on the view
     * having been created first.
     */
    private IViewHolder mViewHolder;
    private SwitchButton mSwitchButton;

    public ClubGroupHeader (@NonNull AbsFragment fragment, long clubId, long clubGroupId, @NonNull KindRetrofitCallBack headCallBack) {
        // The adapter below is built with getContext(), so the fragment is attached before it.
        instantiate(fragment);
        mClubId = clubId;
        mClubGroupId = clubGroupId;
        this.mHeadCallBack = headCallBack;
        List<ClubGroupInfoModel.Member> mClubUserListData     = new ArrayList<>();
        mUserListViewAdapter = new UserListViewAdapter(getContext(), mClubUserListData, R.layout.layout_subcriber_image);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mViewHolder = ViewHolder.create(getContext(), getContentView());
        mSwitchButton = mViewHolder.getView(R.id.xi_club_group_shield);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        ClubGroupApi.getClubGroupInfo(mClubId, mClubGroupId, getCallback());
    }


    @Override
    public void bindingData(final ClubGroupInfoModel clubGroupModel) {
        // A null model binds nothing, and whatever was shown before stays.
        if( clubGroupModel != null ) {
            mClubGroupModel = clubGroupModel;
            displayInfo();
            // The count is shown with a unit suffix, e.g. a member_count of 12 shows "12人".
            mViewHolder.setText(R.id.xi_club_group_member_count, mClubGroupModel.member_count + "人");
            // Only the VISITOR role hides the member section; every other role shows it.
            mViewHolder.setVisibility(R.id.xi_club_group_member_layout, ClubUserType.valueOf(clubGroupModel.group_role) == ClubUserType.VISITOR ? View.GONE : View.VISIBLE);
            // The manager entry is visible only for BOSS or ADMIN.
            mViewHolder.setVisibility(R.id.xi_club_group_manager, ClubUserType.valueOf(clubGroupModel.group_role) == ClubUserType.BOSS || ClubUserType.valueOf(clubGroupModel.group_role) == ClubUserType.ADMIN ? View.VISIBLE : View.GONE);
            mViewHolder.setText(R.id.xi_club_group_title, clubGroupModel.org_name);
            LinearView linearView = mViewHolder.getView(R.id.xi_club_group_subcribers_list);
            linearView.setAdapter(mUserListViewAdapter);
            // Tapping any avatar opens the same member list as the subscriber row, and the tapped
            // position is ignored.
            linearView.setOnItemClickListener(new LinearView.OnItemClickListener() {
                @Override
                public void onItemClick(LinearView parent, View view, int position, long id) {
                    ClubManagerMemberFragment.lanuch(getContext(), clubGroupModel.oid, ClubUserType.valueOf(clubGroupModel.group_role), true);
                }
            });
            // Clearing before addAll makes a rebind replace the avatars instead of appending to
            // them.
            mUserListViewAdapter.clear();
            mUserListViewAdapter.addAll(clubGroupModel.member_list);
            mViewHolder.setOnClickListener(R.id.xi_club_group_title_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClubUIHelper.showClubHomeFragment(getContext(), clubGroupModel.oid);
                }
            });
            mViewHolder.setOnClickListener(R.id.xi_club_group_subcribers_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClubManagerMemberFragment.lanuch(getContext(), clubGroupModel.oid, ClubUserType.valueOf(clubGroupModel.group_role), true);
                }
            });
            mViewHolder.setOnClickListener(R.id.xi_club_set_layout_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone setting page gets the group id and the current public-phone flag.
                    ClubGroupSetModel clubGroupSetModel = new ClubGroupSetModel();
                    clubGroupSetModel.groupId = mClubGroupModel.id;
                    clubGroupSetModel.publicly_phone = mClubGroupModel.publicly_phone;
                    // The group page takes the whole model back (ClubGroupEvent 2), so the
                    // introduction and recruiting state go along too.
                    clubGroupSetModel.about = mClubGroupModel.about;
                    clubGroupSetModel.recruiting = mClubGroupModel.recruiting;
                    ClubSetPhoneFragment.lanuch(getContext(), clubGroupSetModel);
                }
            });
            mViewHolder.setOnClickListener(R.id.xi_club_group_manager, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The settings page gets a new model that holds every editable field from the
                    // last bound group.
                    ClubGroupSetModel clubGroupSetModel = new ClubGroupSetModel();
                    clubGroupSetModel.groupId = mClubGroupModel.id;
                    clubGroupSetModel.logo = mClubGroupModel.logo;
                    clubGroupSetModel.name = mClubGroupModel.name;
                    clubGroupSetModel.about = mClubGroupModel.about;
                    clubGroupSetModel.recruiting = mClubGroupModel.recruiting;
                    clubGroupSetModel.publicly_phone = mClubGroupModel.publicly_phone;
                    ClubGroupSetFragment.lanuch(getContext(), clubGroupSetModel);
                }
            });

            // The switch state and listener are set only for non-visitors, so a visitor's switch
            // keeps its layout default and triggers nothing here.
            if( ClubUserType.valueOf(clubGroupModel.group_role) != ClubUserType.VISITOR ){
                // A msg_shield of 1 means shielded and checked; any other value means unchecked.
                isSwitchChecked = (clubGroupModel.msg_shield == 1) ? true : false;
                // The state is set before this header is registered as the listener, so on the
                // first bind the initial value does not send a request.
                mSwitchButton.setChecked(isSwitchChecked);
                mSwitchButton.setOnCheckedChangeListener(this);
            }
        }
    }

    /**
     * Refreshes the phone label, name and introduction from mClubGroupModel, and does nothing
     * before the first bind.
     */
    public void displayInfo(){
        if( mClubGroupModel != null ) {
            // A publicly_phone above zero shows the public label; zero or less shows the
            // not-public label.
            mViewHolder.setText(R.id.xi_club_set_text_phone, mClubGroupModel.publicly_phone > 0 ? "已公开" : "未公开");
            mViewHolder.setText(R.id.xi_club_group_name, mClubGroupModel.name);
            // An empty introduction is replaced by a fixed placeholder text.
            if (StringUtils.isEmpty(mClubGroupModel.about)) {
                mViewHolder.setText(R.id.xi_club_group_breif, "哼~您要看的社团没有填写社团简介哦~");
            } else {
                mViewHolder.setText(R.id.xi_club_group_breif, mClubGroupModel.about);
            }

            final TextView mClubBriefMoreBtn = mViewHolder.getView(R.id.xi_club_home_club_more_btn);
            final TextView mClubBrief = mViewHolder.getView(R.id.xi_club_group_breif);

            // Introductions longer than 72 characters collapse to 4 ellipsized lines and show the
            // toggle; at 73 characters the button appears, and at 72 it stays hidden.
            if (mClubGroupModel.about != null && mClubGroupModel.about.length() > 72) {
                mClubBriefMoreBtn.setVisibility(View.VISIBLE);
                mClubBrief.setMaxLines(4);
                mClubBrief.setEllipsize(TextUtils.TruncateAt.END);

                mClubBriefMoreBtn.setText("展开");
                // The tag records the toggle state: "0" means collapsed and "1" means expanded.
                mClubBriefMoreBtn.setTag("0");
            } else {
                mClubBriefMoreBtn.setVisibility(View.GONE);
            }

            // The listener is attached whatever the length, but while the button is GONE it cannot
            // be tapped.
            mViewHolder.setOnClickListener(R.id.xi_club_home_club_more_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( mClubBriefMoreBtn.getTag().equals("1") ){
                        mClubBrief.setMaxLines(4);
                        mClubBrief.setEllipsize(TextUtils.TruncateAt.END);
                        mClubBriefMoreBtn.setText("展开");
                        mClubBriefMoreBtn.setTag("0");
                    }
                    else {
                        // Expanding uses 100 lines as the line cap instead of removing the limit.
                        mClubBrief.setMaxLines(100);
                        mClubBriefMoreBtn.setText("收起");
                        mClubBriefMoreBtn.setTag("1");
                    }
                }
            });
        }
    }

    @Override
    public void onError(Throwable e) {
        // The base class handles the error first, and then the owner's callback is told.
        super.onError(e);
        this.mHeadCallBack.onError(e);
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
        this.mHeadCallBack.onNetworkError(error);
    }

    /**
     * The avatar strip adapter shows only each member's logo.
     */
    public class UserListViewAdapter extends QuickAdapter<ClubGroupInfoModel.Member> {
        public UserListViewAdapter(Context context, List<ClubGroupInfoModel.Member> data, int itemLayoutId, Object... args) {
            super(context, data, itemLayoutId, args);
        }
        @Override
        public void convert(IViewHolder helper, final ClubGroupInfoModel.Member item, final int position) {
            // The logo comes from the nested member_obj of each member.
            helper.displayLogo(getContext(), R.id.xi_club_home_subcribers_list_logo, item.member_obj.logo);
        }
    }

    /**
     * By the time this runs, the switch already shows the new state. The request sends the club
     * id, the current user's id and 1 for checked or 0 for unchecked, and its outcome decides
     * whether that state stays.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        ClubManagerApi.actionForbiddenOranize(mClubId, AccountManager.getInstance().getUserInfo().getId(), isChecked ? 1 : 0, new RetrofitStateCallback<ResultResponse>(getFragment()) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onFailure(ResultResponse msg) {
                // The listener is detached while the switch is reverted, so that setChecked does
                // not call this method again and send a second request.
                mSwitchButton.setOnCheckedChangeListener(null);
                mSwitchButton.setChecked(isSwitchChecked);
                mSwitchButton.setOnCheckedChangeListener(ClubGroupHeader.this);

                MaterialToast.makeText(ClubGroupHeader.this.getContext(), "操作失败!").show();
            }

            @Override
            public void onSuccess(ResultResponse msg) {

                // The confirmed state is recorded once the server accepts it, before the IM call,
                // while msg_shield in the model is updated only when the IM call also succeeds.
                isSwitchChecked = isChecked;
                // Applies the same state to the notification setting of the IM group conversation
                // keyed by mClubId.
                ConversationUtil.toggleDisturbGroupState(mClubId, isSwitchChecked, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        MaterialToast.makeText(ClubGroupHeader.this.getContext(), "操作成功!").show();

                        mClubGroupModel.msg_shield = isSwitchChecked ? 1 : 0;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                        MaterialToast.makeText(ClubGroupHeader.this.getContext(), "屏蔽失败:" + errorCode.getMessage()).show();
                    }
                });
            }
        });
    }
}
