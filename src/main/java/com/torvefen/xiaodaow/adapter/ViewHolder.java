/*
 * Gives a list row or other view tree a holder that finds child views by id once, caches them, and
 * sets text, colours, listeners, adapters and images on them through calls that return the holder,
 * so they can be chained. A row gets its holder from get(), which keeps it in the row's tag. Most
 * setters go through getView(int), which shares the mViews cache. The display and loadImage
 * methods pass URLs to the image handler from ImageLoadFactory, and some of them first convert the
 * URL with ImageLoadUtils.getWebpUrl and compare it with a view tag to skip or drop repeated
 * loads. The static helpers at the end work on a bare View with no holder or cache, and recycle()
 * ends the holder's use.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.inter.IViewHolder;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.factory.ImageLoadFactory;
import com.torvefen.xiaodaow.helper.qiniu.ImageLoadUtils;

/*
 * 通用Holder
 * 特点：泛型，所有View采取缓存，解决常用功能，方便使用。
 * */
public class ViewHolder implements IViewHolder {
    /**
     * Context used to resolve string and colour resources; set to null by recycle().
     */
    protected Context mContext;
    /**
     * Root of the view tree that every cached lookup searches; a row built by get() also keeps
     * this holder in its own tag.
     */
    protected View mConvertView;
    // 缓存View
    protected SparseArray<View> mViews = new SparseArray<>();

    /**
     * Protected, so instances come from create(), get() or a subclass.
     */
    protected ViewHolder(Context context, View convertView) {
        mContext = context;
        mConvertView = convertView;
    }

    /**
     * Unlike get(), this does not store the holder in convertView's tag, so the caller must keep
     * the returned holder itself.
     */
    public static IViewHolder create(Context context, View convertView) {
        return new ViewHolder(context, convertView);
    }

    /**
     * The holder of a list row: a new row is inflated from layoutId and keeps its holder in its
     * tag; a reused row gives back the holder it keeps.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHolder(context, convertView));
        }
        return (ViewHolder) convertView.getTag();
    }

    @Override
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewId获取控件
     */
    @Override
    public <T extends View> T getView(int viewId) {
        // A miss stores whatever findViewById returned, null included; because SparseArray.get
        // gives null for both, an id that is not in the tree is searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) view;
    }

    @Override
    public <T extends View> T getView(int viewId, float wScreenProportion, float wProportion, float hProportion) {

        // Sizes the view from the screen width: with a 1080 px screen, wScreenProportion 0.5,
        // wProportion 4 and hProportion 3, width is 540 and height is 540 / 4 * 3 = 405, each
        // truncated by the int cast.
        View view = getView(viewId);
        if (view != null) {

            int width = (int) (getScreenWidth() * wScreenProportion);
            int height = (int) (width / wProportion * hProportion);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view that is not yet attached may have no layout params; plain
            // ViewGroup.LayoutParams are created then, and the parent may convert them when the
            // view is added.
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            view.setLayoutParams(params);
        }

        return (T) view;

    }

    int getScreenWidth() {
        return AppStructure.getInstance().getScreenWidth();
    }

    int getScreenHeight() {
        return AppStructure.getInstance().getScreenHeight();
    }

    @Override
    public IViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    @Override
    public IViewHolder setEnabled(@IdRes int viewId, boolean enabled) {
        View view = getView(viewId);
        if (view != null) {
            view.setEnabled(enabled);
        }
        return this;
    }

    @Override
    public IViewHolder setText(@IdRes int viewId, @StringRes int resId) {
        // Resolves the string through the holder's context and uses the CharSequence overload, so
        // it gets the same null check on the view.
        return setText(viewId, mContext.getString(resId));
    }

    @Override
    public IViewHolder setOnClickListener(int viewId, Object tag, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            // The tag goes into the view's plain tag, the same slot that display(viewId, url) and
            // its options overloads read and overwrite with the URL.
            view.setTag(tag);
            view.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public IViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        // Skips setVisibility when the view already has that value.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return this;
    }

    @Override
    public IViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public IViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnTouchListener(listener);
        }
        return this;
    }

    @Override
    public IViewHolder addTextChangedListener(int viewId, TextWatcher listener) {
        View view = getView(viewId);
        // Each call adds another watcher; on a reused row, earlier watchers stay attached and also
        // receive changes.
        if (view != null && (view instanceof TextView)) {
            ((TextView) view).addTextChangedListener(listener);
        }
        return this;
    }

    @Override
    public IViewHolder setTextColor(int viewId, @ColorInt int textColor) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(textColor);
        }
        return this;
    }

    @Override
    public IViewHolder setTextColorRes(int viewId, @ColorRes int resId) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(getColor(resId));
        }
        return this;
    }

    @Override
    public int getColor(@ColorRes int resId) {
        // Resources.getColor(int) resolves the colour without a theme.
        return mContext.getResources().getColor(resId);
    }

    @Override
    public String getString(@StringRes int resId) {
        return mContext.getResources().getString(resId);
    }

    @Override
    public IViewHolder setBackgroundDrawable(int viewId, Drawable drawable) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundDrawable(drawable);
        }
        return this;
    }

    @Override
    public IViewHolder setBackgroundResource(@IdRes int viewId, @DrawableRes int drawable) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(drawable);
        }
        return this;
    }

    @Override
    public IViewHolder setImageResource(@IdRes int viewId, @DrawableRes int drawableId) {
        // viewId must name an ImageView that exists in this tree: there is no null or type check,
        // so a missing view throws here.
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    @Override
    public IViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    @Override
    public IViewHolder setPagerAdapterForV4(@IdRes int viewId, android.support.v4.view.PagerAdapter adapter) {
        // Expects the support-library ViewPager; setPagerAdapter below expects the library's own
        // ViewPager class with the same PagerAdapter type.
        ViewPager pager = getView(viewId);
        pager.setAdapter(adapter);
        return this;
    }

    @Override
    public IViewHolder setPagerAdapter(@IdRes int viewId, PagerAdapter adapter) {
        com.torvefen.library.view.pager.ViewPager pager = getView(viewId);
        pager.setAdapter(adapter);
        return this;
    }

    @Override
    public IViewHolder setAbsListAdapter(@IdRes int viewId, BaseAdapter adapter) {
        AbsListView listView = getView(viewId);
        listView.setAdapter(adapter);
        return this;
    }

    @Override
    public IViewHolder setAbsListAnimatorAdapter(@IdRes int viewId, QuickAdapter adapter) {
        AbsListView listView = getView(viewId);
        // The list gets whatever adapter QuickAdapter.getAnimatorAdapter builds for this list, not
        // the QuickAdapter itself.
        listView.setAdapter(adapter.getAnimatorAdapter(listView));
        return this;
    }

    @Override
    public IViewHolder setAbsListItemClick(@IdRes int viewId, AdapterView.OnItemClickListener listener) {
        // The same precondition holds for the list methods: viewId must name an AbsListView in
        // this tree, since the result is used without a check.
        AbsListView absListView = getView(viewId);
        absListView.setOnItemClickListener(listener);
        return this;
    }

    @Override
    public IViewHolder setAbsListItemLongClick(@IdRes int viewId, AdapterView.OnItemLongClickListener listener) {
        AbsListView absListView = getView(viewId);
        absListView.setOnItemLongClickListener(listener);
        return this;
    }

    @Override
    public CharSequence getText(@IdRes int viewId) {
        TextView textView = getView(viewId);
        // Requires a TextView at viewId; there is no null check.
        return textView.getText();
    }

    @Override
    public IViewHolder display(int viewId, String url) {
        View view = getView(viewId);
        if (view != null && (view instanceof ImageView)) {
            // The converted URL is what gets loaded and stored in the tag, so the next call with
            // the same raw URL matches the tag and starts no new load while the view still shows
            // that image.
            url = ImageLoadUtils.getWebpUrl(url);
            if (url.equals(view.getTag())) {
            } else {
                // Only a different URL reaches the handler, and the tag is updated after the call,
                // so a reused row bound to a new URL loads again.
                ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, (ImageView) view);
                view.setTag(url);
            }
        }

        return this;
    }

    /**
     * Keeps the url in the view's tag under viewId (the plain tag is setOnClickListener's) before
     * the load starts so that onLoadingComplete can tell whether the view has since been bound to
     * another url. A result for an older url is dropped. The default avatar is shown while loading
     * and stays there on failure or cancel.
     */
    @Override
    public IViewHolder loadImage(final int viewId, String url) {
        final View view = getView(viewId);
        if (view != null && (view instanceof ImageView)) {
            url = ImageLoadUtils.getWebpUrl(url);
            // The keyed setTag needs an id resource as its key; viewId is one, and it keeps this
            // URL apart from the plain tag used by display and setOnClickListener.
            view.setTag(viewId, url);
            // The handler's loadImage is given no target view, so the callbacks below write to the
            // captured view and ignore the View argument v.
            ImageLoadFactory.getInstance().getImageLoadHandler().loadImage(url, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View v) {
                    ((ImageView) view).setImageResource(R.mipmap.guest_personal_default_avatar);
                }

                @Override
                public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                    // Example: a row is bound to URL A, then reused for B before A finishes; the
                    // tag now holds B, so A's completion fails equals and its bitmap is dropped.
                    if (imageUri != null && imageUri.equals(view.getTag(viewId))) {
                        ((ImageView) view).setImageBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View v) {
                }
            });
        }

        return this;
    }

    @Override
    public <TARGET extends ImageView> IViewHolder display(TARGET container, String url) {
        // Overloads that take an ImageView directly pass the URL as given: no webp conversion and
        // no tag check, so each call starts a load.
        ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, container);
        return this;
    }

    @Override
    public <TARGET extends ImageView> IViewHolder display(TARGET container, String url, ImageLoadingListener loadingListener) {
        ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, container, loadingListener);
        return this;
    }

    @Override
    public IViewHolder display(int viewId, String url, ImageLoadingListener loadingListener) {
        // This overload also skips the webp conversion and the tag check, unlike the two-argument
        // display(viewId, url).
        View view = getView(viewId);
        if (view != null && (view instanceof ImageView)) {
            ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, (ImageView) view, loadingListener);
        }
        return this;
    }

    @Override
    public <TARGET extends ImageView> IViewHolder display(TARGET container, String url, DisplayImageOptions options) {
        ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, container, options);
        return this;
    }

    @Override
    public <TARGET extends ImageView> IViewHolder display(TARGET container, String url, DisplayImageOptions options, ImageLoadingListener loadingListener) {
        ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, container, options, loadingListener);
        return this;
    }

    @Override
    public IViewHolder display(int viewId, String url, DisplayImageOptions options) {
        View view = getView(viewId);
        if (view != null && (view instanceof ImageView)) {
            // Same convert-and-compare steps as display(viewId, url), with the options passed to
            // the handler.
            url = ImageLoadUtils.getWebpUrl(url);
            if (url.equals(view.getTag())) {
            } else {
                ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, (ImageView) view, options);
                view.setTag(url);
            }
        }
        return this;
    }

    @Override
    public IViewHolder display(int viewId, String url, DisplayImageOptions options, ImageLoadingListener loadingListener) {
        View view = getView(viewId);
        if (view != null && (view instanceof ImageView)) {
            // Same convert-and-compare steps, passing both the options and the listener to the
            // handler.
            url = ImageLoadUtils.getWebpUrl(url);
            if (url.equals(view.getTag())) {
            } else {
                ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, (ImageView) view, options, loadingListener);
                view.setTag(url);
            }
        }
        return this;
    }

    @Override
    public IViewHolder display(int viewId, String uri, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        View view = getView(viewId);
        if (view != null && (view instanceof ImageView)) {
            // The URI is passed as given with both listeners, so progress can be followed, and no
            // tag is set.
            ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(uri, (ImageView) view, options, listener, progressListener);
        }
        return this;
    }

    @Override
    public IViewHolder recycle() {
        // Clears the cache and drops the context and root, so this should be the holder's last
        // call: getView reads mViews and mConvertView.
        mViews.clear();
        mViews = null;
        mConvertView = null;
        mContext = null;
        return this;
    }

    @Override
    public int getVisibility(@IdRes int viewId) {
        // The view must exist: its visibility is read with no null check.
        return getView(viewId).getVisibility();
    }

    @Override
    public IViewHolder setHint(@IdRes int viewId, String describe) {
        View view = getView(viewId);
        // A view that is not a TextView, or a missing one, is left alone and the call still
        // returns the holder.
        if (view != null && (view instanceof TextView)) {
            ((TextView) view).setHint(describe);
        }
        return this;
    }

    /**
     * The static image helpers use the same handler without a holder, with no URL conversion or
     * tag check.
     */
    public static void displayImage(ImageView container, String url) {
        ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, container);
    }

    public static void displayImage(ImageView container, String url, ImageLoadingListener loadingListener) {
        ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, container, loadingListener);
    }

    public static void displayImage(ImageView container, String url, DisplayImageOptions options) {
        ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, container, options);
    }

    public static void displayImage(ImageView container, String url, DisplayImageOptions options, ImageLoadingListener loadingListener) {
        ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(url, container, options, loadingListener);
    }

    /**
     * No cache: each call runs findViewById on ConvertView, which must not be null.
     */
    public static <T extends View> T getView(View ConvertView, int viewId) {
        View view = ConvertView.findViewById(viewId);
        if (view == null) {
            view = null;
        }
        return (T) view;
    }

    public static void setText(View ConvertView, @IdRes int viewId, CharSequence text) {
        TextView view = getView(ConvertView, viewId);
        if (view != null) {
            // A null text shows an empty string; the instance setText passes null on to the
            // TextView as it is.
            view.setText(text == null ? "" : text);
        }
    }

    public static void setText(View ConvertView, @IdRes int viewId, @StringRes int resId) {
        TextView view = getView(ConvertView, viewId);
        if (view != null) {
            // TextView.setText(int) resolves the string through the view's own context, because
            // there is no holder context here.
            view.setText(resId);
        }
    }
}
