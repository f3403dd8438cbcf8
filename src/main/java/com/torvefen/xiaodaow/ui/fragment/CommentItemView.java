/*
 * Binds one comment row: convert fills the author header, counts, text, up to nine images and up
 * to three inline replies from a Comment, and wires click handlers that either call listeners set
 * on this object or open other screens. convert switches on the TYPE chosen by setItemType, and
 * showImg sizes its views from the scaled width and height computed by setImageSize, so those
 * values come from the static helpers. Like counts are changed on the Comment itself and echoed
 * into the same view holder, so a later rebind shows the updated values. curComment holds
 * whichever comment was bound last.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.widget.IndexImageView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.header.BaseHeader;
import com.torvefen.xiaodaow.helper.qiniu.ImageIdUtils;
import com.torvefen.xiaodaow.helper.qiniu.ImageInfo;
import com.torvefen.xiaodaow.helper.qiniu.ImageSizeUtils;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Comment;
import com.torvefen.xiaodaow.model.entry.InteractAlbum;
import com.torvefen.xiaodaow.model.entry.Reply;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ReplyFragment;
import com.torvefen.xiaodaow.ui.view.MixtureTextView;
import com.torvefen.xiaodaow.ui.widget.text.MyLinkTextView;
import com.torvefen.xiaodaow.utils.AnimUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.List;

public class CommentItemView extends BaseHeader {
    public void setOnCheckRoleListener(onCheckRoleListener checkpowerListener) {
        monCheckRoleListener = checkpowerListener;
    }

    /**
     * Gate for liking; clickLike asks checkPower first, and when no listener is set the like
     * request goes ahead.
     */
    public interface onCheckRoleListener{
        boolean checkPower();
    }
    onCheckRoleListener monCheckRoleListener;

    /**
     * Constructor varargs, read back by position through getArguments.
     */
    protected Object[] args;
    /**
     * Values 0, 1 and 2 match the order of mCommentLayout; convert switches on them through
     * Comment.TYPE.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMG = TYPE_TEXT + 1;
    public static final int TYPE_ALL = TYPE_IMG + 1;

    public static  int[] mCommentLayout = {
            R.layout.listview_comment_text,
            R.layout.listview_comment_img,
            R.layout.listview_comment_all};

    /**
     * Index i in mCommentText, mCommentName and mCommentNameImg refers to the same inline reply
     * slot, so there are three slots.
     */
    public static  int[] mCommentText = {
            R.id.xi_comment_text1,
            R.id.xi_comment_text2,
            R.id.xi_comment_text3};
    public static  int[] mCommentName = {
            R.id.xi_comment_name1,
            R.id.xi_comment_name2,
            R.id.xi_comment_name3};
    public static  int[] mCommentNameImg = {
            R.id.xi_comment_img1,
            R.id.xi_comment_img2,
            R.id.xi_comment_img3};
    /**
     * Nine image slots; showImg and setImageSize both stop after nine albums.
     */
    public static  int[] mCommentImg = {
            R.id.xi_comment_list_img1,
            R.id.xi_comment_list_img2,
            R.id.xi_comment_list_img3,
            R.id.xi_comment_list_img4,
            R.id.xi_comment_list_img5,
            R.id.xi_comment_list_img6,
            R.id.xi_comment_list_img7,
            R.id.xi_comment_list_img8,
            R.id.xi_comment_list_img9};

    private onCommentListener monCommentListener;
    private Comment curComment;
    onPhotoClickListener mOnPhotoClickListener;
    public void setOnPhotoClickListener(onPhotoClickListener photoClickListener){
        mOnPhotoClickListener = photoClickListener;
    }
    onReplyCountListener mOnReplyCountListener;

    public void setOnReplyCountListener(onReplyCountListener mOnReplyCountListener) {
        this.mOnReplyCountListener = mOnReplyCountListener;
    }

    /**
     * The first vararg, if any, becomes the delete-menu listener; it must be an onCommentListener
     * for the assignment to succeed, and with no args the listener stays null.
     */
    public CommentItemView(AbsFragment fragment,  Object... args) {
        super(fragment);
        this.args = args;
        this.monCommentListener = getArguments(0);
    }



    public Comment getCurComment() {
        return curComment;
    }

    /**
     * Every field and listener is set on each call, so a recycled row holder shows only this
     * item's data.
     */
    public void convert(final IViewHolder helper, final Comment item, final int position) {
        curComment = item;
        helper.displayLogo(getContext(), R.id.xi_comment_logo, item.member.logo);
        helper.setText(R.id.xi_comment_name, item.member.nickname);
        helper.setVisibility(R.id.xi_comment_img, isItemCompere(item) ? View.VISIBLE : View.GONE);
        // Campus members show their school name, or an empty string when no school is attached;
        // everyone else shows company and job joined by a space.
        helper.setText(R.id.xi_comment_school, item.member.identity== AuthApi.IDENTIFY_CAMPUS?(item.member.school == null ?  "" : item.member.school.name):(item.member.company+" "+item.member.job));
        helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_num));
        helper.setText(R.id.xi_comment_count, String.valueOf(item.comment_num));
        helper.setText(R.id.xi_comment_floor, item.number + "楼");
        helper.setText(R.id.xi_comment_time, RelativeDateFormat.format(item.addtime));
        helper.setImageResource(R.id.xi_comment_like_img, (item.is_like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel));
        // The "more" link appears only above three replies, since at most three reply slots are
        // shown inline.
        helper.setVisibility(R.id.xi_comment_list_more_layout, item.comment_num > 3 ? View.VISIBLE : View.GONE);


        helper.setOnClickListener(R.id.xi_comment_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogo(item.member.id);
            }
        });
        helper.setOnClickListener(R.id.xi_comment_list_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMore(0, position, item);
            }
        });
        helper.setOnClickListener(R.id.xi_comment_like_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.animScale(v);

                clickLike(helper, item);
            }
        });
        helper.setOnClickListener(R.id.xi_comment_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItemMenu(item);
            }
        });
        // Tapping the image area reports a reply-count click instead of opening an image.
        helper.setOnClickListener(R.id.xi_comment_imgs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnReplyCountListener!=null)
                mOnReplyCountListener.onReplyCountClick();
            }
        });
        final MyLinkTextView curContent = helper.getView(R.id.xi_comment_text);
        // TYPE_TEXT fills only the text, TYPE_IMG only the images, and TYPE_ALL both; the text
        // view may be absent from the layout, hence the null checks.
        switch (item.TYPE) {
            case TYPE_TEXT:
                if(curContent!=null)
                curContent.setContent(item.content);
                break;
            case TYPE_IMG:
                showImg(helper, item.albums);
                break;
            case TYPE_ALL:
                showImg(helper, item.albums);
                if(curContent!=null)
                curContent.setContent(item.content);
                break;
        }

        if (!ArrayUtils.isEmpty(item.reply_list)) {
            helper.setVisibility(R.id.xi_comment_list, View.VISIBLE);
            if (item.reply_list.size() == 0) {
                helper.setVisibility(R.id.xi_comment_list, View.GONE);
            } else {
                helper.setVisibility(R.id.xi_comment_list, View.VISIBLE);

                // All three reply slots are hidden first, so slots left visible by a previous item
                // disappear when this item has fewer replies.
                for (int i = 0; i < 3; i++) {
                    helper.setVisibility(mCommentText[i], View.GONE);
                }
                for (int i = 0; i < item.reply_list.size(); i++) {
                    showReply(helper, item.reply_list.get(i), i);
                }
            }
        } else {
            helper.setVisibility(R.id.xi_comment_list, View.GONE);
        }
        // Level 0 hides the badge; any other level picks a drawable from the lv%d pattern filled
        // with the level number.
        if (item.level == 0) {//用户等级
            helper.setVisibility(R.id.xi_club_user_level, View.GONE);
        } else {
            helper.setVisibility(R.id.xi_club_user_level, View.VISIBLE);
            helper.setImageResource(R.id.xi_club_user_level, ResourceUtils.getDrawable("lv%d", item.level));
            helper.setOnClickListener(R.id.xi_club_user_level, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a fixed web page about member levels.
                    UIHelper.showWebLink(getContext(), "http://www.app.example/mobile/member/level", true);
                }
            });
        }

    }
    public void clickLogo(long id) {
        UIHelper.showUserHomeFragment(mFragment.getActivity(), id);
    }

    public void clickMore(int close, int position, Comment item) {
        ReplyFragment.launch(getContext(),  position, item.id);
    }

    /**
     * The role check guards the whole if/else below: when checkPower returns false, no request is
     * sent. The current is_like decides between adding and removing a like.
     */
    public void clickLike(final IViewHolder helper, final Comment item) {

        if (monCheckRoleListener == null || monCheckRoleListener.checkPower())
        if (item.is_like == 0) {
            // The model and icon change only after the server succeeds; failures leave the row as
            // it was.
            ActivityApiV1.addLikes(item.id, ActivityApiV1.TYPE_LIKES.COMMENT, new RetrofitCallback<ResultResponse>() {
                @Override
                public void onSuccess(ResultResponse resultResponse) {
                    addLike(helper, item);
                }

                @Override
                public void onFailure(Throwable error) {
                }
            });
        } else {
            ActivityApiV1.delLikes(item.id, ActivityApiV1.TYPE_LIKES.COMMENT, new RetrofitCallback<ResultResponse>() {
                @Override
                public void onSuccess(ResultResponse resultResponse) {
                    deleteLike(helper, item);

                }

                @Override
                public void onFailure(Throwable error) {
                }
            });
        }
    }

    /**
     * Updates the Comment in place, then redraws the icon and count from it, so a later convert of
     * the same item agrees with what is shown.
     */
    public void addLike(IViewHolder helper, Comment item) {
        item.like_num++;
        item.is_like = 1;
        helper.setImageResource(R.id.xi_comment_like_img, (item.is_like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel));
        helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_num));

    }

    /**
     * Mirror of addLike: lowers the count by one and clears is_like before redrawing.
     */
    public void deleteLike(IViewHolder helper, Comment item) {
        item.like_num--;
        item.is_like = 0;
        helper.setImageResource(R.id.xi_comment_like_img, (item.is_like == 0 ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel));
        helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_num));
    }

    /**
     * Raises the comment count by one on the model and shows it; deleteCommentCount lowers it by
     * one the same way.
     */
    public void addCommentCount(IViewHolder helper, Comment item) {
        item.comment_num++;
        helper.setText(R.id.xi_comment_count, String.valueOf(item.comment_num));
    }

    public void deleteCommentCount(IViewHolder helper, Comment item) {
        item.comment_num--;
        helper.setText(R.id.xi_comment_count, String.valueOf(item.comment_num));
    }

    /**
     * The menu button hands the comment to the listener given at construction, and does nothing
     * when none was given.
     */
    public void clickItemMenu(Comment commend) {
        if (monCommentListener != null)
            monCommentListener.deleteCommentCallback(commend);
    }


    /**
     * Lays out the first nine albums. Each view uses the scaled size from setImageSize when the
     * stored width and height are both nonzero, and WRAP_CONTENT otherwise.
     */
    public void showImg(IViewHolder helper, List<InteractAlbum> albums) {

        int i;
        for (i = 0; i < albums.size() && i < 9; i++) {
            helper.setVisibility(mCommentImg[i], View.VISIBLE);
            IndexImageView view = helper.getView(mCommentImg[i]);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if(albums.get(i).getWidth() == 0
                    || albums.get(i).getHeight() == 0){
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);
            }else {
                layoutParams.width = albums.get(i).getNewWidth();
                layoutParams.height = albums.get(i).getNewHeight();
                view.setLayoutParams(layoutParams);
            }
            // With a known height, the image URL asks for a copy resized to the scaled width;
            // otherwise the plain URL is loaded.
            if(albums.get(i).getHeight() != 0 ) {
                helper.display(getContext(), mCommentImg[i], ImageSizeUtils.getAppointSize(albums.get(i).url, albums
                        .get(i).getNewWidth()), R.mipmap.interact_color);
            }else {
                helper.display(getContext(), mCommentImg[i], albums.get(i).url, R.mipmap.interact_color);
            }
            // Stores the album's own index on the view so the shared click listener can report
            // which photo was tapped.
            view.setCurIndexId(albums.get(i).index);
        }
        // Hides the slots after the last album, e.g. four albums leave slots 4 to 8 hidden.
        for (i = albums.size(); i < 9; i++) {
            helper.setVisibility(mCommentImg[i], View.GONE);
        }
        // All nine slots share one listener, which reads the index stored on the tapped view.
        helper.setOnClickListener(mCommentImg[0], tmpPicClickListener);
        helper.setOnClickListener(mCommentImg[1], tmpPicClickListener);
        helper.setOnClickListener(mCommentImg[2], tmpPicClickListener);
        helper.setOnClickListener(mCommentImg[3], tmpPicClickListener);
        helper.setOnClickListener(mCommentImg[4], tmpPicClickListener);
        helper.setOnClickListener(mCommentImg[5], tmpPicClickListener);
        helper.setOnClickListener(mCommentImg[6], tmpPicClickListener);
        helper.setOnClickListener(mCommentImg[7], tmpPicClickListener);
        helper.setOnClickListener(mCommentImg[8], tmpPicClickListener);
    }

    /**
     * Only IndexImageView taps are handled; the stored index and the view go to the photo listener
     * when one is set.
     */
    private View.OnClickListener tmpPicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof IndexImageView) {
                int index = ((IndexImageView) v).getCurIndexId();
                XLog.e("IndexImageView", "IndexImageView" + index);
                if (mOnPhotoClickListener != null)
                mOnPhotoClickListener.onPhotoClick((ImageView)v, index);

            }
        }
    };

    /**
     * position chooses the inline reply slot (0 to 2). The compere badge shows when is_compere is
     * nonzero, and tapping the name opens the replier's home page.
     */
    public void showReply(IViewHolder helper, final Reply reply, int position) {
        helper.setVisibility(mCommentText[position], View.VISIBLE);
        helper.setVisibility(mCommentNameImg[position], reply.member.is_compere == 0 ? View.GONE : View.VISIBLE);
        helper.setText(mCommentName[position], reply.member.nickname);
        helper.setOnClickListener(mCommentName[position], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogo(reply.member.id);
            }
        });
        /**
         * 显示回复内容
         */
        MixtureTextView mixtureTextView = helper.getView(mCommentText[position]);
        // Without a target member or nickname the text is just a colon and the content; otherwise
        // it reads as a reply to that nickname.
        if (reply.to_member == null || reply.to_member.nickname == null) {
            mixtureTextView.setText("："+getStringfromHtml(reply.content));
        } else {
            mixtureTextView.setText(" 回复 " + reply.to_member.nickname + "：" + getStringfromHtml(reply.content));
        }
    }

    public boolean isItemCompere(Comment item) {
        return item.member.is_compere == 1;
    }


    /**
     * Fills in original and scaled sizes for up to nine albums from image info parsed out of each
     * URL; albums whose info is null are left unchanged. With maxW 1000, a 2000x1000 image becomes
     * 1000x500, a 300x600 image (narrower than 400 and under 2000 high) is scaled by 2.0 to
     * 600x1200, and a 500x800 image keeps its size.
     */
    public static void setImageSize(List<InteractAlbum> albums){
        if(ArrayUtils.isEmpty(albums)){
            return;
        }
        int maxW ;
        {
            maxW = getImgeMaxWidth();
        }
        for (int i = 0; i < albums.size() && i < 9; i++) {
            InteractAlbum album = albums.get(i);
            ImageInfo key =  ImageIdUtils.getUrlImageInfo(album.url);
            if(key != null){
                album.setWidth(key.getWidth());
                album.setHeight(key.getHeight());
                if(key.getWidth() > maxW ){
                    album.setNewWidth(maxW);
                    album.setNewHeight((int)((float) maxW/ key.getWidth() * key.getHeight()));
                }else if(key.getWidth() < maxW*2/5 && key.getHeight() < 2000){
                    // Small images are scaled so their width becomes three fifths of maxW, keeping
                    // the aspect ratio.
                    float scale = 3f*maxW/5/key.getWidth();
                    album.setNewWidth((int) (key.getWidth() * scale));
                    album.setNewHeight((int) (key.getHeight() * scale));
                }else{
                    album.setNewWidth(key.getWidth());
                    album.setNewHeight(key.getHeight());
                }
            }
        }
    }
    /**
     * Screen width minus the image padding dimension, in pixels.
     */
    public static int getImgeMaxWidth() {
        return AppStructure.getInstance().getScreenWidth() - (int) AppStructure.getInstance().getContext().getResources().getDimension(R.dimen.xd_interact_image_padding);
    }
    /**
     * Albums without text give TYPE_TEXT, and text without albums gives TYPE_IMG; every other
     * case, including both empty, gives TYPE_ALL.
     */
    public static void setItemType(Comment comment){
        if(ArrayUtils.isEmpty(comment.albums) && !TextUtils.isEmpty(comment.content)){
            comment.TYPE = TYPE_TEXT;
        }else if(!ArrayUtils.isEmpty(comment.albums) && TextUtils.isEmpty(comment.content)){
            comment.TYPE = TYPE_IMG;
        }else{
            comment.TYPE = TYPE_ALL;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.comment_list_item, container, attachToRoot);
    }
    @Override
    public String getDrawableStr(@DrawableRes int drawableRes) {
        return "drawable://" + drawableRes;
    }

    /**
     * Returns null when there are no args or the index is past the end; the cast is unchecked, so
     * a wrong type fails where the result is assigned.
     */
    public <ARGS> ARGS getArguments(int index) {
        return (ARGS) ((args == null || index >= args.length) ? null : args[index]);
    }


    public interface onCommentListener {

        void deleteCommentCallback(Comment comment);
    }
    public interface onReplyCountListener {

        void onReplyCountClick();
    }
    public interface onPhotoClickListener {
        void onPhotoClick(ImageView iview,int index);
    }

}
