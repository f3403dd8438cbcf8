package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.ActShowData;
import com.torvefen.xiaodaow.view.PictureLayout;

import java.util.Arrays;
import java.util.List;

/**
 * The posts of an activity's show: author logo, time, text, pictures and likes, then its
 * comments (CommentListAdapter). Tapping the comment action tags the view with the post id;
 * "more comments" is tagged with a LoadCommentData; a tapped comment or reply is tagged with a
 * CommentData.
 */
public class ActShowAdapter extends CommonAdapter<ActShowData.ActShowItem> {

    /**
     * The comment or reply tapped: its id, its author's name and the member id checked against the
     * user's own.
     */
    public static class CommentData {
        public String id;
        public String userName;
        public String memberId;

        public CommentData(String id, String userName, String memberId) {
            this.id = id;
            this.userName = userName;
            this.memberId = memberId;
        }
    }

    /**
     * Which post's comments to load in full: the post id and its position in the list.
     */
    public static class LoadCommentData {
        public String fid;
        public int position;

        public LoadCommentData(String fid, int position) {
            this.fid = fid;
            this.position = position;
        }
    }

    private final View.OnClickListener mReplyClickListener;
    private final View.OnClickListener mCommentClickListener;
    private final View.OnClickListener mLoadCommentClickListener;

    public ActShowAdapter(Context context, List<ActShowData.ActShowItem> items, int layoutId,
                          View.OnClickListener replyClickListener, View.OnClickListener commentClickListener,
                          View.OnClickListener loadCommentClickListener) {
        super(context, items, layoutId);
        mReplyClickListener = replyClickListener;
        mCommentClickListener = commentClickListener;
        mLoadCommentClickListener = loadCommentClickListener;
    }

    @Override
    public void bindView(ViewHolder holder, ActShowData.ActShowItem item) {
        holder.loadImage(R.id.xi_act_show_item_logo, item.logo);
        // addtime comes in seconds
        holder.setText(R.id.xi_act_show_item_time, TimerUtils.timestampFormat(item.time * 1000, "MM-dd HH:mm"));
        holder.setText(R.id.xi_act_show_item_title, item.title);
        holder.setText(R.id.xi_act_show_item_like, String.valueOf(item.like_count));

        PictureLayout pictures = holder.getView(R.id.xi_act_show_item_pictures);
        pictures.setPicture(item.photos == null ? null : Arrays.asList(item.photos));

        holder.setOnClickListener(R.id.xi_act_show_item_comment, item.show_id, mCommentClickListener);

        ListView comments = holder.getView(R.id.xi_act_show_item_comment_list);
        comments.setAdapter(new CommentListAdapter(context, item.data, R.layout.listview_comment_list_item, mReplyClickListener));

        int shown = item.data == null ? 0 : item.data.size();
        holder.setVisibility(R.id.xi_act_show_item_load_more, item.comment_count > shown ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.xi_act_show_item_load_more, new LoadCommentData(item.show_id, getPosition()), mLoadCommentClickListener);
    }
}
