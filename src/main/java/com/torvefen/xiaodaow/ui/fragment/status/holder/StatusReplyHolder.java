/*
 * Binds one reply row: author logo, name, school, relative time and reply text, plus an optional
 * quoted line with the replied-to member's name and content. The logo opens the author's home
 * page. A delete button is shown to the reply's own author. Through StatusReplyListener it is also
 * shown to viewers whose club role is BOSS or ADMIN, and its tap is forwarded to that listener.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.view.View;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.newmodel.entry.ClubReplyModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.widget.text.MyLinkTextView;

public class StatusReplyHolder extends ViewHolder<ClubReplyModel> {


    @Override
    protected int getItemLayout() {
        return R.layout.listview_reply;
    }

    @Override
    public void bindItemData(final ClubReplyModel item) {
        mViewFinder.displayLogo(getContext(), R.id.xi_comment_logo, item.member.logo);
        mViewFinder.setText(R.id.xi_comment_name, item.member.nickname);
        mViewFinder.setText(R.id.xi_comment_school, item.member.school.getName());
        mViewFinder.setText(R.id.xi_comment_time, RelativeDateFormat.format(item.addtime));
        MyLinkTextView curContent = mViewFinder.getView(R.id.xi_comment_context);
        MyLinkTextView replyContent = mViewFinder.getView(R.id.xi_comment_reply_content);
        // A reply with no target member, or a target without a nickname, is a plain reply, so the
        // quoted line is hidden.
        if (item.to_member == null || item.to_member.nickname == null) {
            mViewFinder.setVisibility(R.id.xi_comment_reply_content, View.GONE);
            curContent.setContent(item.content);
        } else {
            //判断评论是否有内容
            if (StringUtils.isEmpty(item.replied_content)) {
                mViewFinder.setVisibility(R.id.xi_comment_reply_content, View.GONE);
            } else {
                mViewFinder.setVisibility(R.id.xi_comment_reply_content, View.VISIBLE);
                // The quoted line is the target's nickname, a full-width colon, then the
                // replied-to content.
                replyContent.setContent(item.to_member.nickname + "：" + item.replied_content);
            }
            curContent.setContent(item.content);
        }
        mViewFinder.setOnClickListener(R.id.xi_comment_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserHomeFragment(getContext(), item.member.id);
            }
        });
        // Visibility is computed at bind time, so the listener must be set before binding for the
        // role check to count.
        mViewFinder.setVisibility(R.id.xi_comment_delete, (isDelete(item)) ? View.VISIBLE : View.GONE);
        mViewFinder.setOnClickListener(R.id.xi_comment_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OnDeleteListener takes no argument, so the listener must know on its own which
                // reply this row shows.
                if (mStatusReplyListener != null)
                    mStatusReplyListener.OnDeleteListener();
            }
        });
    }

    /**
     * Returns true when the reply's member id equals the signed-in user's id, or when a listener
     * is set and reports BOSS or ADMIN. Otherwise it returns false, including when no listener is
     * set.
     */
    private boolean isDelete(ClubReplyModel item) {
        boolean bCaptain;
        if (item.member.id == AccountManager.getInstance().getUserInfo().getId())
            bCaptain = true;
        else if (mStatusReplyListener != null && (mStatusReplyListener.getUserType() == ClubUserType.BOSS || mStatusReplyListener.getUserType() == ClubUserType.ADMIN))
            bCaptain = true;
        else
            bCaptain = false;
        return bCaptain;
    }

    private StatusReplyListener mStatusReplyListener;

    public void setStatusReplyListener(StatusReplyListener mStatusReplyListener) {
        this.mStatusReplyListener = mStatusReplyListener;
    }

    /**
     * Supplies the viewer's club role for the delete check and receives delete taps.
     */
    public interface StatusReplyListener {
        ClubUserType getUserType();

        void OnDeleteListener();
    }
}
