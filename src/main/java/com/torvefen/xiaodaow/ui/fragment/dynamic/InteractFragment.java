/*
 * Shows one activity's comment list under a detail header, with a popup for picking the sort order
 * or toggling follow. requestData only loads the header; onHeaderSuccess keeps its response in
 * mCurActivityDetail, enables the popup and the publish button, works out whether the user is a
 * host, then calls onFirstLoad. onLoadData asks for a page of comments with the current sort code,
 * and on offset 0 it also fetches every picture URL. formatResponseData numbers pictures across
 * pages with the running counter mImgIndex, so a photo tap can open that position in
 * mAllPhotolist. EventBus registration in layoutInit is paired with unregistering in onDestroy,
 * and InteractEvent refreshes the list or patches one comment.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CommentAdapter;
import com.torvefen.xiaodaow.adapter.PopInteractAdapter;
import com.torvefen.xiaodaow.api.ActivityApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.header.InteractHeader;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.CommentListResponse;
import com.torvefen.xiaodaow.model.domain.InteractResponse;
import com.torvefen.xiaodaow.model.domain.PicListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Comment;
import com.torvefen.xiaodaow.model.entry.Compere;
import com.torvefen.xiaodaow.model.entry.InteractAlbum;
import com.torvefen.xiaodaow.model.entry.PopMenu;
import com.torvefen.xiaodaow.model.entry.SelfCompere;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.CommentItemView;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.dynamic.event.InteractEvent;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialPopupwindow;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.NetLog;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * #活动 页面 动态界面
 */
public class InteractFragment extends CommActivityListFragment<CommentListResponse> implements CommentItemView.onPhotoClickListener, AbsBaseHeader.onHeaderLoadListener {

    /**
     * Prefix for the restore log tag.
     */
    public static final String LOG_TAG = "InteractFragment:";
    public static final boolean DEBUG = false;

    public static final int REQUEST_CODE =1051;
    public static final int RESULT_OK = 1052;
    /**
     * Popup positions: 0 to 3 choose a sort order and also index mSort, while 4 toggles follow
     * instead of sorting.
     */
    private static final int SORT_DEFAULT = 0;
    private static final int SORT_COMPERE = 1;
    private static final int SORT_HOT = 2;
    private static final int SORT_ASC = 3;
    private static final int FOLLOW_INDEX = 4;
    /**
     * Server sort codes indexed by mSortType. Both the comment request and the picture request
     * send them, so SORT_HOT (2) sends "3".
     */
    private final String[] mSort = new String[]{
            "2",
            "4",
            "3",
            "1"
    };

    /**
     * Unselected icons for the five popup rows. initializeDialog reads these, mPopIconSel and
     * R.array.xa_pop_interact with the same index, so all three must keep the same order, and the
     * string array needs at least five entries.
     */
    private int[] mPopIcon = new int[]{
            R.mipmap.exchange_activity_default,
            R.mipmap.exchange_activity_host,
            R.mipmap.exchange_activity_hot,
            R.mipmap.exchange_activity_reverse_order,
            R.mipmap.exchange_activity_collection,
    };
    private int[] mPopIconSel = new int[]{
            R.mipmap.exchange_activity_default_sel,
            R.mipmap.exchange_activity_host_sel,
            R.mipmap.exchange_activity_hot_sel,
            R.mipmap.exchange_activity_reverse_order_sel,
            R.mipmap.exchange_activity_collection_sel,
    };

    /**
     * The header response status must equal this before the popup, the menu actions and comment
     * loading are enabled. Any other status shows the empty layout.
     */
    public static final int STATE_OK = 1;
    /**
     * Activity id read from the "act_id" key in both the arguments and the saved state. It is
     * parsed to a long for each API call.
     */
    private String mActId;
    /**
     * 评论列表
     */
    @InjectView(R.id.xi_interact_listview)
    ListViewEx mCommentList;
    /**
     * 活动详情 头部
     */
    private InteractHeader mInteractHeader;
    /**
     * 适配器
     */
    private CommentAdapter mCommentAdapter;
    /**
     * 主持人 状态
     */
    private SelfCompere mSelfCompere;

    /**
     * Current sort, starting at 0 (SORT_DEFAULT). It indexes mSort and is mirrored into the popup
     * adapter.
     */
    private int mSortType;

    private MaterialPopupwindow mPopWindow;

    private LinearView mPopView;


    private MenuItem mFollowMenu;
    /**
     * Pop的Item数据
     */
    private List<PopMenu> mPopData;
    /**
     * PopItem文字
     */
    private String[] mPopString;

    private PopInteractAdapter mPopInteractAdapter;
    //活动详情
    InteractResponse mCurActivityDetail;


    public CommentListResponse mResponse;
    /**
     * All picture URLs for the current sort, replaced on each offset-0 load. onPhotoClick indexes
     * it with the numbers that formatResponseData assigns.
     */
    List<String> mAllPhotolist;
    /**
     * Running picture counter across pages. It goes back to 0 on an offset-0 load and on a
     * reset-mode success.
     */
    private int mImgIndex;
    private boolean isCollect;
    private boolean isSuccess;


    @Override
    protected ListViewEx getListView() {
        return mCommentList;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_interact;
    }


    @Override
    protected void parserParams(Bundle arg) {
        // A missing key leaves mActId null, since Bundle.getString returns null then.
        mActId = arg.getString("act_id");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        XLog.e("InteractFragment:onSaveState", "onSaveState");
        // Saved so that onRestoreState can restore it through parserParams.
        outState.putString("act_id", mActId);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        XLog.e("InteractFragment:onRestoreState", "onRestoreState");
        parserParams(savedInstanceState);
        XLog.e(LOG_TAG + "mActId", mActId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            XLog.e("InteractFragment" + "onCreate", "onCreate  null");
        } else {
            XLog.e("InteractFragment" + "onCreate", "onCreate  not null");
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // Events arrive in onEventMainThread until onDestroy unregisters.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_interact);

        // The adapter gets this same mComments list, and onItemClick reads comments from
        // mListResponse.mComments by row, so both must stay one list object.
        mListResponse = new CommentListResponse();

        mListResponse.mComments = new ArrayList<>();
        mSelfCompere = new SelfCompere();

        // Passing this as the listener makes onHeaderSuccess run when the header's load finishes.
        mInteractHeader = new InteractHeader(this, this, StringUtils.parseLong(mActId));
        mInteractHeader.setOnHeaderLoadListener(this);

        mCommentAdapter = new CommentAdapter(this, mListResponse.mComments, mInteractHeader, mSelfCompere, this);
        mCommentAdapter.setOnPhotoClickListener(this);

        initializeDialog();
    }

    private void initializeDialog() {
        // Builds one PopMenu per icon, and only row 0 gets isFollow set. The popup starts disabled
        // so it can't open before the header succeeds.
        mPopData = new ArrayList<>();
        mPopString = getContext().getResources().getStringArray(R.array.xa_pop_interact);
        for (int i = 0; i < mPopIcon.length; i++) {
            mPopData.add(new PopMenu(mPopIcon[i], mPopIconSel[i], mPopString[i]));
            if (i == 0) {
                mPopData.get(0).isFollow = true;
            }
        }
        mPopView = (LinearView) LayoutInflater.from(getContext()).inflate(R.layout.pop_listview, null);
        mPopView.setOnItemClickListener(getOnMenuItemClickListener());

        mPopView.setBackgroundResource(R.mipmap.exchange_activity_bg);
        mPopInteractAdapter = new PopInteractAdapter(getContext(), mPopData, R.layout.pop_listview_interact);
        mPopView.setAdapter(mPopInteractAdapter);

        mPopWindow = new MaterialPopupwindow(getContext());
        mPopWindow.createPopupWindow(mPopView);
        mPopWindow.setIsEnabled(false);
    }

    @Override
    protected void setListener() {

        mCommentList.setOnItemClickListener(this);
        mCommentList.setOnLoadMoreListener(this);
        findViewById(R.id.xi_button_ok).setOnClickListener(getCommentOkClickLister());

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_data_go_out);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);

        // The header becomes the list's first row, which is why onItemClick subtracts one.
        mInteractHeader.attachToParent(mCommentList);

        mCommentList.setAdapter(mCommentAdapter);

    }

    @Override
    public void requestData() {
        // Comments are not requested here; they start only after onHeaderSuccess calls
        // onFirstLoad.
        mInteractHeader.onLoadData();
    }

    /**
     * 检测是否是主持人,并做主持人状态保存
     */
    private void isSelfIdentity() {
        // 他人为 0 , 主持人为 1
        mSelfCompere.setCompereState(0L);
        // The state was reset to 0 just above, so a user who no longer appears in the list drops
        // back to 0 on reload. The loop stops at the first compere whose id matches the logged-in
        // user.
        if (mCurActivityDetail != null && !ArrayUtils.isEmpty(mCurActivityDetail.compere_list)) {
            for (Compere compere : mCurActivityDetail.compere_list) {
                if (compere.id == AccountManager.getInstance().getUserInfo().getId()) {
                    mSelfCompere.setCompereState(1L);
                    break;
                }
            }
        }
    }

    private void setAddMenuDefault() {
        TextView btnPublish = (TextView) findViewById(R.id.xi_button_ok);
        // is_close equal to 1 shows the closed text and disables the button; any other value
        // leaves it enabled with the normal text.
        btnPublish.setText(mCurActivityDetail.is_close==1?R.string.xs_collect_submit_over:R.string.xs_interact_ok);
        btnPublish.setEnabled(mCurActivityDetail.is_close!=1);
    }



    @Override
    public void onHeaderSuccess() {
        XLog.e("onHeaderSuccess", "onHeaderSuccess");
        mCurActivityDetail = mInteractHeader.getHeadResponse();
        // A null response or a status other than STATE_OK leaves the popup disabled and the
        // comments unloaded.
        if (mCurActivityDetail != null && mCurActivityDetail.status == STATE_OK) {
            mPopWindow.setIsEnabled(true);
            setAddMenuDefault();
            // The popup's follow row is marked only when is_follow is 1.
            mPopInteractAdapter.setHasCollect(mCurActivityDetail.is_follow == 1);
            isSelfIdentity();
            onFirstLoad();
        } else {
            showEmptyLayout();
        }
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Offset 0 is the first page, so the picture list is fetched again with the current sort
        // code.
        if (offset == 0) {
            //刷新的话 则刷新imgindex 和mAllphotolist
            mImgIndex = 0;
            XLog.e("onLoadData", "onLoadData" + mImgIndex);
            loadAllPic();
        }
        // For example, mSortType 1 sends "4".
        ActivityApiV1.getInteractCommentList(StringUtils.parseLong(mActId), offset, limit, mSort[mSortType], getCallback());

    }

    @Override
    public void onSuccess(CommentListResponse response) throws Exception {
        hideLoading();
        if (isCurrentResetMode()) {
            // Only on a reload does the header learn how many comments arrived (0 for a null
            // response). The first page's pictures count from 0 again, though it was asked for
            // twice.
            mInteractHeader.showEmptyContent(response == null ? 0 : ArrayUtils.size(response.getListResponse()));
            mImgIndex = 0;
        }
        // Runs before super.onSuccess, so comments already carry their item type, image sizes and
        // picture indexes when handed on.
        formatResponseData(response);
        mResponse = response;
        super.onSuccess(response);
    }

    /**
     * 计算评论的type的类型
     * 计算图片规格类型
     * 以及每个图片的index
     */
    private void formatResponseData(CommentListResponse response) {
        // Only the first nine albums of each comment get an index. With comments of 2 and 12
        // pictures and mImgIndex at 0, the first gets 0 and 1 and the second 2 to 10, leaving the
        // counter at 11. Each comment's albums list must be non-null.
        if (response != null && !ArrayUtils.isEmpty(response.getListResponse())) {
            List<Comment> data = response.getListResponse();
            for (Comment comment : data) {
                CommentItemView.setItemType(comment);
                CommentItemView.setImageSize(comment.albums);
                for (int i = 0; i < comment.albums.size(); i++) {
                    if (i < 9) {
                        InteractAlbum album = comment.albums.get(i);
                        album.setIndex(mImgIndex);
                        mImgIndex++;
                    }
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        // Rows are cleared only on a reset load. In every case the list is told there is nothing
        // more to load and its loading footer is hidden.
        if (isCurrentResetMode()) {
            mCommentAdapter.clear();
            mCommentAdapter.notifyDataSetChanged();
        }
        getListView().checkloadMore(0);
        getListView().hideloading();
    }


    public boolean checkRole() {
        // Needs mCurActivityDetail and its organize to be non-null.
        return CheckRole(mCurActivityDetail.role, mCurActivityDetail.visible_group, mCurActivityDetail.organize.id);
    }


    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // Share uses id button1 and filter uses button2; onMenuClicked branches on these ids.
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button1);
        mFollowMenu = titleBar.findMenuItem(android.R.id.button1);
        titleBar.addIcon(R.mipmap.exchange_activity_screen, android.R.id.button2);

    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Both actions are ignored until a STATE_OK detail has loaded. Share is also skipped while
        // the popup is showing.
        if (mCurActivityDetail != null && (mCurActivityDetail != null && mCurActivityDetail.status == STATE_OK)) {
            if (menuItem.getId() == android.R.id.button1 && !mPopWindow.isShowing()) {
                initializeShare(mCurActivityDetail.id, mCurActivityDetail.title, mCurActivityDetail.summary, mCurActivityDetail.thumb, mCurActivityDetail.web_url);
            } else if (menuItem.getId() == android.R.id.button2) {
                mPopWindow.showPopWindow(titleBar);
            }
        }
    }

    private LinearView.OnItemClickListener getOnMenuItemClickListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                // The popup closes first for every row, including the follow row.
                mPopWindow.hidePopWindow();
                switch (position) {
                    case FOLLOW_INDEX:
                        // Passes the current follow state; the new state comes back through
                        // onFollowEvent.
                        onCollectClick(mCurActivityDetail.id, mCurActivityDetail.is_follow);
                        break;
                    default:
                        // Picking the sort already in use does nothing, so no reload happens.
                        if (mSortType == position)
                            return;
                        // The new sort is stored and highlighted before onRefresh, so the next
                        // requests use its mSort code.
                        showLoading();
                        mCommentList.setSelection(0);
                        mSortType = position;
                        mPopInteractAdapter.setSortType(mSortType);
                        onRefresh();
                        break;
                }
            }
        };
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // Row 0 is the header, so list position 3 opens the comment at index 2.
        int index = position - 1;
        InteractResponse mInteractResponse = mInteractHeader.mInteractResponse;
        ReplyFragment.launch(getContext(), index,
                mListResponse.mComments.get(index).id);
    }

    private View.OnClickListener getCommentOkClickLister() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the header's current response, not mCurActivityDetail. The tap is ignored
                // when that response is null or CheckRole returns false.
                InteractResponse curDetail = mInteractHeader.mInteractResponse;
                if (curDetail != null && CheckRole(curDetail.role, curDetail.visible_group, curDetail.organize.id)) {
                    UIHelper.showAddCommentFragment(getContext(), Long.valueOf(mActId));
                }
            }
        };
    }

    @Override
    public void onPhotoClick(ImageView curview, int index) {
        // Logs the problem and skips the preview when the list is null or empty, or when the index
        // is past its end; for example, index 5 with five URLs is rejected.
        if (ArrayUtils.isEmpty(mAllPhotolist)) {
            NetLog.error(InteractFragment.class, "onPhotoClick:" + mActId, "mAllPhotolist==null");
        } else if (index >= ArrayUtils.size(mAllPhotolist)) {
            NetLog.error(InteractFragment.class, "onPhotoClick:" + mActId, "index> mAllPhotolist");
        } else {
            XLog.e("onPhotoClick", "onPhotoClick" + index);
            ImagePreviewActivity.lanuchInteractLists(getActivity(), index, mAllPhotolist, curview);
        }

    }


    private void loadAllPic() {
        // Uses the same sort code as the comment pages, so the picture order matches the indexes
        // counted in formatResponseData.
        ActivityApiV1.getInteractCommentPics(StringUtils.parseLong(mActId), mSort[mSortType], new RetrofitStateCallback<PicListResponse>(this) {
            @Override
            public void onSuccess(PicListResponse picListResponse) {
                // On failure the list is cleared, so indexes from a newer sort never open old pictures.
                mAllPhotolist = picListResponse.getListUrl();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                mAllPhotolist = null;
            }
        });
    }


    @Override
    public void onFollowEvent(int pos, boolean isFollowed) {
        // Ignored once the fragment has finished. Otherwise it updates is_follow so the next
        // follow tap sends the new state, and refreshes the popup row.
        if (!isFragmentFinished()) {
            mCurActivityDetail.is_follow = isFollowed ? 1 : 0;
            mPopInteractAdapter.setHasCollect(isFollowed);
        }
    }

    /**
     * 评论/举报操作 刷新页面
     */
    public void onEventMainThread(InteractEvent event) {
        // Type 1 scrolls to the top and reloads. Type 2 copies like and comment counts, the like
        // flag and addtime into the adapter item at the event's position, but only when the
        // comment is non-null and the position is not -1. Other types and a null event do nothing.
        if (event != null) {
            switch (event.getType()) {
                case 1:
                    mCommentList.setSelection(0);
                    onRefresh();
                    break;
                case 2:
                    Comment comment = event.getmComment();
                    int position = event.getmPosition();
                    if (comment != null && position != -1) {
                        mCommentAdapter.getItem(position).like_num = comment.like_num;
                        mCommentAdapter.getItem(position).comment_num = comment.comment_num;
                        mCommentAdapter.getItem(position).is_like = comment.is_like;
                        mCommentAdapter.getItem(position).addtime = comment.addtime;
                        mCommentAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in layoutInit.
        EventBus.getDefault().unregister(this);
    }
}
