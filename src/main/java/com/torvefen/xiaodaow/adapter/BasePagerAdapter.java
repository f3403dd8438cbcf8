/*
 * Serves pages to a ViewPager from a list of items: the pager asks instantiateItem for a page,
 * which hands the item at that position to the subclass's instantiateItemView. The pager later
 * passes the same returned object back to isViewFromObject and destroyItem. The page count follows
 * the list size, and a null list counts as zero pages. The remaining methods are helpers for
 * subclasses that start activities or fragments through the stored context and load images into
 * ImageViews through the shared TKImageLoad loader.
 */
package com.torvefen.xiaodaow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.surface.activity.ReusingActivityHelper;
import com.torvefen.xiaodaow.utils.TKImageLoad;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected List<T> items;

    /**
     * A null context is rejected at once because getActivity, startActivity and startFragment all
     * depend on it; the list itself may be null.
     */
    public BasePagerAdapter(Context context, List<T> items, Object... args) {
        if (context == null) {
            throw new IllegalArgumentException("Context not null error");
        }
        this.context = context;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        } else {
            throw new IllegalArgumentException("object instanceof View error!");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When the list is null, the subclass receives a null item instead of a list lookup.
        return instantiateItemView(container, items != null ? items.get(position) : null, position);
    }

    /**
     * Implementations must add their page view to the container and return that same View.
     * isViewFromObject compares by identity, and destroyItem accepts only a View.
     */
    public abstract Object instantiateItemView(ViewGroup container, T item, int position);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Activity getActivity() {
        // Returns null when the context is not an Activity, such as an application context;
        // overrideActivityTransition then does nothing.
        return (context instanceof Activity) ? ((Activity)context) : null;
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    public void overrideActivityTransition(int enterAnim, int exitAnim) {
        if (getActivity() != null) {
            getActivity().overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public void startFragment (FragmentParameter param) {
        // The fragment is not started directly: its parameter is packed into an Intent by
        // ReusingActivityHelper, and that Intent is launched as an activity through the stored
        // context.
        Intent intent = ReusingActivityHelper.builder(context).setFragmentParameter(param).build();
        startActivity(intent);
    }

    /**
     * The method's T is its own ImageView type, separate from the class's item type. href is a
     * relative path appended to a fixed base URL, so "a/b.png" becomes that base followed by
     * "a/b.png".
     */
    public <T extends ImageView> void loadRemoteImage(T iv, String href) {
        TKImageLoad.getLoader()
                .displayImage("http://www.portal.example/" + href, iv);
    }

    /**
     * The file, content, drawable and assets variants below work the same way, each adding its own
     * TKImageLoad scheme constant in front; the drawable variant appends the resource id number.
     */
    public <T extends ImageView> void loadImageFromFile(T iv, String href) {
        TKImageLoad.getLoader()
                .displayImage(TKImageLoad.fileScheme + href, iv);
    }

    public <T extends ImageView> void loadImageFromContent(T iv, String href) {
        TKImageLoad.getLoader()
                .displayImage(TKImageLoad.contentScheme + href, iv);
    }

    public <T extends ImageView> void loadImageResource(T iv, int resId) {
        TKImageLoad.getLoader()
                .displayImage(TKImageLoad.drawableScheme + resId, iv);
    }

    public <T extends ImageView> void loadImageFromAssets(T iv, String href) {
        TKImageLoad.getLoader()
                .displayImage(TKImageLoad.assetsScheme + href, iv);
    }

    /**
     * The url is passed on unchanged, so it must already carry its scheme.
     */
    public <T extends ImageView> void loadImageDirect(T iv, String url) {
        TKImageLoad.getLoader()
                .displayImage(url, iv);
    }

    public <T extends ImageView> void loadImageWithOptions(T iv, String url, DisplayImageOptions options) {
        TKImageLoad.getLoader()
                .displayImage(url, iv, options);
    }

    public <T extends ImageView> void loadImageWithListener(T iv, String url, ImageLoadingListener listener) {
        TKImageLoad.getLoader()
                .displayImage(url, iv, listener);
    }

    public <T extends ImageView> void loadImageWithOptionsAndListener(T iv, String url, DisplayImageOptions options, ImageLoadingListener listener) {
        TKImageLoad.getLoader()
                .displayImage(url, iv, options, listener);
    }

    public <T extends ImageView> void loadImageNoPlaceholder(T iv, String url) {
        TKImageLoad.getLoader()
                .displayImageNoPlaceholder(iv, url);
    }

    public <T extends ImageView> void loadImageAndNotify(T iv, String url, ImageLoadingListener listener) {
        TKImageLoad.getLoader()
                .displayImageAndNotify(iv, url, listener);
    }

    /**
     * Returns the bitmap itself rather than showing it in a view, so the caller decides where it
     * goes.
     */
    public Bitmap loadBitmap(String url) {
        return TKImageLoad.getLoader().loadImageSync(url);
    }
}
