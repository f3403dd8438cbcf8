/*
 * Binds each club reply row: author avatar, name, school or employer, relative time, a badge for
 * the club's BOSS role, the reply text and a delete button. A ReplyOwner supplies the context and
 * the admin flag, and together with the logged-in user's id that flag decides who may delete. Row
 * taps go through three shared listener objects. Each reads the row position back from a view tag
 * written in convert and hands it to the onDeleteCommentListener, which must be set for any tap to
 * reach the caller.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.newmodel.entry.ClubReplyModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubStatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.find.CampusStarReplyItemView;
import com.torvefen.xiaodaow.ui.widget.text.MyLinkTextView;

import java.util.List;

@Deprecated
public class ClubReplyAdapter extends QuickAdapter<ClubReplyModel> {

    private ClubReplyModel mDeleteReplay;
    private ReplyOwner mReplyFragment;

    /**
     * Receives the row position for delete, reply and copy actions; while it is null, all three
     * listeners do nothing.
     */
    CampusStarReplyItemView.onDeleteCommentListener mOnCommentListener;

    public void setOnCommentListener(CampusStarReplyItemView.onDeleteCommentListener onCommentListener){
        mOnCommentListener = onCommentListener;
    }

    /**
     * The screen showing the replies; it tells whether the user may delete any of them.
     */
    public interface ReplyOwner {
        Context getContext();

        boolean isAdmin();
    }

    /**
     * The cast requires ClubStatusDetailFragment to implement ReplyOwner; if it does not, this
     * throws ClassCastException.
     */
    public ClubReplyAdapter(ClubStatusDetailFragment replyFragment, List<ClubReplyModel> data, int itemLayoutId, Object... args) {
        this((ReplyOwner) replyFragment, data, itemLayoutId, args);
    }

    public ClubReplyAdapter(ReplyOwner replyFragment, List<ClubReplyModel> data, int itemLayoutId, Object... args) {
        super(replyFragment.getContext(), data, itemLayoutId, args);
        this.mReplyFragment = replyFragment;
    }

    @Override
    public void convert(IViewHolder helper, final ClubReplyModel item,int position) {
        helper.displayLogo(getContext(), R.id.xi_comment_logo, item.member.logo);
        helper.setText(R.id.xi_comment_name, item.member.nickname);
        // A campus identity shows the school name; any other identity shows company and job joined
        // by one space, such as "Company Engineer".
        helper.setText(R.id.xi_comment_school, item.member.identity == AuthApi.IDENTIFY_CAMPUS ? item.member.school.getName() : item.member.company + " " + item.member.job);
        helper.setText(R.id.xi_comment_time, RelativeDateFormat.format(item.addtime));

        helper.setImageResource(R.id.xi_comment_img, R.mipmap.icon_tz);
        helper.setVisibility(R.id.xi_comment_img, item.member.role == ClubUserType.BOSS.type ? View.VISIBLE : View.GONE);

        final MyLinkTextView curContent = helper.getView(R.id.xi_comment_context);
        // A reply with no target, or a target without a nickname, shows the bare content;
        // otherwise the xs_reply_context template receives the target's nickname first and then
        // the content.
        if (item.to_member == null || item.to_member.nickname == null) {
            curContent.setContent(item.content);
        } else {
            curContent.setContent(String.format(getString(R.string.xs_reply_context), item.to_member.nickname, item.content));
        }

        helper.setOnClickListener(R.id.xi_comment_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogo(item.member.id);
            }
        });

        helper.setVisibility(R.id.xi_comment_delete, isDelete(item) ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the position is rebound on every call and one listener instance
        // serves all rows.
        helper.setOnClickListener(R.id.xi_comment_delete, position, viewdeleteClick);
        helper.getConvertView().setOnClickListener(itemViewClick);
        helper.getConvertView().setOnLongClickListener(itemViewLongClick);
        // itemViewClick and itemViewLongClick read this tag to find which row was touched.
        helper.getConvertView().setTag(R.id.xi_reuse_tag, position);

    }

    View.OnClickListener viewdeleteClick = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // Takes the row position from the delete view's default tag rather than the
            // xi_reuse_tag key.
            if(v.getTag()!=null &&mOnCommentListener!=null){
                mOnCommentListener.onDeleteClick(StringUtils.parseInt(v.getTag().toString()));
            }
        }
    };

    View.OnClickListener itemViewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getTag(R.id.xi_reuse_tag)!=null && mOnCommentListener !=null){
                mOnCommentListener.onReplyClick(StringUtils.parseInt(v.getTag(R.id.xi_reuse_tag).toString()), v);
            }
        }
    };
    View.OnLongClickListener itemViewLongClick = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if(v.getTag(R.id.xi_reuse_tag)!=null && mOnCommentListener !=null){
                mOnCommentListener.onCopyClick(StringUtils.parseInt(v.getTag(R.id.xi_reuse_tag).toString()), v);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    };



    public void clickLogo(long id) {
        UIHelper.showUserHomeFragment(mReplyFragment.getContext(), id);
    }

    public boolean isDelete(ClubReplyModel item) {
        // An admin may delete every reply; anyone else may delete only replies whose author id
        // equals the logged-in user's id, so user 42 sees the delete button only on replies by
        // member 42.
        return mReplyFragment.isAdmin() || item.member.id == AccountManager.getInstance().getUserInfo().getId();
    }
}
