/*
 * Contract for a helper that finds child views of one row by id and sets their content, state,
 * listeners and images. Each setter returns the finder itself so calls can be chained, while
 * getters return values directly. recycle releases what the finder holds.
 */
package com.torvefen.xiaodaow.adapter.viewholders.find;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.text.TextWatcher;
import android.view.View;

/**
 * Description: ViewHolder中的ViewFinder的工具类:
 */
public interface IViewFinder {

    /**
     * These mirror View's visibility values, so callers can pass them to setVisibility and compare
     * them with getVisibility.
     */
    int VISIBLE = View.VISIBLE;
    int INVISIBLE = View.INVISIBLE;
    int GONE = View.GONE;

    /**获取布局View**/
    View getConvertView();

    /**根据Id获取View**/
    <T extends View> T getView(int viewId);
    /**根据Id来设置宽和高**/
    <T extends View> T getView(int viewId, float wScreenProportion, float wProportion, float hProportion);
    /**根据颜色资源Id获取颜色**/
    int getColor(@ColorRes int resId);
    /**根据字符资源Id获取字符串**/
    String getString(@StringRes int resId);
    /**通过控件id获取内容**/
    CharSequence getText(@IdRes int viewId);
    /**获取可见状态**/
    int getVisibility(@IdRes int viewId);
    /**设置布局的可见状态**/
    IViewFinder setVisibility(int viewId, int visibility);
    /**设置控件是否可用**/
    IViewFinder setEnabled(@IdRes int viewId, boolean enabled);
    /**CheckBox设置是否选中**/
    IViewFinder setCheckBox(@IdRes int viewId, boolean checked);
    /**设置文字TextView文字内容**/
    IViewFinder setText(@IdRes int viewId, @StringRes int resId);
    /**
     * Takes text directly instead of a string resource id.
     */
    IViewFinder setText(@IdRes int viewId, CharSequence text);
    /**
     * Takes a resolved color value, while setTextColorRes takes a color resource id.
     */
    IViewFinder setTextColor(int viewId, @ColorInt int textColor);
    IViewFinder setTextColorRes(int viewId, @ColorRes int resId);
    IViewFinder setHint(@IdRes int viewId, @StringRes int resId);
    IViewFinder setHint(@IdRes int viewId, CharSequence text);
    /**设置View的监听变化**/
    IViewFinder setOnClickListener(int viewId, View.OnClickListener listener);
    /**
     * Also sets the given tag on the view before attaching the listener.
     */
    IViewFinder setOnClickListener(int viewId, Object tag, View.OnClickListener listener);
    IViewFinder setOnLongClickListener(int viewId, View.OnLongClickListener listener);
    IViewFinder setOnLongClickListener(int viewId, Object tag, View.OnLongClickListener listener);
    IViewFinder setOnTouchListener(int viewId, View.OnTouchListener listener);
    /**
     * Adds a watcher rather than replacing one, so repeated calls stack watchers.
     */
    IViewFinder addTextChangedListener(int viewId, TextWatcher listener);
    /**设置控件的背景**/
    IViewFinder setBackgroundResource(@IdRes int viewId, @DrawableRes int drawable);
    /**
     * Sets the image content of an ImageView, where setBackgroundResource sets the background of
     * any view.
     */
    IViewFinder setImageResource(@IdRes int viewId, @DrawableRes int drawableId);
    /**显示图片**/
    IViewFinder display(Context context, int viewId, String url, @DrawableRes int shouldDrawable);
    /**
     * Takes no shouldDrawable, unlike the other display methods.
     */
    IViewFinder displayLogo(Context context, int viewId, String url);
    /**
     * Like display, with an extra round value passed to the image loader.
     */
    IViewFinder displayRoundLogo(Context context, int viewId, String url, @DrawableRes int shouldDrawable, int round);
    IViewFinder displayList(Context context, int viewId, String url, @DrawableRes int shouldDrawable);
    IViewFinder displayDetail(Context context, int viewId, String url, @DrawableRes int shouldDrawable);
    IViewFinder displayOrigin(Context context, int viewId, String url, @DrawableRes int shouldDrawable);
    /**加载布局**/
    IViewFinder inflate(int viewId);
    /**清除布局**/
    IViewFinder recycle();
}
