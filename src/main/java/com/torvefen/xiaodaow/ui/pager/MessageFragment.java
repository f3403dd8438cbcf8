package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.MessageEvent;
import com.torvefen.xiaodaow.model.domain.BaseResponse;

import io.rong.imkit.RongIM;
import io.rong.imkit.event.ChangeUnreadEvent;
import io.rong.imkit.fragment.ConversationListFragmentWrap;
import io.rong.imkit.model.Event;

/**
 * 消息: the third main tab. It holds the conversation list with the system senders' rows on top
 * (ConversationListFragmentWrap) and keeps the tab's red dot on while messages are unread.
 */
public class MessageFragment extends BaseMainPager<BaseResponse> {

    @Override
    public int getContentView() {
        return R.layout.fragment_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // A list restored with the fragment's state is kept.
        if (getChildFragmentManager().findFragmentById(R.id.xi_message_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.xi_message_container, new ConversationListFragmentWrap())
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUnread();
    }

    /**
     * The red dot of the tab shows while any conversation has unread messages.
     */
    private void showUnread() {
        if (getMainActivity() != null && RongIM.getInstance() != null) {
            getMainActivity().setMessageMore(RongIM.getInstance().getTotalUnreadCount());
        }
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        showUnread();
    }

    public void onEventMainThread(ChangeUnreadEvent event) {
        showUnread();
    }

    public void onEventMainThread(MessageEvent event) {
        showUnread();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
