/*
 * Shows one activity's comments in a paged list, with a header, a popup menu for sorting and
 * following, and a photo preview. onCreate builds an empty comment list, then the adapter that
 * shares it, the header, the preview and the popup. onLoadData starts the header load and then the
 * paged comment load. A first page also resets image numbering and refetches the full picture list
 * for the preview. A comment page reaches the base class through onSuccess() only when this
 * fragment's isSuccess flag and the header's isSuccess() are both true.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CommentAdapter;
import com.torvefen.xiaodaow.adapter.PopInteractAdapter;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.header.InteractHeader;
import com.torvefen.xiaodaow.helper.header.ShareHeader;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.CommentListResponse;
import com.torvefen.xiaodaow.model.domain.PicListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Comment;
import com.torvefen.xiaodaow.model.entry.InteractAlbum;
import com.torvefen.xiaodaow.model.entry.PopMenu;
import com.torvefen.xiaodaow.model.entry.SelfCompere;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.MaterialPopupwindow;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import xiaodaow.torvefen.com.previewphoto.preview.PreviewEntry;
import xiaodaow.torvefen.com.previewphoto.preview.PreviewPhoto;

public class InteractFragment extends BaseListFragment<CommentListResponse> {

    public static final String LOG_TAG = "InteractFragment:";
    public static final boolean DEBUG = false;
    public static final int REQUEST_CODE = 1051;
    public static final int RESULT_OK = 1052;
    /**
     * setState shows the list only for this value; any other value shows the empty-state message
     * and disables the popup.
     */
    public static final int STATE_OK = 1;
    @InjectView(R.id.xi_interact_listview)
    LoadMoreListView mCommentList;
    private InteractHeader mInteractHeader;
    private ShareHeader mShareHeader;
    private CommentAdapter mCommentAdapter;
    private MaterialPopupwindow mPopWindow;

    private String[] mPopString;
    /**
     * Parallel to mPopIconSel and the string array read in initializeDialog: the entry at index i
     * becomes one PopMenu, so all three need at least five entries. Indexes 0-3 are the sort
     * entries and 4 is the follow entry.
     */
    private int[] mPopIcon = {R.mipmap.exchange_activity_default, R.mipmap.exchange_activity_host, R.mipmap.exchange_activity_hot,
            R.mipmap.exchange_activity_reverse_order, R.mipmap.exchange_activity_collection};
    private int[] mPopIconSel = {R.mipmap.exchange_activity_default_sel, R.mipmap.exchange_activity_host_sel,
            R.mipmap.exchange_activity_hot_sel, R.mipmap.exchange_activity_reverse_order_sel, R.mipmap.exchange_activity_collection_sel};
    private boolean isCollect;
    private LinearView mPopView;
    private List<PopMenu> mPopData;
    private PopInteractAdapter mPopInteractAdapter;
    /**
     * Sort constants are both popup positions and indexes into mSort, so SORT_HOT (2) sends the
     * key "hot".
     */
    private final static int SORT_DEFAULT = 0;
    private final static int SORT_COMPERE = 1;
    private final static int SORT_HOT = 2;
    private final static int SORT_ASC = 3;
    private final static int FOLLOW_INDEX = 4;
    /**
     * Starts at 0, so the first load uses mSort[0], "desc".
     */
    private int mSortType;
    private String[] mSort = {"desc", "compere", "hot", "asc"};
    private String mActId;
    /**
     * Running number given to each album image across loaded pages; it goes back to 0 whenever the
     * first page (offset 0) is requested.
     */
    private int mImgIndex;
    private PreviewPhoto previewPhoto;
    private SelfCompere mSelfCompere;
    /**
     * Set when a comment page arrives and cleared when onSuccess() passes it on, so each page is
     * handed over at most once.
     */
    private boolean isSuccess;
    public CommentListResponse mResponse;
    @Override
    protected void parserParams(Bundle arg) {
        // act_id must be present and numeric, because onCreate passes it to Long.parseLong, which
        // throws otherwise.
        mActId = arg.getString("act_id");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_interact;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_interact_title);
        // The list must exist before the adapter is built, since the adapter receives this same
        // list instance.
        mListResponse = new CommentListResponse();
        mListResponse.mComments = new ArrayList<>();

        mShareHeader = new ShareHeader(this);
        previewPhoto = new PreviewPhoto(getActivity());
        mSelfCompere = new SelfCompere();
        mInteractHeader = new InteractHeader(this, this, Long.parseLong(mActId));
        mCommentAdapter = new CommentAdapter(this, mListResponse.mComments, mInteractHeader,mSelfCompere);
        initializeDialog();
    }

    private void initializeDialog() {
        mPopData = new ArrayList<>();
        mPopString = getContext().getResources().getStringArray(R.array.xa_pop_interact);
        // Driven by mPopIcon.length, so there are five menu entries.
        for (int i = 0; i < mPopIcon.length; i++) {
            mPopData.add(new PopMenu(mPopIcon[i], mPopIconSel[i], mPopString[i]));
        }
        mPopView = (LinearView) LayoutInflater.from(getContext()).inflate(R.layout.pop_listview, null);
        mPopView.setOnItemClickListener(getOnMenuItemClickListener());

        mPopView.setBackgroundResource(R.mipmap.exchange_activity_bg);
        mPopInteractAdapter = new PopInteractAdapter(getContext(), mPopData, R.layout.pop_listview_interact);
        mPopView.setAdapter(mPopInteractAdapter);

        mPopWindow = new MaterialPopupwindow(getContext());
        // The popup is built once here and reused; onSuccess enables it and setState can disable
        // it.
        mPopWindow.createPopupWindow(mPopView);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mCommentList.setOnItemClickListener(this);
        mCommentList.setOnLoadMoreListener(this);
        // This button opens the add-comment screen; its result is handled in onActivityResult.
        mViewHolder.setOnClickListener(R.id.xi_comment_ok, getCommentOkClickLister());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mCommentList;
        mInteractHeader.attachToParent(mCommentList);
        mCommentList.setAdapter(mCommentAdapter);
        mViewHolder.setText(R.id.xi_button_ok,getString(R.string.xs_interact_ok));
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        mShareHeader.onCreateTitleBarMenu(titleBar, container);
        // android.R.id.button2 marks the filter icon, and onMenuClicked matches on it to open the
        // popup.
        titleBar.addIcon(R.mipmap.exchange_activity_screen, android.R.id.button2);

    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // The share header only receives menu clicks while the popup is closed.
        if (!mPopWindow.isShowing()) {
            mShareHeader.onMenuClicked(titleBar, menuItem);
        }
        if (menuItem.getId() == android.R.id.button2) {
            mPopWindow.showPopWindow(titleBar);
        }
    }

    private void setMenuDefault() {
        // Does nothing until the header has its response; an is_follow of 1 highlights the follow
        // entry.
        if(mInteractHeader.mInteractResponse!=null) {
            isCollect = mInteractHeader.mInteractResponse.is_follow == 1;
            setFollow(4, isCollect);
        }
    }

    /**
     * Highlights only the chosen entry among positions 0-3 and stores the choice; the follow entry
     * at 4 is left alone.
     */
    private void setSortType(int sortType) {
        for (int i = 0; i < 4; i++) {
            if (i == sortType) {
                setFollow(i, true);
            } else {
                setFollow(i, false);
            }
        }
        mSortType = sortType;
    }

    private void setFollow(int Postion, boolean isFollow) {
        // Positions outside the menu are ignored, and each valid change refreshes the popup
        // adapter.
        if (Postion >= 0 && Postion < mPopData.size()) {
            mPopData.get(Postion).setIsFollow(isFollow);
            mPopInteractAdapter.notifyDataSetChanged();
        }
    }

    private LinearView.OnItemClickListener getOnMenuItemClickListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                mPopWindow.hidePopWindow();
                switch (position) {
                    // Position 4 toggles following. Positions 0-3 clear the list and reload with
                    // that position as the sort index; for example, 1 sends "compere". The
                    // highlight is redrawn later by setSortType in onSuccess().
                    case FOLLOW_INDEX:
                        Collect();
                        break;
                    default:
                        showLoading();
                        mListResponse.clearList();
                        mSortType = position;
                        reload();
                        break;
                }

            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list position to get the comment index, so position 3 opens
        // mComments.get(2).
        int index = position - 1;
        mCommentAdapter.getCommentItemView().clickMore(0, index, mListResponse.mComments.get(index));
    }

    public View.OnClickListener getCommentOkClickLister() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg = new Bundle();
                arg.putString("act_id", mActId);
                FragmentParameter parameter = new FragmentParameter(AddCommentFragment.class, arg);
                // The request code lets onActivityResult tell this screen's result apart and
                // reload.
                parameter.setRequestCode(AddCommentFragment.REQUEST_CODE);
                jumpFragment(parameter);
            }
        };
    }

    @Override
    public void onLoadData() {
        // The header starts its own load before the base class starts the paged comment load.
        mInteractHeader.onLoadData();
        super.onLoadData();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // A first page resets the image numbering, clears the preview and refetches every picture
        // with the current sort key, so preview order follows the chosen sort.
        if (offset == 0) {
            mImgIndex = 0;
            previewPhoto.clean();
            loadAllPic();
        }
        ActivityApi.getCommentList(mActId, offset, limit,mSort[mSortType], getCallback());
    }

    private void loadAllPic() {
        ActivityApi.get_pic_list(mActId,mSort[mSortType], new RetrofitCallback<PicListResponse>() {
            @Override
            protected void onSuccess(PicListResponse picListResponse) throws Exception {
                // Replaces the preview's data with every URL from the response, each wrapped with
                // a false flag.
                List<String> list = picListResponse.getListUrl();
                List<PreviewEntry> data = new ArrayList<PreviewEntry>();
                for (String item : list) {
                    data.add(new PreviewEntry(item, false));
                }
                previewPhoto.setAllData(data);
            }
        });
    }

    @Override
    public void onSuccess(CommentListResponse response) throws Exception {

        // Order matters: the flag and mResponse must be set before onSuccess() checks them, and
        // item types are set before the base class sees the comments.
        hideLoading();
        setIsSuccess(true);
        mResponse = response;
        setType(response);
        onSuccess();
        // The gallery keeps the full picture list from loadAllPic; this page only numbers its
        // images, advancing mImgIndex past them.
        getAllPic(response);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    private void Collect() {
        // Sends the current isCollect; the callback flips it only when the server returns status
        // 1.
        if(mInteractHeader.mInteractResponse!=null) {
            ActivityApi.CollectOrUnCollect(isCollect, mActId, getCollectSubscriber());
        }
    }

    private RetrofitCallback<ResultResponse> getCollectSubscriber() {
        return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                // Status 1 flips isCollect and redraws the follow entry with a fixed toast. Any
                // other status shows the server's msg and leaves the state as it is. Loading is
                // hidden in both cases.
                if (!isCollect) {
                    if (resultResponse.status == 1) {
                        isCollect = true;
                        setFollow(FOLLOW_INDEX, isCollect);
                        MaterialToast.makeText(getContext(), "收藏成功").show();
                    } else {
                        MaterialToast.makeText(getContext(), resultResponse.msg).show();
                    }
                } else {
                    if (resultResponse.status == 1) {
                        isCollect = false;
                        setFollow(FOLLOW_INDEX, isCollect);
                        MaterialToast.makeText(getContext(), "取消成功").show();
                    } else {
                        MaterialToast.makeText(getContext(), resultResponse.msg).show();
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                // A network failure shows a fixed message, hides loading and leaves isCollect
                // unchanged.
                MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                hideLoading();
            }
        };
    }

    private List<PreviewEntry> getAllPic(CommentListResponse response) {
        List<PreviewEntry> list = new ArrayList<>();
        List<PreviewEntry> entryList;
        // A null or empty page returns an empty list without touching mImgIndex; otherwise each
        // comment's images are numbered through getAlbum.
        if (response == null || response.getListResponse().size() == 0)
            return list;
        else {
            List<Comment> data = response.getListResponse();
            for (Comment comment : data) {
                entryList = new ArrayList<>();
                List<String> album = getAlbum(comment.albums);
                for (int i = 0; i < album.size(); i++) {
                    entryList.add(new PreviewEntry(album.get(i), false));
                }
                list.addAll(entryList);
            }
        }
        return list;
    }

    private List<String> getAlbum(List<InteractAlbum> list) {
        List<String> data = new ArrayList<>();
        // Takes at most the first nine albums of each comment. For example, comments with 3 and 12
        // images get indexes 0-2 and 3-11, leaving mImgIndex at 12, and the next page continues
        // from 12.
        for (int i = 0; i < list.size() && i < 9; i++) {
            InteractAlbum album = list.get(i);
            album.setIndex(mImgIndex);
            mImgIndex++;
            data.add(album.url);
        }
        return data;
    }

    public void onSuccess() {
        // Runs only once both this page and the header have succeeded, so whichever finishes
        // second triggers the hand-off.
        if (isSuccess() && mInteractHeader.isSuccess()) {
            // Cleared first, so a repeat call does nothing until the next page arrives.
            setIsSuccess(false);
            // Passes the page size, or 0 when the list is null, for the header's empty-content
            // display.
            mInteractHeader.showEmptyContent(mResponse.getListResponse() != null ? mResponse.getListResponse().size() : 0);
            mPopWindow.setIsEnabled(true);
            setMenuDefault();
            setSortType(mSortType);
            // Exceptions from the base class are printed and swallowed, so this method never
            // throws.
            try {
                super.onSuccess(mResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setType(CommentListResponse response) {
        for (Comment comment : response.getListResponse()) {
            // Each comment gets its item type before the base class passes the page on.
            CommentItemView.setItemType(comment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add-comment screen returns its own request code with RESULT_OK.
        if (requestCode == AddCommentFragment.REQUEST_CODE && resultCode == AddCommentFragment.RESULT_OK) {
            reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setState(int state) {
        if (state == STATE_OK) {
            mViewHolder.setVisibility(R.id.xi_loading_empty, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_loading_empty, View.VISIBLE);
            mViewHolder.setText(R.id.xi_loading_empty_text, R.string.xs_none_interact_error);
            mPopWindow.setIsEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All key events go to the photo preview, and its return value decides whether the key
        // counts as handled.
        return previewPhoto.onKeyDown(keyCode,event);
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // After the base update, the comment adapter refreshes and the list is made visible.
        mCommentAdapter.notifyDataSetChanged();
        mCommentList.setVisibility(View.VISIBLE);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public SelfCompere getmSelfCompere() {
        return mSelfCompere;
    }

    public void setmSelfCompere(SelfCompere mSelfCompere) {
        this.mSelfCompere = mSelfCompere;
    }
}
