/*
 * Loads pages of label groups from a search endpoint and hands them out one group at a time. Every
 * page, whether it comes from the local cache or the network, goes through onDataLoaded, which
 * appends it to the shared list, recomputes the page count and marks data as loaded. Observers are
 * notified only for page 1. Taking a group through getLabels or getNextLabels at once requests the
 * next page and clears loaded until that page arrives, so getNextLabels returns null in between.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.torvefen.xiaodaow.dao.bean.Label;
import com.torvefen.xiaodaow.dao.domain.CoolLabelData;
import com.torvefen.xiaodaow.exception.DescribableException;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.DataCacheManager;
import com.torvefen.xiaodaow.utils.GsonUtils;
import com.torvefen.xiaodaow.utils.net.request.HttpManager;
import com.torvefen.xiaodaow.utils.net.request.ParamBuild;
import com.torvefen.xiaodaow.view.DanielToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 分页加载标签数据, 第一页加载后通知观察者
 */
public class CoolLabelAdapter extends Observable {

    private int position = 0;
    /**
     * Becomes true once any group has been handed out; getNextLabels then steps past position
     * instead of reading index 0.
     */
    private boolean handedOut = false;
    private boolean loaded = false;
    private boolean selected = false;
    private int pageSize = 6;
    private int page = 1;
    /**
     * Starts at 1 so the first loadPage(1) passes the bound check; later it is derived from
     * total_count.
     */
    private int pageCount = 1;
    Context context;
    private HttpManager httpManager;
    private GsonUtils gsonUtils;

    public CoolLabelAdapter(Context context, GsonUtils gsonUtils) {
        super();
        labels = new ArrayList<>();
        this.context = context;
        httpManager = new HttpManager(this.context);
        this.gsonUtils = gsonUtils;
    }

    /**
     * Static, so all instances share it, and each constructor call replaces it with a new empty
     * list.
     */
    private static List<CoolLabelData> labels;

    public void reload() {
        labels.clear();
        loadPage(page);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean hasSelection() {
        // Position 0 counts as no selection; only an index above 0 returns true.
        if (position <= 0) selected = false;
        else selected = true;
        return selected;
    }

    public CoolLabelData getData(int pos) {
        return labels.get(pos);
    }

    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    /**
     * pos must be below getCount(), because labels.get throws for any larger index.
     */
    public List<Label> getLabels(int pos) {
        if (labels != null && labels.size() > 0) {
            CoolLabelData labelData = labels.get(pos);
            System.out.println("position:" + pos);
            if (labelData != null && labelData.lebels != null) {
                loaded = false;
                // page is overwritten with pager_num when data arrives, so this increment only
                // chooses the page requested now.
                page++;
                loadPage(page);

                position = pos;
                handedOut = true;
                return labelData.lebels;
            }
        }
        return null;
    }

    public List<Label> getNextLabels() {
        // Null until some page has loaded. Before any entry is handed out it reads index 0;
        // otherwise it reads the entry after the last one handed out.
        return !loaded ? null : getLabels(!handedOut ? 0 : (position + 1));
    }

    private void loadPage(final int pageNum) {
        if (pageNum <= pageCount) {
            // The cached copy under key 6 goes through onDataLoaded first so the list can fill
            // before the network answers; a successful response is then appended as well.
            CoolLabelData cache = DataCacheManager.getInstance().getCache(CoolLabelData.class, 6);
            onDataLoaded(cache, pageNum, null);
            ParamBuild build = ParamBuild.create();
            build.put("page", CommonUtils.intToString(pageNum));
            build.put("page_size", CommonUtils.intToString(pageSize));
            httpManager.getApi(CoolLabelData.class, "dao.php/App/Activity/search", build, new HttpManager.Listener<CoolLabelData>() {
                @Override
                public void onSuccess(Request<CoolLabelData> request, CoolLabelData obj) {
                    onDataLoaded(obj, pageNum, null);
                }

                @Override
                public void onError(Request<CoolLabelData> request, DescribableException ex) {
                    DanielToast.makeText(context, ex.message).show();
                }
            });
        }
    }

    final void onDataLoaded(CoolLabelData data, int pageNum, String json) {
        if (data == null || data.lebels == null) return;
        page = data.pager_num;
        // Ceiling division, for example a total_count of 13 with pageSize 6 gives (13 + 5) / 6 = 3
        // pages.
        pageCount = (data.total_count + (pageSize - 1)) / pageSize;

        labels.add(data);
        // Only the first page notifies, so observers react once per reload and not for later
        // pages.
        if (pageNum == 1) {
            setChanged();
            notifyObservers();
        }
        loaded = true;
        if (!TextUtils.isEmpty(json))
            DataCacheManager.getInstance().putCache(6, json);
    }

    public int getSelectedPosition() {
        return position;
    }
}
