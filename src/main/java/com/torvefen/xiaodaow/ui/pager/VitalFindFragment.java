/*
 * Shows a pull-to-refresh, load-more list of friend-circle dynamics and lets the user report,
 * remove, praise and comment on them. The base list fragment fetches pages from getUrl() with the
 * account mid and hands them to onRefreshSuccess and onLoadMoreSuccess. Those copy the pages into
 * the one dynamics list the adapter was built over in onCreate. Commenting takes two steps: a tap
 * stores pendingComment and commentType and starts the input screen, then onActivityResult sends
 * the returned text using that stored state. Successful praise and comment calls reload page 0,
 * while a successful remove edits the list in place.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.ListenerWrapper;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.common.tlog.TLog;
import com.teldenex.commons.view.annotation.ViewInject;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CircleOfFriendsAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrListFragment;
import com.torvefen.xiaodaow.dao.domain.CircleOfFriendsData;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.dao.domain.friend.circle.CircleOfFriendElement;
import com.torvefen.xiaodaow.dao.domain.friend.circle.CommentItem;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.activity.InputActivity;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.ActShowFragment;
import com.torvefen.xiaodaow.ui.fragment.OrganizerCenterFragment;
import com.torvefen.xiaodaow.ui.fragment.ReportSuccessFragment;
import com.torvefen.xiaodaow.ui.fragment.SendDynamicFragment;
import com.torvefen.xiaodaow.view.CommentLayout;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class VitalFindFragment extends BasePtrListFragment<CircleOfFriendsData>
        implements AdapterView.OnItemClickListener {

    /**
     * Incremented only by the LOG_TAG initializer below, which runs once when the class loads, so
     * every instance logs with the same tag.
     */
    private static int instanceCount = 1;
    private static final String LOG_TAG = "VitalFindFragment " + (++instanceCount);
    private static final boolean DEBUG = true;
    /**
     * Its dynamics list is created once in onCreate and afterwards only cleared and refilled,
     * never reassigned, so the adapter keeps rendering the same list object.
     */
    CircleOfFriendsData friendsData;
    CircleOfFriendsAdapter adapter;
    @ViewInject(R.id.xi_vital_find_list)
    private TKLoadMoreListView findListView;
    /**
     * Target of the comment being written: a new comment keeps only the dynamic id, and a reply
     * also carries the id of the comment being answered.
     */
    CommentItem pendingComment;
    /**
     * 1 means a new comment, 2 a reply, and -1 that nothing is pending; sendComment does nothing
     * while it is -1.
     */
    int commentType = -1;

    /**
     * Handles the buttons inside a row. The row position comes from the view's Integer tag and
     * stays -1 when the tag is anything else.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = -1;
            if (v.getTag() instanceof Integer) {
                position = (int) v.getTag();
            }
            switch (v.getId()) {
                case R.id.xi_vital_find_item_send_inform:
                    reportDynamic(position);
                    break;
                case R.id.xi_vital_find_item_send_remove:
                    removeDynamic(position);
                    break;
                case R.id.xi_vital_find_item_comment:
                    // A fresh CommentItem holds only the target dynamic's id, so sendComment later
                    // posts a top-level comment with no comment_id.
                    pendingComment = new CommentItem();
                    pendingComment.trends_id = friendsData.dynamics.get(position).id;
                    commentType = 1;
                    Intent intent = new Intent(getActivity(), InputActivity.class);
                    intent.putExtra("hint_text", "添加评论");
                    // 4115: request code for the comment input screen
                    startActivityForResult(intent, InputActivity.REQUEST_INPUT);
                    break;
                case R.id.xi_vital_find_item_praise:
                    praiseDynamic(position);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Tapping an existing comment stores that comment as the pending one with type 2, so the text
     * returned from the input screen is sent as a reply to it. A null item is ignored.
     */
    CommentLayout.OnCommentItemClickListener commentClickListener
            = new CommentLayout.OnCommentItemClickListener() {
        @Override
        public void onItemClick(View view, CommentItem item) {
            if (item != null) {
                pendingComment = item;
                commentType = 2;
                // The input screen's hint is a fixed prefix followed by the tapped comment's
                // nickname.
                String replay = "回复" + " " + item.nickname;
                Intent intent = new Intent(getActivity(), InputActivity.class);

                intent.putExtra("hint_text", replay);
                startActivityForResult(intent, InputActivity.REQUEST_INPUT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter receives this same list, so the later clears and additions become visible
        // after notifyDataSetChanged.
        friendsData = new CircleOfFriendsData();
        friendsData.dynamics = new ArrayList<>();
        adapter = new CircleOfFriendsAdapter(getActivity(),
                friendsData.dynamics,
                R.layout.listview_vital_find_item, commentClickListener, itemClickListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-runs initViews each time the tab becomes visible, so this tab takes over the title
        // bar again. The call is skipped until the fragment's view exists.
        if (isVisibleToUser && getView() != null) initViews();
    }

    @Override
    protected void initViews() {
        // the title bar is shared by the tabs: only the tab shown sets its action
        if (!getUserVisibleHint()) return;
        // Sets up the host activity's title bar with no left action and a right action that opens
        // the send-dynamic screen. This relies on getVitalActivity() returning the host.
        getVitalActivity().getTitleBar().hideActionLeft();

        getVitalActivity().getTitleBar().showActionRight();

        getVitalActivity().getTitleBar().setActionRightResource(R.drawable.act_show_send_trends);
        getVitalActivity().getTitleBar().setActionRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentParameter fp = new FragmentParameter(SendDynamicFragment.class);
                // 1004: request code for sending a new dynamic
                fp.setRequestCode(SendDynamicFragment.REQUEST_CODE_PUBLISH);
                openFragment(fp);
            }
        });
    }

    /**
     * Returns null when the host is any other activity type.
     */
    public VitalActivity getVitalActivity() {
        return this.getActivity() instanceof VitalActivity ? (VitalActivity) getActivity() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        // Gives the injected list view to the base class's listView field, so the base class and
        // this fragment work on the same view.
        listView = findListView;
        findListView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // This fragment is registered for load-more, and the appended pages arrive in
        // onLoadMoreSuccess.
        findListView.setOnLoadMoreListener(this);
        findListView.setOnItemClickListener(this);
    }

    /**
     * Reports the dynamic at the given index with the user's mid and the dynamic id. Status 1
     * opens the report-success screen; otherwise the server message, or a fixed failure text for a
     * null result, is toasted. Every callback path closes the loading dialog shown here.
     */
    private void reportDynamic(int index) {
        CircleOfFriendElement element = friendsData.dynamics.get(index);
        if (element != null) {
            showLoadingDialog();
            RequestParameter rp = new RequestParameter();
            rp.put("mid", XDApplication.getInstance().account.mid);
            rp.put("trends_id", element.id);
            // VitalFindFragment.super.getUrl() gives the base address, because this class's own
            // getUrl() appends the list path. Each action path is added to that base.
            JsonDataRequest<ResultData> idsJsonDataRequest = new JsonDataRequest<>(
                    ResultData.class, Request.Method.GET,
                    VitalFindFragment.super.getUrl() + "dao.php/App/Trends/add_report", rp,
                    new ListenerWrapper() {

                        @Override
                        public void onResult(Object o) {
                            handleReportResult((ResultData) o);
                        }

                        protected void handleReportResult(ResultData data) {
                            if (data != null) {
                                if (data.status == 1) {
                                    openFragment(new FragmentParameter(ReportSuccessFragment.class));
                                } else {
                                    DanielToast.makeText(getActivity(), data.msg).show();
                                }
                            } else {
                                DanielToast.makeText(getActivity(), "操作失败").show();
                            }
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailed(VolleyErrorWrapper errorWrapper) {
                            DanielToast.makeText(getActivity(), errorWrapper.message).show();
                            dismissLoadingDialog();
                        }
                    }
            );
            // The request's own dialog is turned off, since showLoadingDialog above already shows
            // one and each callback closes it.
            idsJsonDataRequest.setShowDialog(false);
            requestQueue.add(idsJsonDataRequest);
        }
    }

    /**
     * The element is captured when the request is made and matched by id in the success callback.
     */
    final void removeDynamic(final int index) {
        // The index comes from the row tag when the button was clicked. Keeping the element in a
        // final local lets the callback compare ids even if the list changed while the request was
        // running.
        final CircleOfFriendElement element = friendsData.dynamics.get(index);
        if (element != null) {
            showLoadingDialog();
            RequestParameter rp = new RequestParameter();
            rp.put("mid", XDApplication.getInstance().account.mid);
            rp.put("trends_id", element.id);
            TLog.d(LOG_TAG, "Request remove dynamic params mid:%s trends_id:%s", XDApplication.getInstance().account.mid, element.id);
            JsonDataRequest idsJsonDataRequest = new JsonDataRequest<ResultData>(ResultData.class, Request.Method.GET,
                    VitalFindFragment.super.getUrl() + "dao.php/App/Trends/del_trends", rp,
                    new ListenerWrapper() {

                        @Override
                        public void onResult(Object o) {
                            handleRemoveResult((ResultData) o);
                        }

                        protected void handleRemoveResult(ResultData data) {
                            if (data != null) {
                                if (data.status == 1) {
                                    // Removes the row locally by the captured element's id instead
                                    // of reloading the list.
                                    for (int i = friendsData.dynamics.size() - 1; i >= 0; i--) {
                                        // Walking from the end keeps the remaining indices valid
                                        // while rows are removed. Every row with a matching id is
                                        // dropped, not just the first.
                                        CircleOfFriendElement e = friendsData.dynamics.get(i);
                                        // Ids are compared as text through String.valueOf, so a
                                        // numeric id and a string id with the same digits match.
                                        if (e != null && String.valueOf(e.id).equals(String.valueOf(element.id))) {
                                            friendsData.dynamics.remove(i);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    DanielToast.makeText(getActivity(), data.msg).show();
                                }
                            } else {
                                DanielToast.makeText(getActivity(), "操作失败").show();
                            }
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailed(VolleyErrorWrapper errorWrapper) {
                            DanielToast.makeText(getActivity(), errorWrapper.message).show();
                            dismissLoadingDialog();
                        }
                    }
            );
            idsJsonDataRequest.setShowDialog(false);
            requestQueue.add(idsJsonDataRequest);
        }
    }

    /**
     * A dynamic already flagged with is_praise == 1 is refused locally with a toast, and no
     * request is sent. Otherwise the praise is posted, and on status 1 the list reloads from page
     * 0 so the rows are redrawn from fresh server data.
     */
    final void praiseDynamic(final int index) {
        final CircleOfFriendElement element = friendsData.dynamics.get(index);
        if (element != null) {
            if (element.is_praise == 1) {
                DanielToast.makeText(getActivity(), "你已经点过赞了").show();
            } else {
                showLoadingDialog();
                RequestParameter rp = new RequestParameter();
                rp.put("mid", XDApplication.getInstance().account.mid);
                rp.put("trends_id", element.id);
                JsonDataRequest idsJsonDataRequest = new JsonDataRequest<ResultData>(ResultData.class, Request.Method.GET,
                        VitalFindFragment.super.getUrl() + "dao.php/App/Trends/praise", rp,
                        new ListenerWrapper() {

                            @Override
                            public void onResult(Object o) {
                                handlePraiseResult((ResultData) o);
                            }

                            protected void handlePraiseResult(ResultData data) {
                                if (data != null) {
                                    if (data.status == 1) {
                                        onActivityReady();
                                    } else {
                                        DanielToast.makeText(getActivity(), data.msg).show();
                                    }
                                } else {
                                    DanielToast.makeText(getActivity(), "操作失败").show();
                                }
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onFailed(VolleyErrorWrapper errorWrapper) {
                                DanielToast.makeText(getActivity(), errorWrapper.message).show();
                                dismissLoadingDialog();
                            }
                        }
                );
                idsJsonDataRequest.setShowDialog(false);
                requestQueue.add(idsJsonDataRequest);
            }
        }
    }

    /**
     * Builds a fresh parameter set holding only the account mid and loads page 0. Pull-to-refresh,
     * a successful praise and a successful comment all reload the list through this method.
     */
    @Override
    protected void onActivityReady() {
        requestParameter = new RequestParameter();
        requestParameter.put("mid", XDApplication.getInstance().account.mid);
        loadPage(0, requestParameter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.d(LOG_TAG, "onActivityResult,requestCode:%s-%s  resultCode:%s data:%s",
                requestCode, InputActivity.REQUEST_INPUT, resultCode, data);

        // 4115/4132: comment input finished; 1004/1005: a new dynamic was sent
        if (requestCode == InputActivity.REQUEST_INPUT && resultCode == InputActivity.RESULT_SEND_CONTENT) {
            // A missing or empty text sends nothing and leaves pendingComment and commentType
            // unchanged. The same target is then used if the input screen returns text later.
            if (data != null) {
                String comment = data.getStringExtra("content_text");
                if (!TextUtils.isEmpty(comment)) {
                    sendComment(comment);
                }
                TLog.d(LOG_TAG, "Result date:" + comment);
            }
        } else if (requestCode == SendDynamicFragment.REQUEST_CODE_PUBLISH && resultCode == SendDynamicFragment.REQUEST_CODE_REFRESH) {
            // Skipped when ptrLayout is null. Otherwise the layout's automatic refresh starts a
            // reload after a dynamic has been published.
            if (ptrLayout != null) {
                ptrLayout.autoRefresh();
            }
        }
    }

    /**
     * Needs a target set by one of the two click listeners. Type 2 posts to add_reply with the
     * comment's id as text; any other set type posts to add_comment. For example, a reply to
     * comment 7 on dynamic 12 sends trends_id 12, the content and comment_id "7".
     */
    private void sendComment(String comment) {
        if (pendingComment != null && commentType != -1) {
            showLoadingDialog();
            RequestParameter rp = new RequestParameter();
            rp.put("mid", XDApplication.getInstance().account.mid);
            rp.put("trends_id", pendingComment.trends_id);
            rp.put("content", comment);
            String url;
            if (commentType == 2) {
                rp.put("comment_id", String.format("%s", pendingComment.id));
                url = "dao.php/App/Trends/add_reply";
            } else {
                url = "dao.php/App/Trends/add_comment";
            }
            // This is a POST, unlike the GET requests for report, remove and praise. It is built
            // with super.getUrl() directly because the call is in the fragment's own method, not
            // an inner class.
            JsonDataRequest idsJsonDataRequest = new JsonDataRequest<ResultData>(
                    ResultData.class, Request.Method.POST,
                    super.getUrl() + url, rp,
                    new ListenerWrapper() {

                        @Override
                        public void onResult(Object o) {
                            handleCommentResult((ResultData) o);
                        }

                        protected void handleCommentResult(ResultData data) {

                            // Only success resets commentType. After a server refusal the same
                            // pending target is kept, and pendingComment itself is never cleared.
                            // A null result just closes the dialog, with no toast.
                            if (data != null) {
                                if (data.status == 1) {
                                    commentType = -1;
                                    onActivityReady();
                                } else {
                                    DanielToast.makeText(getActivity(), data.msg).show();
                                }
                            }
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailed(VolleyErrorWrapper errorWrapper) {
                            DanielToast.makeText(getActivity(), errorWrapper.message).show();
                            dismissLoadingDialog();
                        }
                    }
            );
            idsJsonDataRequest.setShowDialog(false);
            requestQueue.add(idsJsonDataRequest);
        }
    }

    @Override
    public void onRefreshSuccess(CircleOfFriendsData circleOfFriendsData) {
        // Page 0 replaces the list contents in place. A null response or null dynamics leaves the
        // list empty, and the pull-to-refresh indicator is stopped either way.
        friendsData.dynamics.clear();
        if (circleOfFriendsData != null && circleOfFriendsData.dynamics != null) {
            friendsData.dynamics.addAll(circleOfFriendsData.dynamics);
        }
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
        ptrLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreSuccess(CircleOfFriendsData circleOfFriendsData) {
        // Appends the next page as received, without checking for rows already present. A null
        // page adds nothing but still ends the load-more state.
        if (circleOfFriendsData != null && circleOfFriendsData.dynamics != null) {
            friendsData.dynamics.addAll(circleOfFriendsData.dynamics);
        }
        adapter.notifyDataSetChanged();
        finishLoadMore();
    }

    @Override
    protected void onLoadError(VolleyErrorWrapper errorWrapper) {
        super.onLoadError(errorWrapper);
        DanielToast.makeText(getActivity(), errorWrapper.message).show();
        // Also ends the pull-to-refresh state after the error toast.
        ptrLayout.refreshComplete();
    }

    @Override
    protected String getUrl() {
        // The base class's page loads use this list endpoint, while the action requests above
        // build their URLs from super.getUrl().
        return super.getUrl() + "dao.php/App/Trends/trends_list";
    }

    @Override
    protected Class<CircleOfFriendsData> getResponseClass() {
        return CircleOfFriendsData.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vital_find;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TLog.d(LOG_TAG, "onItemClick");
        // Opens a screen chosen by the element's type. Types 1 and 2 open the organizer page with
        // organize_id, 3 the activity details and 4 the activity show page, both with activity_id.
        // Any other type leaves fp null, so nothing opens.
        CircleOfFriendElement element = (CircleOfFriendElement) parent.getItemAtPosition(position);
        if (element != null) {
            Bundle bundle = new Bundle();
            FragmentParameter fp = null;
            switch (element.type) {
                case 1:
                case 2:
                    fp = new FragmentParameter(OrganizerCenterFragment.class);
                    bundle.putString("organizer_id", element.organize_id);
                    break;
                case 3:
                    fp = new FragmentParameter(ActDetailsFragment.class);
                    bundle.putString("act_id", element.activity_id);
                    break;
                case 4:
                    fp = new FragmentParameter(ActShowFragment.class);
                    bundle.putString("act_id", element.activity_id);
                    break;
            }
            if (fp != null) {
                fp.setArguments(bundle);
                openFragment(fp);
            }
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull gesture restarts from page 0 with a fresh parameter set, through the same path as
        // the reloads after a praise or comment.
        super.onRefreshBegin(frame);
        onActivityReady();
    }

}
