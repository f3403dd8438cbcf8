/*
 * Base fragment that runs setup and the first load either immediately or lazily, and turns network
 * callbacks into status prompts. In normal mode onActivityCreated runs onPrepare, onBindData and
 * setListener at once. In lazy mode those run only after both activity creation and first
 * visibility have happened, in whichever order. onSuccess, onError and onNetworkError share
 * isNetworkError and hasFirstResume to decide between showing the network prompt once and hiding
 * the loading and status layouts. A network status event triggers onRefresh whenever a connection
 * exists.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torvefen.library.widget.tabheadscroll.ScrollableHelper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.helper.observer.SubscriberCallBack;
import com.torvefen.xiaodaow.helper.observer.SubscriberWrapper;
import com.torvefen.xiaodaow.helper.receive.INetworkStatusChangedEvent;
import com.torvefen.xiaodaow.helper.receive.NetworkStatus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.helper.retrofit.list.RetrofitCallbackWrapper;
import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.lang.reflect.Field;

import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;

import retrofit2.adapter.rxjava.HttpException;

public abstract class BaseFragment<RESPONSE extends Response> extends IBaseFragment implements SubscriberCallBack<RESPONSE>, SwipeRefreshLayout.OnRefreshListener, KindRetrofitCallBack<RESPONSE>,
        INetworkStatusChangedEvent, ScrollableHelper.ScrollableContainer {

    /**
     * Set by the first initPrepare call; the second call runs the deferred setup.
     */
    private boolean isPrepared;
    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isNetworkError = false;
    /**
     * Cleared by the first success or the first network error, so the prompt only appears for a
     * network error that comes before any success, and at most once.
     */
    private boolean hasFirstResume = true;
    private boolean canShare = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInitialize();

    }

    protected void onPrepare() {

    }

    protected void setListener() {

    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void onBindData() {
        // Subclasses returning false from autoLoadData skip the initial load and must start it
        // themselves.
        if (autoLoadData()) {
            catchException();
        }

    }

    protected void reload() {
        onRefresh();
    }

    protected boolean autoLoadData() {
        return true;
    }

    private void catchException() {
        try {
            // Exceptions thrown while starting the load are routed to onError like a failed
            // request.
            onLoadData();
        } catch (Exception ex) {
            onError(ex);
        }
    }

    public void onLoadData() {

    }

    protected Subscriber<RESPONSE> getSubscriber() {
        return new SubscriberWrapper<>(this);
    }

    protected RetrofitCallback<RESPONSE> getCallback() {
        return new RetrofitCallbackWrapper<>(this);
    }

    @Override
    public void onNetworkError(HttpException error) {

        // Callbacks arriving after the activity is finishing or the fragment is detached are
        // ignored.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;

        isNetworkError = true;
        onPromptStatusChanged();
        // A 404 gets the no-network message; any other code, or a null error, gets the generic
        // failure message.
        if (error != null && error.code() == 404) {
            MaterialToast.makeText(getContext(), R.string.xs_no_network_status).show();
        } else {
            MaterialToast.makeText(getContext(),
                    R.string.xs_operation_failed).show();
        }
    }

    @Override
    public void onError(Throwable ex) {

        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;

        isNetworkError = false;
        onPromptStatusChanged();
    }

    @Override
    public void onSubscriberStart() {

    }

    @Override
    public void onSuccess(RESPONSE response) throws Exception {

        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;

        isNetworkError = false;
        hasFirstResume = false;
        onPromptStatusChanged();
    }

    private void onPromptStatusChanged() {

        // A network error hides only the first-load indicator and leaves the status layout
        // visible; a success or any other error hides the prompt, the first-load indicator and the
        // status layout.
        if (isNetworkError) {
            if (hasFirstResume) {
                hasFirstResume = false;
                showNetworkPrompt();
            }
            hideFirstLoading();
        } else {
            hideNetworkPrompt();
            hideFirstLoading();
            hideStatusLayout();
        }
    }

    protected void setSwipeRefreshListener() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    protected void setSwipeRefreshListener(int position) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(position, this);
        }
    }


    @Override
    public void onRefresh() {

    }

    public void onRefreshCompleted() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }


    @Override
    public void onDestroy() {

        if (mViewHolder != null) {
            mViewHolder.recycle();
        }
        super.onDestroy();
    }

    protected boolean isLazyMode() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In lazy mode the first resume is skipped because first visibility is handled through
        // setUserVisibleHint; later resumes report visibility only for the page the user is
        // seeing.
        if (isLazyMode()) {
            if (isFirstResume) {
                isFirstResume = false;
                return;
            }
            if (getUserVisibleHint()) {
                onUserVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isLazyMode()) {
            if (getUserVisibleHint()) {
                onUserInvisible();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isLazyMode()) {
            if (isVisibleToUser) {
                if (isFirstVisible) {
                    isFirstVisible = false;
                    initPrepare();
                } else {
                    onUserVisible();
                }
            } else {
                if (isFirstInvisible) {
                    isFirstInvisible = false;
                    onFirstUserInvisible();
                } else {
                    onUserInvisible();
                }
            }
        }
    }

    /**
     * Called once from onInitialize and once from the first visible hint. Example: if the pager
     * marks the page visible before onActivityCreated, the hint call only sets isPrepared and the
     * later onInitialize call runs onFirstUserVisible; in the reverse order the roles swap.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    protected void onFirstUserVisible() {
        // Acts only in lazy mode, so in normal mode a call cannot repeat the setup.
        if (isLazyMode()) {
            onPrepare();
            onBindData();
            setListener();
        }
    }

    protected void onInitialize() {
        if (isLazyMode()) {
            initPrepare();
        } else {
            onPrepare();
            onBindData();
            setListener();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clear the support Fragment's private child manager via reflection
        if (isLazyMode()) {
            try {
                Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            } catch (Exception e) {
                // A reflection failure is rethrown unchecked, so the detach fails instead of
                // continuing silently.
                throw new RuntimeException(e);
            }
        }
    }


    private void onFirstUserInvisible() {

    }

    protected void onUserVisible() {

    }

    protected void onUserInvisible() {
    }

    @Override
    public View getScrollableView() {
        // The swipe layout serves as the scrollable view for header-scroll containers and may be
        // null when the fragment has none.
        return mSwipeRefreshLayout;
    }

    @Override
    public void onEventMainThread(NetworkStatus networkStatus) {
        // Any status other than no-network reloads through onRefresh, which does nothing unless a
        // subclass overrides it.
        if (networkStatus != NetworkStatus.NETWORK_STATUS_NOT_NET) {
            onRefresh();
        }
    }
}
