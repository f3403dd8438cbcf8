/*
 * Implements IViewHolder over one row view and caches each child it looks up in a SparseArray
 * keyed by id, so later lookups skip findViewById. Every setter goes through getView and changes
 * the view only when it exists, so an id missing from the layout is ignored; getText and
 * getVisibility instead require the id. Colours and strings come from the application context held
 * by AppStructure. Image loads use the context the caller passes and go through ImageLoaderHelper.
 * recycle drops the cache and references, after which the holder cannot be used.
 */
package com.torvefen.xiaodaow.adapter.view;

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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;

public class ViewHolder implements IViewHolder{

    /**
     * Cache of child views keyed by id; getView fills it lazily and recycle empties it.
     */
    protected SparseArray<View> mViews;
    protected View mConvertView;
    protected Context mContext;

    /**
     * Factory returning the interface type; the protected constructor still lets subclasses extend
     * this class.
     */
    public static IViewHolder create(Context context, View convertView){
        return new ViewHolder(context, convertView);
    }

    protected ViewHolder(Context context, View convertView) {
        mViews = new SparseArray<View>();
        mContext = context;
        mConvertView = convertView;
    }

    @Override
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 在 convertView 中寻找 id 对应的 View
     *
     * @param viewId 要寻找的 View 的 ID
     * @return id 对应的 View。
     */
    @Override
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id stores null, but get also returns null for it, so a miss is searched
            // again on every call.
            mViews.put(viewId, view);
        }
        // Unchecked cast: if T does not match the real view class, the ClassCastException is
        // thrown at the caller's assignment.
        return (T) view;
    }

    @Override
    public <T extends View> T getView(int viewId,float wScreenProportion,float wProportion,float hProportion) {
        View view = getView(viewId);
        if(view!=null){
            ViewGroup.LayoutParams layoutParams;
            // Width is a fraction of the screen width, and height follows the w:h ratio. Example:
            // screen 1080, wScreenProportion 0.5, wProportion 4 and hProportion 3 give width 540
            // and height 540 / 4 * 3 = 405, truncated to int. A zero wProportion makes the float
            // division infinite, and the int cast turns that into Integer.MAX_VALUE.
            int mImageWidth = (int) (AppStructure.getInstance().getScreenWidth()*wScreenProportion);
            int mImageHeight = (int) (mImageWidth/wProportion*hProportion);

            // Existing params are changed in place, which keeps their subclass and other fields
            // such as margins. Only a view without params gets plain ViewGroup.LayoutParams.
            if((layoutParams = view.getLayoutParams()) ==null){
                layoutParams = new ViewGroup.LayoutParams(mImageWidth,mImageHeight);
            }else{
                layoutParams.width=mImageWidth;
                layoutParams.height=mImageHeight;
            }

            view.setLayoutParams(layoutParams);
        }
        return (T) view;
    }

    @Override
    public int getColor(@ColorRes int resId) {
        return AppStructure.getInstance().getContext().getResources().getColor(resId);
    }

    @Override
    public String getString(@StringRes int resId) {
        return AppStructure.getInstance().getContext().getResources().getString(resId);
    }

    @Override
    public CharSequence getText(@IdRes int viewId) {
        TextView mTextView = getView(viewId);
        // There is no null check here: the id must be present and be a TextView, or this throws.
        return mTextView.getText();
    }

    @Override
    public int getVisibility(@IdRes int viewId) {
        return getView(viewId).getVisibility();
    }

    @Override
    public IViewHolder setVisibility(int viewId,int visibility) {
        View view = getView(viewId);
        // Writes only when the value changes, skipping a redundant setVisibility call.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return this;
    }

    @Override
    public IViewHolder setEnabled(@IdRes int viewId,boolean enabled) {
        View view = getView(viewId);
        if (view != null) {
            view.setEnabled(enabled);
        }
        return this;
    }

    @Override
    public IViewHolder setCheckBox(@IdRes int viewId,boolean checked) {
        View view = getView(viewId);
        if (view != null && (view instanceof CheckBox)) {
            ((CheckBox)view).setChecked(checked);
        }
        return this;
    }

    @Override
    public IViewHolder setText(@IdRes int viewId,@StringRes int resId) {
        return setText(viewId,getString(resId));
    }

    @Override
    public IViewHolder setText(@IdRes int viewId,CharSequence text) {
        // The generic cast to TextView runs before the null check, so an id naming a non-TextView
        // throws ClassCastException. setHint checks instanceof instead and ignores such views.
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    @Override
    public IViewHolder setTextColor(int viewId,@ColorInt int textColor) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(textColor);
        }
        return this;
    }

    @Override
    public IViewHolder setTextColorRes(int viewId,@ColorRes int resId) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(getColor(resId));
        }
        return this;
    }

    @Override
    public IViewHolder setHint(@IdRes int viewId,@StringRes int resId) {
        return setHint(viewId,getString(resId));
    }

    @Override
    public IViewHolder setHint(@IdRes int viewId,CharSequence text) {
        View view = getView(viewId);
        if (view != null &&view instanceof TextView) {
            ((TextView)view).setHint(text);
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
    public IViewHolder setOnClickListener(int viewId, Object tag, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            // The tag is set first, so when the listener fires it reads this bind's value.
            view.setTag(tag);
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
        if (view != null &&view instanceof TextView) {
            ((TextView)view).addTextChangedListener(listener);
        }
        return this;
    }

    @Override
    public IViewHolder setBackgroundResource(@IdRes int viewId,@DrawableRes int drawable) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(drawable);
        }
        return this;
    }

    @Override
    public IViewHolder setImageResource(@IdRes int viewId,@DrawableRes int drawableId) {
        // As in setText, an id that is not an ImageView throws rather than being skipped.
        ImageView view = getView(viewId);
        if(view!=null){
            view.setImageResource(drawableId);
        }
        return this;
    }

    @Override
    public IViewHolder display(Context context,int viewId,String url,@DrawableRes int shouldDrawable) {
        View view = getView(viewId);
        // Children that are not ImageViews are skipped; the loading itself is left to
        // ImageLoaderHelper.
        if (view != null &&view instanceof ImageView) {
            ImageLoaderHelper.display(context,url, (ImageView)view,shouldDrawable);
        }
        return this;
    }

    @Override
    public IViewHolder displayLogo(Context context,int viewId,String url) {
        View view = getView(viewId);
        if (view != null &&view instanceof ImageView) {
            ImageLoaderHelper.displayLogo(context,url, (ImageView)view);
        }
        return this;
    }

    @Override
    public IViewHolder displayRoundLogo(Context context,int viewId,String url,@DrawableRes int shouldDrawable,int round) {
        View view = getView(viewId);
        if (view != null &&view instanceof ImageView) {
            ImageLoaderHelper.displayRoundLogo(context,url, (ImageView)view,shouldDrawable,round);
        }
        return this;
    }

    @Override
    public IViewHolder displayList(Context context,int viewId,String url,@DrawableRes int shouldDrawable) {
        View view = getView(viewId);
        if (view != null &&view instanceof ImageView) {
            ImageLoaderHelper.displayList(context,url, (ImageView)view,shouldDrawable);
        }
        return this;
    }

    @Override
    public IViewHolder displayDetail(Context context,int viewId,String url,@DrawableRes int shouldDrawable) {
        View view = getView(viewId);
        if (view != null &&view instanceof ImageView) {
            ImageLoaderHelper.displayDetail(context,url, (ImageView)view,shouldDrawable);
        }
        return this;
    }

    @Override
    public IViewHolder displayOrigin(Context context,int viewId,String url,@DrawableRes int shouldDrawable) {
        View view = getView(viewId);
        if (view != null &&view instanceof ImageView) {
            ImageLoaderHelper.displayOrigin(context, url, (ImageView)view, shouldDrawable);
        }
        return this;
    }

    @Override
    public IViewHolder recycle() {
        // After this mViews is null, so any later getView or setter throws NullPointerException;
        // call it only once the row is discarded.
        mViews.clear();
        mViews = null;
        mConvertView = null;
        mContext = null;
        return this;
    }


}
