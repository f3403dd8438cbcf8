/*
 * Header at the top of a comment's reply list: it loads one comment by id and renders it through
 * CommentItemView. The first constructor serves ReplyFragment, which passes the id up front. The
 * second serves any AbsFragment that is also the KindRetrofitCallBack and the ReplyHeaderListener;
 * that fragment passes the id later through onLoadData(long). bindingData accepts only responses
 * with status 1, classifies the comment by text and photos, and inflates the matching layout once.
 * The header also answers CommentItemView's callbacks: a photo tap opens a preview, delete or
 * report opens InteractActionPopup with actions chosen by author and compere, and a reply-count
 * tap starts a reply.
 */
package com.torvefen.xiaodaow.helper.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.assur.multiphotopicker.preview.PreviewPhoto;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.model.domain.SingleCommentResponse;
import com.torvefen.xiaodaow.model.entry.Comment;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.CommentItemView;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InteractActionPopup;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ReplyFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 功能: 评论详情的详细内容Header
 */

public class ReplyHeader extends AbsBaseHeader<SingleCommentResponse>
        implements CommentItemView.onCommentListener,
        CommentItemView.onCheckRoleListener,
        CommentItemView.onPhotoClickListener,
        CommentItemView.onReplyCountListener{

        private ReplyFragment mReplyFragment;
        /**
         * Receives the errors and network errors that this header forwards from its own request.
         */
        KindRetrofitCallBack mHeadCallBack;
        IViewHolder mViewHolder;
        /**
         * Id sent with the header request. It is 0 until a constructor or onLoadData(long) sets
         * it.
         */
        private long mCommentId;
        private ReplyHeaderListener mReplyHeaderListener;
        /**
         * Renders the comment into mViewHolder and calls back to this header for role checks,
         * photo taps and reply-count taps.
         */
        private CommentItemView mCommentItemView;

    public interface ReplyHeaderListener {
        /**
         * Called when the header content area is tapped, with the full response that was bound.
         */
        void clickHeaderCallback(SingleCommentResponse singleCommentResponse);
    }

    //标识检测权限
    @Override
    public boolean checkPower() {
        // Permission check delegates to whether the fragment is shown inside its activity. The
        // older ReplyFragment checks no role, so there it always passes.
        return mReplyFragment == null || mReplyFragment.isInsideActivity();
    }

    /**
     * SingleCommentResponse
     */
    SingleCommentResponse mCommentDetail;
    /**
     * Comment from the latest deleteCommentCallback, passed on to the popup.
     */
    private Comment mReport;
    /**
     * Created lazily on the first delete or report request and reused after that.
     */
    InteractActionPopup mInteractActionPopup;

    @Override
    public int inflateViewId() {
        return R.layout.header_reply;
    }

    public ReplyHeader(ReplyFragment replyFragment, @NonNull KindRetrofitCallBack headCallBack, long cId) {
        super.instantiate(replyFragment);
        mReplyFragment = replyFragment;
        mHeadCallBack = headCallBack;
        mCommentId = cId;
        mReplyHeaderListener = replyFragment;
        // This header is passed as the comment listener and then registered for the other three
        // callbacks, so every CommentItemView event reaches it.
        mCommentItemView = new CommentItemView(mReplyFragment, this);
        mCommentItemView.setOnCheckRoleListener(this);
        mCommentItemView.setOnPhotoClickListener(this);
        mCommentItemView.setOnReplyCountListener(this);
    }

    /**
     * Form the older ui.fragment.ReplyFragment uses: the fragment is its own header callback and
     * listener, and passes the comment id to onLoadData(long). mReplyFragment stays null, so the
     * long-press copy and the reply count tap, which only the newer ReplyFragment has, do nothing.
     */
    public ReplyHeader(@NonNull AbsFragment fragment, PreviewPhoto previewPhoto) {
        super.instantiate(fragment);
        // Both casts throw ClassCastException if the fragment does not implement
        // KindRetrofitCallBack and ReplyHeaderListener.
        mHeadCallBack = (KindRetrofitCallBack) fragment;
        mReplyHeaderListener = (ReplyHeaderListener) fragment;
        mCommentItemView = new CommentItemView(fragment, this);
        mCommentItemView.setOnCheckRoleListener(this);
        mCommentItemView.setOnPhotoClickListener(this);
        mCommentItemView.setOnReplyCountListener(this);
    }

    public void onLoadData(long cId) {
        mCommentId = cId;
        onLoadData();
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // mViewHolder exists only after the view is created, and bindingData and setReplyEmpty
        // depend on it.
        mViewHolder = ViewHolder.create(mContext, view);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The request uses the callback supplied by the base header.
        ActivityApiV1.getReplyCommentHeader(mCommentId, getCallback());
    }

    //设置类型: 0 纯文字, 1 纯图片, 2 图文
    private void setItemType(SingleCommentResponse comment) {
        // Examples: no albums and content "hi" gives 0, two photos and empty content give 1, and
        // photos with text give 2. No albums and no text also falls through to 2.
        if (ArrayUtils.isEmpty(comment.albums) && !TextUtils.isEmpty(comment.content)) {
            comment.TYPE = 0;
        } else if (!ArrayUtils.isEmpty(comment.albums) && TextUtils.isEmpty(comment.content)) {
            comment.TYPE = 1;
        } else {
            comment.TYPE = 2;
        }
    }

    @Override
    public void bindingData(final SingleCommentResponse comment) {
        // A null response or a status other than 1 leaves the header and mCommentDetail unchanged.
        if (comment != null && comment.status == 1) {
            mCommentDetail = comment;
            setItemType(comment);
            CommentItemView.setImageSize(comment.albums);

            final LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.xi_reply_header_context);
            // The layout is inflated only for the first bound response, and TYPE indexes
            // mCommentLayout. Later bindings reuse that child even if their TYPE differs.
            if (mLinearLayout.getChildAt(0) == null) {
                View view = mLayoutInflater.inflate(CommentItemView.mCommentLayout[comment.TYPE], null);
                mLinearLayout.addView(view);
            }

            findViewById(R.id.xi_reply_header_context).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReplyHeaderListener != null) {
                        mReplyHeaderListener.clickHeaderCallback(comment);
                    }
                }
            });
            // View.findViewById matches the view itself first, so the long press is set on the
            // same container as the click.
            View view = mLinearLayout.findViewById(R.id.xi_reply_header_context);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mReplyFragment != null)
                        mReplyFragment.copyView(mLinearLayout.getChildAt(0), comment.content);
                    // Returning true consumes the long press, so a click is not also sent.
                    return true;
                }
            });
            setVisibility(R.id.xi_pager_item_interval, View.GONE);
            if (!ArrayUtils.isEmpty(comment.albums)) {
                // Each photo gets its list position, so the index reported by a photo tap lines up
                // with mCommentDetail.albums.
                for (int i = 0; i < comment.albums.size(); i++) {
                    comment.albums.get(i).setIndex(i);
                }
            }

            // comment.build() turns the response into the Comment that CommentItemView binds at
            // position 0.
            mCommentItemView.convert(mViewHolder, comment.build(), 0);

        }
    }

    public void setReplyEmpty(int size) {
        // A size of 0 shows the empty placeholder, and any other size hides it.
        mViewHolder.setVisibility(R.id.xi_empty_layout, size == 0 ? View.VISIBLE : View.GONE);
    }

    public Comment getComment() {
        return mCommentItemView.getCurComment();
    }

    @Override
    public void onError(Throwable error) {
        mHeadCallBack.onError(error);
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
        mHeadCallBack.onNetworkError(error);
    }

    @Override
    public void onPhotoClick(ImageView curview, int index) {
        if (mCommentDetail != null && !ArrayUtils.isEmpty(mCommentDetail.albums)) {
            List<DragsPhoto> tmplist = new ArrayList<>();
            // Each photo URL is used for both DragsPhoto arguments. The tapped image's parent is
            // given to the preview along with the index.
            for (int i = 0; i < mCommentDetail.albums.size(); i++) {
                tmplist.add(new DragsPhoto(mCommentDetail.albums.get(i).url, mCommentDetail.albums.get(i).url));
            }

            ImagePreviewActivity.lanuchList(getActivity(), index, tmplist, (ViewGroup) curview.getParent());
        }
    }

    public boolean isSelfCompere() {
        // me_compere equal to 1 marks the viewer as the compere of this comment's group.
        return mCommentDetail != null && mCommentDetail.me_compere == 1;
    }

    @Override
    public void deleteCommentCallback(Comment item) {
        mReport = item;
        if (mInteractActionPopup == null) {
            mInteractActionPopup = new InteractActionPopup(getFragment()) {
                @Override
                public void onDeleteComment(Comment item) {
                    // Deleting the header comment through this popup finishes the whole reply
                    // screen.
                    getFragment().finish();
                }
            };
        }
        // If the author is the current user, only Delete is offered. Otherwise a compere gets All,
        // meaning report and delete, and everyone else gets Report.
        if (item.member.id == AccountManager.getInstance().getUserInfo().getId()) {
            mInteractActionPopup.initializeDialog(InteractActionPopup.ActionType.Delete);
            mInteractActionPopup.showCurDialog(mReport);
        } else {
            if (isSelfCompere()) {
                //如果自己是群主，则可以举报和删除
                mInteractActionPopup.initializeDialog(InteractActionPopup.ActionType.All);
                mInteractActionPopup.showCurDialog(mReport);
            } else {
                mInteractActionPopup.initializeDialog(InteractActionPopup.ActionType.Report);
                mInteractActionPopup.showCurDialog(mReport);
            }
        }
    }

    @Override
    public void onReplyCountClick() {
        // Only the ReplyFragment form has a reply input, so the other form ignores the tap.
        if (mReplyFragment == null) {
            return;
        }
        // The keyboard flag is cleared before setSelectInputMethod and startReply(null, true) run.
        mReplyFragment.isKeybord = false;
        mReplyFragment.setSelectInputMethod();
        mReplyFragment.startReply(null, true);
    }
}
