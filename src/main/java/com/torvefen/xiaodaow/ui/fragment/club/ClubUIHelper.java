/*
 * Static navigation helpers for the club screens: each method packs its arguments into a Bundle
 * under the ARGS_* keys or a literal key and opens the target fragment through CommonUtils. The
 * receiving fragment must read each key with the same value type it was written with. Some methods
 * pass a request code so the caller gets a result back, as showClubTypeFragment does with
 * ClubTypelistFragment, whose result intent carries ARGS_CLUB_TYPE_NAME and ARGS_CLUB_TYPE_ID.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.model.entry.ClubEntry;
import com.torvefen.xiaodaow.model.entry.ClubSetParameter;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.SignHeaderModel;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubInfoEditFragment;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubManagerFragment;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubSetFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.qrcode.QrcodeCaptureFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class ClubUIHelper {

    public static final String ARGS_CLUB_ABOUT = "club.about";
    public static final String ARGS_TOPIC = "topic";
    public static final String ARGS_CLUB_NAME = "club.name";
    public static final String ARGS_CLUB_LOGO = "club.logo";
    public static final String ARGS_CLUB_LEVEL = "club.level";
    public static final String ARGS_CLUB_USER_TYPE = "club.user.type";
    public static final String ARGS_CLUB_TYPE = "club.type";
    public static final String ARGS_CLUB_TYPE_NAME = "club.type.name";
    /**
     * Written as an int on the way in, read back by ClubTypelistFragment, and also used as the
     * result extra for the chosen label id.
     */
    public static final String ARGS_CLUB_TYPE_ID = "club.type.id";
    public static final String ARGS_CLUB_ENTRY = "club.entry";
    public static final String ARGS_CLUB_MESSAGE_STATE = "club.message.state";
    public static final String ARGS_CLUB_MESSAGE_SHARE = "club.message.share";
    public static final String ARGS_CLUB_PHONE_STATE = "club.phone.state";
    public static final String ARGS_CLUB_MANAGER_STATE = "club.manager.state";
    /**
     * Holds a long in showClubHomeFragment, showClubSubcribleList and showClubManagerPeople but a
     * Parcelable ClubEntry in showClubActivityManager and showClubManager, so each reader must
     * match its writer.
     */
    public static final String ARGS_CLUB_ID = "club.id";
    public static final String ARGS_CLUB_AUTHENTICATION = "club.authentication";
    public static final String ARGS_CLUB_SIGN_COUNTS = "club.sign.count";
    public static final String ARGS_CLUB_SIGN_RANK = "club.sign.rank";
    public static final String ARGS_CAMPUSID = "club.campusid";

    /**
     * Opens the two-tab club pager, which reads ARGS_CLUB_TYPE to pick its start page: CAMPUS
     * shows the first tab, CITY the second.
     */
    public static void showClubListFragment(Context context, ClubListItemType listItemType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ClubUIHelper.ARGS_CLUB_TYPE, listItemType.type);
        CommonUtils.jumpFragment(context, ClubViewPagerFragment.class, bundle);
    }


    public static void showClubHomeFragment(Context context, long club_id) {
        Bundle bundle = new Bundle();
        bundle.putLong(ClubUIHelper.ARGS_CLUB_ID, club_id);
        CommonUtils.jumpFragment(context, ClubHomeFragment.class, bundle);
    }

    public static void showClubCreateFragment(Context context) {
        CommonUtils.jumpFragment(context, ClubCreateFragment.class);

    }


    /**
     * The four listed types go straight to the info form with the type preset; any other type,
     * including null, goes to the type chooser with no bundle.
     */
    public static void showClubCreateFragment(AbsFragment helpContext, ClubListItemType listItemType) {
        if (listItemType == ClubListItemType.CAMPUS ||
                listItemType == ClubListItemType.CITY ||
                listItemType == ClubListItemType.VIRTUAL ||
                listItemType == ClubListItemType.COMPANY ) {
            Bundle bundle = new Bundle();
            bundle.putInt(ClubUIHelper.ARGS_CLUB_TYPE, listItemType.type);
            CommonUtils.jumpFragment(helpContext, ClubCreateInfoFragment.class, bundle);
        } else {
            CommonUtils.jumpFragment(helpContext, ClubCreateTypeChooseFragment.class);
        }

    }

    /**
     * mTypeID is the currently selected label id, which the list marks as selected after loading.
     */
    public static void showClubTypeFragment(AbsFragment helpContext, int mTypeID, ClubListItemType subType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ClubUIHelper.ARGS_CLUB_TYPE_ID, mTypeID);
        bundle.putInt(ClubUIHelper.ARGS_CLUB_TYPE, subType.type);
        CommonUtils.jumpFragment(helpContext, ClubTypelistFragment.REQUEST_CODE, ClubTypelistFragment.class, bundle);
    }

    public static void showClubActivityManager(AbsFragment helpContext, ClubEntry mClubDto) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ClubUIHelper.ARGS_CLUB_ID, mClubDto);
        CommonUtils.jumpFragment(helpContext, ClubActivityManagerFragment.class, bundle);
    }

    public static void showClubInfoEdit(AbsFragment helpContext, ClubModel clubModel) {
        Bundle bundle = new Bundle();
        // Passes the model as its toString() text, so the receiving screen depends on that text
        // form; the String overload below takes such text directly.
        bundle.putString(ClubUIHelper.ARGS_CLUB_ENTRY, clubModel.toString());
        CommonUtils.jumpFragment(helpContext, ClubInfoEditFragment.class, bundle);
    }

    public static void showClubInfoEdit(AbsFragment helpContext, String clubModelString) {
        Bundle bundle = new Bundle();
        bundle.putString(ClubUIHelper.ARGS_CLUB_ENTRY, clubModelString);
        CommonUtils.jumpFragment(helpContext, ClubInfoEditFragment.class, bundle);
    }

    /**
     * Opens the setting.ClubSetFragment imported above: ids, type codes and states travel together
     * in one ClubSetParameter, while the cached model is serialised to JSON with Gson under the
     * literal key args.model.
     */
    public static void showClubSet(AbsFragment helpContext, long clubId, ClubListItemType clubType, ClubUserType type, SocialShareScene shareEntry, int messageState, int phoneState, int group_role, ClubModel mCacheResponse) {
        Bundle bundle = new Bundle();
        ClubSetParameter tmppar = new ClubSetParameter();
        tmppar.clubUserType = type.type;
        tmppar.clubId = clubId;
        tmppar.clubType = clubType.type;
        tmppar.messageState = messageState;
        tmppar.phoneState = phoneState;
        tmppar.group_role = group_role;
        bundle.putParcelable(ClubUIHelper.ARGS_CLUB_MANAGER_STATE, tmppar);
        bundle.putSerializable(ClubUIHelper.ARGS_CLUB_MESSAGE_SHARE, shareEntry);
        bundle.putString("args.model", new Gson().toJson(mCacheResponse));
        CommonUtils.jumpFragment(helpContext, ClubSetFragment.REQUEST_CODE, ClubSetFragment.class, bundle);
    }

    public static void showClubSet(AbsFragment helpContext, long clubId, ClubListItemType clubType, ClubUserType type, SocialShareScene shareEntry, int messageState) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_CLUB_USER_TYPE, type.type);
        bundle.putLong(ARGS_CLUB_ID, clubId);
        bundle.putInt(ARGS_CLUB_TYPE, clubType.type);
        bundle.putInt(ARGS_CLUB_MESSAGE_STATE, messageState);
        bundle.putSerializable(ARGS_CLUB_MESSAGE_SHARE, shareEntry);
        // Fully qualified because this is the ClubSetFragment of this package, not the imported
        // setting one; it receives each value under its own key and no cached model.
        CommonUtils.jumpFragment(helpContext, com.torvefen.xiaodaow.ui.fragment.club.ClubSetFragment.REQUEST_CODE, com.torvefen.xiaodaow.ui.fragment.club.ClubSetFragment.class, bundle);
    }

    public static void showClubManager(AbsFragment helpContext, ClubEntry curArgs, ClubModel clubEntry) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ClubUIHelper.ARGS_CLUB_ID, curArgs);
        // A null model is sent as an empty string, so the key is always present.
        bundle.putString(ClubUIHelper.ARGS_CLUB_ENTRY, clubEntry != null ? clubEntry.toString() : "");
        CommonUtils.jumpFragment(helpContext, ClubManagerFragment.REQUEST_CODE, ClubManagerFragment.class, bundle);

    }

    public static void showAddClub(Fragment context, long club_id) {
        Bundle bundle = new Bundle();
        // The club id goes under the literal key act_id, not ARGS_CLUB_ID.
        bundle.putLong("act_id", club_id);
        FragmentParameter parameter = new FragmentParameter(ApplyClubFragment.class, bundle);
        parameter.setRequestCode(ApplyClubFragment.REQUEST_CODE);
        // Uses the top animation resource and jumpCustomFragment; this is the only helper here
        // that builds a FragmentParameter.
        parameter.setAnimationRes(FragmentParameter.mAnimationTopRes);
        CommonUtils.jumpCustomFragment(context, parameter);
    }

    public static void showPublishClub(AbsFragment helpContext) {
        CommonUtils.jumpFragment(helpContext, QrcodeCaptureFragment.class);
    }


    public static void showPublishHome(AbsFragment helpContext) {
        Bundle bundle = new Bundle();
        // The only difference from showPublishClub is this type value of 1; showPublishClub sends
        // no bundle.
        bundle.putInt("type", 1);
        CommonUtils.jumpFragment(helpContext, QrcodeCaptureFragment.class, bundle);
    }

    public static void showClubSignListFragment(Context helpContext, long club_id, SignHeaderModel model) {
        Bundle bundle = new Bundle();
        // Same act_id literal key as showAddClub; count and rank are copied from the header model,
        // which must not be null.
        bundle.putLong("act_id", club_id);
        bundle.putInt(ClubUIHelper.ARGS_CLUB_SIGN_COUNTS, model.sign_count);
        bundle.putInt(ClubUIHelper.ARGS_CLUB_SIGN_RANK, model.rank);
        CommonUtils.jumpFragment(helpContext, ClubSignListFragment.class, bundle);
    }

    /**
     * The member list of a club; ClubManagerMemberFragment reads the id and the user type.
     */
    public static void showClubManagerPeople(Context context, long club_id, ClubUserType userType) {
        Bundle bundle = new Bundle();
        bundle.putLong(ClubUIHelper.ARGS_CLUB_ID, club_id);
        // The role travels as its int code, for example 3 for CAMPUS_ADMIN.
        bundle.putInt(ClubUIHelper.ARGS_CLUB_USER_TYPE, userType.type);
        CommonUtils.jumpFragment(context, ClubManagerMemberFragment.class, bundle);
    }

    /**
     * The followers of a club.
     */
    public static void showClubSubcribleList(Context context, long club_id) {
        Bundle bundle = new Bundle();
        bundle.putLong(ClubUIHelper.ARGS_CLUB_ID, club_id);
        CommonUtils.jumpFragment(context, ClubSubcribersFragment.class, bundle);
    }

    public static void showActivity(AbsFragment helpContext, ActivityModel activityModel) {
        // native_h5, id and type are turned into text by string concatenation, for example an id
        // of 42 becomes "42", and the fragment's context is used to open the details screen.
        UIHelper.showActivity(helpContext.getContext(), new DetailsEntry("" + activityModel.native_h5, activityModel.url, "" + activityModel.id, "" + activityModel.type));
    }

}
