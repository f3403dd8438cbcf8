/*
 * Holds state for a module-driven content view: a column type, a loading listener and click
 * listeners, a module parser with its list of module contexts, a config and a context. It defines
 * no methods that read or write any of this state.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;

import com.torvefen.cms.event.OnLoadingListenerWrapper;
import com.torvefen.library.event.OnModuleItemClickListener;
import com.torvefen.library.event.OnModulePartClickListener;
import com.torvefen.library.internal.Config;
import com.torvefen.library.internal.ModuleContext;
import com.torvefen.library.internal.ModuleParser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ContentProvider {

    private static final String LOG_TAG = "ContentProvider:";

    /**
     * A compile-time constant set to true.
     */
    private static final boolean DEBUG = true;

    private int mColumnType;

    private OnLoadingListenerWrapper mOnLoadingListener;
    protected OnModulePartClickListener mOnModulePartClickListener;
    protected OnModuleItemClickListener mOnModuleItemClickListener;

    private ModuleParser mModuleParser;
    private List<ModuleContext> mModules;

    protected Config mConfig;
    private Context mContext;

    /**
     * Retained only in source, so it is dropped at compile time, and it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ColumnTypeDef {
    }
}
