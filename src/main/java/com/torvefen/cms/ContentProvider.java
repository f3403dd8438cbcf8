/*
 * Loads the module list for one column type and turns it into module views for a list or a
 * container layout. parserLayout starts a network request, and its success callback rebuilds
 * mModules through ModuleParser, then createModules creates each module's view. NetworkDispatcher
 * then loads each module's content in turn and calls back onDispatcherFinish, which refreshes the
 * adapter and reports success to the loading listener. mModules is one list shared by reference
 * with ContentProviderAdapter and passed to ModuleParser, so clearing or filling it changes what
 * the adapter shows.
 */
package com.torvefen.cms;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldenex.common.tlog.TLog;
import com.torvefen.cms.adapter.ContentProviderAdapter;
import com.torvefen.cms.api.CMSContentApi;
import com.torvefen.cms.api.ShortcutRetrofitCallback;
import com.torvefen.cms.dao.response.ModuleResponse;
import com.torvefen.cms.event.OnLoadingListenerWrapper;
import com.torvefen.cms.event.OnModuleItemClickListener;
import com.torvefen.cms.event.OnModulePartClickListener;
import com.torvefen.cms.internal.Config;
import com.torvefen.cms.module.ModuleContext;
import com.torvefen.cms.utils.ModuleParser;
import com.torvefen.cms.widget.ModuleLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 模块内容提供者<br/>
 * 根据推送类型解析json，动态创建模块布局<br/>
 * 通过栏目类型 区分适用类型
 */
public class ContentProvider {

    private static final String LOG_TAG = "ContentProvider:";
    private static final boolean DEBUG = true;

    /**
     * 加载进度视图监听回调
     */
    private OnLoadingListenerWrapper mOnLoadingListener;

    /**
     * 模块内部条目点击事件
     */
    protected OnModuleItemClickListener mOnModuleItemClickListener;

    /**
     * 模块内部子控件点击事件
     */
    protected OnModulePartClickListener mOnModulePartClickListener;

    /**
     * 模块适配器
     */
    ContentProviderAdapter mContentProviderAdapter;

    /**
     * 界面调用的 Context
     */
    private Context mContext;

    /**
     * 数据源
     */
    private List<ModuleContext> mModules;

    /**
     * 栏目类型
     */
    private int mColumnType;

    /**
     * 解析器
     */
    private ModuleParser mModuleParser;

    /**
     * 配置
     */
    protected Config mConfig;

    /**
     * 调度器
     */
    NetworkDispatcher mNetworkDispatcher;

    /**
     * Leaves the config null, so createModules skips setConfig until setConfig is called.
     */
    public ContentProvider(Context context, int columnType) {
        this(context, columnType, null);
    }

    /**
     * The adapter stores this same mModules list, so every later change to mModules is seen by
     * getCount and getView without handing the list over again.
     */
    public ContentProvider(Context context, int columnType, Config config) {
        this.mContext = context;
        this.mColumnType = columnType;
        this.mModules = new ArrayList<>();
        this.mContentProviderAdapter = new ContentProviderAdapter(mModules);
        this.mModuleParser = new ModuleParser(mModules, columnType);
        this.mConfig = config;
        this.mNetworkDispatcher = new NetworkDispatcher(this);
    }

    /**
     * 解析模块成布局
     */
    public void parserLayout() {

        // 第一步，触发加载动画
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onPreStart();
        }

        // The result arrives in the callback built by getModuleListSubscriber, which parses the
        // response and creates the modules.
        CMSContentApi.getModuleList(mColumnType, getModuleListSubscriber());
    }

    /**
     * 注册点击事件
     */
    private synchronized void setListener() {
        // Listeners that are still null are skipped, so a module keeps any listener it already
        // has.
        for (ModuleContext module : mModules) {
            if (mOnModuleItemClickListener != null) {
                module.setOnModuleItemClickListener(mOnModuleItemClickListener);
            }

            if (mOnModulePartClickListener != null) {
                module.setOnModulePartClickListener(mOnModulePartClickListener);
            }
        }
    }


    /**
     * 检查模块数据，并加载各类模块数据
     */
    private void createModules() {
        // For each module the view is created with onCreate before setConfig and onViewCreated,
        // because onViewCreated receives getContentView. Click listeners are set here even when
        // null.
        for (ModuleContext moduleContext : mModules) {
            // 创建模块布局
            moduleContext.onCreate(mContext);

            // 更新配置
            if (mConfig != null) {
                moduleContext.setConfig(mConfig);
            }

            // 更新各类视图
            moduleContext.onViewCreated(moduleContext.getContentView());

            // 注册点击事件
            moduleContext.setOnModuleItemClickListener(mOnModuleItemClickListener);
            moduleContext.setOnModulePartClickListener(mOnModulePartClickListener);

        }

        // With no modules the dispatcher is not started, so onSuccess is reported directly and
        // notifyDataSetChanged is not called.
        if (mModules.size() > 0) {
            // 第二步，加载各类资源
            applyModuleData();
        } else if (mOnLoadingListener != null) {
            mOnLoadingListener.onSuccess();
        }
    }

    /**
     * 调度任务执行结束
     */
    public void onDispatcherFinish() {

        // Called by NetworkDispatcher once every module has finished loading, whether each one
        // succeeded or failed.
        notifyDataSetChanged();
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onSuccess();
        }
    }


    /**
     * 加载各类模块资源
     * 按顺序依次执行
     */
    public void applyModuleData() {
        // Content loads one module at a time. The dispatcher copies the list, so modules added
        // afterwards are not loaded in this run.
        mNetworkDispatcher.execute(mModules);
    }


    /**
     * 获取模块列表
     *
     * @return Subscriber
     */
    private ShortcutRetrofitCallback<ModuleResponse> getModuleListSubscriber() {
        return new ShortcutRetrofitCallback<ModuleResponse>() {
            @Override
            public void onSuccess(ModuleResponse moduleResponse) throws Exception {
                TLog.i(LOG_TAG, "onSuccess:%s", moduleResponse);
                // The old modules are cleared first so the parser fills an empty list. The adapter
                // shares that list, so it reads as empty until parsing adds modules again.
                mModules.clear();
                if (moduleResponse.modules != null) {

                    // 第一步，解析模块数据
                    mModuleParser.parser(moduleResponse.modules);

                    // 第二步，创建模块
                    createModules();

                } else {
                    // A response with null modules leaves mModules empty and creates no views.
                    throw new IllegalStateException();
                }
            }

            @Override
            protected boolean onNetworkError(RetrofitError error) {
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onNetworkError(error);
                }
                return true;
            }

            @Override
            public void onFailure(RetrofitError error) {
                TLog.i(LOG_TAG, "onFailure", error);
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onError(error);
                }
            }

        };
    }

    public Config getConfig() {
        return mConfig;
    }


    public void setConfig(Config config) {
        mConfig = config;
        for (ModuleContext moduleContext : mModules) {
            // Modules that already exist get the new config at once, while modules created later
            // receive mConfig in createModules.
            moduleContext.setConfig(mConfig);
        }
    }

    public void setOnLoadingListener(OnLoadingListenerWrapper listener) {
        mOnLoadingListener = listener;
    }

    public void setOnModuleItemClickListener(OnModuleItemClickListener listener) {
        mOnModuleItemClickListener = listener;
    }

    public void setOnModulePartClickListener(OnModulePartClickListener listener) {
        mOnModulePartClickListener = listener;
    }

    public BaseAdapter getAdapter() {
        return mContentProviderAdapter;
    }

    public void notifyDataSetChanged() {
        if (mContentProviderAdapter != null) {
            mContentProviderAdapter.notifyDataSetChanged();
        }
    }


    public ViewGroup getContainerView() {
        // Builds a new ModuleLayout over the shared module list on every call, so callers should
        // keep the returned view.
        return new ModuleLayout(mContext, mModules);
    }

    public void onDestroy() {
        for (ModuleContext moduleContext : mModules) {
            // Modules are destroyed before the list is cleared. The list is cleared before the
            // field is nulled so the adapter, which holds the same list, then counts zero rows.
            moduleContext.onDestroy();
        }
        this.mContext = null;
        mModules.clear();
        this.mModules = null;
        this.mOnLoadingListener = null;
        this.mOnModuleItemClickListener = null;
        this.mOnModulePartClickListener = null;
        mNetworkDispatcher.onDestroy();
        this.mNetworkDispatcher = null;
    }

    @Retention(RetentionPolicy.SOURCE)
    static @interface ColumnTypeDef {
    }
}
