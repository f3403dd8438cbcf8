/*
 * Implements the finder over one row view: children that are found are kept in a SparseArray, and
 * every method taking a view id goes through that lookup. Setters skip missing ids. Those that
 * check instanceof also skip views of another class, while those that assign straight to TextView
 * or ImageView throw ClassCastException on them. Resources and screen width come from the
 * AppStructure singleton, and the display methods hand the ImageView to ImageLoaderHelper. recycle
 * drops the cache and every reference, so it must come last.
 */
package com.torvefen.xiaodaow.adapter.viewholders.find;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;

/**
 * Description: ViewFinder的具体实现工具类:
 */
public class ViewFinder implements IViewFinder{

    protected Context mContext;
    /**
     * The row view that all lookups search; it is null after recycle.
     */
    protected View mConvertView;

    /**
     * 保存已经找到的控件
     */
    protected SparseArray<View> mViews;

    /**
     * Protected so instances come from create, which hands them out as IViewFinder.
     */
    protected ViewFinder(Context context, View convertView) {
        this.mViews = new SparseArray<>();
        this.mContext = context;
        this.mConvertView = convertView;
    }

    public static IViewFinder create(Context context, View convertView) {
        return new ViewFinder(context, convertView);
    }

    @Override
    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getView(int viewId) {
        // A cache hit skips findViewById. A missing id stores null, which reads back as a miss, so
        // such ids are searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: the caller's target type decides the cast, so asking for a TextView where the
        // id holds another view class throws ClassCastException at the call site.
        return (T) view;
    }

    /**
     * 设置View的Layout
     *
     * @param wScreenProportion 相对于AppStructure.getInstance().getScreenWidth()的比例
     * @param wProportion       控件的宽和高的比例
     * @param hProportion       高度的比例
     * @return 返回已经被设置宽和高的View
     */
    @Override
    public <T extends View> T getView(int viewId, float wScreenProportion, float wProportion, float hProportion) {
        // Reuses the cached lookup; a missing id returns null without touching layout.
        View view = getView(viewId);
        if (view != null) {
            // Example: a screen width of 1080 with wScreenProportion 0.5 gives width 540;
            // wProportion 3 and hProportion 2 then give height 540 / 3 * 2 = 360. Both casts
            // truncate toward zero, and wProportion must be nonzero because the division is done
            // in float.
            int width = (int) (AppStructure.getInstance().getScreenWidth() * wScreenProportion);
            int height = (int) (width / wProportion * hProportion);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view not yet given layout params by a parent returns null here, so plain ViewGroup
            // params are created. Otherwise the existing params, possibly a subclass with margins,
            // keep their other fields.
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            // Calling setLayoutParams, even with the same object, makes the view request a new
            // layout with the changed size.
            view.setLayoutParams(params);
        }
        return (T) view;
    }

    @Override
    public int getColor(@ColorRes int resId) {
        // Resolves against the app-wide context from AppStructure, not the context passed to
        // create.
        return AppStructure.getInstance().getContext().getResources().getColor(resId);
    }

    @Override
    public String getString(@StringRes int resId) {
        return AppStructure.getInstance().getContext().getResources().getString(resId);
    }

    @Override
    public CharSequence getText(@IdRes int viewId) {
        // Unlike the setters, there is no null check here: the id must exist in the row and must
        // be a TextView.
        TextView textView = getView(viewId);
        return textView.getText();
    }

    @Override
    public int getVisibility(@IdRes int viewId) {
        return getView(viewId).getVisibility();
    }

    @Override
    public IViewFinder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        // Skips the call when the visibility already matches.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return this;
    }

    @Override
    public IViewFinder setEnabled(@IdRes int viewId, boolean enabled) {
        View view = getView(viewId);
        if (view != null) {
            view.setEnabled(enabled);
        }
        return this;
    }

    @Override
    public IViewFinder setCheckBox(@IdRes int viewId, boolean checked) {
        View view = getView(viewId);
        // Views that are not CheckBoxes are ignored.
        if (view != null && view instanceof CheckBox) {
            ((CheckBox) view).setChecked(checked);
        }
        return this;
    }

    @Override
    public IViewFinder setText(@IdRes int viewId, @StringRes int resId) {
        return setText(viewId, getString(resId));
    }

    @Override
    public IViewFinder setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        // A null text leaves the current text in place instead of clearing it.
        if (view != null && text != null) {
            view.setText(text);
        }
        return this;
    }

    @Override
    public IViewFinder setTextColor(int viewId, @ColorInt int textColor) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(textColor);
        }
        return this;
    }

    @Override
    public IViewFinder setTextColorRes(int viewId, @ColorRes int resId) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(getColor(resId));
        }
        return this;
    }

    @Override
    public IViewFinder setHint(@IdRes int viewId, @StringRes int resId) {
        return setHint(viewId, getString(resId));
    }

    @Override
    public IViewFinder setHint(@IdRes int viewId, CharSequence text) {
        View view = getView(viewId);
        // Unlike setText, a null hint is passed through and clears the hint.
        if (view != null && view instanceof TextView) {
            ((TextView) view).setHint(text);
        }
        return this;
    }

    @Override
    public IViewFinder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public IViewFinder setOnClickListener(int viewId, Object tag, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            // The tag replaces any tag already on the view, so a listener shared across rows can
            // read it from the view passed to onClick.
            view.setTag(tag);
            view.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public IViewFinder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
        return this;
    }

    @Override
    public IViewFinder setOnLongClickListener(int viewId, Object tag, View.OnLongClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            // Same tag rule as setOnClickListener with a tag.
            view.setTag(tag);
            view.setOnLongClickListener(listener);
        }
        return this;
    }

    @Override
    public IViewFinder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnTouchListener(listener);
        }
        return this;
    }

    @Override
    public IViewFinder addTextChangedListener(int viewId, TextWatcher listener) {
        View view = getView(viewId);
        // Each call adds another watcher, and earlier ones stay attached.
        if (view != null && view instanceof TextView) {
            ((TextView) view).addTextChangedListener(listener);
        }
        return this;
    }

    @Override
    public IViewFinder setBackgroundResource(@IdRes int viewId, @DrawableRes int drawable) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(drawable);
        }
        return this;
    }

    @Override
    public IViewFinder setImageResource(@IdRes int viewId, @DrawableRes int drawableId) {
        // Casts to ImageView the same way setText casts to TextView.
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(drawableId);
        }
        return this;
    }

    @Override
    public IViewFinder display(Context context, int viewId, String url, @DrawableRes int shouldDrawable) {
        View view = getView(viewId);
        // Missing ids and views that are not ImageViews are skipped; url and shouldDrawable go to
        // ImageLoaderHelper unchanged.
        if (view != null && view instanceof ImageView) {
            ImageLoaderHelper.display(context, url, (ImageView) view, shouldDrawable);
        }
        return this;
    }

    @Override
    public IViewFinder displayLogo(Context context, int viewId, String url) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {
            ImageLoaderHelper.displayLogo(context, url, (ImageView) view);
        }
        return this;
    }

    @Override
    public IViewFinder displayRoundLogo(Context context, int viewId, String url, @DrawableRes int shouldDrawable, int round) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {
            ImageLoaderHelper.displayRoundLogo(context, url, (ImageView) view, shouldDrawable, round);
        }
        return this;
    }

    @Override
    public IViewFinder displayList(Context context, int viewId, String url, @DrawableRes int shouldDrawable) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {
            ImageLoaderHelper.displayList(context, url, (ImageView) view, shouldDrawable);
        }
        return this;
    }

    @Override
    public IViewFinder displayDetail(Context context, int viewId, String url, @DrawableRes int shouldDrawable) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {
            ImageLoaderHelper.displayDetail(context, url, (ImageView) view, shouldDrawable);
        }
        return this;
    }

    @Override
    public IViewFinder displayOrigin(Context context, int viewId, String url, @DrawableRes int shouldDrawable) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {
            ImageLoaderHelper.displayOrigin(context, url, (ImageView) view, shouldDrawable);
        }
        return this;
    }

    @Override
    public IViewFinder inflate(int viewId) {
        View view = getView(viewId);
        // When inflated, a ViewStub replaces itself in its parent but stays cached here under the
        // same id. A second call therefore reaches the stub again and its inflate throws. The
        // catch then sets VISIBLE on the stub, which shows the layout it inflated.
        if (view != null && view instanceof ViewStub) {
            try {
                ((ViewStub) view).inflate();
            } catch (Exception e) {
                view.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    @Override
    public IViewFinder recycle() {
        // Clears the cache and nulls every field, so recycle must be the last call: any later
        // lookup throws NullPointerException.
        mViews.clear();
        mViews = null;
        mConvertView = null;
        mContext = null;
        return this;
    }
}
