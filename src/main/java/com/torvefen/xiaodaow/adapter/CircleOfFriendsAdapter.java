/*
 * Fills one row of the friends-circle feed for each CircleOfFriendElement. bindView first chooses
 * between the remove and inform buttons by comparing the signed-in account with the poster. It
 * wires the comment and praise buttons to the caller's listener, then shows the poster, time,
 * text, address, praises and comments. Finally, the post type decides which of the organization,
 * activity and picture blocks are visible. Taps on the poster's logo or on a praising member are
 * handled here and open that member's personal center.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.teldenex.framework.core.surface.FragmentParameter;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.dao.domain.friend.circle.CircleOfFriendElement;
import com.torvefen.xiaodaow.ui.fragment.PersonalCenterFragment;
import com.torvefen.xiaodaow.utils.TimeUtil;
import com.torvefen.xiaodaow.view.CommentLayout;
import com.torvefen.xiaodaow.view.PictureLayout;
import com.torvefen.xiaodaow.view.PraiseCountView;
import com.torvefen.xiaodaow.view.PraiseLayout;

import java.util.ArrayList;
import java.util.List;

public class CircleOfFriendsAdapter extends CommonAdapter<CircleOfFriendElement> implements View.OnClickListener, PraiseLayout.OnPraiseClickListener {

    private View.OnClickListener clickListener;
    private CommentLayout.OnCommentItemClickListener commentClickListener;

    /**
     * extras must hold at least two values: a comment item listener first, then a click listener.
     * Fewer values make the constructor throw, and so do non-null values of other types.
     */
    public CircleOfFriendsAdapter(Context context, List<CircleOfFriendElement> items, int layoutResId, Object... extras) {
        super(context, items, layoutResId, extras);
        commentClickListener = (CommentLayout.OnCommentItemClickListener) extras[0];
        clickListener = (View.OnClickListener) extras[1];
    }

    @Override
    public void bindView(ViewHolder viewHolder, CircleOfFriendElement item) {
        // Only the poster sees the remove button. Everyone else sees the inform button instead,
        // including a visitor with no account.
        if (XDApplication.getInstance().account != null && XDApplication.getInstance().account.mid.equals(item.mid)) {
            viewHolder.setVisibility(R.id.xi_vital_find_item_send_remove, View.VISIBLE);
            viewHolder.setVisibility(R.id.xi_vital_find_item_send_inform, View.GONE);
            viewHolder.setOnClickListener(R.id.xi_vital_find_item_send_remove, getPosition(), clickListener);
        } else {
            viewHolder.setVisibility(R.id.xi_vital_find_item_send_remove, View.GONE);
            viewHolder.setVisibility(R.id.xi_vital_find_item_send_inform, View.VISIBLE);
            viewHolder.setOnClickListener(R.id.xi_vital_find_item_send_inform, getPosition(), clickListener);
        }

        // The comment, praise, remove and inform buttons all go to the caller's listener with
        // getPosition(); only the logo below goes to this adapter.
        viewHolder.setOnClickListener(R.id.xi_vital_find_item_comment, getPosition(), clickListener);
        ImageButton ibPraise = viewHolder.getView(R.id.xi_vital_find_item_praise);
        // a reused row view keeps the tag of the row it showed before: a praised post takes its own (praiseDynamic
        // answers it 你已经点过赞了)
        viewHolder.setOnClickListener(R.id.xi_vital_find_item_praise, getPosition(), clickListener);
        // An is_praise of 1 shows the liked icon; any other value shows the default one.
        if (item.is_praise == 1) {
            ibPraise.setImageResource(R.drawable.find_praise_like);
        } else {
            ibPraise.setImageResource(R.drawable.find_praise_default);
        }

        // The logo is registered with the element itself rather than a position, and with this
        // adapter as listener. onClick acts only when the tapped view's tag is such an element.
        viewHolder.setOnClickListener(R.id.xi_vital_find_item_send_logo, item, this);
        viewHolder.loadImage(R.id.xi_vital_find_item_send_logo, item.logo);
        viewHolder.setText(R.id.xi_vital_find_item_send_nickname, item.nickname);
        viewHolder.setText(R.id.xi_vital_find_item_send_time, TimeUtil.getChatTime(item.time));
        // Empty or null content hides the text view entirely (GONE), so a post without text
        // reserves no space for it.
        if (TextUtils.isEmpty(item.content)) {
            viewHolder.setVisibility(R.id.xi_vital_find_item_content, View.GONE);
        } else {
            viewHolder.setVisibility(R.id.xi_vital_find_item_content, View.VISIBLE);
            viewHolder.setText(R.id.xi_vital_find_item_content, item.content);
        }
        if (!TextUtils.isEmpty(item.address)) {
            viewHolder.setVisibility(R.id.xi_vital_find_item_address, View.VISIBLE);
            viewHolder.setText(R.id.xi_vital_find_item_address, item.address);
        } else {
            viewHolder.setVisibility(R.id.xi_vital_find_item_address, View.GONE);
        }


        // The praise area appears only when at least one praising member is listed.
        if (item.praise != null && item.praise.size() > 0) {
            viewHolder.setVisibility(R.id.xi_vital_find_item_praise_layout, View.VISIBLE);
        } else {
            viewHolder.setVisibility(R.id.xi_vital_find_item_praise_layout, View.GONE);
        }
        PraiseCountView pcv = viewHolder.getView(R.id.xi_vital_find_item_praise_count);
        // A number is shown only above three: for example, 5 is passed on as 5, while 3 or less
        // passes 0.
        if (item.praise_count > 3) {
            pcv.setMsgCount(item.praise_count);
        } else {
            pcv.setMsgCount(0);
        }
        CommentLayout cl = viewHolder.getView(R.id.xi_vital_find_item_comment_layout);
        // The comment list and its listener are set on every bind because the layout belongs to a
        // recycled row.
        cl.setComment(item.comment);
        cl.setOnCommentItemClickListener(commentClickListener);

        // Fetched before the switch because only types 4 and 5 fill it with pictures.
        PictureLayout pl = viewHolder.getView(R.id.xi_vital_find_item_pic_layout);

        PraiseLayout pl1 = viewHolder.getView(R.id.xi_vital_find_item_praise_group);
        pl1.setPraise(item.praise);
        pl1.setOnPraiseClickListener(this);

        // Each of types 1 to 5 sets all five optional views (description, source, organization,
        // activity and pictures); types outside that range change none of them.
        switch (item.type) {
            case 1:
            case 2: {
                viewHolder.setVisibility(R.id.xi_vital_find_item_send_description, View.VISIBLE);
                // Types 1 and 2 share the organization block and differ only in the description
                // text.
                if (item.type == 1) {
                    viewHolder.setText(R.id.xi_vital_find_item_send_description, "订阅了一个组织");
                } else {
                    viewHolder.setText(R.id.xi_vital_find_item_send_description, "加入了一个组织");
                }
                viewHolder.setVisibility(R.id.xi_vital_find_item_from, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_organize_layout, View.VISIBLE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_act_layout, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_pic_layout, View.GONE);
                viewHolder.loadImage(R.id.xi_vital_find_item_organize_logo, item.organize_logo);
                viewHolder.setText(R.id.xi_vital_find_item_organize_name, item.organize_name);
            }
            break;
            case 3: {
                viewHolder.setVisibility(R.id.xi_vital_find_item_send_description, View.VISIBLE);
                viewHolder.setText(R.id.xi_vital_find_item_send_description, "参加了一个活动");
                viewHolder.setVisibility(R.id.xi_vital_find_item_from, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_organize_layout, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_act_layout, View.VISIBLE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_pic_layout, View.GONE);
                viewHolder.loadImage(R.id.xi_vital_find_item_act_thumb, item.thumb);
                viewHolder.setText(R.id.xi_vital_find_item_act_title, item.title);
                viewHolder.setText(R.id.xi_vital_find_item_act_summary, item.summary);
            }
            break;
            case 4: {
                viewHolder.setVisibility(R.id.xi_vital_find_item_send_description, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_from, View.VISIBLE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_organize_layout, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_act_layout, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_pic_layout, View.VISIBLE);

                List<String> pics = new ArrayList<>();
                // Null or empty picture entries are dropped, so ["a.jpg", "", "b.jpg"] becomes
                // ["a.jpg", "b.jpg"]. The pic list itself must not be null for types 4 and 5.
                for (String s : item.pic) {
                    if (!TextUtils.isEmpty(s)) {
                        pics.add(s);
                    }
                }
                pl.setPicture(pics);
                // The source name is placed after a fixed label inside a font tag, so
                // Html.fromHtml colors only the name.
                viewHolder.setText(R.id.xi_vital_find_item_from, Html.fromHtml("来源于: <font color='#36D68E'>" + item.from + "</font>"));
            }
            break;
            case 5: {
                viewHolder.setVisibility(R.id.xi_vital_find_item_send_description, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_from, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_organize_layout, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_act_layout, View.GONE);
                viewHolder.setVisibility(R.id.xi_vital_find_item_pic_layout, View.VISIBLE);

                List<String> pics = new ArrayList<>();
                // Same filtering as type 4, but no source line is shown.
                for (String s : item.pic) {
                    if (!TextUtils.isEmpty(s)) {
                        pics.add(s);
                    }
                }
                pl.setPicture(pics);
            }
            break;
        }
    }

    @Override
    public void onPraiseClick(View v, CircleOfFriendElement.PraiseItem item) {
        // 跳转到个人中心
        if (item == null || TextUtils.isEmpty(item.mid))
            return;
        // The member id goes under the key m_id, the same key onClick uses, so the personal center
        // receives it from either path.
        Bundle bundle = new Bundle();
        bundle.putString("m_id", item.mid);
        FragmentParameter fp = new FragmentParameter(PersonalCenterFragment.class);
        fp.setArguments(bundle);
        startFragment(fp);
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not a CircleOfFriendElement are ignored; for the logo, the tag's mid
        // is the poster's, so the poster's personal center opens.
        if (v.getTag() instanceof CircleOfFriendElement) {
            Bundle bundle = new Bundle();
            bundle.putString("m_id", ((CircleOfFriendElement) v.getTag()).mid);
            FragmentParameter fp = new FragmentParameter(PersonalCenterFragment.class);
            fp.setArguments(bundle);
            startFragment(fp);
        }
    }

}
