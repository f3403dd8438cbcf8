/*
 * Shows one reply in a list, with avatar, nickname, school or job, relative time and content.
 * bindingView looks up the views and sets listeners once per row view, and bindingData fills them
 * for each reply. bindingData also stores the author's member id on the nickname view and the row
 * position on the delete button, which the click handlers read back. Delete, reply and copy
 * actions go to the onDeleteCommentListener with a row position, and the listener decides what
 * each does.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.model.entry.Replay;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.text.MyLinkTextView;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class CampusStarReplyItemView extends ABaseAdapter.AbstractItemView<Replay> {
    MyLinkTextView mContent;
    TextView mNickName, mSchoolName, mTime, mDeleteTxt;
    ImageView mImagLogo;
    AbsFragment mContext;
    /**
     * May be null; each handler checks it before calling.
     */
    onDeleteCommentListener mOnDeleteCommentListener;

    public CampusStarReplyItemView(AbsFragment context, onDeleteCommentListener deleteCommentListener) {
        mContext = context;
        mOnDeleteCommentListener = deleteCommentListener;
    }

    @Override
    public int inflateViewId() {
        return R.layout.listview_reply;
    }

    @Override
    public void bindingView(View convertView) {
        mNickName = (TextView) convertView.findViewById(R.id.xi_comment_name);
        mImagLogo = (ImageView) convertView.findViewById(R.id.xi_comment_logo);
        mSchoolName = (TextView) convertView.findViewById(R.id.xi_comment_school);
        mTime = (TextView) convertView.findViewById(R.id.xi_comment_time);
        mContent = (MyLinkTextView) convertView.findViewById(R.id.xi_comment_context);
        mDeleteTxt = (TextView) convertView.findViewById(R.id.xi_comment_delete);
        // Opens the author's home page using the member id that bindingData put on the nickname
        // view's tag; a row not yet bound has no tag and the tap is ignored.
        mImagLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNickName.getTag() != null) {
                    long userId = StringUtils.parseLong(mNickName.getTag().toString());
                    UIHelper.showUserHomeFragment(mContext.getContext(), userId);
                }
            }
        });
        mDeleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position saved on the button's tag at bind time rather than
                // getPosition() at click time.
                if (v.getTag() != null) {
                    int pos = StringUtils.parseInt(v.getTag().toString());
                    if (mOnDeleteCommentListener != null)
                        mOnDeleteCommentListener.onDeleteClick(pos);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain tap on the row reports the position for replying.
                int curPos = getPosition();
                if (mOnDeleteCommentListener != null)
                    mOnDeleteCommentListener.onReplyClick(curPos, v);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int curPos = getPosition();
                if (mOnDeleteCommentListener != null)
                    mOnDeleteCommentListener.onCopyClick(curPos, v);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }


    @Override
    public void bindingData(View convertView, Replay item) {
        ImageLoaderHelper.displayLogo(mContext.getContext(), item.member.logo, mImagLogo);
        mNickName.setTag(item.member.id);
        mNickName.setText(item.member.nickname);
        // Campus members show their school name; all others show company and job separated by a
        // space.
        mSchoolName.setText(item.member.identity == AuthApi.IDENTIFY_CAMPUS ? item.member.school.name : item.member.company + " " + item.member.job);
        mTime.setText(RelativeDateFormat.format(item.addtime));
        // Without a target nickname the content is shown as is; otherwise the xs_reply_context
        // string receives the target nickname first and the content second.
        if (item.to_member == null || item.to_member.nickname == null) {
            mContent.setContent(item.content);
        } else
            mContent.setContent(String.format(ResourceUtils.getString(R.string.xs_reply_context), item.to_member.nickname, item.content));
        // Only the current user's own replies show delete; this needs getUserInfo() to return a
        // user.
        mDeleteTxt.setVisibility(item.mid == AccountManager.getInstance().getUserInfo().getId() ? View.VISIBLE : View.GONE);
        // Reset on every bind because row views are reused for other positions.
        mDeleteTxt.setTag(getPosition());
    }


    /**
     * Implemented by the screen that owns the list; each method gets the adapter position of the
     * row concerned.
     */
    public interface onDeleteCommentListener {
        void onDeleteClick(int pos);

        void onReplyClick(int pos, View v);

        void onCopyClick(int pos, View v);
    }
}
