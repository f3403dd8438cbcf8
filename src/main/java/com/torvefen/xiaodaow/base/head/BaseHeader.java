/*
 * Builds a header view from the layout that the subclass names and ties it to a fragment.
 * instantiate stores the fragment and calls onCreate with the fragment's activity; onCreate
 * inflates the layout and then runs onPrepare and setListener, so a subclass can look up its views
 * in those hooks. attachToParent adds the inflated view, so it has to run after onCreate. The view
 * helpers look up ids inside that view and do nothing once onDestroy has cleared it.
 */
package com.torvefen.xiaodaow.base.head;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvefen.xiaodaow.base.fragment.AbsFragment;

/**
 * A header above a fragment's list: instantiate(fragment) inflates inflateViewId() and runs
 * onViewCreated, onPrepare and setListener.
 */
public abstract class BaseHeader {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private AbsFragment mUiFragment;
    private View mContentView;

    @LayoutRes
    public abstract int inflateViewId();

    /**
     * Ties the header to the fragment (whose activity must exist) and builds its view.
     */
    public void instantiate(AbsFragment fragment) {
        mUiFragment = fragment;
        onCreate(fragment.getActivity());
    }

    public void onCreate(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // No root is given, so the layout's own root layout params are not applied;
        // attachToParent(ViewGroup) sets MATCH_PARENT width and WRAP_CONTENT height instead.
        mContentView = mLayoutInflater.inflate(inflateViewId(), null, false);
        onViewCreated(mContentView);
    }

    protected void onViewCreated(View view) {
        // onPrepare runs before setListener, so listeners can use whatever onPrepare set up.
        onPrepare();
        setListener();
    }

    public void onPrepare() {
    }

    protected void setListener() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Lets go of the view and the context.
     */
    public void onDestroy() {
        mContentView = null;
        mLayoutInflater = null;
        mContext = null;
    }

    public AbsFragment getFragment() {
        return mUiFragment;
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        // Uses the fragment's activity first. With no fragment, as when onCreate was called
        // directly, it falls back to the context if that is an Activity, and otherwise returns
        // null.
        return mUiFragment != null ? mUiFragment.getActivity() : (mContext instanceof Activity ? (Activity) mContext : null);
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Puts the header at the top of the list; it is not a selectable item.
     */
    public void attachToParent(ListView listView) {
        listView.addHeaderView(mContentView, null, false);
    }

    public void attachToParent(ViewGroup parent) {
        parent.addView(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View findViewById(@IdRes int id) {
        // Returns null before onCreate and after onDestroy, so setText, setVisibility and
        // setEnabled do nothing then.
        return mContentView != null ? mContentView.findViewById(id) : null;
    }

    public void setText(@IdRes int id, CharSequence text) {
        View view = findViewById(id);
        // Only a TextView or a subclass of it takes the text, and null text is shown as empty.
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }

    public void setVisibility(@IdRes int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setEnabled(@IdRes int id, boolean enabled) {
        View view = findViewById(id);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
