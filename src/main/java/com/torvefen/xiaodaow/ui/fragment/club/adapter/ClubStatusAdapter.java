/*
 * Renders a list of club status posts with two row layouts, one for pinned posts and one for
 * ordinary posts. The layout is chosen from each post's top_sort value. Rows also carry like,
 * author, image and more-menu click handlers. The more menu stores the tapped post in
 * mCurrentStatus and mCurrentIndex before showing a dialog. The shared delete, report and pin
 * dialogs later act on that stored post, so only one post can have an action pending at a time.
 * getAuthLevel turns the viewer's club role, the post's author, its pinned state and its position
 * into a numeric code. That code decides both which actions the menu lists and how a tapped index
 * maps to an action.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.assur.multiphotopicker.preview.PreviewEntry;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.AdapterViewHolder;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.helper.qiniu.ImageLoadUtils;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubStatusFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class ClubStatusAdapter extends QuickAdapter<ClubStatus> {

    /**
     * Indexed by the value getItemViewType returns. Index 0 is the pinned-post layout and index 1
     * is the ordinary-post layout.
     */
    private int[] mStatusLayout = {
            R.layout.listview_club_status_top,
            R.layout.listview_club_status
    };

    /**
     * The post the more menu was last opened for. The confirm-delete, report and pin callbacks all
     * read this field instead of taking the post as an argument.
     */
    private ClubStatus mCurrentStatus;
    /**
     * List position of mCurrentStatus. The UP action swaps this index with the one before it in
     * mData.
     */
    private int mCurrentIndex;
    private ClubStatusFragment mFragment;

    /**
     * Created lazily on first use and cleared and refilled every time the more menu opens, since
     * its actions depend on the auth level.
     */
    private ListItemDialog mListDialog;
    private PromptDialog mDeleteOkDialog;
    private ListItemDialog mReportListDialog;

    /**
     * A layout id of -1 is passed up because getViewHolder picks the layout per row type. The
     * dialogs are built after super, because they need the context that super stores.
     */
    public ClubStatusAdapter(ClubStatusFragment fragment, List<ClubStatus> data, Object... extra) {
        super(fragment.getContext(), data, -1, extra);
        mFragment = fragment;
        mPreviewData = new ArrayList<PreviewEntry>();
        initializeDialog();
    }

    /**
     * Pinned posts (top_sort > 0) and null items give type 0, which is the pinned layout. Posts
     * with top_sort <= 0 give type 1. For example, top_sort 0 maps to index 1 of mStatusLayout.
     */
    @Override
    public int getItemViewType(int position) {
        ClubStatus item = getItem(position);
        return (item != null && item.top_sort <= 0) ? 1 : 0;
    }

    @Override
    protected IViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // Using the row type as the layout index keeps recycled views from being reused across the
        // two layouts.
        final int type = getItemViewType(position);
        return AdapterViewHolder.create(mContext, convertView, parent, mStatusLayout[type], position, type);
    }

    /**
     * Rebuilt from a post's album whenever one of its images is tapped.
     */
    private List<PreviewEntry> mPreviewData;
    /**
     * The three fixed image slots of an ordinary row, in display order. setContentView fills at
     * most this many images.
     */
    private int[] mCommentImg = new int[]{
            R.id.xi_comment_content_img1,
            R.id.xi_comment_content_img2,
            R.id.xi_comment_content_img3
    };

    /**
     * These two dialogs are shared by every row. Their listeners act on mCurrentStatus when they
     * fire, not on the row that built them.
     */
    private void initializeDialog() {
        mDeleteOkDialog = new PromptDialog(getContext());
        mDeleteOkDialog.setOnPromptClickListener(getDeleteCommentClickListener());
        mDeleteOkDialog.setContent(getString(R.string.xs_is_delete_text));
        mDeleteOkDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));

        mReportListDialog = new ListItemDialog(mContext);
        // The order of these three reasons must match the index-to-string switch in
        // getReportListListener, because the tapped index selects the message sent.
        mReportListDialog.addAction(new String[]{getString(R.string.xs_interact_comment_report_1),
                getString(R.string.xs_interact_comment_report_2),
                getString(R.string.xs_interact_comment_report_3)});
        mReportListDialog.setOnDialogItemClickListener(getReportListListener());
    }

    /**
     * Pinned rows show only their title. Ordinary rows fill the author header, footer counters and
     * content, and hide the like area for activity-type posts. Click listeners are set again on
     * every bind, because recycled views would otherwise keep handlers tied to an earlier item and
     * position.
     */
    @Override
    public void convert(final IViewHolder helper, final ClubStatus item, final int position) {
        final int viewType = getItemViewType(position);
        if (viewType == 0) {
            setTopView(helper, item, position);
        } else {
            setHeaderView(helper, item, position);
            setFooterView(helper, item, position);
            setContentView(helper, item, position);
            helper.setVisibility(R.id.xi_comment_like_layout,
                    (item.type == ClubStatusType.ACTIVITY.type) ? View.GONE : View.VISIBLE);
        }
        helper.setOnClickListener(R.id.xi_comment_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMoreMenu(item, position);
            }
        });
        helper.setOnClickListener(R.id.xi_comment_like_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLikes(helper, item, position);
            }
        });
        helper.setOnClickListener(R.id.xi_comment_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogo(item, position);
            }
        });
        helper.setOnClickListener(R.id.xi_comment_content_img1,
                getImgClickListener(item));
        helper.setOnClickListener(R.id.xi_comment_content_img2,
                getImgClickListener(item));
        helper.setOnClickListener(R.id.xi_comment_content_img3,
                getImgClickListener(item));
    }


    private void setTopView(IViewHolder helper, final ClubStatus item, int position) {
        helper.setText(R.id.xi_comment_title, String.valueOf(item.title));
    }

    private void setHeaderView(IViewHolder helper, final ClubStatus item, int position) {
        helper.display(getContext(), R.id.xi_comment_logo, item.member.logo, R.mipmap.i_am_a_person);
        helper.setText(R.id.xi_comment_name, item.member.nickname);
        // Campus-identity members show their school name. Everyone else shows company and job
        // joined by a space, for example company "A" and job "B" give "A B".
        helper.setText(R.id.xi_comment_school, (item.member.identity == UserApi.IDENTIFY_CAMPUS)
                ? item.member.school.getName() : item.member.company + " " + item.member.job);
    }

    private void setFooterView(IViewHolder helper, final ClubStatus item, int position) {
        helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_count));
        helper.setText(R.id.xi_comment_count, String.valueOf(item.comment_count));
        helper.setText(R.id.xi_comment_time,
                RelativeDateFormat.format(item.addtime));
        // A like value of 0 means the viewer has not liked the post and shows the plain icon. Any
        // other value shows the selected icon.
        helper.setImageResource(R.id.xi_comment_like_img,
                item.like == 0L ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
    }

    private void setContentView(IViewHolder helper, final ClubStatus item, int position) {
        helper.setText(R.id.xi_comment_title, String.valueOf(item.title));
        helper.setText(R.id.xi_comment_content, String.valueOf(item.content));
        // Views are recycled, so every slot is first reset to invisible and disabled, and then
        // only the slots that have an image are turned back on. INVISIBLE rather than GONE keeps
        // the empty slots taking up space. For example, an album of 2 shows slots 1 and 2, while
        // slot 3 stays invisible and cannot be clicked.
        if (!ArrayUtils.isEmpty(item.album)) {
            helper.setVisibility(R.id.xi_comment_content_imglist, View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                helper.setVisibility(mCommentImg[i], View.INVISIBLE);
                helper.setEnabled(mCommentImg[i], false);
            }
            // Albums longer than three entries show only their first three images, as small
            // thumbnails.
            for (int i = 0; i < item.album.size() && i < 3; i++) {
                helper.setVisibility(mCommentImg[i], View.VISIBLE);
                helper.display(getContext(), mCommentImg[i], ImageLoadUtils.getSmallLogoUrl(item.album.get(i)), 0);
                helper.setEnabled(mCommentImg[i], true);
            }
        } else {
            helper.setVisibility(R.id.xi_comment_content_imglist, View.GONE);
        }
    }
    
    /**
     * Whether to add or remove the like depends on the post's current like flag. The local count,
     * flag and icon change only in onSuccess, so a failed request leaves the row as it was and
     * shows the server's error text.
     */
    private void clickLikes(final IViewHolder helper, final ClubStatus item, final int position) {
        if (item.like == 0) {
            ActivityApiV1.addLikes(item.id, ActivityApiV1.TYPE_LIKES.STATUS, new RetrofitStatusCallback<ResultResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                protected void onSuccess(ResultResponse msg) {
                    addLike(helper, item);
                    MaterialToast.makeText(getContext(),
                            "点赞成功")
                            .show();
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    MaterialToast.makeText(getContext(),
                            error.error.toString())
                            .show();
                }
            });
        } else {
            ActivityApiV1.delLikes(item.id, ActivityApiV1.TYPE_LIKES.STATUS, new RetrofitStatusCallback<ResultResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                protected void onSuccess(ResultResponse msg) {
                    deleteLike(helper, item);
                    MaterialToast.makeText(getContext(),
                            "取消赞成功")
                            .show();
                }

                @Override
                protected void onFailure(ResultResponse error) {
                    MaterialToast.makeText(getContext(),
                            error.error.toString())
                            .show();
                }
            });
        }
    }

    /**
     * The model is changed along with the views so that the next bind, and the next tap, see the
     * new state. For example, a like_count of 4 becomes 5 and like becomes 1, which switches the
     * icon to the selected one.
     */
    private void addLike(final IViewHolder helper, final ClubStatus item) {
        item.like_count += 1;
        item.like = 1L;
        helper.setImageResource(R.id.xi_comment_like_img,
                item.like == 0L ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
        helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_count));
    }


    /**
     * Mirrors addLike. The count drops by one and like becomes 0, so the next tap on the icon
     * sends an add request again.
     */
    private void deleteLike(final IViewHolder helper, final ClubStatus item) {
        item.like_count -= 1;
        item.like = 0L;
        helper.setImageResource(R.id.xi_comment_like_img,
                item.like == 0L ? R.mipmap.exchange_activity_click_a_like : R.mipmap.exchange_activity_click_a_like_sel);
        helper.setText(R.id.xi_comment_like_count, String.valueOf(item.like_count));
    }

    private void clickLogo(ClubStatus item, int position) {
        UIHelper.showUserHomeFragment(mFragment.getContext(),
                item.member.id);
    }

    private View.OnClickListener getImgClickListener(final ClubStatus item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        mPreviewData.clear();
                        for (int i = 0; i < item.album.size(); i++) {
                            PreviewEntry previewEntry = new PreviewEntry(item.album.get(i), false);
                            mPreviewData.add(previewEntry);
                        }
                        break;
                }
            }
        };
    }

    /**
     * The post and position are stored in fields first, because the delete, report and pin flows
     * that may follow read them from there. The level is computed once, and that same value both
     * fills the menu and decodes the tapped index. A level of 0 adds no actions.
     */
    private void clickMoreMenu(final ClubStatus item, final int position) {
        mCurrentStatus = item;
        mCurrentIndex = position;
        if (mListDialog == null)
            mListDialog = new ListItemDialog(mContext);
        mListDialog.clearAction();
        final int level = getAuthLevel(item, position);
        switch (level) {
            // Each case adds its actions in a fixed order, and getClickMoreListener assumes that
            // exact order. Changing one side without the other would make a tapped entry run a
            // different action.
            case 10://成员.游客.别人：举报
                mListDialog.addAction(new int[]{R.string.xs_report});
                break;
            case 1://成员.游客.自己：删除
                mListDialog.addAction(new int[]{R.string.xs_delete});
                break;
            // A post that is pinned but not at position 0 also gets the move-up action. A pinned
            // post at position 0 cannot move higher, which is why 201 has no move-up entry.
            case 1201://管理员.创建者.自己.置顶过：删除,取消置顶,上移
                mListDialog.addAction(new int[]{R.string.xs_delete});
                mListDialog.addAction(new int[]{R.string.xs_club_menu_top_cancel});
                mListDialog.addAction(new int[]{R.string.xs_club_menu_top_up});
                break;
            case 201://管理员.创建者.自己.置顶过：删除,取消置顶
                mListDialog.addAction(new int[]{R.string.xs_delete});
                mListDialog.addAction(new int[]{R.string.xs_club_menu_top_cancel});
                break;
            case 1211://管理员.创建者.别人.置顶过：删除,举报,取消置顶,上移
                mListDialog.addAction(new int[]{R.string.xs_delete});
                mListDialog.addAction(new int[]{R.string.xs_report});
                mListDialog.addAction(new int[]{R.string.xs_club_menu_top_cancel});
                mListDialog.addAction(new int[]{R.string.xs_club_menu_top_up});
                break;
            case 211://管理员.创建者.别人.置顶过：删除,举报,取消置顶
                mListDialog.addAction(new int[]{R.string.xs_delete});
                mListDialog.addAction(new int[]{R.string.xs_report});
                mListDialog.addAction(new int[]{R.string.xs_club_menu_top_cancel});
                break;

            // An unpinned post offers pin first. So in getClickMoreListener index 0 means pin
            // here, not delete.
            case 101://管理员.创建者.自己.没置顶过：置顶,删除
                mListDialog.addAction(new int[]{R.string.xs_club_menu_top});
                mListDialog.addAction(new int[]{R.string.xs_delete});
                break;
            case 111://管理员.创建者.别人.没置顶过：置顶,删除,举报
                mListDialog.addAction(new int[]{R.string.xs_club_menu_top});
                mListDialog.addAction(new int[]{R.string.xs_delete});
                mListDialog.addAction(new int[]{R.string.xs_report});
                break;
        }
        mListDialog.setOnDialogItemClickListener(new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String content, int index) {
                dialog.dismiss();
                getClickMoreListener(item, level, index);
            }
        });
        mListDialog.show();
    }

    /**
     * Maps a tapped menu index back to an action using the same level. For example, level 1211
     * lists delete, report, unpin, move up, so index 3 calls changeClubStatus with UP. Delete and
     * report only open their shared dialogs, which then act on mCurrentStatus.
     */
    private void getClickMoreListener(ClubStatus item, int level, int index) {
        switch (level) {
            case 10:
                mReportListDialog.show();
                break;
            case 1:
                mDeleteOkDialog.show();
                break;
            case 1201:
                switch (index) {
                    case 0:
                        mDeleteOkDialog.show();
                        break;
                    case 1:
                        changeClubStatus(ClubStatusApi.TYPE.UNTOP);
                        break;
                    case 2:
                        changeClubStatus(ClubStatusApi.TYPE.UP);
                        break;
                }
                break;
            case 201:
                // Level 201 lists only two entries, so anything other than 0 means unpin.
                if (index == 0) {
                    mDeleteOkDialog.show();
                } else {
                    changeClubStatus(ClubStatusApi.TYPE.UNTOP);

                }
                break;
            case 1211:
                switch (index) {
                    case 0:
                        mDeleteOkDialog.show();
                        break;
                    case 1:
                        mReportListDialog.show();
                        break;
                    case 2:
                        changeClubStatus(ClubStatusApi.TYPE.UNTOP);
                        break;
                    case 3:
                        changeClubStatus(ClubStatusApi.TYPE.UP);
                        break;
                }
                break;
            case 211:
                switch (index) {
                    case 0:
                        mDeleteOkDialog.show();
                        break;
                    case 1:
                        mReportListDialog.show();
                        break;
                    case 2:
                        changeClubStatus(ClubStatusApi.TYPE.UNTOP);
                        break;
                }
                break;

            case 101:
                // Level 101 lists pin first and delete second, which is the reverse of the pinned
                // levels.
                if (index == 0) {
                    changeClubStatus(ClubStatusApi.TYPE.TOP);
                } else {
                    mDeleteOkDialog.show();

                }
                break;
            case 111:
                switch (index) {
                    case 0:
                        changeClubStatus(ClubStatusApi.TYPE.TOP);
                        break;
                    case 1:
                        mDeleteOkDialog.show();
                        break;
                    case 2:
                        mReportListDialog.show();
                        break;
                }
                break;

        }
    }

    /**
     * Only a which value of 1 deletes; the prompt's actions were added as cancel first and ok
     * second. On success the post is removed from the adapter's list. On failure the list stays
     * the same and the error text is shown.
     */
    private PromptDialog.OnPromptClickListener getDeleteCommentClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                dialog.dismiss();
                if (which == 1) {
                    ClubStatusApi.deleteClubStatus(mCurrentStatus.id, false,
                            new RetrofitStatusCallback<ResultResponse>() {
                                @Override
                                protected void onSuccess(ResultResponse msg) {
                                    remove(mCurrentStatus);
                                }

                                @Override
                                protected void onFailure(ResultResponse error) {
                                    MaterialToast.makeText(mContext, error.error.toString())
                                            .show();
                                }
                            });
                }
            }
        };
    }

    /**
     * 动态的举报
     */
    private ListItemDialog.OnDialogItemClickListener getReportListListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String content, int index) {
                dialog.dismiss();
                // The index decides which reason string is sent. The text sent to the server is
                // the localized label the user saw, so it comes out in the device language.
                if (index == 0 || index == 1 || index == 2) {
                    String msg = null;
                    switch (index) {
                        case 0:
                            msg = getString(R.string.xs_interact_comment_report_1);
                            break;
                        case 1:
                            msg = getString(R.string.xs_interact_comment_report_2);
                            break;
                        case 2:
                            msg = getString(R.string.xs_interact_comment_report_3);
                            break;
                    }
                    ActivityApiV1.reportStatus(mCurrentStatus.id, msg,
                            new RetrofitStatusCallback<ResultResponse>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                }

                                @Override
                                protected void onSuccess(ResultResponse msg) {
                                    MaterialToast.makeText(getContext(),
                                            getString(R.string.xs_reported_ok))
                                            .show();
                                }

                                @Override
                                protected void onFailure(ResultResponse error) {
                                    MaterialToast.makeText(getContext(),
                                            error.error.toString())
                                            .show();
                                }
                            }
                    );
                }
            }
        };
    }

    /**
     * Does nothing if no post has been chosen through the more menu yet. The list changes only
     * after the server confirms the change.
     */
    private void changeClubStatus(final ClubStatusApi.TYPE type) {
        if (mCurrentStatus != null) {
            ClubStatusApi.changeClubStatus(mCurrentStatus.id, type, false,
                    new RetrofitStatusCallback<ResultResponse>() {
                        @Override
                        protected void onSuccess(ResultResponse msg) {
                            // TOP removes the post and inserts it again at index 0 with top_sort
                            // set to 1, so it is rebound with the pinned layout. UNTOP only
                            // removes it from this list. UP swaps it with the row above. For
                            // example, a post at index 3 moves to index 2 and the list is redrawn.
                            switch (type) {
                                case TOP:
                                    remove(mCurrentStatus);
                                    mCurrentStatus.top_sort = 1;
                                    ClubStatusAdapter.this.add(0, mCurrentStatus);
                                    break;
                                case UNTOP:
                                    remove(mCurrentStatus);
                                    break;
                                case UP:
                                    // Index 0 has no row above it, so nothing is swapped there.
                                    // The toast still reports success.
                                    if (mCurrentIndex > 0) {
                                        Collections.swap(mData, mCurrentIndex, mCurrentIndex - 1);
                                        notifyDataSetChanged();
                                    }
                                    break;
                            }
                            MaterialToast.makeText(mContext, "操作成功").show();
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            MaterialToast.makeText(mContext, error.error.toString()).show();
                        }
                    });
        }
    }

    /**
     * Builds the level from decimal digits. For admins and bosses the units digit is 1, and the
     * tens digit is 0 for the viewer's own post and 1 for someone else's. The hundreds digit is 1
     * when the post is unpinned and 2 when it is pinned, and a thousands digit of 1 marks a pinned
     * post not at position 0. Members and visitors get 1 for their own posts and 10 for others'.
     * For example, an admin viewing another user's pinned post at position 3 gets 1211. Any other
     * role returns 0.
     */
    public int getAuthLevel(ClubStatus clubStatus, int position) {
        final int authLevel;
        final ClubUserType type = mFragment.getUserType();
        switch (type) {
            case ADMIN:
            case BOSS:
                // Compares the post author's id with the logged-in user's id. Only a match counts
                // as the viewer's own post.
                if (clubStatus.member.id == AccountManager.getUserId()) {
                    if (clubStatus.top_sort > 0) {
                        // Position, not sort order, decides whether move up is offered. Only the
                        // first row of the whole list is treated as already at the top.
                        if (position == 0) {
                            authLevel = 201;
                        } else {
                            authLevel = 1201;
                        }
                    } else {
                        authLevel = 101;
                    }
                } else {
                    if (clubStatus.top_sort > 0) {
                        if (position == 0) {
                            authLevel = 211;
                        } else {
                            authLevel = 1211;
                        }
                    } else {
                        authLevel = 111;
                    }
                }
                break;
            case MEMBER:
            case VISITOR:
                if (clubStatus.member.id == AccountManager.getUserId()) {
                    authLevel = 1;
                } else {
                    authLevel = 10;
                }
                break;
            default:
                authLevel = 0;
        }
        return authLevel;
    }

}
