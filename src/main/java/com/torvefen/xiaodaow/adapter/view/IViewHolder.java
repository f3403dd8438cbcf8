/*
 * Defines a row helper for list and grid adapters: it finds child views of one convertView by id,
 * caches them, and sets their text, visibility, listeners, colours and images. Every setter
 * returns the holder, so calls chain as the adapters' convert methods show. The display methods
 * load an image from a URL into an ImageView child, each through a different loading variant.
 * recycle ends the holder's use.
 */
package com.torvefen.xiaodaow.adapter.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.text.TextWatcher;
import android.view.View;

/**
 * ViewHolder。用来减少 ListView 和 GridView 中
 * findViewById() 的次数，找到的 View 会被缓存起来，不需要重复查找 ID
 *
 */
public interface IViewHolder {

    /**
     * These copy View's visibility constants, so callers of setVisibility can use them without
     * importing View.
     */
    int VISIBLE = View.VISIBLE;
    int INVISIBLE = View.INVISIBLE;
    int GONE = View.GONE;

    View getConvertView();

    /**
     * 在 convertView 中寻找 id 对应的 View
     * @param viewId 要寻找的 View 的 ID
     * @param <T> 要寻找的View
     * @return id 对应的 View。
     */
    <T extends View> T getView(int viewId);

    /**
     * 按屏幕宽度比例和宽高比设置 View 的大小
     * @param viewId
     * @param wScreenProportion 屏幕所占比例
     * @param wProportion  宽度
     * @param hProportion  高度
     * @return
     */
    <T extends View> T getView(int viewId,float wScreenProportion,float wProportion,float hProportion);

    int getColor(@ColorRes int resId);

    String getString(@StringRes int resId);

    /**
     * Returns the current text of a TextView child, unlike getString, which resolves a string
     * resource.
     */
    CharSequence getText(@IdRes int viewId);

    int getVisibility(@IdRes int viewId);

    IViewHolder setVisibility(@IdRes int viewId,int visibility);

    IViewHolder setEnabled(@IdRes int viewId,boolean enabled);

    IViewHolder setCheckBox(@IdRes int viewId,boolean checked);

    IViewHolder setText(@IdRes int viewId,@StringRes int resId);

    IViewHolder setText(@IdRes int viewId,CharSequence text);

    IViewHolder setTextColor(int viewId,@ColorInt int textColor);

    IViewHolder setTextColorRes(int viewId,@ColorRes int resId);

    IViewHolder setHint(@IdRes int viewId,@StringRes int resId);

    IViewHolder setHint(@IdRes int viewId,CharSequence text);

    IViewHolder setOnClickListener(int viewId, View.OnClickListener listener);

    /**
     * Stores tag on the view before attaching listener, so one shared listener can tell rows
     * apart; WisherAdapter passes the row position this way.
     */
    IViewHolder setOnClickListener(int viewId, Object tag, View.OnClickListener listener);

    IViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener);

    IViewHolder addTextChangedListener(int viewId, TextWatcher listener);

    IViewHolder setBackgroundResource(@IdRes int viewId,@DrawableRes int drawable);

    IViewHolder setImageResource(@IdRes int viewId,@DrawableRes int drawableId);

    IViewHolder display(Context context,int viewId,String url,@DrawableRes int shouldDrawable);

    IViewHolder displayLogo(Context context,int viewId,String url);

    IViewHolder displayRoundLogo(Context context,int viewId,String url,@DrawableRes int shouldDrawable,int round);

    IViewHolder displayList(Context context,int viewId,String url,@DrawableRes int shouldDrawable);

    IViewHolder displayDetail(Context context,int viewId,String url,@DrawableRes int shouldDrawable);

    IViewHolder displayOrigin(Context context,int viewId,String url,@DrawableRes int shouldDrawable);

    /**
     * Ends the holder's use; ViewHolder's version leaves the holder unusable afterwards.
     */
    IViewHolder recycle();
}
