/*
 * Shows a grid of categories as a list header and keeps that grid, the application's category list
 * and the local Category table in step. The adapter is built on the application's categoryList.
 * requestCategories, onResult and onDataLoaded refill that shared list in place, redraw the grid
 * and then replace the stored rows. getCategory reads the same list, so positions reported by the
 * grid's click listener index straight into it.
 */
package com.torvefen.xiaodaow.core.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.android.volley.ListenerWrapper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.teldenex.commons.db.DbUtils;
import com.teldenex.commons.db.callback.DbResponseCallBack;
import com.teldenex.commons.db.exception.DbException;
import com.teldenex.commons.view.ViewUtils;
import com.teldenex.commons.view.annotation.ViewInject;
import com.teldenex.framework.app.Framework;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CategoryAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.dao.bean.Category;
import com.torvefen.xiaodaow.dao.domain.CategoryData;


public class CategoryHelper extends ListenerWrapper {

    private Context context;
    private RequestQueue requestQueue;
    /**
     * Static, so all instances of this class reuse one queue, created lazily in obtainSharedQueue.
     */
    private static RequestQueue sharedQueue;
    private View headerView;
    @ViewInject(R.id.xi_home_category_grid)
    private GridView gridView;

    CategoryData categoryData;
    private CategoryAdapter adapter;


    @Override
    public void onResult(Object obj) {
        onDataLoaded((CategoryData) obj);
    }

    public CategoryHelper(Context context) {
        this.context = context;

        // All helpers share one Volley queue.
        requestQueue = obtainSharedQueue(this.context);

        initViews();
    }

    /**
     * Synchronized so that two helpers built at once cannot both see null and each create a queue.
     */
    private static synchronized RequestQueue obtainSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    private void initViews() {
        headerView = LayoutInflater.from(context).inflate(R.layout.listview_home_category, null);
        ViewUtils.inject(this, headerView);

        categoryData = new CategoryData();
        // This list (the app's, which the category screen lists) is handed to the adapter;
        // onDataLoaded clears and refills it rather than replacing it.
        categoryData.data = XDApplication.getInstance().categoryList;
        adapter = new CategoryAdapter(context, categoryData.data, R.layout.listview_category_item);
        gridView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }


    public void addHeaderTo(ListView list) {
        list.addHeaderView(getHeaderView(), null, false);
        // a grid kept from the page's earlier list (its view built again) takes no tap until it lays its cells out again
        gridView.requestLayout();
    }

    /**
     * position must be an index into categoryData.data, such as the one passed to the grid's
     * OnItemClickListener; null is returned only when the list itself is missing.
     */
    public Category getCategory(int position) {
        if (categoryData != null && categoryData.data != null) {
            return categoryData.data.get(position);
        }
        return null;
    }

    public View getHeaderView() {
        return headerView;
    }


    public void reload() {
        requestCategories();
    }

    /**
     * Because the list is the application's, categories loaded earlier through any helper count
     * here, and then no request is sent.
     */
    public void loadIfEmpty() {
        // init category data.
        if (categoryData.data.size() == 0) {
            requestCategories();
        }
    }

    private void requestCategories() {
        JsonDataRequest<CategoryData> request = new JsonDataRequest<>(CategoryData.class, Request.Method.GET, getRequestUrl(), this);
        requestQueue.add(request);
    }

    public String getRequestUrl() {
        return Framework.getInstance().getName() + "dao.php/App/Comm/activity_type";
    }

    /**
     * A null or list-less response empties the grid and shared list, and the database step then
     * writes nothing, since syncToDatabase acts only on a non-empty list.
     */
    public void onDataLoaded(CategoryData datas) {
        categoryData.data.clear();
        if (datas != null && datas.data != null) {
            categoryData.data.addAll(datas.data);
        }
        adapter.notifyDataSetChanged();

        syncToDatabase();
    }


    /**
     * The count value itself is not read; its success callback deletes all Category rows and then
     * saves the current list, in that order. A count error leaves the table unchanged.
     */
    private void syncToDatabase() {
        if (this.categoryData.data.size() > 0) {
            DbUtils.getInstance().count(Category.class, new DbResponseCallBack<Long>() {
                @Override
                public void onResponse(Long aLong) {
                    //用新数据覆盖掉原来表的数据
                    DbUtils.getInstance().delete(Category.class, null, null);
                    DbUtils.getInstance().save(categoryData.data, null);
                }

                @Override
                public void onError(DbException e) {

                }
            });
        }
    }

    @Override
    public void onFailed(VolleyErrorWrapper error) {
    }

    /**
     * Same 16:9 sizing as the banner header: width is the screen width and height is width*9/16
     * truncated, so 720 gives 405.
     */
    protected ViewGroup.LayoutParams adjustLayoutParams(ViewGroup.LayoutParams params) {
        int screenWidth = Framework.getInstance().getWidth();
        int imageHeight = (int) (screenWidth / 16f * 9);
        if (params == null) {
            params = new AbsListView.LayoutParams(screenWidth, imageHeight);
        } else {
            params.width = screenWidth;
            params.height = imageHeight;
        }
        return params;
    }
}
