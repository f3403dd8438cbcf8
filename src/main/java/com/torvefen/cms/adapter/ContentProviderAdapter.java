/*
 * BaseAdapter over the ContentProvider's shared module list. Each row is the module's own content
 * view, and a disabled module gets a blank View.
 */
package com.torvefen.cms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvefen.cms.module.ModuleContext;

import java.util.List;

/**
 * {@link com.torvefen.cms.ContentProvider}的适配器
 */
public class ContentProviderAdapter extends BaseAdapter {

    private final List<ModuleContext> mModuleList;


    public ContentProviderAdapter(List<ModuleContext> moduleContexts) {
        this.mModuleList = moduleContexts;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mModuleList == null ? 0 : mModuleList.size();
    }

    @Override
    public ModuleContext getItem(int position) {
        return mModuleList == null ? null : mModuleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, because each module already owns its content view.
        final ModuleContext moduleContext = mModuleList.get(position);
        // A module that is not enabled gets a new empty View, so its row shows nothing.
        if (!moduleContext.isEnabled()) {
            // 模块不可用时返回空视图
            return new View(moduleContext.getContext());
        }
        View view = mModuleList.get(position).getContentView();
        return view;
    }
}
