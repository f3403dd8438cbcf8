/*
 * Declares an abstract, deprecated list fragment over wisher list responses. It joins the
 * network-status, refresh, wisher-invite and prompt-click callbacks in one type, adds no members
 * of its own, and leaves the interface methods to subclasses or the base class.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import com.torvefen.xiaodaow.adapter.WisherAdapter;
import com.torvefen.xiaodaow.helper.receive.INetworkStatusChangedEvent;
import com.torvefen.xiaodaow.model.domain.WisherListResponse;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import net.evtatec.widget.parallaxrefresh.event.OnRefreshListener;

@Deprecated
public abstract class ActDetailsFragment extends BaseActivityListFragment<WisherListResponse>
        implements INetworkStatusChangedEvent,
            OnRefreshListener,
            WisherAdapter.OnWisherInviteListener,
            PromptDialog.OnPromptClickListener{

}
