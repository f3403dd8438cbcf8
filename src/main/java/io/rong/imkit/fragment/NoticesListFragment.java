/*
 * Shows the current user's notice list, loaded page by page from the server, and lets the user
 * clear it. layoutInit builds the empty response, the adapter and the clean dialog and registers
 * with the app EventBus, which onDestroy undoes. requestData starts the first load, and onLoadData
 * fetches a page for the current user id and passes the parsed result or the error to the base
 * list class. Incoming IM messages from one fixed service sender, delivered as either of two event
 * types, trigger a refresh and an unread-count event.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.cache.ActionMessage;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.adapter.NoticesListAdapter;
import io.rong.imkit.event.ChangeUnreadEvent;
import io.rong.imkit.event.OnReceiveMessage;
import io.rong.imkit.mode.notice.CardTypes;
import io.rong.imkit.mode.notice.content.NoticeListResponse;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Message;

import java.util.ArrayList;

public class NoticesListFragment extends ABaseListFragment<NoticeListResponse>{

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    private NoticesListAdapter mNoticesListAdapter;
    private PromptDialog mCleanDialog;

    @Override
    protected int getContentView() {
        return R.layout.comm_listview_fragment;
    }

    /**
     * Gives the base class the view it drives for paging.
     */
    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    /**
     * No arguments are read, and launch passes an empty Bundle.
     */
    @Override
    protected void parserParams(Bundle arg) {

    }

    public static void launch(Context context) {
        CommonUtils.jumpFragment(context, NoticesListFragment.class, new Bundle());
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_notice_title);
        mListResponse = new NoticeListResponse();
        // The list must exist before the adapter below is built over mListResponse.mList.
        mListResponse.mList = new ArrayList<>();
        mNoticesListAdapter = new NoticesListAdapter(getContext(), mListResponse.mList);

        mCleanDialog = new PromptDialog(getContext());
        mCleanDialog.setOnPromptClickListener(getCleanItemClickListener());
        mCleanDialog.setContent(getString(R.string.xs_notice_clean_context));
        mCleanDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));

        // Registration here is paired with the unregister in onDestroy; the onEventMainThread
        // methods receive events only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The fragment itself handles load-more requests and item clicks.
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListView.setDividerHeight(0);
        mListView.setAdapter(mNoticesListAdapter);
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_notice_title);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            mCleanDialog.show();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(getResources().getString(R.string.xs_notice_clean),
                getResources().getColor(R.color.xc_green$FF36D68E), android.R.id.button1);
    }

    @Override
    public void requestData() {
        // Every data request starts again from the first page through onFirstLoad.
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // getId is called directly on AccountManager's user info, so user info must be present;
        // offset and limit come from the base class.
        UserApiV1.getNoticeList(AccountManager.getInstance().getUserInfo().getId(), offset, limit, new RetrofitCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Tells the base class a request has started before any response arrives.
                NoticesListFragment.super.onSubscriberStart();
            }

            @Override
            public void onSuccess(String s) throws Exception {
                // CardTypes.getNoticesResponse parses the raw response string, and a parse
                // exception propagates out of this onSuccess, which is declared to throw.
                NoticesListFragment.super.onSuccess(CardTypes.getNoticesResponse(s));
            }

            @Override
            public void onFailure(Throwable error) {
                // Network or server failures go to the base class's error handling.
                NoticesListFragment.super.onError(error);
            }
        });
    }

    public PromptDialog.OnPromptClickListener getCleanItemClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                // The dialog closes before any request, whatever the position.
                dialog.dismiss();
                switch (position) {
                    case 1:
                        // Position 1 is the ok action, which sends the clear request for the
                        // current user.
                        UserApiV1.cleanNoticeList(AccountManager.getInstance().getUserInfo().getId(), new RetrofitStateCallback<ResultResponse>(NoticesListFragment.this) {
                            @Override
                            public void onSuccess(ResultResponse msg) {
                                MaterialToast.makeText(NoticesListFragment.this.getContext(), "清空成功").show();
                                // On success the adapter, the empty layout and this user's cached
                                // action messages are cleared together, so the screen matches the
                                // cache.
                                mNoticesListAdapter.clear();
                                NoticesListFragment.this.showEmptyLayout();
                                ActionMessage.getInstance().clearMessage(AccountManager.getInstance().getUserInfo().getId());
                            }

                            @Override
                            protected void onFailure(ResultResponse error) {
                                // Shows the text of the failed response's error field.
                                MaterialToast.makeText(NoticesListFragment.this.getContext(), error.error.toString()).show();
                            }
                        });
                }
            }
        };
    }

    private void OnReceiveMessage(Message message){
        // Only a message whose sender id matches the service sender, ignoring case, leads to a
        // reload; null messages or null senders are ignored.
        if(message!=null
                &&message.getSenderUserId()!=null
                &&message.getSenderUserId().equalsIgnoreCase("service@app.example")){
            // After reloading, posts a ChangeUnreadEvent with 0, the target id and the NOTICE kind
            // on the IM context's own event bus, not on the app EventBus.
            onRefresh();
            //刷新界面
            RongContext.getInstance().getEventBus().post(new ChangeUnreadEvent(0,message.getTargetId(), ChangeUnreadEvent.NOTICE));
        }
    }

    /**
     * Both handlers unwrap the message and call OnReceiveMessage, so the two event types have the
     * same effect.
     */
    public void onEventMainThread(Event.OnReceiveMessageEvent event){
        Message message = event.getMessage();
        OnReceiveMessage(message);
    }

    public void onEventMainThread(OnReceiveMessage event){
        Message message = event.getMessage();
        OnReceiveMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base onDestroy, ending event delivery to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
