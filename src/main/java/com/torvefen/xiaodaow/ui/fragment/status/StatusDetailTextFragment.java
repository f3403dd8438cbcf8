/*
 * Shows one article with its replies in a list, keyed by the status id passed under "id" and kept
 * across state saves. When the current page is 0, onLoadData fetches the article info rather than
 * replies. On success it sets the title and binds the header holder, and once the holder reports
 * the header ready, the first page of replies loads. Later pages fetch replies after last_id. Taps
 * choose a reply target and long presses choose copy text. Deletion and sharing read the article
 * model the header holder keeps.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ArticleApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubReplyResponse;
import com.torvefen.xiaodaow.newmodel.entry.ArticleModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubReplyModel;
import com.torvefen.xiaodaow.ui.fragment.dynamic.input.AInputListFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.input.CopyView;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusDetailWebTextViewHolder;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

/**
 * The base list fragment drives loading, paging and the reply input; this class supplies the
 * requests, the header and the per-row actions.
 */
public class StatusDetailTextFragment extends AInputListFragment<ClubReplyResponse> implements StatusReplyAdapter.OnChangeItemCallback {

    /**
     * Wraps the article-info callback in onLoadData; created once in layoutInit.
     */
    private ListViewHeaderCallback mListViewHeaderCallback;
    /**
     * Renders the article header and is also the source of its ArticleModel for sharing, copying
     * and the reply count.
     */
    private StatusDetailWebTextViewHolder mStatusDetainWebTextViewHolder;
    /**
     * Read from the "id" argument and saved under the same key; stays 0 if no bundle arrives.
     */
    private long mStatusId;
    /**
     * Built over the same list instance as mListResponse.mList.
     */
    private StatusReplyAdapter mStatusReplyAdapter;

    public static void launch(Context context, long mActId) {
        Bundle bundle = new Bundle();
        // Stored under "id", the key parserParams reads back.
        bundle.putLong("id", mActId);

        FragmentParameter parameter = new FragmentParameter(StatusDetailTextFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected void parserParams(Bundle arg) {
        // A null bundle leaves mStatusId unchanged.
        if(arg != null) {
            mStatusId = arg.getLong("id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Saved under the argument key, so onRestoreState can reuse parserParams.
        outState.putLong("id", mStatusId);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // The super call runs first, then parserParams reads "id" from the saved bundle.
        parserParams(savedInstanceState);
    }

    @Override
    protected long getActId() {
        return mStatusId;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The response and its list must exist before the adapter is constructed, because the
        // adapter is handed that list.
        mListResponse = new ClubReplyResponse();
        mListResponse.mList = new ArrayList<>();
        mListViewHeaderCallback = new ListViewHeaderCallback<>(this);
        mStatusDetainWebTextViewHolder = new StatusDetailWebTextViewHolder(this);
        mStatusReplyAdapter = new StatusReplyAdapter(this, mListResponse.mList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListView.setEmptyView(View.inflate(getContext(), R.layout.tatter_reply_empty, null));
        mListView.setAdapter(mStatusReplyAdapter);
        // The header is inflated now, so an article answered sooner has its views to bind, and
        // added in a message posted 20 ms later, after the empty view and adapter are already set.
        final View header = mStatusDetainWebTextViewHolder.inflate(getContext(), null, false);
        // The Handler is bound to the looper of the thread calling onPrepare, so the header is
        // added on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.addHeaderView(header);
            }
        }, 20);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The adapter checks this callback for null, so until it is set a confirmed delete does
        // nothing.
        mStatusReplyAdapter.setOnChangeItemCallback(this);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The button1 id is what onMenuClicked matches to open sharing.
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            // Share taps are ignored until the article info has loaded.
            if (mStatusDetainWebTextViewHolder != null && mStatusDetainWebTextViewHolder.getArticleModel() != null) {
                openShareScene(mStatusDetainWebTextViewHolder.getArticleModel());
            }
        }
    }

    private void openShareScene(ArticleModel articleModel) {
        // The long article id is narrowed to int by the cast for the share scene.
        SocialShareScene socialShareScene = new SocialShareScene(
                (int)articleModel.id, articleModel.title ,articleModel.summary, articleModel.thumb, articleModel.url
        );
        ShareHelper.share(getContext(), socialShareScene);
    }


    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // A null object clears the reply target. Otherwise the listener captures this reply's id,
        // author id and nickname, and it is set before the base handler runs for this tap.
        final ClubReplyModel model = (ClubReplyModel) object;
        if (model == null) {
            setInputSavaListener(null);
        } else {
            setInputSavaListener(new InputSavaListener() {

                @Override
                public long getMid() {
                    return model.id;
                }

                @Override
                public long getMemberId() {
                    return model.member.id;
                }

                @Override
                public String getNickname() {
                    return model.member.nickname;
                }
            });
        }
        super.onItemClick(parent, view, position, id, object);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
        // The item is read through the ListView's own adapter, which counts the header row. A long
        // press on the header yields a null item, so the article's content is copied instead.
        final ClubReplyModel model = (ClubReplyModel) mListView.getAdapter().getItem(position);
        if (model != null){
            setInputCopyListener(new CopyView.InputCopyListener() {
                @Override
                public String getCopyText() {
                    return model.content;
                }
            });
        } else {
            setInputCopyListener(new CopyView.InputCopyListener() {
                @Override
                public String getCopyText() {
                    ArticleModel articleModel = mStatusDetainWebTextViewHolder.getArticleModel();
                    // Returns null while the article info has not loaded.
                    return articleModel == null ? null : articleModel.content;
                }
            });
        }

        return super.onItemLongClick(parent, view, position, id);
    }

    @Override
    protected void OnSendListener(long mid, String text) {
        // mid is the target chosen by the input; the base class's add-reply listener handles the
        // result.
        ArticleApi.addArticleReply(mStatusId, mid, text, getAddReplyListener());
    }

    @Override
    protected void onLoadData(long last_id, long limit) {
        // Page 0 requests the article instead of replies; its replies are fetched by the header's
        // ready callback. Later pages page by last_id and limit.
        if(getCurrentPage() == 0) {
            ArticleApi.getArticleInfo(mStatusId, mListViewHeaderCallback.getCallback(getDetailCallback()));
        }else {
            ArticleApi.getArticleReplies(mStatusId, last_id, limit, getCallback());
        }

    }

    private ListViewHeaderCallback.HeaderCallBack<ArticleModel> getDetailCallback() {
        return new ListViewHeaderCallback.HeaderCallBack<ArticleModel>() {
            @Override
            public void onSuccess(ArticleModel activityResponse) throws Exception {
                // The header listener is registered before bindItemData, so it is in place
                // whenever the holder reports the header ready.
                setTitle(activityResponse.title);
                mStatusDetainWebTextViewHolder.setOnHeaderListener(new StatusDetailWebTextViewHolder.OnHeaderListener() {
                    @Override
                    public void OnHeaderSuccess() {
                        // The first reply page always starts from last_id 0 with the base limit.
                        ArticleApi.getArticleReplies(mStatusId, 0, getLimit(), getCallback());
                    }
                });
                mStatusDetainWebTextViewHolder.bindItemData(activityResponse);
            }
        };
    }

    @Override
    public void onDeleteItem(final ClubReplyModel item) {
        // Deletes by the reply's own status_id, not mStatusId.
        ArticleApi.deleteArticleReply(item.status_id, item.id, new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onSuccess(ResultResponse msg) {
                // The row is removed locally only after the server confirms. The header's reply count,
                // of all the article's replies (not only the pages shown), then drops by the one removed.
                mStatusReplyAdapter.removeItem(item);
                MaterialToast.makeText(getContext(), R.string.xs_interact_comment_delete_ok).show();
                if(mStatusDetainWebTextViewHolder != null) {
                    // Example: replie_count 12 becomes 11; the long count is cast to int first.
                    mStatusDetainWebTextViewHolder.onChangeStatusReplyCount((int) mStatusDetainWebTextViewHolder.getArticleModel().replie_count - 1);
                }
            }
            @Override
            protected void onFailure(ResultResponse error) {
                // On failure the row stays and the server's error text is shown.
                MaterialToast.makeText(getContext(), error.error).show();
            }
        });
    }

}
