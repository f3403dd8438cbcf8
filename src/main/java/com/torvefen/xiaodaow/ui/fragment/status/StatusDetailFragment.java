/*
 * Shows one status with its replies below it, and lets the user reply to, copy, delete, share or
 * report them. A launch overload puts the status id, and optionally a show-keyboard flag, into the
 * arguments, and parserParams reads them. The first load fetches the status itself, builds the
 * header holder for its type, adds it as a list header, and only then asks for the first reply
 * page. Later pages fetch replies by offset. When the screen closes, finish returns the loaded
 * status as JSON together with a remove or update result type.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.events.StatusDeleteEvent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubReplyResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubReplyModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.ui.fragment.dynamic.input.AInputListFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.input.CopyView;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitRecordShareFragment;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusDetailHabitViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusDetailWebViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusImgViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusTextViewHolder;
import com.torvefen.xiaodaow.ui.fragment.status.impl.OnStatusDetailImpl;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Acts as the reply adapter's callback so that a reply's delete action comes back to onDeleteItem.
 */
public class StatusDetailFragment extends AInputListFragment<ClubReplyResponse> implements StatusReplyAdapter.OnChangeItemCallback {

    /**
     * Holds the id read from the "act_id" argument; it is used for loading the status, loading
     * reply pages and posting replies.
     */
    private long habitId;

    /**
     * Created once by getDetailHeader on the first detail response and null until then, so code
     * that runs earlier must check it.
     */
    private StatusTextViewHolder mStatusTextViewHolder;
    private StatusReplyAdapter mStatusReplyAdapter;

    private ListViewHeaderCallback mListViewHeaderCallback;

    /**
     * Only the two Fragment-based launch overloads set this request code; the Context overload
     * starts the screen without one.
     */
    public final static int REQUEST_CODE = 3022;

    public final static String RESULT_DATA = "result_detail_entry";

    public final static String RESULT_TYPE = "result_detail_type";

    public static final int RESULT_TYPE_REMOVE = 0x00000001; // 删除详情

    public static final int RESULT_TYPE_UPDATA = 0x00000002; // 更新状态

    /**
     * -1 means no type was chosen; finish treats every value other than RESULT_TYPE_REMOVE as an
     * update.
     */
    private int mType = -1;

    /**
     * One-shot flag: cleared as soon as the keyboard has been shown after the first successful
     * reply load.
     */
    private boolean isKeyborad;

    /**
     * Ids of zero or below are ignored, and nothing is opened.
     */
    public static void launch(Fragment fragment, long mActId) {
        if (mActId > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("act_id", mActId);

            FragmentParameter parameter = new FragmentParameter(StatusDetailFragment.class, bundle);
            parameter.setRequestCode(REQUEST_CODE);

            CommonUtils.jumpFragment(fragment, parameter);
        }
    }

    private ClubStatus mCurrentStatus;


    public static void launch(Fragment fragment, long mActId, boolean isKeyborad) {
        if (mActId > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("act_id", mActId);
            // The keyboard flag travels under the key "data", which parserParams reads back.
            bundle.putBoolean("data", isKeyborad);

            FragmentParameter parameter = new FragmentParameter(StatusDetailFragment.class, bundle);
            parameter.setRequestCode(REQUEST_CODE);

            CommonUtils.jumpFragment(fragment, parameter);
        }
    }


    /**
     * No request code is set, so no result goes back to a caller.
     */
    public static void launch(Context context, long mActId) {
        if (mActId > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("act_id", mActId);

            FragmentParameter parameter = new FragmentParameter(StatusDetailFragment.class, bundle);

            CommonUtils.jumpFragment(context, parameter);
        }
    }

    @Override
    protected void parserParams(Bundle arg) {
        // With no arguments, habitId stays 0 and the keyboard flag stays false.
        if (arg != null) {
            habitId = arg.getLong("act_id");
            isKeyborad = arg.getBoolean("data");
        }
    }

    @Override
    protected long getActId() {
        return habitId;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The adapter is given this same list object, so rows added to mListResponse.mList are the
        // ones the adapter shows.
        mListResponse = new ClubReplyResponse();
        mListResponse.mList = new ArrayList<>();
        mListViewHeaderCallback = new ListViewHeaderCallback<>(this);
        mStatusReplyAdapter = new StatusReplyAdapter(this, mListResponse.mList);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListView.setEmptyView(View.inflate(getContext(), R.layout.tatter_reply_empty, null));
        mListView.setAdapter(mStatusReplyAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Relies on layoutInit having already created mStatusReplyAdapter.
        mStatusReplyAdapter.setOnChangeItemCallback(this);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // android.R.id.button1 is reused as the share icon id, and onMenuClicked matches on it.
        titleBar.addIcon(R.mipmap.icon_voting_activity_details_share, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            // Sharing needs both the loaded status and the header holder; STATUS shares the
            // holder's status, HABIT opens the habit share screen with mCurrentStatus, and any
            // other type does nothing.
            if (mCurrentStatus != null && mStatusTextViewHolder != null) {
                switch (mStatusTextViewHolder.getClubStatusType()){
                    case STATUS:
                        openShareScene(mStatusTextViewHolder.mStatus);
                        break;
                    case HABIT:
                        HabitRecordShareFragment.launch(getContext(),mCurrentStatus);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    private void openShareScene(ClubStatus mStatus) {
        if (mStatus == null) {
            return;
        }
        // The status id is narrowed to int for the share scene; the title is built from the
        // author's nickname.
        SocialShareScene socialShareScene = new SocialShareScene((int) mStatus.id, "分享" + mStatus.member.nickname + "的动态", mStatus.summary, mStatus.share_thumb, mStatus.share_url);
        ShareHelper.share(getContext(), socialShareScene);
    }

    @Override
    protected void OnSendListener(long mid, String text) {
        // Posts the text as a reply to the status held in habitId, with mid supplied by the input
        // base class.
        ClubStatusApi.addClubStatusReply(habitId, mid, text, getAddReplyListener());
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {

        // Page 0 loads the status detail instead of replies; the first reply page is requested
        // from the detail callback, and later pages use offset and limit.
        if (getCurrentPage() == 0) {
            ClubStatusApi.getClubStatus(habitId, mListViewHeaderCallback.getCallback(getDetailCallback()));
        } else {
            ClubStatusApi.getClubStatusReplyList(habitId, offset, limit, getCallback());
        }
    }

    @Override
    public void onSuccess(ClubReplyResponse replyResponse) throws Exception {
        super.onSuccess(replyResponse);
        // The keyboard opens only for launches that asked for it, and only after the first
        // successful reply response.
        if (isKeyborad) {
            isKeyborad = false;
            InputMethodUtils.showMethod(getContext(), mReplyText);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {//回复(评论)回复
        // A null object means the tap was not on a reply, so the reply target is cleared;
        // otherwise the reply goes to that reply's id, author id and nickname. The target is set
        // before super runs.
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
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows were added without a data object, so getItem returns null for them and the
        // copy falls back to the status content.
        final ClubReplyModel model = (ClubReplyModel) mListView.getAdapter().getItem(position);
        if (model != null) {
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
                    return mStatusTextViewHolder.mStatus.content;
                }
            });
        }
        return super.onItemLongClick(parent, view, position, id);
    }


    /**
     * Builds the header holder once from the first status seen; later calls return the same holder
     * whatever status is passed.
     */
    private StatusTextViewHolder getDetailHeader(final ClubStatus status) {
        if (mStatusTextViewHolder == null) {

            // Besides the finish result, delete posts a StatusDeleteEvent so other screens (my
            // posts, which hold habit and club statuses) can drop the item.
            switch ( ClubStatusType.valueOf(status.type)){
                // The habit case sets the habit title, and its empty onContentTextListener
                // override means taps on the content do nothing here.
                case HABIT:
                    setTitle(R.string.xs_habit_detail_title);
                    mStatusTextViewHolder = new StatusDetailHabitViewHolder();
                    mStatusTextViewHolder.inflate(getContext(),null,false);
                    mStatusTextViewHolder.setOnMenuClickListener(new OnStatusDetailImpl(this){

                        @Override
                        public void deleteCallback(ClubStatus mCurrentStatus) {
                            MaterialToast.makeText(getContext(), R.string.xs_interact_comment_delete_ok).show();
                            // 发送 event 回首页或动态动态页
                            setFinishType(RESULT_TYPE_REMOVE);
                            EventBus.getDefault().post(new StatusDeleteEvent(status.id, RESULT_TYPE_REMOVE));
                        }


                        @Override
                        public void onContentTextListener(ClubStatus status) {

                        }
                    });
                    break;
                default:
                    setTitle(R.string.xs_status_detail);
                    // Every type other than HABIT gets the web-based detail holder, which is built
                    // with the hosting activity.
                    mStatusTextViewHolder = new StatusDetailWebViewHolder(getActivity());
                    mStatusTextViewHolder.inflate(getContext(),null,false);
                    mStatusTextViewHolder.setOnMenuClickListener(new OnStatusDetailImpl(this) {
                        @Override
                        public void deleteCallback(ClubStatus mCurrentStatus) {
                            MaterialToast.makeText(getContext(), R.string.xs_interact_comment_delete_ok).show();
                            setFinishType(RESULT_TYPE_REMOVE);
                            EventBus.getDefault().post(new StatusDeleteEvent(status.id, RESULT_TYPE_REMOVE));
                        }

                    });
                    break;
            }
            ((StatusImgViewHolder) mStatusTextViewHolder).setOnReportListener(new StatusImgViewHolder.OnReportListener() {
                @Override
                public void OnClickMenuListener(ClubStatus status) {
                    // Clears any reply target before the report flow starts.
                    setInputSavaListener(null);
                    startReport();
                }
            });

        }
        return mStatusTextViewHolder;

    }

    private ListViewHeaderCallback.HeaderCallBack<ClubStatus> getDetailCallback() {
        return new ListViewHeaderCallback.HeaderCallBack<ClubStatus>() {
            @Override
            public void onSuccess(ClubStatus status) throws Exception {
                try {
                    // Kept for sharing and for the result that finish returns.
                    mCurrentStatus = status;
                    getDetailHeader(status);
                    // For the web holder, the first reply page is requested only once the holder
                    // reports that its header has loaded; other holders request it right away.
                    // Both start at offset 0.
                    if (mStatusTextViewHolder instanceof StatusDetailWebViewHolder) {
                        ((StatusDetailWebViewHolder) mStatusTextViewHolder).setOnHeaderListener(new StatusDetailWebViewHolder.OnHeaderListener() {
                            @Override
                            public void OnHeaderSuccess() {
                                ClubStatusApi.getClubStatusReplyList(habitId, 0, getLimit(), getCallback());
                            }
                        });
                    } else {
                        ClubStatusApi.getClubStatusReplyList(habitId, 0, getLimit(), getCallback());
                    }
                    mStatusTextViewHolder.bindItemData(status);
                    // Headers are added only when none exist yet, first a non-selectable spacer
                    // and then the status view; the adapter is set again afterwards so the list
                    // shows the new headers.
                    if (mListView.getHeaderViewsCount() == 0 && mStatusTextViewHolder != null) {
                        mListView.addHeaderView(View.inflate(getContext(), R.layout.tatter_item_interval, null), null, false);
                        mListView.addHeaderView(mStatusTextViewHolder.getConvertView());
                        mListView.setAdapter(mStatusReplyAdapter);
                    }
                } catch (Exception e) {
                    // Any failure while building the header is rethrown as a generic exception,
                    // and the original message is not passed on.
                    throw new Exception("onSuccess exception");
                }
            }
        };
    }


    /**
     * 删除评论
     *
     * @param item
     */
    @Override
    public void onDeleteItem(final ClubReplyModel item) {
        // The delete call uses the reply's own status_id and id; on success the reply is removed
        // from the adapter's list.
        ClubStatusApi.deleteClubStatusReply(item.status_id, item.id, new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onSuccess(ResultResponse msg) {
                mStatusReplyAdapter.removeItem(item);
                MaterialToast.makeText(getContext(), R.string.xs_interact_comment_delete_ok).show();
                // The header's reply count, of all the status's replies (not only the pages
                // shown), drops by the one removed.
                if (mStatusTextViewHolder!=null)
                    mStatusTextViewHolder.onChangeStatusReplyCount((int) mStatusTextViewHolder.mStatus.comment_count - 1);
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // Shows the error text from the server response.
                MaterialToast.makeText(getContext(), error.error).show();
            }
        });
    }


    /**
     * Records the type and closes straight away; both delete callbacks pass RESULT_TYPE_REMOVE.
     */
    public void setFinishType(int type) {
        mType = type;
        finish();
    }

    @Override
    public void finish() {
        // A result is set only if the status has loaded; for example, a back press with no delete
        // leaves mType at -1 and returns RESULT_TYPE_UPDATA with the status serialized by Gson.
        if (mCurrentStatus != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA, new Gson().toJson(mCurrentStatus));
            if (mType == RESULT_TYPE_REMOVE) {
                intent.putExtra(RESULT_TYPE, RESULT_TYPE_REMOVE);
            } else {
                intent.putExtra(RESULT_TYPE, RESULT_TYPE_UPDATA);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
