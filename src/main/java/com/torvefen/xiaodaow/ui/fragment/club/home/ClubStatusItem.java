/*
 * Binds one club status record into a recycled list row and handles the taps on that row. convert
 * picks the layout: pinned records (top_sort above zero) show only a title bar, and the rest fill
 * in author, counts, body and up to three thumbnails. Likes are sent through ActivityApiV1, and
 * the record's own like fields change only when the server replies with success. Row menus go to
 * ClubStatusMenu, thumbnails open PreviewPhotoUIHelper over the whole album, and users whose role
 * is "-1" get a join prompt. The fragment has to be stored before initStatus runs, because the
 * menu is built from it.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.assur.multiphotopicker.preview.PreviewEntry;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.helper.header.BaseHeader;
import com.torvefen.xiaodaow.helper.image.PreviewPhotoUIHelper;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.helper.qiniu.ImageLoadUtils;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class ClubStatusItem extends BaseHeader {

    /**
     * The list the adapter shows; setLineView looks at the records before and after a position in
     * it, so it must be the same list in the same order.
     */
    private List<ClubStatus> mData;
    private PreviewPhotoUIHelper mPreviewPhotoUIHelper;
    /**
     * One list reused by every thumbnail tap; it is cleared and refilled on each tap.
     */
    private List<PreviewEntry> mPreviewData;
    /**
     * Created on the first blocked action and reused after that.
     */
    private PromptDialog mJoinfollow;

    private ClubUser mUser;
    private ClubStatusMenu mClubStatusMenu;
    private int[] mStatusLayout = {R.layout.listview_club_status_top,R.layout.listview_club_status};

    /**
     * Thumbnail slot ids for indexes 0 to 2; the switch in getImgClickListener maps taps back to
     * these same indexes.
     */
    private int[] mCommentImg = {R.id.xi_comment_content_img1,R.id.xi_comment_content_img2,R.id.xi_comment_content_img3};

    /**
     * User, data and listener stay null, and curFragment is not set, so the menu is built with a
     * null fragment.
     */
    public ClubStatusItem(Context content) {
        super(content);

        initStatus(null,null,null);
    }

    public ClubStatusItem(Fragment content,ClubUser user, List<ClubStatus> data,ClubStatusMenu.StatusMenuListener listener) {
        super(content);

        // Set before initStatus so that ClubStatusMenu receives this fragment and not null.
        curFragment = content;

        initStatus(user,data,listener);
    }

    public void initStatus(ClubUser user,List<ClubStatus> data,ClubStatusMenu.StatusMenuListener listener){
        mPreviewData = new ArrayList<>();

        mUser = user;

        mData = data;

        mPreviewPhotoUIHelper = new PreviewPhotoUIHelper(getContext());

        mClubStatusMenu = new ClubStatusMenu((AbsFragment) curFragment,listener);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

    }

    /**
     * A position of -1 marks use outside the list; the more button then opens the reply menu
     * instead of the list menu. The like, avatar and thumbnail listeners are attached in both
     * branches.
     */
    public void convert(final IViewHolder helper, final ClubStatus item, final int position){

        if(item.top_sort > 0){
            setTopView(helper,item,position);
            helper.setOnClickListener(R.id.xi_comment_more_top, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMoreMenuList(item,position);
                }
            });
        }else{
            setHeaderView(helper,item,position);
            setFooterView(helper,item,position);
            setContentView(helper,item,position);

            helper.setOnClickListener(R.id.xi_comment_more_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Reached only for records that are not pinned, since pinned records wire
                     // xi_comment_more_top instead.
                     if(position == -1){
                         clickMoreMenuReply(item);
                     }else{
                         clickMoreMenuList(item, position);
                     }
                }
            });
        }
           setLineView(helper,item,position);
        //活动无点赞
        helper.setVisibility(R.id.xi_comment_like_layout, item.type == ClubStatusType.ACTIVITY.type ? View.GONE : View.VISIBLE);
        helper.setOnClickListener(R.id.xi_comment_like_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animScale(v);
                clickLikes(helper,item,position);
            }
        });

        helper.setOnClickListener(R.id.xi_comment_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogo(item,position);
            }
        });

        // Each slot gets its own listener, and the listener works out its index from the tapped
        // view's id.
        helper.setOnClickListener(R.id.xi_comment_content_img1, getImgClickListener(item));
        helper.setOnClickListener(R.id.xi_comment_content_img2, getImgClickListener(item));
        helper.setOnClickListener(R.id.xi_comment_content_img3, getImgClickListener(item));
    }

    /**
     * The divider shows on row 0 and on the first ordinary record that follows a pinned one. For
     * example, with top_sort values [3,2,0,0], position 2 has item 0, previous 2 and next 0, so it
     * is shown; position 3 has a previous of 0, so it is hidden.
     */
    public void setLineView(IViewHolder helper, ClubStatus item, int position){
        // Sets the default first, so a recycled row never keeps the divider from a different
        // position.
        helper.setVisibility(R.id.xi_club_status_line,
                position == 0
                        ? View.VISIBLE
                        : View.GONE);

        //显示置顶线条的特殊情况，全部置顶，正常不显示
       if(position > 0 && position < mData.size() ){
           if(!ArrayUtils.isEmpty(mData)){
               ClubStatus last = mData.get(position-1);

               //非最后一条数据
               if(position < mData.size()-1){
                   ClubStatus next = mData.get(position+1);
                   if(item.top_sort == 0 && last.top_sort > 0 && next.top_sort == 0){
                       helper.setVisibility(R.id.xi_club_status_line, View.VISIBLE);
                   }else{
                       helper.setVisibility(R.id.xi_club_status_line,
                               View.GONE);
                   }
               }else{

                   // The last record has no next record to compare. With [2,0], position 1 has
                   // item 0 and previous 2, so the line shows.
                   if(item.top_sort == 0 && last.top_sort > 0)
                       helper.setVisibility(R.id.xi_club_status_line, View.VISIBLE);
                   else
                       helper.setVisibility(R.id.xi_club_status_line,
                               View.GONE);
               }

           }
       }
    }

    /**
     * 置顶视图设置
     * @param helper
     * @param item
     * @param position
     */
    private void setTopView(IViewHolder helper, ClubStatus item, int position) {
           // Both layouts live in one row view; the pinned branch shows one and hides the other,
           // and setHeaderView does the reverse.
           helper.setVisibility(R.id.xi_club_status_top_layout,View.VISIBLE);
           helper.setVisibility(R.id.xi_club_status_layout,View.GONE);
           helper.setText(R.id.xi_comment_title_top, String.valueOf(item.title));
    }

    /**
     * 头部显示
     * @param helper
     * @param item
     * @param position
     */
    private void setHeaderView(IViewHolder helper, ClubStatus item, int position) {
           helper.setVisibility(R.id.xi_club_status_top_layout,View.GONE);
           helper.setVisibility(R.id.xi_club_status_layout,View.VISIBLE);
           helper.display(getContext(), R.id.xi_comment_logo, item.member.logo, R.mipmap.i_am_a_person);
           helper.setText(R.id.xi_comment_name, item.member.nickname);
           // Campus identity shows the school name; any other identity shows company and job
           // joined by one space.
           helper.setText(R.id.xi_comment_school, item.member.identity == UserApi.IDENTIFY_CAMPUS ?
                                                                item.member.school.getName() :
                                                                item.member.company + " "+item.member.job);

           // The badge shows only for the BOSS role.
           helper.setVisibility(R.id.xi_comment_img, item.member.role == ClubUserType.BOSS.type ? View.VISIBLE : View.GONE );
    }


    /**
     * 脚部显示，赞 和 评论数
     * @param helper
     * @param item
     * @param position
     */
    private void setFooterView(IViewHolder helper, ClubStatus item, int position) {
        helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_count));
        helper.setText(R.id.xi_comment_count, String.valueOf(item.comment_count));

        helper.setText(R.id.xi_comment_time, RelativeDateFormat.format(item.addtime));
        // A like value of 0 means not yet liked; any other value shows the selected icon.
        helper.setImageResource(R.id.xi_comment_like_img, item.like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);

    }

    /**
     * 内容显示
     * @param helper
     * @param item
     * @param position
     */
    private void setContentView(IViewHolder helper, ClubStatus item, int position) {
        // Activity records wrap the title, coloured green, into a string resource read as HTML;
        // other types show the title as plain text.
        helper.setText(R.id.xi_comment_title, item.type == ClubStatusType.ACTIVITY.type
                                                ? getStringForHtml(R.string.xs_status_add_$s_activity, StringUtils.fontColor(getColorStr(R.color.xc_green$FF31C37C),String.valueOf(item.title)))
                                                : String.valueOf(item.title));
        helper.setText(R.id.xi_comment_content, getStringfromHtml(item.content));
        // The body is hidden for activity records and for empty content, though its text is still
        // set.
        helper.setVisibility(R.id.xi_comment_content, item.type == ClubStatusType.ACTIVITY.type || StringUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);

        if (!ArrayUtils.isEmpty(item.album)) {
            helper.setVisibility(R.id.xi_comment_content_imglist, View.VISIBLE);
            //首先隐藏图片集，再去重现设置
            for(int i=0;i<3;i++){
                // INVISIBLE keeps the slot's space in the row, and disabling it stops taps on a
                // slot that shows nothing.
                helper.setVisibility(mCommentImg[i],View.INVISIBLE);
                helper.setEnabled(mCommentImg[i],false);
            }

            // Only the first three album images fill slots. An album of 2 shows img1 and img2 and
            // leaves img3 invisible and disabled.
            for(int i=0;i<item.album.size();i++){
                if(i>=3)break;
                helper.setVisibility(mCommentImg[i],View.VISIBLE);
                helper.display(getContext(), mCommentImg[i], ImageLoadUtils.getSmallLogoUrl(item.album.get(i)), 0);
                helper.setEnabled(mCommentImg[i],true);
            }
        }else {
            helper.setVisibility(R.id.xi_comment_content_imglist, View.GONE);
        }
    }

    /**
     * 赞的逻辑处理
     * @param helper
     * @param item
     * @param position
     */
    private void clickLikes(final IViewHolder helper ,final ClubStatus item, final int position){

        // A role of "-1" stops the request here and opens the join prompt instead.
        if(!CheckRole(String.valueOf(mUser.type.type),String.valueOf(mUser.getId())))return;

        //点赞
        if (item.like == 0) {
            ActivityApiV1.addLikes(item.id, ActivityApiV1.TYPE_LIKES.STATUS, new RetrofitStatusCallback<ResultResponse>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                protected void onSuccess(ResultResponse msg) {
                    addLike(helper,item);

                    MaterialToast.makeText(getContext(), "点赞成功").show();
                }

                @Override
                protected void onFailure(ResultResponse error) {

                    MaterialToast.makeText(getContext(), error.error.toString()).show();
                }
            });
        }else{
            ActivityApiV1.delLikes(item.id, ActivityApiV1.TYPE_LIKES.STATUS, new RetrofitStatusCallback<ResultResponse>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                protected void onSuccess(ResultResponse msg) {
                    deleteLike(helper,item);
                    MaterialToast.makeText(getContext(), "取消赞成功").show();
                }

                @Override
                protected void onFailure(ResultResponse error) {

                    MaterialToast.makeText(getContext(), error.error.toString()).show();
                }
            });
        }
    }

    /**
     * Changes the bound record itself, so when the row is bound again it shows the new count and
     * icon without a reload.
     */
    private void addLike(IViewHolder helper,ClubStatus item){
        item.like_count+=1;
        item.like = 1;

        helper.setImageResource(R.id.xi_comment_like_img, item.like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
        helper.setText(R.id.xi_comment_like_count,String.valueOf(item.like_count));
    }

    /**
     * Lowers the count by one and clears the flag, the reverse of addLike, then redraws the icon
     * and count.
     */
    private void deleteLike(IViewHolder helper,ClubStatus item){
        item.like_count-=1;
        item.like = 0;

        helper.setImageResource(R.id.xi_comment_like_img, item.like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
        helper.setText(R.id.xi_comment_like_count,String.valueOf(item.like_count));
    }


    /**
     * Grows the view about its centre from 1.0 to 1.5 in 200 ms and holds it there because of
     * fillAfter. After a 200 ms delay, a second animation shrinks it from 1.5 back to 1.0, so the
     * whole pulse takes about 400 ms.
     */
    protected void animScale(final View likeView) {

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);

        scaleAnimation.start();

        likeView.startAnimation(scaleAnimation);

        // The delay equals the first duration, so the shrink starts as the growth ends.
        likeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                scaleAnimation.setFillAfter(true);
                likeView.startAnimation(scaleAnimation);
            }
        }, 200);

    }

    /**
     * 用户主页
     *
     * @param item
     * @param position
     */
    private void clickLogo(ClubStatus item, int position) {
        // Opens the home page of the record's author, using the member id.
        UIHelper.showUserHomeFragment(mContext, item.member.id);
    }
    /*图片预览*/
    private View.OnClickListener getImgClickListener(final ClubStatus item){
        return  new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gives the index of the tapped slot; it stays 0 for any other view id.
                int index = 0;
                switch(v.getId()){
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

                // Filled from the whole album, not just the three slots shown, so the preview can
                // page past the third image, starting at the tapped index.
                mPreviewData.clear();
                for (int i=0;i<item.album.size();i++) {
                    PreviewEntry previewEntry = new PreviewEntry(item.album.get(i), false);
                    mPreviewData.add(previewEntry);
                }
                mPreviewPhotoUIHelper.startPreview((ImageView) v,index, mPreviewData);
            }
        };
    }

    /**
     * 菜单列表
     *
     *
     */
    private void clickMoreMenuList(final ClubStatus item, final int position) {


        // The last argument is false here; the reply path calls the two-argument overload.
        mClubStatusMenu.showStatusMenu(mUser,item,position,false);
    }

    /**
     * 回复管理列表中
     * @param item
     */
    private void clickMoreMenuReply(ClubStatus item){
        mClubStatusMenu.showStatusMenu(mUser,item);
    }

    /**
     * Used by the menu and by the join navigation; only the fragment constructor sets it.
     */
    private Fragment curFragment;
    /**
     * 判断当前身份能否操作
     *
     * @param Role
     * @param OrgId
     * @return
     */
    public boolean CheckRole(String Role, String OrgId) {

        // Any role other than "-1" lets the action go ahead.
        boolean isOpera = true;

        switch (Role) {
            case "-1":
                isOpera = false;
                // The id string is parsed to a long and passed to the join prompt.
                showJoinDialog(StringUtils.parseLong(OrgId));
                break;
            default:
                break;
        }
        return isOpera;
    }

    /*用户参加试图*/
    private void showJoinDialog(final Long organizeId) {

        // The dialog, its listener and its actions are built only the first time; later calls only
        // show it again.
        if (mJoinfollow == null) {
            mJoinfollow = new PromptDialog(getContext());
            mJoinfollow.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(PromptDialog dialog, int position) {
                    // The actions are added as cancel and then join, and only position 1 dismisses
                    // the dialog and opens the add-club screen.
                    if (position == 1) {
                        mJoinfollow.dismiss();
                        ClubUIHelper.showAddClub(curFragment,organizeId);
                    }
                }
            });
                mJoinfollow.setContent(getString(R.string.xs_club_join_dialog_hite));
            
               mJoinfollow.addAction(getString(R.string.xs_cancel), getString(R.string.xs_club_join_txt));
        }
        mJoinfollow.show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the host screen pass key events to the photo preview, returning the preview
        // helper's result.
        return mPreviewPhotoUIHelper.onKeyDown(keyCode, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // When container is not null, View.inflate attaches the layout to it and returns the
        // container; attachToRoot is not read.
        return View.inflate(getContext(), R.layout.listview_club_status, container);
    }
}
