/*
 * Base for list headers and similar view helpers. Construction runs onCreate, which stores the
 * context, inflates the subclass layout through the abstract onCreateView, wraps it in a view
 * holder and then calls onPrepare and setListener in that order. Resource getters read from the
 * context held by the AppStructure singleton and fall back to null, zero or a given default when
 * no Resources object is available. Activity launches go through the fragment when one was given,
 * otherwise through the context. Every jumpFragment overload ends in the FragmentParameter
 * version, which picks startActivity or startActivityForResult by request code.
 */
package com.torvefen.xiaodaow.helper.header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.ReuseActivityHelper;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.inter.FragmentJumpHandler;
import com.torvefen.xiaodaow.internal.IResources;
import com.torvefen.xiaodaow.internal.ResourceBuild;

public abstract class BaseHeader implements ResourceBuild, IResources,FragmentJumpHandler {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * Set only by the fragment constructor; when non-null it takes priority over mContext for
     * starting activities.
     */
    protected Fragment mFragment;
    protected View mContentView;
    protected IViewHolder mViewHolder;

    /**
     * Leaves mFragment null, so launches use the context directly. The whole view build runs
     * inside this constructor, before any subclass field initialisers or constructor body, so
     * subclass onCreateView, onPrepare and setListener must not depend on subclass fields.
     */
    public BaseHeader(@NonNull Context context) {
        this.onCreate(context);
    }

    /**
     * The fragment's activity becomes the context used to build the inflater, so the fragment
     * should be attached when this runs.
     */
    public BaseHeader(@NonNull Fragment fragment) {
        this.mFragment = fragment;
        this.onCreate(mFragment.getActivity());
    }

    public void onCreate(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        onCreateView(mLayoutInflater, null);
    }

    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is fixed at false. The returned view becomes mContentView before
        // onViewCreated runs, so the hooks can look up children through findViewById.
        View contentView = onCreateView(inflater, container, false);
        this.mContentView = contentView;

        onViewCreated(mContentView);

        return mContentView;
    }

    protected void onViewCreated(View contentView) {
        // The view holder is built before onPrepare so subclasses can fetch child views through
        // mViewHolder in their hooks.
        this.mViewHolder = ViewHolder.create(mContext,contentView);
        onPrepare();
        setListener();
    }

    protected void setListener() {
    }
    public void onPrepare() {
    }

    /**
     * Empty hook that nothing in this class calls.
     */
    public void onLoadData() {
    }

    protected View findViewById(@IdRes int id) {
        return findViewById(mContentView, id);
    }

    /**
     * Adds the content view as a header that cannot be selected, with no data object; a null list
     * view is rejected by Preconditions.checkNotNull.
     */
    public void attachToParent(ListView listView) {
        Preconditions.checkNotNull(listView);
        listView.addHeaderView(getContentView(), null, false);
    }

    protected View findViewById(View container, @IdRes int id) {
        // Returns null instead of throwing when the container is null, for example after onDestroy
        // or when onCreateView returned null.
        return container != null ? container.findViewById(id) : null;
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);


    @Override
    public int getColor(@ColorRes int color) {
        // The fallback -1 is the same int as opaque white in ARGB, so callers cannot tell the two
        // apart.
        return getResources() != null ? getResources().getColor(color) : -1;
    }


    public int getColor(@ColorRes int color, @ColorRes int resDef) {
        return getColor(color);
    }


    public String getString(@StringRes int res) {
        return getResources() != null ? getResources().getString(res) : null;
    }

    public String[] getArrayString(@ArrayRes int res) {
        return getResources() != null ? getResources().getStringArray(res) : null;
    }


    public CharSequence getText(@StringRes int res) {
        return getResources() != null ? getResources().getText(res) : null;
    }


    public boolean getBoolean(@BoolRes int id) {
        return getBoolean(id, false);
    }


    public boolean getBoolean(@BoolRes int id, boolean defValue) {
        return getResources() != null ? getResources().getBoolean(id) : defValue;
    }


    public int getInt(@IntegerRes int id) {
        return getInt(id, 0);
    }


    public int getInt(@IntegerRes int id, int defValue) {
        return getResources() != null ? getResources().getInteger(id) : defValue;
    }


    public Integer getInteger(@IntegerRes int id) {
        // Boxed variant whose default is null, so a missing Resources object yields null rather
        // than 0.
        return getInteger(id, null);

    }


    public Integer getInteger(@IntegerRes int id, Integer defValue) {
        return getResources() != null ? getResources().getInteger(id) : defValue;
    }


    public ColorStateList getColorStateList(@ColorRes int id) {
        return getResources() != null ? getResources().getColorStateList(id) : null;
    }


    public float getDimension(@DimenRes int id) {
        return getResources() != null ? getResources().getDimension(id) : 0;
    }


    public int getDimensionPixelOffset(@DimenRes int id) {
        return getResources() != null ? getResources().getDimensionPixelOffset(id) : 0;
    }


    public int getDimensionPixelSize(@DimenRes int id) {
        return getResources() != null ? getResources().getDimensionPixelSize(id) : 0;
    }


    public Drawable getDrawable(@DrawableRes int id) {
        return getResources() != null ? getResources().getDrawable(id) : null;
    }


    public CharSequence[] getTextArray(@ArrayRes int id) {
        return getResources() != null ? getResources().getTextArray(id) : null;
    }


    public String getString(@StringRes int id, Object... formatArgs) {
        return getResources() != null  ? getResources().getString(id, formatArgs) : null;
    }


    public String getColorStr(@ColorRes int res) {
        // Formats the ARGB int as eight lowercase hex digits and drops the first two, which are
        // the alpha byte. For example, 0xFF3366CC gives "ff3366cc" and then "#3366cc", and the
        // fallback -1 gives "#ffffff".
        String colorStr = String.format("%08x", getColor(res));
        return String.format("%s%s", "#", colorStr.substring(2));
    }

    public CharSequence getStringForHtml(@StringRes int id, Object... formatArgs) {
        // Fills the format arguments first, then parses the result as HTML into styled text.
        return Html.fromHtml(getString(id, formatArgs));
    }

    public CharSequence getStringForHtml(@StringRes int id, Html.ImageGetter imageGetter, Object... formatArgs) {
        // Passes the image getter for img tags and no tag handler.
        return Html.fromHtml(getString(id, formatArgs), imageGetter, null);
    }

    public CharSequence getStringfromHtml(String source) {
        return Html.fromHtml(source);
    }

    public CharSequence getStringOr(boolean valur, @StringRes int stringRes1, @StringRes int stringRes2) {
        return getString(valur ? stringRes1 : stringRes2);
    }

    public String getStringOr(boolean valur, String stringRes1, @StringRes int stringRes2) {
        // The resource string is always looked up. The literal stringRes1 then replaces it when
        // valur is true, so the resource text is returned only for false.
        String result = getString(stringRes2);
        result = !valur ? result : stringRes1;
        return result;
    }


    public int[] getIntArray(@ArrayRes int id) {
        return getResources() != null ? getResources().getIntArray(id) : null;
    }


    @Override
    public Resources getResources() {
        // Reads from the AppStructure singleton's context rather than mContext. The null checks in
        // the getters above guard only this return value.
        return AppStructure.getInstance().getContext().getResources();
    }

    public final  Context getContext(){
        return this.mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    protected Activity getActivity() {
        // Null when the context is not an Activity, including after onDestroy has set it to null.
        return mContext instanceof Activity ? ((Activity) mContext) : null;
    }

    protected void startActivity(Intent intent) {
        // Prefers the fragment; otherwise the stored context starts the intent, which requires
        // that onDestroy has not run yet.
        if (mFragment!=null) {
            mFragment.startActivity(intent);
        }else {
            mContext.startActivity(intent);
        }
    }

    /**
     * With a fragment, the result is delivered to that fragment. Without one, an Activity context
     * is required, and any other context throws IllegalStateException.
     */
    protected void startActivityForResult(Intent intent,int requestCode) {
        if (mFragment!=null) {
            mFragment.startActivityForResult(intent ,requestCode);
        }else {
            if (getActivity() != null) {
                getActivity().startActivityForResult(intent ,requestCode);
            }else {
                throw new IllegalStateException("The Context is not is Activities!");
            }
        }
    }


    /**
     * Empty hook that this class never calls, so whoever receives the result has to forward it
     * here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void jumpFragment(FragmentParameter fragmentParameter) {
        // ReuseActivityHelper builds the launch intent from the parameter.
        Intent intent = ReuseActivityHelper.builder(mContext).setFragmentParameter(fragmentParameter).build();
        // NO_REQUEST_CODE means no result is expected. Any other code, such as 100, goes to
        // startActivityForResult and follows its fragment-or-Activity rule.
        if (fragmentParameter .getRequestCode() !=  FragmentParameter.NO_REQUEST_CODE) {
            startActivityForResult(intent, fragmentParameter.getRequestCode());
        }else {
            startActivity(intent);
        }
    }

    @Override
    public void jumpFragment(Class<? extends AbsFragment> to) {
        // The shorthand overloads fill in NO_REQUEST_CODE and a null Bundle, and all of them end
        // in the requestCode/class/args form below.
        jumpFragment(FragmentParameter.NO_REQUEST_CODE,to);
    }

    @Override
    public void jumpFragment(Class<? extends AbsFragment> to, Bundle args) {
        jumpFragment(FragmentParameter.NO_REQUEST_CODE,to,args);
    }

    @Override
    public void jumpFragment(int requestCode, Class<? extends AbsFragment> to) {
        jumpFragment(requestCode,to,null);
    }

    @Override
    public void jumpFragment(int requestCode, Class<? extends AbsFragment> to, Bundle args) {
        // Wraps the target class and arguments, then stores the request code so the
        // FragmentParameter overload can choose how to launch.
        FragmentParameter fragmentParameter = new  FragmentParameter(to,args);
         fragmentParameter.setRequestCode(requestCode);
        jumpFragment(fragmentParameter);
    }

    public String getDrawableStr(@DrawableRes int drawable) {
        return "drawable://" + drawable;
    }


    /**
     * mFragment and mViewHolder are kept. After this call getActivity returns null and
     * findViewById(int) returns null.
     */
    public void  onDestroy() {
        mContentView = null;
        mLayoutInflater = null;
        mContext = null;
    }


}
