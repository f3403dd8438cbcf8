/*
 * Shows one activity's details, fetched by the id taken from the fragment arguments, and lets the
 * user collect or uncollect it, share it, open its full content, visit the publisher or organizer,
 * and go to the enroll form. parserParams reads the id, onLoadData requests the details, and
 * onSuccess stores the response in mActDetailsResponse before display fills the views and sets the
 * submit button's state. Click handlers read that shared response at click time, and most of them
 * return early while it is still null. After a successful enroll, onActivityResult reloads the
 * details so the button reflects the new state.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.library.view.style.FontStyleTextView;
import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment_;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.ActDetailsResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.web.X5BrowserFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

@Deprecated
public class OnLineCollectFragment extends BaseFragment_<ActDetailsResponse>  implements View.OnClickListener{
    /**
     * Line limit applied to the summary text in display.
     */
    private int MAX_LINE = 5  ;
    private ActDetailsResponse mActDetailsResponse ;
    private String mActId;
    /**
     * Blocks overlapping collect requests; set in onCollectClick and cleared in both the success
     * and failure callbacks.
     */
    private boolean mCollectRunning ;
    /**
     * Assigned in onCreateTitleBarMenu. display and the collect callback call setIcon on it, so
     * they depend on the title bar menu having been built first.
     */
    private MenuItem mFollowMenu ;
    /**
     * Built lazily on the first showJoinDialog call and reused after that.
     */
    PromptDialog mJoinfollow;

    @Override
    public int getContentView() {
        return R.layout.fragment_collect_details;
    }

    @Override
    protected void parserParams(Bundle arg){
        // If the key is missing, mActId is null and is still passed to the details, collect and
        // enroll calls.
        mActId = arg.getString("act_id");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_activity_details);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // These two ids are routed to onClick below. display later replaces the organizer layout's
        // listener with one that also ends in organizeClick.
        mViewHolder.setOnClickListener(R.id.xi_act_details_view_item,this);
        mViewHolder.setOnClickListener(R.id.xi_act_details_organizer_layout,this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard on every resume, including the return from the enroll form.
        InputMethodUtils.hideMethod(getContext() , getView());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // display never sets this layout's visibility, so it stays hidden.
        mViewHolder.setVisibility(R.id.xi_head_vote_layout, View.GONE) ;
    }

    @Override
    public void onLoadData(){
        super.onLoadData();
        ActivityApi.getActDetails(mActId, getCallback());
    }


    @Override
    public void onSuccess(ActDetailsResponse actDetailsResponse) throws Exception {
        super.onSuccess(actDetailsResponse);
        // The response is stored even when status is not 1, so share and collect can still act on
        // it.
        mActDetailsResponse = actDetailsResponse ;
        // Only status 1 counts as success. A null response or any other status shows the empty
        // view with an error text instead of the details.
        if (mActDetailsResponse !=null && mActDetailsResponse.status==1) {
            display(mActDetailsResponse);
        } else {
            mViewHolder.setVisibility(R.id.xi_loading_empty, View.VISIBLE);
            mViewHolder.setText(R.id.xi_loading_empty_text, R.string.xs_none_interact_error);
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The platform ids button1 and button2 tag the collect and share icons, and onMenuClicked
        // dispatches on them.
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_collection, android.R.id.button1);
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button2);
        mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button2 ){
            try {
                // Integer.valueOf in initializeShare throws on a non-numeric id. The exception is
                // caught here, so the click then only reports the failure.
                initializeShare();
            } catch (Exception e) {
                MaterialToast.makeText(getContext(), R.string.xs_share_failed).show();
            }
        }else if(menuItem.getId() == android.R.id.button1){
            onCollectClick();
        }
    }

    /**
     * Checks the field but reads most values from the parameter; when called from onSuccess both
     * are the same object.
     */
    private void  display(ActDetailsResponse actDetailsResponse) {
        if (mActDetailsResponse != null) {
            // is_follow 1 selects the highlighted icon and any other value the plain one;
            // getCollectMenu is null if the title bar menu was not created.
            getCollectMenu().setIcon(mActDetailsResponse.is_follow==1?R.mipmap.icon_voting_activity_details_collection_sel:R.mipmap.icon_voting_activity_details_collection) ;
            mViewHolder.displayList(getContext(), R.id.xi_head_vote_img, actDetailsResponse.thumb, R.mipmap.school_activities);
            mViewHolder.setText(R.id.xi_head_vote_title, actDetailsResponse.title);
            // 省 - 城市 - 大学
            mViewHolder.setText(R.id.xi_head_vote_province, nullIfEmpty(actDetailsResponse.province_name)
                            + nullIfEmpty(actDetailsResponse.city_name)
                            + nullIfEmpty(actDetailsResponse.school == null ? "" : actDetailsResponse.school.name)
            );

            mViewHolder.setVisibility(R.id.xi_pager_item_interval, View.GONE);

            // 结束时间
            CharSequence stopTime = TimerUtils.timestampFormat(actDetailsResponse.getClose(), "yyyy-MM-dd HH:mm");
            mViewHolder.setText(R.id.xi_head_vote_close, stopTime);
            mViewHolder.setText(R.id.xi_act_details_summary , Html.fromHtml(actDetailsResponse.summary));
            // An operator with a nonzero id is shown as publisher, with the organizer in its own
            // row. Otherwise the organizer is shown as publisher and the organizer row is hidden.
            if (mActDetailsResponse.operator != null && (mActDetailsResponse.operator!=null && mActDetailsResponse.operator.id != 0)) {
                mViewHolder.setVisibility(R.id.xi_act_details_organizer_layout , View.VISIBLE);
                mViewHolder.displayLogo(getContext(), R.id.xi_act_details_publisher_logo, mActDetailsResponse.operator.logo);
                mViewHolder.setText(R.id.xi_act_details_publisher_name, mActDetailsResponse.operator.name);
                mViewHolder.setText(R.id.xi_act_details_organizer_name, mActDetailsResponse.organize == null ? "" : mActDetailsResponse.organize.name);

                // A positive member level shows a level badge, looked up by passing the pattern
                // "lv%d" and the level; a zero or negative level hides it.
                if(mActDetailsResponse.operator.member_level > 0) {
                    mViewHolder.setVisibility(R.id.xi_club_user_level , View.VISIBLE);
                    mViewHolder.setImageResource(R.id.xi_club_user_level , ResourceUtils.getDrawable("lv%d", mActDetailsResponse.operator.member_level));
                }else{
                    mViewHolder.setVisibility(R.id.xi_club_user_level , View.GONE);
                }
                mViewHolder.setOnClickListener(R.id.xi_act_details_publish_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads operator.id from the field when clicked, so it follows the latest
                        // loaded details.
                        UIHelper.showUserHomeFragment(getContext() ,mActDetailsResponse.operator.id );
                    }
                });
                // Replaces the listener set in setListener for this id; both paths end in
                // organizeClick.
                mViewHolder.setOnClickListener(R.id.xi_act_details_organizer_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        organizeClick();
                    }
                });
            }else{
                mViewHolder.displayLogo(getContext(), R.id.xi_act_details_publisher_logo, mActDetailsResponse.organize.logo);
                mViewHolder.setText(R.id.xi_act_details_publisher_name, mActDetailsResponse.organize.name);
                mViewHolder.setVisibility(R.id.xi_act_details_organizer_layout , View.GONE);
                mViewHolder.setVisibility(R.id.xi_club_user_level , View.GONE);
                mViewHolder.setOnClickListener(R.id.xi_act_details_publish_layout , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        organizeClick();
                    }
                });
            }
            FontStyleTextView textView = mViewHolder.getView(R.id.xi_act_details_summary);
            // Caps the summary at MAX_LINE lines, which is 5.
            textView.setMaxLines(MAX_LINE);
            // Only when is_apply is 1 does is_sign choose the button state. With is_sign 1 or 2
            // the button is disabled, with -2 or any other value it is enabled with different
            // text, and when is_apply is not 1 it is disabled.
            if (actDetailsResponse.is_apply==1) {
                switch (actDetailsResponse.is_sign) {
                    case 1:
                        mViewHolder.setText(R.id.xi_online_save, R.string.xs_collect_submit_ok);
                        mViewHolder.setEnabled(R.id.xi_online_save , false);
                        mViewHolder.setBackgroundResource(R.id.xi_online_save, R.drawable.invite_button_green_ellipse_solid_on);
                        break;
                    case 2:
                        mViewHolder.setText(R.id.xi_online_save, R.string.xs_collect_submit_ing);
                        mViewHolder.setEnabled(R.id.xi_online_save , false);
                        mViewHolder.setBackgroundResource(R.id.xi_online_save, R.drawable.invite_button_green_ellipse_solid_off_ing);
                        break;
                    case -2:
                        mViewHolder.setText(R.id.xi_online_save, R.string.xs_registration_re);
                        mViewHolder.setEnabled(R.id.xi_online_save, true);
                        mViewHolder.setBackgroundResource(R.id.xi_online_save , R.drawable.invite_button_green_ellipse_solid_off);
                        break;
                    default:
                        mViewHolder.setText(R.id.xi_online_save, R.string.xs_collect_submit_data);
                        mViewHolder.setEnabled(R.id.xi_online_save, true);
                        mViewHolder.setBackgroundResource(R.id.xi_online_save, R.drawable.invite_button_green_ellipse_solid_off);
                        break;
                }
            }else{
                mViewHolder.setText(R.id.xi_online_save, R.string.xs_collect_submit_over);
                mViewHolder.setEnabled(R.id.xi_online_save , false);
                mViewHolder.setBackgroundResource(R.id.xi_online_save, R.drawable.invite_button_green_ellipse_solid_off_ing);
            }
        }
    }

    /**
     * Returns "" for null, empty or exactly "无" and returns any other string unchanged, so despite
     * its name it never returns null.
     */
    public static String nullIfEmpty(String str){
        if(TextUtils.isEmpty(str)){
            str = "" ;
        }else if (str.equals("无")){
            str= "" ;
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in setListener are handled; any other view id is ignored.
        switch (v.getId()){
            case R.id.xi_act_details_view_item:
                viewDetailsClick();
                break;
            case R.id.xi_act_details_organizer_layout:
                organizeClick();
                break ;

        }
    }

    private void viewDetailsClick(){
        // Needs loaded details with non-empty content, which is passed under the key "content" to
        // the browser fragment.
        if (mActDetailsResponse !=null && !TextUtils.isEmpty(mActDetailsResponse.content) ){
            Bundle args = new Bundle();
            args.putString("content" , mActDetailsResponse.content);
            jumpFragment(X5BrowserFragment.class ,args);
        }
    }


    private void organizeClick(){
        // Needs an organizer with a non-empty id. The id and type strings are parsed with
        // StringUtils before the club or organization page is opened.
        if (mActDetailsResponse !=null && mActDetailsResponse.organize!=null && !TextUtils.isEmpty(mActDetailsResponse.organize.id)) {
            UIHelper.showCluborOrg(getContext(), StringUtils.parseLong(mActDetailsResponse.organize.id), StringUtils.parseInt(mActDetailsResponse.organize.type));
        }
    }

    @OnClick(R.id.xi_online_save)
    void submitData(){
        if (mActDetailsResponse == null) return;
        // Comparing against the literals means null fields just fail the check. Visible group "1"
        // together with role "-1" shows the join dialog instead of opening the enroll form.
        if("1".equals(mActDetailsResponse.visible_group) && "-1".equals(mActDetailsResponse.role)){
            showJoinDialog();
        }else{
            Bundle arg = new Bundle();
            arg.putString("act_id", mActId);
            FragmentParameter parameter = new FragmentParameter(OnLineEnrollFragment.class, arg) ;
            // The request code lets onActivityResult recognise the enroll result and reload.
            parameter.setRequestCode(OnLineEnrollFragment.REQUEST_CODE) ;
            jumpFragment(parameter);
        }
    }
    private void showJoinDialog(){
        // The listener reads mActDetailsResponse when the user confirms, not when the dialog is
        // built.
        if(mJoinfollow == null){
            mJoinfollow = new PromptDialog(getContext());
            mJoinfollow.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(PromptDialog dialog, int position) {
                    // Only position 1 acts: it dismisses the dialog and opens the club home for
                    // the organizer id.
                    if(position == 1){
                        mJoinfollow.dismiss();
                        ClubUIHelper.showClubHomeFragment( getContext(), StringUtils.parseLong(mActDetailsResponse.organize.id));
                    }
                }
            });
            mJoinfollow.setContent(getString(R.string.xs_club_join_dialog_hite));
            mJoinfollow.addAction(getString(R.string.xs_cancel) , getString(R.string.xs_club_join_txt));
        }
        mJoinfollow.show();;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK callback first, whatever its request code.
        SocialSDK.shareToQCallback(requestCode , resultCode , data);
        if(requestCode == OnLineEnrollFragment.REQUEST_CODE){
            if ( resultCode==OnLineEnrollFragment.RESULT_OK){
                // Fetches the details again so the submit button shows the new sign state, then
                // refreshes the cached account info.
                reload();
                UserApiV1.getLoginAccountInfoCache();
            }
        }
    }


    /**
     * Returns null until onCreateTitleBarMenu has run.
     */
    public MenuItem getCollectMenu(){
        return mFollowMenu ;
    }

    public void onCollectClick() {
        // Ignored until details have loaded, and while a previous collect is running. Both answers
        // clear the flag.
        if (!mCollectRunning && mActDetailsResponse != null) {
            mCollectRunning = true;
            // Toggles: when is_follow is 1 it asks to uncollect, otherwise to collect. For
            // example, is_follow 0 gives collect true, and on success is_follow becomes 1, the
            // icon turns highlighted and the collect-ok toast shows.
            final boolean collect = mActDetailsResponse.is_follow != 1;
            ActivityApi.CollectOrUnCollect(collect, mActId, new RetrofitStateCallback<ResultResponse>(this) {
                @Override
                public void onSuccess(ResultResponse resultResponse) {
                    mCollectRunning = false;
                    // Local state changes only on success, so a failed request leaves both
                    // is_follow and the icon as they were.
                    mActDetailsResponse.is_follow = collect ? 1 : 0;
                    getCollectMenu().setIcon(collect ? R.mipmap.icon_voting_activity_details_collection_sel : R.mipmap.icon_voting_activity_details_collection);
                    MaterialToast.makeText(getContext(), collect ? R.string.xs_collect_ok : R.string.xs_collect_cancel).show();
                }

                @Override
                protected void onFailure(ResultResponse resultResponse) {
                    mCollectRunning = false;
                    MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                }
            });
        }
    }

    public void initializeShare() throws Exception {
        // Does nothing until details have loaded.
        if (mActDetailsResponse != null){
            SocialShareScene mShareContent = new SocialShareScene(Integer.valueOf(mActDetailsResponse.id), mActDetailsResponse.title, mActDetailsResponse.summary, mActDetailsResponse.thumb, mActDetailsResponse.web_url);
            ShareHelper.share(getContext(), mShareContent);
        }
    }
}
