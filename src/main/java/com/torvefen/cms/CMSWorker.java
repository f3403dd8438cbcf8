/*
 * Holds one process-wide CMSWorker that carries the CMSContentDelegate for the rest of the module.
 * init must run before getProvider, which throws IllegalStateException until an instance exists.
 * Only the first successful init takes effect, and later calls keep the existing instance and its
 * delegate.
 */
package com.torvefen.cms;

import com.torvefen.cms.provider.CMSContentDelegate;

/**
 * Content Management System Worker
 * 用于想外提供模块功能
 */
public final class CMSWorker {

    private static final String LOG_TAG = "CMSWorker:";
    private static final boolean DEBUG = false;

    /**
     * Written only inside init under the class lock, and read by getProvider without locking.
     */
    private static CMSWorker mCMSWorker = null;
    private CMSContentDelegate mCMSContentDelegate;

    /**
     * Rejects a null delegate, so getCMSDelegate never returns null on a constructed worker.
     */
    public CMSWorker(CMSContentDelegate delegate) {
        if (delegate == null) {
            throw new NullPointerException(" delegate == null");
        }
        this.mCMSContentDelegate = delegate;
    }

    /**
     * 初始化
     * 这一步非常重要，千万别忽略
     */
    public static void init(CMSContentDelegate delegate) {
        // The check runs twice so that concurrent first calls create a single instance. If the
        // delegate is null the constructor throws and mCMSWorker stays null, so init can be
        // retried.
        if (mCMSWorker == null) {
            synchronized (CMSWorker.class) {
                if (mCMSWorker == null) {
                    mCMSWorker = new CMSWorker(delegate);
                }
            }
        }
    }


    /**
     * @return CMSWorker
     */
    public static CMSWorker getProvider() {
        if (mCMSWorker == null) {
            throw new IllegalStateException("The CMSWorker not initialize!");
        }
        return mCMSWorker;
    }

    /**
     * @return CMSContentDelegate
     */
    public CMSContentDelegate getCMSDelegate() {
        return mCMSContentDelegate;
    }


}
