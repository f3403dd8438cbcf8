/*
 * Loads module content strictly one module at a time. execute copies the modules and starts the
 * first one, and each module signals completion through the OnLoadingListener callbacks, which
 * start the next. After the last module, index is reset and ContentProvider.onDispatcherFinish is
 * called.
 */
package com.torvefen.cms;

import com.torvefen.cms.event.OnLoadingListener;
import com.torvefen.cms.module.ModuleContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求调度器
 */
final class NetworkDispatcher implements OnLoadingListener {

    static final boolean CONCURRENCE = false;

    ContentProvider mContentProvider;
    /**
     * Position of the module being loaded. It is -1 when idle, so the first dispatch moves it to
     * 0.
     */
    int index = -1;
    ModuleContext mCurrentModule;
    final List<ModuleContext> mModuleList = new ArrayList<>();

    NetworkDispatcher(ContentProvider contentProvider) {
        this.mContentProvider = contentProvider;
    }

    /**
     * 提交任务
     *
     * @param modules 调度模块
     */
    public synchronized void execute(List<? extends ModuleContext> modules) {
        if (modules == null) {
            throw new NullPointerException("modules == null");
        }
        mModuleList.clear();
        // The listener is detached from the module still loading so its late callback cannot
        // advance the new run.
        if (mCurrentModule != null) {
            mCurrentModule.setLoadingListener(null);
            mCurrentModule = null;
        }
        index = -1;
        mModuleList.addAll(modules);
        dispatch();
    }

    /**
     * 调度下个任务
     */
    private synchronized void dispatch() {
        final int size = mModuleList.size();
        index++;
        // With three modules, index goes 0, 1, 2, then 3 fails index < size and the run finishes.
        // An empty list finishes at once.
        if (index < size) {
            mCurrentModule = mModuleList.get(index);
            mCurrentModule.setLoadingListener(this);
            mCurrentModule.applyContentData();
        } else {
            index = -1;
            mContentProvider.onDispatcherFinish();
        }
    }

    @Override
    public void onPreStart() {
    }

    @Override
    public void onSuccess() {
        dispatch();
    }

    @Override
    public void onError(Throwable e) {
        // A failed module does not stop the chain, and the next module is loaded as if it had
        // succeeded.
        dispatch();
    }

    public void onDestroy() {
        mModuleList.clear();
        mCurrentModule = null;
    }
}
