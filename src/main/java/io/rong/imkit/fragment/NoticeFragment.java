/*
 * Shows the user's system notices as a paged list built from messages in the SYSTEM conversation.
 * Each load asks the IM client for messages counted from the oldMessageId cursor. getNoticeList
 * turns each TextMessage's JSON extra into a typed NoticeEntry whose TYPE indexes mLayout, and
 * hands the page to the base list class. A title-bar button, hidden until a non-empty page
 * arrives, opens a dialog that deletes the conversation and empties the adapter. Messages from the
 * system sender reach the fragment through the event bus registered in onCreate and trigger a
 * refresh; onDestroy unregisters and may report a successful clear.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.cache.ActionMessage;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.MessageEvent;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.EmptyLayout;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.NetLog;
import com.torvefen.xiaodaow.utils.XLog;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.adapter.NoticeAdapter;
import io.rong.imkit.event.ChangeUnreadEvent;
import io.rong.imkit.event.OnReceiveMessage;
import io.rong.imkit.header.MessageHeaderView;
import io.rong.imkit.mode.ApplyActEntry;
import io.rong.imkit.mode.CompereNoticeEntry;
import io.rong.imkit.mode.DefaultNoticeEntry;
import io.rong.imkit.mode.DeleteNoticeEntry;
import io.rong.imkit.mode.FollowNoticeEntry;
import io.rong.imkit.mode.NoticeEntry;
import io.rong.imkit.mode.NoticeResponse;
import io.rong.imkit.mode.OrganizeNoticeEntry;
import io.rong.imkit.mode.PassNoticeEntry;
import io.rong.imkit.mode.PictureNoticeEntry;
import io.rong.imkit.mode.SetPhoneNoticeEntry;
import io.rong.imkit.model.Event;
import io.rong.imkit.utils.GsonTools;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 通知
 */
public class NoticeFragment extends BaseListFragment<NoticeResponse>{

    /**
     * Values of the type field in a notice's JSON extra. getNoticeList compares them with equals,
     * so matching is case-sensitive.
     */
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_DELETE = "del_comment";
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_COMPERE = "compere";
    public static final String TYPE_PASS = "apply_examine";
    public static final String TYPE_ORGANIZE_MEMBER = "organize_member";
    public static final String TYPE_APPLY_ACT = "enroll";
    public static final String TYPE_JOIN_GROUP = "join_group";
    public static final String TYPE_PROCESS_JOIN = "process_join";
    public static final String TYPE_SETPHONE_ACT = "set_phone";
    public static final String TYPE_PIC_ACT = "admin_push";


    /**
     * Layout indices stored in NoticeEntry.TYPE. Each value is the position of its layout in
     * mLayout, from 0 for the default layout to 8 for the picture layout, so a new type has to be
     * added to both in the same order.
     */
    public static final int TYPE_DEFAULT_LAYOYT = 0;
    public static final int TYPE_DELETE_LAYOUT = 1;
    public static final int TYPE_FOLLOW_LAYOUT = 2;
    public static final int TYPE_COMPERE_LAYOUT = 3;
    public static final int TYPE_PASS_LAYOUT = 4;
    public static final int TYPE_ORGANIZE_MEMBER_LAYOUT = 5;
    public static final int TYPE_APPLY_ACT_LAYOUT = 6;
    public static final int TYPE_SETPHONE_ACT_LAYOUT = 7;
    public static final int TYPE_PIC_ACT_LAYOUT = 8;

    /**
     * Passed to NoticeAdapter in onCreate, and its order must keep matching the TYPE_*_LAYOUT
     * constants. For example, TYPE_FOLLOW_LAYOUT 2 picks listview_notice_follow.
     */
    public static final int[] mLayout = {R.layout.listview_notice_default, R.layout.listview_notice_delete,
            R.layout.listview_notice_follow, R.layout.listview_notice_compere, R.layout.listview_notice_pass,
            R.layout.listview_organize_member, R.layout.listview_notice_applyact,R.layout.listview_notice_setphone
    ,R.layout.listview_notice_pic};

    /**
     * Paging cursor for getHistoryMessages. It starts at -1, becomes the id of the last message of
     * each non-empty page, and reset puts it back to -1.
     */
    private int oldMessageId = -1;
    @InjectView(R.id.xi_notice_list)LoadMoreListView mLoadMoreListView;
    private PromptDialog mCleanDialog;
    private NoticeAdapter mNoticeAdapter;
    /**
     * Takes the result of the last delete in the clean dialog and is set to false when a new
     * system notice arrives; onDestroy reads it.
     */
    private boolean isClean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_notice_title);
        // The response and its list are created before the adapter, because the adapter is built
        // over mListResponse.mNoticeList.
        mListResponse = new NoticeResponse();
        mListResponse.mNoticeList = new ArrayList<>();
        mNoticeAdapter = new NoticeAdapter(getContext(), mListResponse.mNoticeList, mLayout,this);
        mCleanDialog = new PromptDialog(getContext());
        // The dialog is built once per fragment; the confirm handling is in
        // getCleanItemClickListener.
        mCleanDialog.setOnPromptClickListener(getCleanItemClickListener());
        mCleanDialog.setContent(getString(R.string.xs_notice_clean_context));
        mCleanDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));
        // Registers the onEventMainThread handlers below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // mLoadMoreListView is filled by the view injector, so this must run after injection; the
        // same view is also handed to the base class as its scroll view.
        mSupperScrollView = mLoadMoreListView;
        mLoadMoreListView.setEmptyView(EmptyLayout.newInstance(mLoadMoreListView, R.mipmap.guest_no_fans,
                R.string.xs_no_notice_title, R.string.xs_no_notice_title));
        mLoadMoreListView.setAdapter(mNoticeAdapter);
    }

    @Override
    protected void setListener() {
        mLoadMoreListView.setOnItemClickListener(this);
        mLoadMoreListView.setOnLoadMoreListener(this);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button1 is the clean item added in onCreateTitleBarMenu.
        if(menuItem.getId() == android.R.id.button1)
        {
            mCleanDialog.show();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(getResources().getString(R.string.xs_notice_clean),
                getResources().getColor(R.color.xc_green$FF36D68E),
                android.R.id.button1);
        // The clean item starts hidden. The history callback shows it only once a page with at
        // least one message arrives, so an empty notice list offers no clean action.
        titleBar.findMenuItem(android.R.id.button1).hide();
    }

    @Override
    public void onLoadData() {
        // When the base class reports no further pages, no request is sent and noMoreData is
        // called instead.
        if (hasLoadMore())
        {
            onLoadNotice(oldMessageId, (int)getLimit());
        }
        else noMoreData();
    }

    /**
     * Page-number loading is left empty because loading goes through onLoadData() and onLoadNotice
     * with the message-id cursor.
     */
    @Override
    protected void onLoadData(long loadingPage, long limit) {

    }

    protected void onLoadNotice(int oldMessageId, int count)
    {
        ActionMessage.getInstance().getUnreadJoinGroupMessageList(
                AccountManager.getInstance().getUserInfo().getId());
        // Asks the IM client for up to count messages of the system sender's SYSTEM conversation,
        // counted from the message id oldMessageId. The reply arrives asynchronously in
        // getHistoryMessagesCallBack.
        RongIM.getInstance().getRongIMClient().getHistoryMessages(
                Conversation.ConversationType.SYSTEM,
                "service@app.example",
                oldMessageId ,
                count ,
                getHistoryMessagesCallBack());
    }

    public RongIMClient.ResultCallback<List<Message>> getHistoryMessagesCallBack()
    {
        return new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // A null list ends here without passing anything to the base class, so the list
                // and the cursor stay as they were.
                if (messages != null)
                {
                    try {
                        if(messages.size()>0 &&getTitleBar() != null &&
                                getTitleBar().findMenuItem(android.R.id.button1) != null)
                        {
                            getTitleBar().findMenuItem(android.R.id.button1).show();
                        }
                        // Moves the cursor to the last message of this page. For example, a page
                        // of 20 that ends with message id 481 makes the next load start from 481.
                        // An empty page leaves the cursor unchanged.
                        if (messages.size() > 0) oldMessageId = messages.get(messages.size() -1).getMessageId();
                        // Calls the fragment's base-class onSuccess rather than the callback's own
                        // method, passing it the converted page.
                        NoticeFragment.super.onSuccess(getNoticeList(messages));
                        // The current user's notices are marked read only after the page has
                        // reached the base class.
                        ActionMessage.getInstance().setMessageReaded(
                                AccountManager.getInstance().getUserInfo().getId());
                    }catch (Exception ex)
                    {
                        // Any exception while showing the button, converting the page or handing
                        // it over lands here and shows a failure toast. This includes a
                        // non-numeric extra in getNoticeList. In that case the messages are not
                        // marked read.
                        MaterialToast.makeText(getContext(), "加载失败").show();
                    }
                }

            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An IM error only shows a toast; oldMessageId and the list are unchanged.
                MaterialToast.makeText(getContext(), "读取信息失败").show();
            }
        };
    }

    /**
     * Converts one page of messages into a NoticeResponse, keeping their order. Each extra is
     * parsed twice: first as a plain NoticeEntry to read type, then as the class for that type. If
     * a known type's class fails to parse, the same JSON is tried as a DefaultNoticeEntry and the
     * failure is logged. Messages whose extra yields no NoticeEntry are logged and skipped, so the
     * result can hold fewer entries than messages.
     */
    public NoticeResponse getNoticeList(List<Message> messages)
    {
        List<NoticeEntry> mNoticeList = new ArrayList<>();
        NoticeResponse noticeResponse = new NoticeResponse();
        noticeResponse.mNoticeList = mNoticeList;

        // Null or empty input gives an empty response rather than null, so callers can still read
        // mNoticeList.
        if(messages == null || messages.size() == 0) return noticeResponse;

        for (Message item : messages)
        {
            XLog.log("RCloudEvent", item);
            // Only a TextMessage with an extra is listed; other messages are skipped. The text
            // becomes the title, and its extra holds the JSON that decides the entry type.
            if (!(item.getContent() instanceof TextMessage) || ((TextMessage) item.getContent()).getExtra() == null) continue;
            TextMessage textMessage = (TextMessage)item.getContent();
            String title = textMessage.getContent();
            String content = textMessage.getExtra().toString();
            long time = item.getSentTime();

            // This first parse reads only the common fields. A null result skips the message after
            // logging its extra.
            NoticeEntry notice = GsonTools.getPerson(content, NoticeEntry.class);

            if(notice == null) {
                NetLog.error(NoticeFragment.class, "NoticeEntry", content);
                continue;
            }
            // A missing type is treated as default, which sends the message to the last else
            // branch.
            if(notice.type == null) notice.type = TYPE_DEFAULT;
            // Example: an extra whose type is follow goes to the follow branch and becomes a
            // FollowNoticeEntry with TYPE 2. Each successful branch sets the same four fields:
            // title from the text, addtime from the sent time, the layout index and the message
            // id.
            if (notice.getType().equals(TYPE_DELETE)) {
                DeleteNoticeEntry deleteNoticeEnery = GsonTools.getPerson(content, DeleteNoticeEntry.class);
                if (deleteNoticeEnery != null) {
                    deleteNoticeEnery.setTitle(title);
                    deleteNoticeEnery.setAddtime(time);
                    deleteNoticeEnery.setTYPE(TYPE_DELETE_LAYOUT);
                    deleteNoticeEnery.setMessageId(item.getMessageId());
                    mNoticeList.add(deleteNoticeEnery);
                } else {
                    // When the typed parse fails, the same JSON is tried as a default entry with
                    // layout index 0. A null result from that attempt is dropped.
                    DefaultNoticeEntry defaultNoticeEntry = getDefaultNoticeEntry(title, content, time,item.getMessageId());
                    if(defaultNoticeEntry != null)
                    {
                        mNoticeList.add(defaultNoticeEntry);
                    }
                    // This log runs whether or not the fallback produced an entry, so a message
                    // that fails both parses is logged twice.
                    NetLog.error(NoticeFragment.class, "DeleteNoticeEntry", content);
                }
            } else if (notice.getType().equals(TYPE_FOLLOW)) {
                FollowNoticeEntry followNoticeEntry = GsonTools.getPerson(content, FollowNoticeEntry.class);
                if (followNoticeEntry != null) {
                    followNoticeEntry.setTitle(title);
                    followNoticeEntry.setAddtime(time);
                    followNoticeEntry.setTYPE(TYPE_FOLLOW_LAYOUT);
                    followNoticeEntry.setMessageId(item.getMessageId());
                    mNoticeList.add(followNoticeEntry);
                } else {
                    DefaultNoticeEntry defaultNoticeEntry = getDefaultNoticeEntry(title, content, time,item.getMessageId());
                    if(defaultNoticeEntry != null)
                    {
                        mNoticeList.add(defaultNoticeEntry);
                    }
                    NetLog.error(NoticeFragment.class, "FollowNoticeEntry", content);
                }
            } else if (notice.getType().equals(TYPE_COMPERE)) {
                CompereNoticeEntry compereNoticeEntry = GsonTools.getPerson(content, CompereNoticeEntry.class);
                if (compereNoticeEntry != null) {
                    compereNoticeEntry.setTitle(title);
                    compereNoticeEntry.setAddtime(time);
                    compereNoticeEntry.setTYPE(TYPE_COMPERE_LAYOUT);
                    compereNoticeEntry.setMessageId(item.getMessageId());
                    mNoticeList.add(compereNoticeEntry);
                } else {
                    DefaultNoticeEntry defaultNoticeEntry = getDefaultNoticeEntry(title, content, time,item.getMessageId());
                    if(defaultNoticeEntry != null)
                    {
                        mNoticeList.add(defaultNoticeEntry);
                    }
                    NetLog.error(NoticeFragment.class, "CompereNoticeEntry", content);
                }
            } else if (notice.getType().equals(TYPE_PASS)) {
                PassNoticeEntry passNoticeEntry = GsonTools.getPerson(content, PassNoticeEntry.class);
                if (passNoticeEntry != null) {
                    passNoticeEntry.setTitle(title);
                    passNoticeEntry.setAddtime(time);
                    passNoticeEntry.setTYPE(TYPE_PASS_LAYOUT);
                    passNoticeEntry.setMessageId(item.getMessageId());
                    mNoticeList.add(passNoticeEntry);
                } else {
                    DefaultNoticeEntry defaultNoticeEntry = getDefaultNoticeEntry(title, content, time,item.getMessageId());
                    if(defaultNoticeEntry != null)
                    {
                        mNoticeList.add(defaultNoticeEntry);
                    }
                    NetLog.error(NoticeFragment.class, "PassNoticeEntry", content);
                }
            }  else if (notice.getType().equals(TYPE_ORGANIZE_MEMBER)) {
                OrganizeNoticeEntry organizeNoticeEntry = GsonTools.getPerson(content, OrganizeNoticeEntry.class);
                if (organizeNoticeEntry != null) {
                    organizeNoticeEntry.setTitle(title);
                    organizeNoticeEntry.setAddtime(time);
                    organizeNoticeEntry.setTYPE(TYPE_ORGANIZE_MEMBER_LAYOUT);
                    organizeNoticeEntry.setMessageId(item.getMessageId());
                    // The message's own extra, not the TextMessage extra, carries the member
                    // action as a decimal integer. An empty or null value leaves the action unset.
                    // A non-numeric value makes Integer.valueOf throw NumberFormatException, which
                    // ends the whole page in the caller's catch.
                    if(! TextUtils.isEmpty(item.getExtra()))
                    {
                        organizeNoticeEntry.setAction(
                                Integer.valueOf(item.getExtra()));
                    }
                    mNoticeList.add(organizeNoticeEntry);
                } else {
                    DefaultNoticeEntry defaultNoticeEntry = getDefaultNoticeEntry(title, content, time,item.getMessageId());
                    if(defaultNoticeEntry != null)
                    {
                        mNoticeList.add(defaultNoticeEntry);
                    }
                    NetLog.error(NoticeFragment.class, "OrganizeNoticeEntry", content);
                }
            } else if (notice.getType().equals(TYPE_APPLY_ACT)) {
                ApplyActEntry applyActEntry = GsonTools.getPerson(content, ApplyActEntry.class);
                if (applyActEntry != null) {
                    applyActEntry.setTitle(title);
                    applyActEntry.setAddtime(time);
                    applyActEntry.setTYPE(TYPE_APPLY_ACT_LAYOUT);
                    applyActEntry.setMessageId(item.getMessageId());
                    mNoticeList.add(applyActEntry);
                } else {
                    DefaultNoticeEntry defaultNoticeEntry = getDefaultNoticeEntry(title, content, time,item.getMessageId());
                    if(defaultNoticeEntry != null)
                    {
                        mNoticeList.add(defaultNoticeEntry);
                    }
                    NetLog.error(NoticeFragment.class, "ApplyActEntry", content);
                }
            } else if (notice.getType().equals(TYPE_SETPHONE_ACT)) {
                SetPhoneNoticeEntry setPhoneNoticeEntry = GsonTools.getPerson(content,
                        SetPhoneNoticeEntry.class);
                if (setPhoneNoticeEntry != null) {
                    setPhoneNoticeEntry.setTitle(title);
                    setPhoneNoticeEntry.setAddtime(time);
                    setPhoneNoticeEntry.setTYPE(TYPE_SETPHONE_ACT_LAYOUT);
                    setPhoneNoticeEntry.setMessageId(item.getMessageId());
                    mNoticeList.add(setPhoneNoticeEntry);
                } else {
                    DefaultNoticeEntry defaultNoticeEntry =
                            getDefaultNoticeEntry(title, content, time,item.getMessageId());
                    if(defaultNoticeEntry != null)
                    {
                        mNoticeList.add(defaultNoticeEntry);
                    }
                    NetLog.error(NoticeFragment.class, "SetPhoneNoticeEntry", content);
                }
            }  else if (notice.getType().equals(TYPE_PIC_ACT)) {
                PictureNoticeEntry pictureNoticeEntry = GsonTools.getPerson(content,
                        PictureNoticeEntry.class);
                if (pictureNoticeEntry != null) {
                    pictureNoticeEntry.setTitle(title);
                    pictureNoticeEntry.setAddtime(time);
                    pictureNoticeEntry.setTYPE(TYPE_PIC_ACT_LAYOUT);
                    pictureNoticeEntry.setMessageId(item.getMessageId());
                    mNoticeList.add(pictureNoticeEntry);
                } else {
                    DefaultNoticeEntry defaultNoticeEntry =
                            getDefaultNoticeEntry(title, content, time,item.getMessageId());
                    if (defaultNoticeEntry != null) {
                        mNoticeList.add(defaultNoticeEntry);
                    }
                    NetLog.error(NoticeFragment.class, "PictureNoticeEntry", content);
                }
            } else {
                // Default, unrecognised types and the types without a branch of their own, such as
                // TYPE_JOIN_GROUP and TYPE_PROCESS_JOIN, come here. There is no further fallback,
                // so a failed parse is only logged and the message is skipped.
                DefaultNoticeEntry defaultNoticeEntry = GsonTools.getPerson(content, DefaultNoticeEntry.class);
                if (defaultNoticeEntry != null) {
                    defaultNoticeEntry.setTitle(title);
                    defaultNoticeEntry.setAddtime(time);
                    defaultNoticeEntry.setTYPE(TYPE_DEFAULT_LAYOYT);
                    defaultNoticeEntry.setMessageId(item.getMessageId());
                    mNoticeList.add(defaultNoticeEntry);
                }
                else {
                    NetLog.error(NoticeFragment.class, "DefaultNoticeEntry", content);
                }
            }
        }
        return noticeResponse;
    }

    /**
     * Shared fallback for the typed branches. It parses content as a DefaultNoticeEntry and fills
     * in title, time, layout index 0 and message id. When the parse gives null, it logs the
     * content and returns null, so every caller null-checks the result.
     */
    private static DefaultNoticeEntry getDefaultNoticeEntry(String title, String content, long time ,int messageId)
    {
        DefaultNoticeEntry defaultNoticeEntry = GsonTools.getPerson(content, DefaultNoticeEntry.class);
        if (defaultNoticeEntry != null) {
            defaultNoticeEntry.setTitle(title);
            defaultNoticeEntry.setAddtime(time);
            defaultNoticeEntry.setTYPE(TYPE_DEFAULT_LAYOYT);
            defaultNoticeEntry.setMessageId(messageId);
        }else{
            NetLog.error(NoticeFragment.class, "DefaultNoticeEntry", content);
        }
        return defaultNoticeEntry;
    }

    public PromptDialog.OnPromptClickListener getCleanItemClickListener()
    {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                // Only a which value of 1 starts the delete; any other value just closes the
                // dialog.
                switch (which)
                {
                    case 1:
                       // Deletes the messages of the system sender's conversation asynchronously.
                       // The dialog is dismissed below without waiting for the result.
                       MessageHeaderView.deleteMessages(
                               "service@app.example", new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // isClean takes the reported result, so a false reply makes a
                                // later onDestroy post nothing. The adapter is emptied only on
                                // true, but the current user's ActionMessage record is cleared
                                // either way.
                                isClean = aBoolean;
                                if (aBoolean)mNoticeAdapter.clear();
                                ActionMessage.getInstance().clearMessage(
                                        AccountManager.getInstance().getUserInfo().getId());
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        break;
                }
                // Runs for every which value, right after the delete request has been sent.
                dialog.dismiss();
            }
        };
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // MessageEvent(1) is posted only when the last clear succeeded and no notice came after it.
        // Leaving the screen without clearing posts nothing.
        if(isClean)EventBus.getDefault().post(new MessageEvent(1));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
        // The TYPE set in getNoticeList decides the casts below. There, only a CompereNoticeEntry
        // is given TYPE 3 and only a FollowNoticeEntry TYPE 2, while fallback entries get 0.
        NoticeEntry noticeEntry = mNoticeAdapter.getItem(position);
        switch (noticeEntry.TYPE)
        {
            // Opens the activity details for content.id with the INTERACT activity type. Layout
            // types other than these two ignore clicks.
            case TYPE_COMPERE_LAYOUT:
                CompereNoticeEntry compereNoticeEntry = (CompereNoticeEntry)noticeEntry;
                UIHelper.showActivity(getContext(),
                        new DetailsEntry("","", String.valueOf(compereNoticeEntry.content.id),
                                String.valueOf(UIHelper.activityType.INTERACT.type)));
                break;
            case TYPE_FOLLOW_LAYOUT:
                long id = ((FollowNoticeEntry)noticeEntry).content.id;
                // Opens the home page of the user whose id is in the follow content.
                UIHelper.showUserHomeFragment(getContext(), id);
                break;
        }
    }

    @Override
    protected void reset() {
        super.reset();
        // Puts the cursor back so the next load starts from the first page again instead of
        // continuing after the old last message.
        oldMessageId = -1;
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mNoticeAdapter.notifyDataSetChanged();
        // The list is made visible again on every data change.
        mLoadMoreListView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_notice;
    }

    private void OnReceiveMessage(Message message)
    {
        // Messages without a sender id are ignored, which also keeps the equalsIgnoreCase call
        // below off a null receiver.
        if (message == null)return;
        if (message.getSenderUserId() == null)return;
        // Only messages from the system sender, compared case-insensitively, refresh the list.
        if (message.getSenderUserId().equalsIgnoreCase("service@app.example"))
        {
            // A notice after a clear stands on the Messages tab: leaving posts no clear.
            isClean = false;
            // Reloads the list so the new notice appears.
            onRefresh();
            //通知未读消息数量变化
            RongContext.getInstance().getEventBus().post(
                    new ChangeUnreadEvent(0,message.getTargetId(),ChangeUnreadEvent.NOTICE));
        }
    }

    /**
     * Both received-message event types end in the same handler, so either one triggers the sender
     * check and refresh.
     */
    public void onEventMainThread(Event.OnReceiveMessageEvent event)
    {
        OnReceiveMessage(event.getMessage());
    }

    public void onEventMainThread(OnReceiveMessage event)
    {
        OnReceiveMessage(event.getMessage());
    }
}
