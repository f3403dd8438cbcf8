/*
 * Binds system-notice rows of several card types into one multi-type list. The constructor maps
 * each card type to its row layout. convert writes the shared time and title, then dispatches on
 * getItemType to a per-type method that casts the item and fills that layout's views and click
 * handlers. Most handlers open the item's url through UIHelper. The club-join row instead calls
 * the server via actionJoinOrganize and, on success, flips the item's status so that later binds
 * show the handled state.
 */
package io.rong.imkit.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MultiItemQuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.SignupMembersFragment;
import com.torvefen.xiaodaow.ui.widget.text.MyLinkTextView;
import com.torvefen.xiaodaow.utils.CommonUtils;

import io.rong.imkit.mode.notice.CardTypes;
import io.rong.imkit.mode.notice.content.BaseNoticeContent;
import io.rong.imkit.mode.notice.content.ChallengeContent;
import io.rong.imkit.mode.notice.content.ClubAddNoticeContent;
import io.rong.imkit.mode.notice.content.CompereNoticeContent;
import io.rong.imkit.mode.notice.content.DefaultNoticeContent;
import io.rong.imkit.mode.notice.content.DeleteNoticeContent;
import io.rong.imkit.mode.notice.content.ImgNoticeContent;
import io.rong.imkit.mode.notice.content.PassNoticeContent;
import io.rong.imkit.mode.notice.content.PeopleNoticeContent;
import io.rong.imkit.mode.notice.content.SetPhoneNoticeContent;

import java.util.List;

public class NoticesListAdapter extends MultiItemQuickAdapter<BaseNoticeContent> {
    /**
     * Action codes that actionJoinOrganize sends to the server: 1 accepts a club-join request, 0
     * ignores it.
     */
    public static final int ACTION_JOIN_ORGANIZE_AGREE = 1;
    public static final int ACTION_JOIN_ORGANIZE_IGNORE = 0;
    /**
     * Each addItemType pairs a CardTypes value with the layout inflated for it. Each per-type
     * method below expects the view ids of its own layout.
     */
    public NoticesListAdapter(Context context, List<BaseNoticeContent> data, Object... objects) {
        super(context, data, objects);

        //通知类型
        addItemType(CardTypes.CARD_TYPE_PASS, R.layout.listview_notice_pass);
        addItemType(CardTypes.CARD_TYPE_COMPERE, R.layout.listview_notice_compere);
        addItemType(CardTypes.CARD_TYPE_DELETE, R.layout.listview_notice_delete);
        addItemType(CardTypes.CARD_TYPE_PEOPLE, R.layout.listview_notice_follow);
        addItemType(CardTypes.CARD_TYPE_CLUB_ADD, R.layout.listview_organize_member);
        addItemType(CardTypes.CARD_TYPE_DEFAULT, R.layout.listview_notice_default);
        addItemType(CardTypes.CARD_TYPE_IMG, R.layout.listview_notice_pic);
        addItemType(CardTypes.CARD_TYPE_SET_PHONE, R.layout.listview_notice_setphone);
        addItemType(CardTypes.CARD_TYPE_CHALLENGES, R.layout.listview_notice_chall);
    }

    @Override
    public void convert(final IViewHolder helper, final BaseNoticeContent item, int position) {
        // Every row first gets the relative time and the raw msg as its title. The pass, challenge
        // and default methods then overwrite the title view, so this order matters.
        helper.setText(R.id.xi_notice_time, RelativeDateFormat.format(item.addtime));
        helper.setText(R.id.xi_notice_title, item.msg);
        // A type with no case here shows only the time and msg set above. Each case casts to the
        // content class for its type, so an item's getItemType must match its actual class or the
        // cast throws ClassCastException.
        switch (item.getItemType()) {
            case CardTypes.CARD_TYPE_PASS:
                convertPass(helper, (PassNoticeContent) item, position);
                break;
            case CardTypes.CARD_TYPE_COMPERE:
                convertCompere(helper, (CompereNoticeContent) item, position);
                break;
            case CardTypes.CARD_TYPE_DELETE:
                convertDelete(helper, ((DeleteNoticeContent) item), position);
                break;
            case CardTypes.CARD_TYPE_PEOPLE:
                convertPeople(helper, (PeopleNoticeContent) item, position);
                break;
            case CardTypes.CARD_TYPE_CLUB_ADD:
                convertAddClub(helper, (ClubAddNoticeContent) item, position);
                break;
            case CardTypes.CARD_TYPE_DEFAULT:
                convertDefault(helper, (DefaultNoticeContent) item, position);
                break;
            case CardTypes.CARD_TYPE_IMG:
                convertImg(helper, (ImgNoticeContent) item, position);
                break;
            case CardTypes.CARD_TYPE_SET_PHONE:
                convertSetPhone(helper, (SetPhoneNoticeContent) item, position);
                break;
            case CardTypes.CARD_TYPE_CHALLENGES:
                convertChallenge(helper, (ChallengeContent) item, position);
                break;
        }
    }

    /**
     * 通知 - 批准入团
     */
    private void convertPass(IViewHolder helper, final PassNoticeContent item, int position) {
        // Replaces the generic msg title with the card's header. The inner card shows content and
        // footer and opens url when tapped.
        helper.setText(R.id.xi_notice_title, item.content.header);
        helper.setText(R.id.xi_notice_activity_title, item.content.content);
        helper.setText(R.id.xi_notice_activity_context, item.content.footer);
        helper.setOnClickListener(R.id.xi_notice_activity_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openUrl(getContext(), item.content.url);
            }
        });


    }

    /**
     * Only the content text is set here; time and title come from convert.
     */
    private void convertCompere(IViewHolder helper, final CompereNoticeContent item, int position) {
        helper.setText(R.id.xi_notice_activity_title, item.content.content);
    }

    /**
     * Header goes to the activity title view and content to the comment view, with no click
     * handling attached.
     */
    private void convertDelete(IViewHolder helper, final DeleteNoticeContent item, int position) {
        helper.setText(R.id.xi_notice_activity_title, item.content.header);
        helper.setText(R.id.xi_notice_comment_content, item.content.content);
    }

    /**
     * 通知 - 新增微粉
     */
    private void convertPeople(IViewHolder helper, final PeopleNoticeContent item, int position) {
        helper.displayLogo(getContext(), R.id.xi_notice_follow_logo, item.content.logo);
        helper.setText(R.id.xi_notice_follow_name, item.content.name);
        helper.setText(R.id.xi_notice_follow_school, item.content.subtitle);
        // The outer row and the inner follow block get separate handlers: the row opens url, and
        // the block opens the signup member list.
        helper.setOnClickListener(R.id.listview_notice_item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openUrl(getContext(), item.content.url);
            }
        });
        helper.setOnClickListener(R.id.xi_notice_follow_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bdl = new Bundle();
                // The activity id is taken from the id query parameter of jump_url, so a jump_url
                // ending in ?id=42 gives act_id 42. With no id the tap does nothing.
                String id = UIHelper.getQueryParameter(item.content.jump_url, "id");
                if (TextUtils.isEmpty(id))
                    return;
                bdl.putInt("act_id", Integer.valueOf(id));
                bdl.putString("title", item.content.activity_title);

                CommonUtils.jumpFragment(getContext(),
                        SignupMembersFragment.class, bdl);
            }
        });
    }

    /**
     * 通知 - 新增社团
     */
    private void convertAddClub(final IViewHolder helper, final ClubAddNoticeContent item, int position) {
        helper.displayLogo(getContext(), R.id.xi_organizer_logo, item.content.logo);
        helper.setText(R.id.xi_name, item.content.name);
        helper.setText(R.id.xi_school_name, item.content.subtitle);
        helper.setText(R.id.xi_notice_from, item.content.content);

        helper.setOnClickListener(R.id.xi_organizer_member, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openUrl(getContext(), item.content.url);
            }
        });

        // Status 1 means the request was already handled, so the agree/ignore bar is hidden and
        // the state label is shown. Both branches set both visibilities because a row's views may
        // be reused for another item carrying the other state.
        if (item.content.status == 1) {
            helper.setVisibility(R.id.xi_notice_actionbar, View.GONE);
            helper.setVisibility(R.id.xi_notice_state, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.xi_notice_actionbar, View.VISIBLE);
            helper.setVisibility(R.id.xi_notice_state, View.GONE);
            helper.setOnClickListener(R.id.xi_notice_organize_agree, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons pass the notice's club oid, the requesting user_id and the
                    // message id; only the action code differs.
                    actionJoinOrganize(item.content.oid, item.content.user_id, item.id, ACTION_JOIN_ORGANIZE_AGREE, helper, item);
                }
            });

            helper.setOnClickListener(R.id.xi_notice_organize_ignore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionJoinOrganize(item.content.oid, item.content.user_id, item.id, ACTION_JOIN_ORGANIZE_IGNORE, helper, item);
                }
            });
        }

    }

    /**
     * action is ACTION_JOIN_ORGANIZE_AGREE (1) or ACTION_JOIN_ORGANIZE_IGNORE (0). On success the
     * item's status becomes 1 and the row switches to its look.
     */
    private void actionJoinOrganize(long oid, long mid, long msg_id, int action, final IViewHolder helper, final ClubAddNoticeContent item) {
        //action: 0 忽略，1：同意。
        ClubManagerApi.actionJoinOranize(oid, mid, msg_id, action, new RetrofitCallback<ResultResponse>() {
            @Override
            public void onSuccess(ResultResponse msg) {
                // The response body is not read.
                item.content.status = 1;
                // Because status is written first, a later convert of this item also takes the
                // handled branch, not just this holder.
                helper.setVisibility(R.id.xi_notice_actionbar, View.GONE);
                helper.setVisibility(R.id.xi_notice_state, View.VISIBLE);
            }

            // On failure nothing changes, so the buttons stay visible and can be tapped again.
            @Override
            public void onFailure(Throwable error) {

            }
        });

    }

    /**
     * 通知 - 默认
     */
    private void convertDefault(IViewHolder helper, final DefaultNoticeContent item, int position) {
        // The default card renders its content through MyLinkTextView.setContent on the title
        // view, replacing the msg text set in convert. If the layout lacks that view, the row
        // keeps msg.
        MyLinkTextView textView = helper.getView(R.id.xi_notice_title);
        if (textView != null)
            textView.setContent(item.content.content);

    }

    /**
     * 通知 - 图文
     */
    private void convertImg(IViewHolder helper, final ImgNoticeContent item, int position) {
        // Header, thumbnail and content fill the picture card; tapping the card opens url.
        helper.setText(R.id.xi_notice_pic_title, item.content.header);
        helper.display(getContext(), R.id.xi_notice_pic_img, item.content.thumb, R.mipmap.banner);
        helper.setText(R.id.xi_notice_pic_text, item.content.content);
        helper.setOnClickListener(R.id.xi_notice_pic_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openUrl(getContext(), item.content.url);
            }
        });

    }

    /**
     * 通知 - 绑定手机
     */
    private void convertSetPhone(IViewHolder helper, final SetPhoneNoticeContent item, int position) {
        // The button's label comes from the notice itself, and tapping the button opens url.
        helper.setText(R.id.xi_notice_content, item.content.content);
        helper.setText(R.id.xi_notice_action, item.content.button);
        helper.setOnClickListener(R.id.xi_notice_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openUrl(getContext(), item.content.url);
            }
        });
    }

    /**
     * 通知 - 挑战
     */
    private void convertChallenge(IViewHolder helper, final ChallengeContent item, int position) {

        // The title shows content instead of msg and links to content_url. The footer links to
        // footer_url, so the card has two separate tap targets.
        helper.setText(R.id.xi_notice_title, item.content.content);
        helper.setText(R.id.xi_notice_foot, item.content.footer);

        // The footer is drawn underlined to mark it as a link.
        TextView textView = helper.getView(R.id.xi_notice_foot);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helper.setOnClickListener(R.id.xi_notice_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openUrl(getContext(), item.content.content_url);
            }
        });

        helper.setOnClickListener(R.id.xi_notice_foot, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openUrl(getContext(), item.content.footer_url);
            }
        });
    }

}
