/*
 * Declares the view-holder operations an adapter uses to fill one item view, addressing each child
 * by its view id. The setters cover text, colors, images, listeners, visibility and nested list or
 * pager adapters, and the display overloads load images through Universal Image Loader. Getters
 * read views, strings, colors and state back. Setters are declared to return IViewHolder, so calls
 * can be chained on one holder.
 */
package com.torvefen.xiaodaow.adapter.inter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.view.PagerAdapter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.torvefen.xiaodaow.adapter.QuickAdapter;

public interface IViewHolder {
    /**
     * TextView, EditText
     */
    IViewHolder setText(@IdRes int id, CharSequence charSequence);

    /**
     * Overload that takes a string resource id instead of the text itself.
     */
    IViewHolder setText(@IdRes int id, @StringRes int strId);

    /**
     * setTextColor expects an already resolved color int, while setTextColorRes below takes a
     * color resource id that still has to be resolved.
     */
    IViewHolder setTextColor(int id, @ColorInt int color);
    IViewHolder setTextColorRes(int id, @ColorRes int color);

    IViewHolder addTextChangedListener(int id, TextWatcher textWatcher);

    IViewHolder setBackgroundDrawable(@IdRes int id, Drawable drawable);

    /**
     * ImageView
     */
    IViewHolder setImageResource(@IdRes int id, @DrawableRes int resId);

    IViewHolder setImageBitmap(int imgResId, Bitmap bitmap);

    IViewHolder loadImage(@IdRes int imgResId, String imgPath);

    IViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener);

    /**
     * Like the two-argument form, but also takes a tag object alongside the listener.
     */
    IViewHolder setOnClickListener(int viewId, Object tag, View.OnClickListener onClickListener);
    IViewHolder setOnTouchListener(int viewId, View.OnTouchListener onTouchListener);
    IViewHolder setHint(@IdRes int id, String hint);
    IViewHolder setEnabled(@IdRes int id, boolean enablable);

    IViewHolder setBackgroundResource(@IdRes int id,@DrawableRes int drawableId);

    /**
     * visibility is meant to be one of the VISIBLE, INVISIBLE or GONE constants declared below.
     */
    IViewHolder setVisibility(int id, int visibility);

    /**
     * Interface fields are implicitly public static final; these copy View's values so callers can
     * pass them to setVisibility without referring to View.
     */
    int VISIBLE = View.VISIBLE;
    int INVISIBLE = View.INVISIBLE;
    int GONE = View.GONE;

    IViewHolder setPagerAdapter(@IdRes int id, PagerAdapter adapter);
    /**
     * PagerAdapter is imported from the support v4 package, so this method and setPagerAdapter
     * declare the same parameter type.
     */
    IViewHolder setPagerAdapterForV4(@IdRes int id, android.support.v4.view.PagerAdapter adapter);

    /**
     * 设置Adapter
     */
    IViewHolder setAbsListAdapter(@IdRes int id, BaseAdapter adapter);
    /**
     * 设置带动画的Adapter
     */
    IViewHolder setAbsListAnimatorAdapter(@IdRes int id, QuickAdapter adapter);

    IViewHolder setAbsListItemClick(@IdRes int id, AdapterView.OnItemClickListener listener);
    IViewHolder setAbsListItemLongClick(@IdRes int id, AdapterView.OnItemLongClickListener listener);

    // UIL api

    <TARGET extends ImageView> IViewHolder display(TARGET imageView, String imageUri);
    <TARGET extends ImageView> IViewHolder display(TARGET imageView, String imageUri, DisplayImageOptions options);
    <TARGET extends ImageView> IViewHolder display(TARGET imageView, String imageUri, ImageLoadingListener listener);
    <TARGET extends ImageView> IViewHolder display(TARGET imageView, String imageUri, DisplayImageOptions options, ImageLoadingListener listener);

    /**
     * These id-based display overloads mirror the ImageView-based ones above but name the target
     * by view id; the last one adds a progress listener.
     */
    IViewHolder display(@IdRes int id, String imageUri);
    IViewHolder display(@IdRes int id, String imageUri, DisplayImageOptions options);
    IViewHolder display(@IdRes int id, String imageUri, ImageLoadingListener listener);
    IViewHolder display(@IdRes int id, String imageUri, DisplayImageOptions options, ImageLoadingListener listener);
    IViewHolder display(@IdRes int id, String imageUri, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener);
    // get View
    <T extends View> T getView(int id);

    <T extends View> T getView(int id, float x, float y, float z);

    View getConvertView();

    String getString(@StringRes int resId);

    CharSequence getText(@IdRes int textId);

    /**
     * Takes a color resource id and returns the resolved color int.
     */
    int getColor(@ColorRes int colorRes);

    /**
     * Returns the visibility of the view with that id, for comparison with VISIBLE, INVISIBLE or
     * GONE.
     */
    int getVisibility(@IdRes int id);

    IViewHolder recycle();

}
