package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.dao.domain.friend.circle.CommentItem;

import java.util.List;

/**
 * The comments under a friend-circle post, one line each ("name: text", or "name 回复 name: text"
 * for a reply). A tap on a line tells the listener which comment it is.
 */
public class CommentLayout extends LinearLayout {

    public interface OnCommentItemClickListener {
        void onItemClick(View view, CommentItem item);
    }

    private OnCommentItemClickListener mOnCommentItemClickListener;

    public CommentLayout(Context context) {
        this(context, null);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        mOnCommentItemClickListener = listener;
    }

    public void setComment(List<CommentItem> comments) {
        removeAllViews();
        if (comments == null || comments.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (final CommentItem item : comments) {
            FaceTextLabel line = new FaceTextLabel(getContext());
            String name = "<font color='#f67057'>" + TextUtils.htmlEncode(String.valueOf(item.nickname)) + "</font>";
            if (!TextUtils.isEmpty(item.reply_nickname)) {
                name += " 回复 <font color='#f67057'>" + TextUtils.htmlEncode(item.reply_nickname) + "</font>";
            }
            line.setText(Html.fromHtml(name + ": " + TextUtils.htmlEncode(String.valueOf(item.content))));
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCommentItemClickListener != null) {
                        mOnCommentItemClickListener.onItemClick(v, item);
                    }
                }
            });
            addView(line);
        }
    }
}
