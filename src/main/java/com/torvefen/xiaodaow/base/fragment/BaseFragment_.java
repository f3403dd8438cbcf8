/*
 * Base fragment that runs one data load through onLoadData and turns its outcome into status-panel
 * and pull-to-refresh updates. onSuccess, onError and onNetworkError are reached through the
 * wrappers from getSubscriber and getCallback. They share isNetworkError and hasFirstResume to
 * decide which panels stay visible. Setup runs onPrepare, onBindData and setListener in that
 * order: at activity creation, or in lazy mode only once the fragment is both created and first
 * shown to the user. After that, visibility hints and resume/pause drive onUserVisible and
 * onUserInvisible.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.helper.observer.SubscriberCallBack;
import com.torvefen.xiaodaow.helper.observer.SubscriberWrapper;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.helper.retrofit.list.RetrofitCallbackWrapper;
import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.lang.reflect.Field;

import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 这是一种网络请求的规范化书写
 * 标准模板
 * 三个核心方法：
 * onLoadData
 * onSuccess
 * onError
 * <p/>
 * 两个数据包装器
 * SubscriberWrapper
 * RetrofitCallbackWrapper
 * <p/>
 * 界面状态:
 * 1.网络错误界面
 * 2.第一次加载界面
 */
@Deprecated
public abstract class BaseFragment_<RESPONSE extends Response>
        extends IBaseFragment implements SubscriberCallBack<RESPONSE>, SwipeRefreshLayout.OnRefreshListener,
        KindRetrofitCallBack<RESPONSE> {

    /**
     * Set by onNetworkError and cleared by onSuccess and onError; only onPromptStatusChanged reads
     * it.
     */
    private boolean isNetworkError = false;
    /**
     * Lets onResume skip the first resume in lazy mode, because initial setup is driven by
     * setUserVisibleHint and onInitialize instead.
     */
    private boolean isFirstResume = true;
    /**
     * 标志位，标志已经初始化完成。
     */
    private boolean isPrepared;
    /**
     * Together with isFirstInvisible, lets setUserVisibleHint treat the first visible and first
     * invisible hint differently from later ones.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    /**
     * True until the first success or the first no-network prompt; the no-network panel is shown
     * only while it is still true.
     */
    private boolean hasFirstResume = true;
    /**
     * Cleared by onSuccess and set back by reset, so a subclass can tell the first result after a
     * refresh from later ones.
     */
    protected boolean mHasRefresh = true;
    public BaseFragment_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate so the views found in onViewCreated already exist
        // before onPrepare and loading start.
        onInitialize();
    }

    /**
     * 初始化数据
     */
    protected void onPrepare() {
    }

    protected void setListener() {

    }

    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * Loading starts only if autoLoadData allows it; a subclass returning false has to start it
     * through reload or onRefresh.
     */
    public void onBindData() {
        if (autoLoadData()) {
            catchException();
        }
    }

    protected void reload() {
        onRefresh();
    }


    /**
     * 自动加载数据
     */
    protected boolean autoLoadData() {
        return true;
    }

    /**
     * Exceptions thrown synchronously by onLoadData go to onError, which clears the error flag and
     * hides the status panels as after any other failure.
     */
    private void catchException() {
        try {
            onLoadData();
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * 加载数据
     */
    public void onLoadData() {

    }

    @Override
    public void onSubscriberStart() {

    }
    /**
     * Each call returns a new wrapper bound to this fragment, so its results arrive in onSuccess,
     * onError and onNetworkError here.
     */
    protected Subscriber<RESPONSE> getSubscriber() {
        return new SubscriberWrapper<>(this);
    }

    protected RetrofitCallback<RESPONSE> getCallback() {
        return new RetrofitCallbackWrapper<>(this);
    }

    /**
     * Stops the refresh spinner and shows a failure toast, then flags the network error so
     * onPromptStatusChanged can show the no-network panel.
     */
    @Override
    public void onNetworkError(HttpException error) {
        onRefreshCompleted();
        MaterialToast.makeText(getContext(),R.string.xs_operation_failed).show();
        isNetworkError = true;
        onPromptStatusChanged();
    }

    /**
     * A non-network failure counts as "network fine": the flag is cleared, so the prompt update
     * hides the loading and status panels.
     */
    @Override
    public void onError(Throwable throwable) {
        isNetworkError = false;
        onPromptStatusChanged();
        onRefreshCompleted();
    }

    @Override
    public void onSuccess(RESPONSE response) throws Exception {

        hasRefresh();
        // After the first result following a reset, mHasRefresh stays false until reset runs
        // again.
        if (hasRefresh()) {
            mHasRefresh = false;
        }
        // Any success ends the first-load phase, so a later network error no longer brings up the
        // no-network panel.
        hasFirstResume = false;
        isNetworkError = false;
        onPromptStatusChanged();
        onRefreshCompleted();
    }


    /**
     * With a network error, the no-network panel appears at most once, and only while
     * hasFirstResume is true. For example, an error before any success shows it, while an error
     * after a success only hides the first-load spinner. Without an error, the network panel, the
     * spinner and the whole status layout are hidden.
     */
    private void onPromptStatusChanged() {
        //没网络
        if (isNetworkError) {

            //第一次加载Loading
            if (hasFirstResume) {
                hasFirstResume = false;
                showNetworkPrompt();
            }
            hideFirstLoading();
        }
        //有网络
        else {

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

    /**
     * Passes position through to the refresh layout's own two-argument listener setter.
     */
    protected void setSwipeRefreshListener(int position) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(position, this);
        }
    }

    public void onRefreshCompleted() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    protected boolean hasRefresh() {
        return mHasRefresh;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mViewHolder is null when no view was ever created, hence the check before recycling.
        if (mViewHolder != null) {
            mViewHolder.recycle();
        }
    }

    @Override
    public void onRefresh() {
        // reset runs first so mHasRefresh is true again when the new result reaches onSuccess.
        reset();
        catchException();
    }

    protected void reset() {
        mHasRefresh = true;
    }

    /**
     * 是否是 懒加载模式
     */
    protected boolean isLazyMode() {
        return false;
    }


    //============== ui lazy mode

    @Override
    public void onResume() {
        // In lazy mode the first resume is ignored; a later resume counts as the user seeing the
        // page again only when the visibility hint is true.
        super.onResume();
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
        // Pausing fires onUserInvisible only for a page the user was actually seeing.
        if (isLazyMode() && getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // In lazy mode the first true hint goes to initPrepare and later ones to onUserVisible;
        // the first false hint goes to onFirstUserInvisible and later ones to onUserInvisible.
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
     * Needs two calls, one from onInitialize and one from the first visible hint, in either order:
     * the first only marks isPrepared, the second runs onFirstUserVisible. For example, a true
     * hint before activity creation sets the flag, then onActivityCreated triggers setup.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    protected void onFirstUserVisible() {
        // Guarded so this copy of the prepare, bind and listener sequence runs only in lazy mode.
        if (isLazyMode()) {
            onPrepare();
            onBindData();
            setListener();
        }
    }

    /**
     * 懒加载模式下等待首次可见，否则直接初始化
     */
    protected void onInitialize() {
        if (isLazyMode()) {
            initPrepare();
        } else {
            onPrepare();
            onBindData();
            setListener();
        }
    }


    private void onFirstUserInvisible() {
    }

    protected void onUserVisible() {

    }

    protected void onUserInvisible() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (isLazyMode()) {
            try {
                // In lazy mode, the support Fragment's private mChildFragmentManager field is set
                // to null by reflection; any lookup or access failure is rethrown unchecked from
                // onDetach.
                Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
